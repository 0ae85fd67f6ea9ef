/*
 * Password-reset screen. It sends a Firebase reset email to the address typed in txtUsername and
 * closes once the send succeeds. On failure it shows Firebase's error message and stays open so
 * the address can be corrected.
 */
package it.cydanex.nightify.auth

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.auth.FirebaseAuth
import it.cydanex.nightify.R
import it.cydanex.nightify.networking.ServerApi

class ResetPasswordStep1 : AppCompatActivity() {
    lateinit var auth: FirebaseAuth
    var tipo = "Email"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_resetpassword_step1)
        auth = FirebaseAuth.getInstance()
        // The instance is not kept; only its constructor's effects remain.
        ServerApi(this)


        findViewById<ConstraintLayout>(R.id.topbar_holder).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.btAvanti).setOnClickListener {
            // Firebase throws at once on an empty address, so that case stops here.
            if ((findViewById<View>(R.id.txtUsername) as EditText).text.isNullOrEmpty()) {
                showToast(this, getString(R.string.please_add_email))
                return@setOnClickListener
            }
            // The text is passed as typed, without trimming.
            auth.sendPasswordResetEmail((findViewById<View>(R.id.txtUsername) as EditText).text.toString())
                .addOnCompleteListener {
                    if(it.isSuccessful){
                        showToast(this, "Reset Mail Sent")
                        // The screen closes only on success, returning the user to the previous
                        // screen.
                        finish()
                    }else {
                        // Unlike the login screen, the message is shown untranslated. A null
                        // message shows nothing.
                        it.exception?.message?.let { message ->
                            showToast(this, message)
                        }
                    }
                }
        }
    }



}
