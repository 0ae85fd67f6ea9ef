/*
 * Lets the user change their password. The toolbar's up arrow and the home menu item both close
 * the screen. The button sends the text of txtVecchiaPassword and txtNuovaPassword2 to the server
 * through ServerApi.changePassword. On success, getStoredCredentials is called and the activity
 * finishes. On failure, the server's message is shown in a long toast and the screen stays open so
 * the user can retry.
 */
package it.cydanex.nightify.auth

import android.os.Bundle
import android.widget.Toast
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import it.cydanex.nightify.R
import it.cydanex.nightify.databinding.ActivityLoginChangepasswordBinding
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import org.json.JSONObject

class ChangePasswordActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoginChangepasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginChangepasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = findViewById<Toolbar>(R.id.toolbar1)
        // The toolbar must become the support action bar before supportActionBar is configured
        // below; otherwise supportActionBar is null and the apply block is skipped.
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            title = getString(R.string.modifica_password)
            setDisplayShowHomeEnabled(false)
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }

        val serverApi = ServerApi(this)
        binding.btCambiaPassword.setOnClickListener {
            // The field texts are sent exactly as typed, so an empty field reaches the server as
            // an empty string.
            serverApi.changePassword(binding.txtVecchiaPassword.text.toString(), binding.txtNuovaPassword2.text.toString(), object : ApiCallComplete {
                override fun onSuccess(data: JSONObject) {
                    serverApi.getStoredCredentials()
                    finish()
                }

                override fun onFailure(message: String) {
                    Toast.makeText(this@ChangePasswordActivity, message, Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Returns true for every item, so any menu item counts as handled even though only home
        // does something.
        return true
    }
}
