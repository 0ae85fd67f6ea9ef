/*
 * Second step of a password reset: the code field is prefilled from the "Token" query parameter of
 * the launching URI. Pressing the button sends the code and the new password to
 * ServerApi.finalizeReset. On success it opens LoginActivity, and on failure it toasts the
 * returned message.
 */
package it.cydanex.nightify.auth

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import it.cydanex.nightify.R
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import org.json.JSONObject

class ResetPasswordStep2 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_resetpassword_step2)
        var token=""
        if(this.intent!=null) {
            var uri = this.intent.data
            if (uri != null) {
                // A URI without this parameter leaves the field empty, so the user can still type
                // the code by hand.
                token = uri.getQueryParameter("Token") ?: ""
            }
        }
        findViewById<EditText>(R.id.fieldCodice).setText(token)

        val api = ServerApi(this)

        findViewById<Button>(R.id.btFine).setOnClickListener {

            // Both fields are read when the button is clicked, not in onCreate, so any edit to the
            // prefilled code is what gets sent.
            api.finalizeReset(
                findViewById<EditText>(R.id.fieldCodice).text.toString(),
                findViewById<EditText>(R.id.txtNuovaPassword).text.toString(),
                object : ApiCallComplete {
                    override fun onSuccess(data: JSONObject) {
                        val intent = Intent(
                            this@ResetPasswordStep2,
                            LoginActivity::class.java
                        )
                        // This activity is not finished here, so it stays on the back stack
                        // beneath the login screen.
                        startActivity(intent)
                    }

                    override fun onFailure(message: String) {
                        Toast.makeText(
                            this@ResetPasswordStep2,
                            message,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                })
        }
    }
}
