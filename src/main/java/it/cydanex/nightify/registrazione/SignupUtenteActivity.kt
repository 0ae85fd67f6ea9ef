/*
 * Collects a signup form into one SignupDataUtente instance and sends it with ServerApi. onCreate
 * sets up the dropdowns and autocompletes. Picking an item writes province, nation or sponsor
 * codes into sd right away. The date dialog writes the birth date, and onActivityResult stores the
 * chosen signature image as Base64 PNG text. The signup button copies the plain text fields into
 * sd when pressed, then calls SignupUtenteUnregistered: success closes the activity, while failure
 * re-enables the button and shows the server message. setTipo("Privato") runs last so the company
 * fields start hidden.
 */
package it.cydanex.nightify.registrazione

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.snackbar.Snackbar

import it.cydanex.nightify.KeyValueAdapter
import it.cydanex.nightify.R
import it.cydanex.nightify.customViews.materialdatepicker.date.DatePickerFragmentDialog
import it.cydanex.nightify.models.SignupDataUtente
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.ricerca.CittaResult
import it.cydanex.nightify.ricerca.visible

import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.LinkedList

import org.json.JSONObject

class SignupUtenteActivity : AppCompatActivity() {

    /**
     * Shared mutable state: selection listeners fill some fields as choices happen and the signup
     * click overwrites others, so the request carries whatever either path wrote last.
     */
    var sd: SignupDataUtente = SignupDataUtente()

