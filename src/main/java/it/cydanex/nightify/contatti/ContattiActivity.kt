package it.cydanex.nightify.contatti

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import it.cydanex.nightify.R
import it.cydanex.nightify.databinding.ActivityContattiBinding
import it.cydanex.nightify.networking.ServerApi

/**
 * Activity that displays contact information and provides options to initiate phone calls or send emails.
 * Uses data binding for the layout and implements click listeners for contact options.
 */
class ContattiActivity : AppCompatActivity() {

    /** Data binding instance for the activity's layout */
    private lateinit var binding: ActivityContattiBinding

    /** API service for server communication */
    private lateinit var sapi: ServerApi

    /**
     * Initializes the activity with data binding, toolbar setup, and click listeners.
     * Displays version information and configures contact options.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The version label is written only after ServerApi is built, since getVersionString is
        // called on that instance.
        super.onCreate(savedInstanceState)

        // Inflate the layout using DataBindingUtil
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contatti)

        val txtVersione: TextView = binding.textImpostazioni
        sapi = ServerApi(this)
        txtVersione.text = "Versione: ${sapi.getVersionString(this)}"

        // Set up the Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar1)
        // setSupportActionBar must run before supportActionBar is read; otherwise it is null and
        // the apply block below is skipped.
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            title = getString(R.string.assistenza_clienti)
            // The home logo is hidden so only the custom up arrow and the title appear.
            setDisplayShowHomeEnabled(false)
        }

        // Handle back navigation
        toolbar.setNavigationOnClickListener {
            // The toolbar's navigation icon goes through back handling, so Up behaves exactly like
            // the Back key.
            onBackPressed()
        }

        // Set up click listeners
        setupClickListeners()
    }

    /**
     * Sets up click listeners for all contact options.
     * Configures phone call and email actions for each support category.
     */
    private fun setupClickListeners() {
        // For ordini section
        binding.ordiniPhone.setOnClickListener {
            // All four sections share the same number, recipient and subject; each listener can be
            // changed on its own.
            makePhoneCall("+395550100000")
        }
        binding.ordiniEmail.setOnClickListener {
            sendEmail("info@support.example", "Assistenza", "")
        }

        // For clienti section
        binding.clientiPhone.setOnClickListener {
            makePhoneCall("+395550100000")
        }
        binding.clientiEmail.setOnClickListener {
            sendEmail("info@support.example", "Assistenza", "")
        }

        // For amministrazione section
        binding.amministrazionePhone.setOnClickListener {
            makePhoneCall("+395550100000")
        }
        binding.amministrazioneMail.setOnClickListener {
            sendEmail("info@support.example", "Assistenza", "")
        }

        // For assistenza web section
        binding.assistenzaWebPhone.setOnClickListener {
            makePhoneCall("+395550100000")
        }
        binding.assistenzaWebMail.setOnClickListener {
            sendEmail("info@support.example", "Assistenza", "")
        }
    }

    /**
     * Initiates a phone call to the specified number.
     * Opens the default phone app with the number pre-dialed.
     *
     * @param number The phone number to call
     */
    private fun makePhoneCall(number: String) {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call, so no CALL_PHONE permission is involved.
            data = Uri.parse("tel:$number")
        }
        startActivity(intent)
    }

    /**
     * Opens the default email app to compose a new email.
     * Pre-fills the recipient, subject, and body of the email.
     *
     * @param recipient The email address to send to
     * @param subject The email subject
     * @param body The email body text
     */
    private fun sendEmail(recipient: String, subject: String, body: String) {
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            // ACTION_SENDTO with a bare "mailto:" scheme limits matching apps to email clients.
            // The recipient goes in EXTRA_EMAIL as an array because that extra expects a String[].
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }

        // resolveActivity returns null when no app handles mailto, so a toast is shown instead of
        // calling startActivity with no target.
        if (emailIntent.resolveActivity(packageManager) != null) {
            startActivity(emailIntent)
        } else {
            Toast.makeText(this, "No email app found.", Toast.LENGTH_SHORT).show()
        }
    }
}
