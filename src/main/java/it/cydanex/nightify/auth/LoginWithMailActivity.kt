/*
 * Email-and-password login screen backed by Firebase Auth and the app's own server. When stored
 * server credentials are already valid it jumps straight to HomeActivity. Otherwise the login
 * button signs in with Firebase, requires a verified email, stores the Firebase ID token in the
 * shared authInfo, and asks the server for the user record through sapi, whose answer arrives in
 * apicall. apicall builds the Profilo, subscribes the device for push messages and opens home, or
 * opens signup when the server reports an unknown user. A separate Google sign-in path builds a
 * client, launches the picker and hands the account to updateUI.
 */
package it.cydanex.nightify.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.gson.JsonObject
import it.cydanex.nightify.R
import it.cydanex.nightify.flipchart.FlipchartWelcomeActivity
import it.cydanex.nightify.home.HomeActivity
import it.cydanex.nightify.models.Profilo
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendPOST
import it.cydanex.nightify.notifiche.FCMService
import it.cydanex.nightify.ricerca.gone
import it.cydanex.nightify.ricerca.visible
import it.cydanex.nightify.util.FirebaseErrors
import org.jetbrains.anko.doAsync
import org.json.JSONException
import org.json.JSONObject

class LoginWithMailActivity : AppCompatActivity() {

    private lateinit var auth: FirebaseAuth
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Assigned in onCreate before any click listener exists. The lambda opens LoginActivity,
     * clearing the activities above it; ServerApi decides when to call it.
     */
    var sapi: ServerApi? = null

    /**
     * Runs the subscription on a background thread. authInfo and its profilo must be non-null
     * when that thread runs, or the !! throws there.
     */
    fun authFCM(context: Context) {
        // The token is read on the calling thread. Only the POST and its result check run in the
        // background.
        val token = FCMService.getToken(context)

//          send stuff to server
        doAsync {

            val response = sendPOST("https://app.example/push/subscribe.php",
                mapOf(
                    "utente" to "${authInfo.idutente}",
                    "cliente" to "${authInfo.idcliente}",
                    "token" to token,
                    "nome" to authInfo.profilo!!.nome,
                    "cognome" to authInfo.profilo!!.cognome
                ))

            // A failed subscription is only logged, and the caller is not told. A reply without
            // "success" makes getInt throw on the background thread.
            if(response.getInt("success")!=1) {
                Log.e("FB", response.toString())
            }

        }
    }