    /**
     * Receives the result of the picker started by btScegliFirma; requestCode is not checked, so
     * every result arriving here is handled by resultCode alone.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val resultUri: Uri?
        when (resultCode) {
            RESULT_OK -> {
                resultUri = data?.data
                findViewById<ImageView>(R.id.imgFirma).setImageURI(resultUri)
                // The non-null assertion throws if the picker returned no file for this result.
                ImagePicker.getFile(data)!!
                val stream = ByteArrayOutputStream()
                // Decodes the file at the picker's path and re-encodes it as PNG, which is
                // lossless, so the quality value 100 has no effect.
                BitmapFactory.decodeFile(ImagePicker.getFilePath(data)).compress(
                    Bitmap.CompressFormat.PNG, 100, // 0-100 compress ratio
                    stream
                ) // write the compressed data to the stream
                // Base64.DEFAULT wraps the output with line breaks, so the stored string is
                // multi-line for any image larger than a few dozen bytes.
                val byteArray: ByteArray =
                    Base64.encode(stream.toByteArray(), Base64.DEFAULT) // encode the compressed bytes as Base64
                val charset: Charset = Charset.defaultCharset()
                val base64 = String(byteArray, charset)
                // Kept in sd until the signup click sends it with the other fields.
                sd.firma_digitale = base64

            }
            ImagePicker.RESULT_ERROR -> {
                Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
            }
            else -> {
                Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * "Ditta individuale" and "Azienda" show the VAT, company-name and company-heading views, and
     * "Privato" hides them with GONE so they take no space. Any other string leaves visibility
     * unchanged, so the values must match the entries of tipologie_array exactly.
     */
    fun setTipo(tipo: String) {
        if (tipo == "Ditta individuale") {
            findViewById<EditText>(R.id.txtPIVA).visibility = View.VISIBLE
            findViewById<EditText>(R.id.txtRagSoc).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtdatiaz).visibility = View.VISIBLE
        }
        if (tipo == "Privato") {
            findViewById<EditText>(R.id.txtPIVA).visibility = View.GONE
            findViewById<EditText>(R.id.txtRagSoc).visibility = View.GONE
            findViewById<TextView>(R.id.txtdatiaz).visibility = View.GONE
        }
        if (tipo == "Azienda") {
            findViewById<EditText>(R.id.txtPIVA).visibility = View.VISIBLE
            findViewById<EditText>(R.id.txtRagSoc).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtdatiaz).visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_email_utente)
        // Created once and captured by the signup click listener below.
        val api: ServerApi = ServerApi(this)
        val tipologie = ArrayAdapter.createFromResource(
            this,
            R.array.tipologie_array, android.R.layout.simple_spinner_item
        )
        tipologie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<AutoCompleteTextView>(R.id.tipoutente).setAdapter(tipologie)
        val myToolbar = findViewById<Toolbar>(R.id.toolbar1)
        visible(myToolbar)
        setSupportActionBar(myToolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            it.title = "Registrazione IDV"
            it.setDisplayShowHomeEnabled(false)
        }
        myToolbar.setNavigationOnClickListener { onBackPressed() }
        findViewById<AutoCompleteTextView>(R.id.tipoutente)
            .onItemClickListener = OnItemClickListener { parent, view, position, id ->
                val item: Any? = tipologie.getItem(position)
                if (item != null) {
                    sd.tipo = item.toString()
                }
                setTipo(item.toString())
        }
        val sessi = ArrayAdapter.createFromResource(
            this,
            R.array.sesso_array, android.R.layout.simple_spinner_item
        )
        sessi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<AutoCompleteTextView>(R.id.sessoutente).setAdapter(sessi)
        findViewById<EditText>(R.id.txtDate).setOnClickListener {
            // Opens preset to 4 December 2000, since the month argument is zero-based. The result
            // is not zero-padded: year 2000, month index 0, day 5 gives "2000-1-5", both in the
            // field and in sd.data.
            val f = DatePickerFragmentDialog.newInstance({ dialog, year, monthOfYear, dayOfMonth ->
                // +1 because January is zero
                findViewById<EditText>(R.id.txtDate).setText(
                    "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth
                )
                sd.data =
                    "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth
            }, 2000, 11, 4)
            f.show(supportFragmentManager, "tag")
        }
        findViewById<EditText>(R.id.txtNome).requestFocus()
        findViewById<AutoCompleteTextView>(R.id.txtComune)
            .setAdapter(AutocompleteCittaAdapter(this, LinkedList()))
        // Selecting a comune stores only its province; the comune name is read from the field text
        // at signup, so text typed without a selection keeps whatever provincia was stored before.
        findViewById<AutoCompleteTextView>(R.id.txtComune).onItemClickListener =
            OnItemClickListener { parent, view, position, id ->
                val entry =
                    findViewById<AutoCompleteTextView>(R.id.txtComune).adapter.getItem(position)
                         as KeyValueAdapter.KeyValue<String,CittaResult>
                if (entry.value != null) {
                    sd.provincia = entry.value!!.provincia
                }
            }
        findViewById<AutoCompleteTextView>(R.id.txtResComune)
            .setAdapter(AutocompleteCittaAdapter(this, LinkedList()))
        findViewById<AutoCompleteTextView>(R.id.txtResComune).onItemClickListener =
            OnItemClickListener { parent, view, position, id ->
                val entry =
                    findViewById<AutoCompleteTextView>(R.id.txtResComune).adapter.getItem(position)
                         as KeyValueAdapter.KeyValue<String, CittaResult>
                if (entry.value != null) {
                    sd.residenza_Provincia = entry.value!!.provincia
                }
            }
        findViewById<AutoCompleteTextView>(R.id.txtSponsor)
            .setAdapter(AutocompleteSponsorAdapter(this, LinkedList()))
        // JSONObject's bracket access is get, which throws JSONException if the entry has no
        // "Codice" key.
        findViewById<AutoCompleteTextView>(R.id.txtSponsor).onItemClickListener =
            OnItemClickListener { parent, view, position, id ->
                val entry =
                    findViewById<AutoCompleteTextView>(R.id.txtSponsor).adapter.getItem(position) 
                        as KeyValueAdapter.KeyValue<String, JSONObject>
                if (entry.value != null) {
                    sd.codice_sponsor = entry.value!!["Codice"].toString()
                }
            }
        // A logged-in utente signs up someone else: the sponsor comes from authInfo at submit
        // time, and no password is entered, so both fields are hidden.
        if (authInfo != null) {
            if (authInfo.isUtente) { //SONO REGISTRATIO
                findViewById<View>(R.id.txtSponsor).visibility = View.GONE
                findViewById<View>(R.id.txtPassword).visibility = View.GONE
            }
        }

        findViewById<AutoCompleteTextView>(R.id.txtNazione)
            .setAdapter(AutocompleteNazioniAdapter("0", this, LinkedList()))
        findViewById<AutoCompleteTextView>(R.id.txtNazione).onItemClickListener =
            OnItemClickListener  { parent, view, position, id ->
                val entry =
                    findViewById<AutoCompleteTextView>(R.id.txtNazione).adapter.getItem(position) 
                  as KeyValueAdapter.KeyValue<String, JSONObject>
                if (entry.value != null) {
                    sd.nazione = entry.value!!["Codice_nazione"].toString()
                }
            }
        findViewById<AutoCompleteTextView>(R.id.txtResNazione)
            .setAdapter(AutocompleteNazioniAdapter("1", this, LinkedList()))
        findViewById<AutoCompleteTextView>(R.id.txtResNazione).onItemClickListener =
        OnItemClickListener  { parent, view, position, id ->
            val entry =
                findViewById<AutoCompleteTextView>(R.id.txtResNazione).adapter.getItem(position) 
                      as KeyValueAdapter.KeyValue<String, JSONObject>
            if (entry.value != null) {
                sd.residenza_Nazione = entry.value!!["Codice_nazione"].toString()
            }
        }
        // Default until a selection is made; the signup click then replaces it with the field
        // text, which is empty if nothing was picked.
        sd.sesso = "M"
        findViewById<AutoCompleteTextView>(R.id.sessoutente).onItemClickListener =
            OnItemClickListener { parent, view, position, id ->
                    val item: CharSequence? = sessi.getItem(position)
                    sd.sesso = item.toString()
            }
        findViewById<Button>(R.id.btScegliFirma).setOnClickListener {
            // A ratio of 1 to 0.5 crops to a 2:1 image, matching the 500 x 250 limit; the result
            // arrives in onActivityResult.
            ImagePicker.with(this)
                .crop(1f, .5f)                    //Crop image(Optional), Check Customization for more option
                .compress(128)            //Final image size will be less than 128 KB(Optional)
                .maxResultSize(500, 250)    //Final image resolution will be less than 500 x 250(Optional)
                .start()
        }
        if (authInfo != null) {
            if (authInfo.isUtente) {
                findViewById<View>(R.id.txtSponsor).visibility = View.GONE
                findViewById<View>(R.id.txtPassword).visibility = View.GONE
            }
        }
        findViewById<Button>(R.id.btSignup).setOnClickListener { v ->
            v.isEnabled = false
            // These reads happen at click time, after any selection listeners have already written
            // their fields.
            sd.nome = findViewById<EditText>(R.id.txtNome).text.toString()
            sd.cognome = findViewById<EditText>(R.id.txtCognome).text.toString()
            sd.accettazione =
                findViewById<CheckBox>(R.id.chkAccettazione).isChecked
            sd.accettazione2 =
                findViewById<CheckBox>(R.id.chkAccettazione1).isChecked
            sd.CF = findViewById<EditText>(R.id.txtCodiceFiscale).text.toString()
            sd.contatti_Cellulare =
                findViewById<EditText>(R.id.txtCellulare).text.toString()
            sd.email = findViewById<EditText>(R.id.txtEmail).text.toString()
            sd.password = findViewById<EditText>(R.id.txtPassword).text.toString()
            sd.residenza_Indirizzo = findViewById<EditText>(R.id.txtResIndirizzo).text.toString()
            sd.tipo = findViewById<AutoCompleteTextView>(R.id.tipoutente).text.toString()
            sd.residenza_Comune =
                findViewById<AutoCompleteTextView>(R.id.txtResComune).text.toString()
            sd.residenza_Numero_civico =
                findViewById<EditText>(R.id.txtResNumeroCivico).text.toString()
            sd.residenza_CAP = findViewById<EditText>(R.id.txtResCAP).text.toString()
            sd.comune = findViewById<AutoCompleteTextView>(R.id.txtComune).text.toString()
            sd.PIVA = findViewById<EditText>(R.id.txtPIVA).text.toString()
            sd.ragione_sociale =
                findViewById<EditText>(R.id.txtRagSoc).text.toString()
            sd.sesso =
                findViewById<AutoCompleteTextView>(R.id.sessoutente).text.toString()
            // For a logged-in utente the request is marked as delegated, and the sponsor is
            // overwritten with the caller's id; the non-null assertion throws if idutente is null.
            if (authInfo != null) {
                if (authInfo.isUtente) {
                    sd.delega_iscritto_da = true
                    sd.codice_sponsor = authInfo.idutente!!
                }
            }
            api.SignupUtenteUnregistered(sd, object : ApiCallComplete {
                override fun onSuccess(data: JSONObject) {
                    // Closes this screen without opening the Successo activity.
                    finish()
                }

                override fun onFailure(message: String) {
                    v.isEnabled = true
                    // The third argument makes the match case-insensitive, so "<BR>" is also
                    // turned into a newline.
                    val text = message.replace("<br>","\n",true)
                    val snackbar = Snackbar.make(
                        findViewById<ConstraintLayout>(R.id.toplevel3),
                        text,
                        Snackbar.LENGTH_LONG
                    )
                    val snackbarView = snackbar.view
                    val textView =
                        snackbarView.findViewById<TextView>(R.id.snackbar_text)
                    // Raised above the Snackbar default so multi-line server messages are not cut
                    // off.
                    textView.maxLines = 20
                    snackbar.show()
                }
            })
        }
        // Sets only the field visibility; sd.tipo keeps its value until a selection or the signup
        // click writes it.
        setTipo("Privato")
    }
}