    fun goHome() {
        val intent = Intent(this, HomeActivity::class.java)
        // CLEAR_TOP closes any activities above an existing HomeActivity in the task instead of
        // stacking a second one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    fun gotoSignup() {
        val intent = Intent(this, FirebaseSignUpActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_with_mail)
        auth = FirebaseAuth.getInstance()
        var txtTour = findViewById<TextView>(R.id.txtTour)

        // The top bar works as a back button.
        findViewById<ConstraintLayout>(R.id.topbar_holder).setOnClickListener {
            finish()
        }

        txtTour.setOnClickListener {
            startActivity(Intent(this, FlipchartWelcomeActivity::class.java))
        }

        sapi = ServerApi(this) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        // Already-valid credentials skip the form entirely. finish() keeps this screen off the
        // back stack.
        if (sapi!!.getStoredCredentials().isValid()) {
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
            finish()
        }

        val txtUsername: TextView = findViewById(R.id.txtUsername)
        val txtPassword: TextView = findViewById(R.id.txtPassword)

        findViewById<Button>(R.id.txtSignup).setOnClickListener {
            startActivity(Intent(this, FirebaseSignupMailActivity::class.java))
        }
        findViewById<Button>(R.id.btLogin).setOnClickListener {
            // The spinner is shown before validation, so every early return below has to hide it
            // again.
            findViewById<ProgressBar>(R.id.progressLogin).visible()

            // Only emptiness is checked, so a blank-but-spaced value still reaches Firebase.
            if (txtUsername.text.isNullOrEmpty() || txtPassword.text.isNullOrEmpty()) {
                showToast(
                    this@LoginWithMailActivity, this@LoginWithMailActivity.getString(R.string.please_input_values_first)
                )
                findViewById<ProgressBar>(R.id.progressLogin).gone()
                return@setOnClickListener
            }
            auth.signInWithEmailAndPassword(txtUsername.text.toString(), txtPassword.text.toString())
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        if (task.result.user == null) {
                            showToast(this@LoginWithMailActivity, "User is null")
                            findViewById<ProgressBar>(R.id.progressLogin).gone()
                            return@addOnCompleteListener
                        }

                        // Unverified accounts stop here. A verification mail goes to the current
                        // user, and login continues only after they verify and tap the button
                        // again.
                        if (!task.result.user!!.isEmailVerified) {
                            auth.currentUser?.sendEmailVerification()?.addOnCompleteListener {
                                if (it.isSuccessful) {
                                    showToast(
                                        this@LoginWithMailActivity, "Verification Sent to Email,\n Verify Email to continue"
                                    )
                                    findViewById<ProgressBar>(R.id.progressLogin).gone()
                                } else {
                                    findViewById<ProgressBar>(R.id.progressLogin).gone()
                                }
                            }
                            return@addOnCompleteListener
                        }
                        // Passing false returns the cached token unless it has expired.
                        task.result.user!!.getIdToken(false).addOnCompleteListener { tokenTask ->
                            if (tokenTask.isSuccessful) {

                                authInfo.token = tokenTask.result.token

                                // The !! throws if the Firebase user has no email. The server's
                                // reply comes back through apicall.
                                sapi?.utenteGetRequest(task.result.user!!.email!!, apicall)

                            } else {
                                findViewById<ProgressBar>(R.id.progressLogin).gone()
                                tokenTask.exception?.message?.let {
                                    // Firebase's raw message is passed through FirebaseErrors
                                    // before it is shown.
                                    showToast(this, FirebaseErrors.getTranslatedError(this, it))
                                }
                            }
                        }
                    } else {
                        findViewById<ProgressBar>(R.id.progressLogin).gone()
                        task.exception?.message?.let {
                            showToast(this, FirebaseErrors.getTranslatedError(this, it))
                        }
                    }
                }
        }

        findViewById<TextView>(R.id.txtForgotPass).setOnClickListener {
            startActivity(Intent(this, ResetPasswordStep1::class.java))
        }
    }


    /**
     * Must run before signInGoogle, because googleSignInClient is lateinit and reading it earlier
     * throws.
     */
    private fun addGoogleLogin() {
        auth = FirebaseAuth.getInstance()
        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.server_client_id)).requestEmail().build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    private fun signInGoogle() {
        Log.d("TAG", "signInGoogle: ")
        val signInIntent = googleSignInClient.signInIntent
        launcher.launch(signInIntent)
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            Log.d("TAG", "launcher: ")
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            handleResults(task)
        } else {
            // A cancelled or failed picker is only logged, and the user sees nothing.
            Log.d("TAG", "result.resultCode" + result.resultCode + ":data" + result.data?.type + " ")
            Log.d("TAG", "result.resultCode" + result.resultCode + ":data" + result.data + " ")
        }
    }

    /**
     * A successful task with a null account is ignored silently. A failed task shows the
     * exception's text in a toast.
     */
    private fun handleResults(task: com.google.android.gms.tasks.Task<GoogleSignInAccount>) {
        Log.d("TAG", "handleResults: ")
        if (task.isSuccessful) {
            val account: GoogleSignInAccount? = task.result
            if (account != null) {
                updateUI(account)
            }
        } else {
            Toast.makeText(this, task.exception.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles the reply to utenteGetRequest, covering both the success and the failure cases.
     */
    var apicall: ApiCallComplete = object : ApiCallComplete {
        override fun onSuccess(data: JSONObject) {
            try {
                // Errors while hiding the spinner are swallowed so the profile is still processed.
                findViewById<ProgressBar>(R.id.progressLogin).gone()
            } catch (e: Exception) {
            }

            // The "unknown" placeholders stay in any field the parsing below does not reach.
            val profilo = Profilo("unknown","unknown","unknown","unknown")

            // This lookup sits outside the try, so a reply without "Data" throws out of onSuccess
            // before goHome.
            val dati = data.getJSONObject("Data")
            // authFCM reads the profile on another thread: it must be in place before that starts.
            authInfo.profilo = profilo
            // Nome and Cognome are required; if either is missing, the catch skips Comune, the
            // photo fields and authFCM, yet login still goes home. For example, {"Nome":"A"}
            // yields nome "A", cognome "unknown", no push subscription, and then goHome.
            try {
                profilo.nome = dati.getString("Nome")
                profilo.cognome = dati.getString("Cognome")
                try {
                    // Comune is optional, and a missing value keeps "unknown".
                    profilo.citta = dati.getString("Comune")
                } catch (e: Exception) {
                }

                // optString yields an empty string when Fototessera is absent.
                authInfo.fototessera = dati.optString("Fototessera")
                if (dati.has("Immagine")) profilo.immagine = dati.getString("Immagine")
                authFCM(this@LoginWithMailActivity)
            } catch (e: Exception) {
            }
            // This stores the same object that was already assigned before parsing.
            authInfo.profilo = profilo
            goHome()

        }

        override fun onFailure(message: String) {
            try {
                findViewById<ProgressBar>(R.id.progressLogin).gone()
            } catch (e: Exception) {
            }
            // A case-insensitive substring match on the server's message chooses between opening
            // signup and showing the message.
            if (message.contains("User not Found", true)) {
                gotoSignup()
                return
            }
            showToast(this@LoginWithMailActivity, message)
        }
    }

    private fun updateUI(account: GoogleSignInAccount) {
        Log.d("TAG", "updateUI: ")
        GoogleAuthProvider.getCredential(account.idToken, null)
        val data = JsonObject()
        try {
            data.addProperty("token", account.idToken)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
