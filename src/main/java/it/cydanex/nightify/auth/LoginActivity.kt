/*
 * Signs the user in with Firebase through Google, Facebook, Apple or an existing session, then
 * loads the app profile from the server. Each path ends the same way: it gets a Firebase ID token,
 * stores it in authInfo.token and calls sapi.utenteGetRequest with the account email. The shared
 * apiCallComplete then fills authInfo with ids and a Profilo, registers the push token and opens
 * HomeActivity. On a "User not found" failure it opens sign-up instead; any other failure shows
 * the server message. sapi and googleSignInClient are set up in onCreate, and every later callback
 * relies on them being ready.
 */
package it.cydanex.nightify.auth

import android.app.Activity
import android.widget.Toast
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.doAsync
import org.json.JSONObject

/**
 * Extension form for activity code; the overload below takes any Context, which inner callback
 * objects use by passing this@LoginActivity.
 */
fun Activity.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun showToast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

class LoginActivity : AppCompatActivity() {
    // Null until onCreate builds it; the token callbacks use sapi!!, so they assume onCreate has
    // already run.
    var sapi: ServerApi? = null
    private lateinit var auth: FirebaseAuth
    private var callbackManager: CallbackManager? = null
    // signInGoogle cancels the previous job before starting a new one, so repeated taps leave only
    // one launch pending.
    private var googleJob: Job? = null // Keep a reference to the job
    private lateinit var googleSignInClient: GoogleSignInClient

    companion object {
        const val TAG = "LOGIN"
    }

    // Server response handler shared by every sign-in path.
    private var apiCallComplete = object : ApiCallComplete {
        override fun onSuccess(data: JSONObject) {
            try {
                hideProgress(true)
            } catch (e: Exception) {
            }
            // getJSONObject throws when "Data" is missing or is not an object, and onSuccess has
            // no catch around this line.
            val data = data.getJSONObject("Data")
            // This Profilo is separate from the one setUpProfile builds, and it is the one left in
            // authInfo.profilo at the end, overwriting the earlier assignment.
            var myprofilo = Profilo("unknown", "unknown", "unknown", "unknown")
            if (data != null) {
                setUpProfile(data)
            }
            try {
                authInfo.idutente = data?.getString("ID_utente")
                authInfo.idcliente = data?.getString("ID_cliente")
            } catch (e: Exception) {
            }
            try {
                myprofilo.nome = data.getString("Nome")
                myprofilo.cognome = data.getString("Cognome")
                myprofilo.citta = data.getString("Comune")
                authInfo.fototessera = data.optString("Fototessera")
                if (data.has("Immagine")) {
                    myprofilo.immagine = data.getString("Immagine")
                }
                // Reached only if Nome, Cognome and Comune were all readable; if any is missing,
                // the catch skips the push registration along with the rest of the block.
                authFCM(this@LoginActivity)
            } catch (e: Exception) {
            }
            authInfo.profilo = myprofilo
            // Runs even when every field read failed, so Home can open with the "unknown"
            // placeholders in the profile.
            goHome()
        }

        override fun onFailure(message: String) {
            try {
                hideProgress(true)
            } catch (e: Exception) {
            }
            // A failure whose message contains "User not found", in any letter case, is treated as
            // a new account and sends the user to sign-up instead of showing the error.
            if (message.contains("User not found", ignoreCase = true)) {
                gotoSignUp()
                return
            }
            var text = ""
            try {
                // Server messages may contain <br>; turning them into newlines and raising
                // maxLines to 20 lets a multi-line message show in full instead of being cut to
                // the Snackbar's default few lines.
                text = message.replace("<br>", "\n", ignoreCase = true)
                val snackbar: Snackbar =
                    Snackbar.make(findViewById<ConstraintLayout>(R.id.login_act_holder), text, Snackbar.LENGTH_LONG)
                val snackBarView = snackbar.view
                val textView =
                    snackBarView.findViewById<View>(R.id.snackbar_text) as TextView
                textView.maxLines = 20
                snackbar.show()
            } catch (e: Exception) {
                // If the holder layout or the snackbar text view cannot be found, the same text
                // falls back to a toast.
                showToast(this@LoginActivity, text)
            }
        }
    }

    // Copies the ids and name fields from the "Data" object into authInfo. A missing ID_utente or
    // ID_cliente leaves both ids as they were, because the two reads share one try.
    fun setUpProfile(data: JSONObject) {
        var myprofilo = Profilo("unknown", "unknown", "unknown", "unknown")
        // authFCM reads the profile on another thread: it must be in place before that starts.
        authInfo.profilo = myprofilo
        try {
            authInfo.idutente = data.getString("ID_utente")
            authInfo.idcliente = data.getString("ID_cliente")
        } catch (e: Exception) {
        }
        try {
            myprofilo.nome = data.getString("Nome")
            myprofilo.cognome = data.getString("Cognome")
            myprofilo.citta = data.getString("Comune")
            authInfo.fototessera = data.optString("Fototessera")
            if (data.has("Immagine")) {
                // authInfo.profilo still points at myprofilo here, so the image lands on the same
                // object that is assigned again below.
                authInfo.profilo?.immagine = data.getString("Immagine")
            }
            authFCM(this)
        } catch (e: Exception) {
        }
        authInfo.profilo = myprofilo
    }

    // Reads the FCM token on the calling thread, then posts the subscription on a background
    // thread. The ids are concatenated with "", so a null id is sent as the text "null".
    fun authFCM(context: Context) {
        val token = FCMService.getToken(context)
        doAsync {
            var result = sendPOST(
                "https://service.example/push/subscribe.php",
                mapOf(
                    "utente" to authInfo.idutente + "",
                    "cliente" to authInfo.idcliente + "",
                    "token" to token,
                    "nome" to authInfo.profilo!!.nome,
                    "cognome" to authInfo.profilo!!.cognome)
            )
            // A response other than success 1 is only logged; the user sees nothing and the login
            // flow continues.
            if (result.getInt("success") != 1) {
                Log.e("FB", result.toString())
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun gotoSignUp() {
        hideProgress(true)
        // Goes to FirebaseSignUpActivity with CLEAR_TOP, so any activities above an existing
        // sign-up instance are cleared.
        val myIntent = Intent(this, FirebaseSignUpActivity::class.java)
        myIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(myIntent)
    }

    // true hides progressLogin and false shows it. Any exception from the lookup is swallowed, so
    // callers can use it without checking the layout.
    private fun hideProgress(hide: Boolean) {
        try {
            if (hide) gone(findViewById<ProgressBar>(R.id.progressLogin))
            else visible(findViewById<ProgressBar>(R.id.progressLogin))
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)


        val tvNewUser = findViewById<TextView>(R.id.tvNewUser)
        tvNewUser.setOnClickListener {
            val flipchart = Intent(this, FlipchartWelcomeActivity::class.java)
            hideProgress(true)
            startActivity(flipchart)
        }

        // The lambda handed to ServerApi reopens LoginActivity with CLEAR_TOP after hiding the
        // progress bar.
        sapi = ServerApi(this) {
            val myIntent = Intent(this, LoginActivity::class.java)
            myIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            hideProgress(true)
            startActivity(myIntent)
        }

        auth = FirebaseAuth.getInstance()
        // An existing Firebase session skips the buttons: with forceRefresh false, getIdToken
        // returns the cached token unless it has expired, and the profile is fetched straight
        // away.
        if (auth.currentUser != null) {
            try {
                hideProgress(false)
            } catch (e: Exception) {
            }

            auth.currentUser!!.getIdToken(false).addOnCompleteListener(
                OnCompleteListener<GetTokenResult> { task ->
                    if (task.isSuccessful) {
                        authInfo.token = task.result.token
                        // email!! throws for a Firebase user without an email address.
                        sapi?.utenteGetRequest(auth.currentUser!!.email!!, apiCallComplete)
                    }
                }
            )
        }

        val btnEmail = findViewById<LinearLayout>(R.id.btnEmail)
        btnEmail.setOnClickListener {
            hideProgress(true)
            val myIntent = Intent(this, LoginWithMailActivity::class.java)
            startActivity(myIntent)
        }

        // Must run before the Google button can be tapped, because signInGoogle reads the lateinit
        // googleSignInClient.
        addGoogleLogin()


        val btnGoogle = findViewById<LinearLayout>(R.id.btnGoogle)
        btnGoogle.setOnClickListener {
            hideProgress(false)
            signInGoogle()
        }

        // Registers the callback on the LoginButton; btnFb then forwards its taps to that button
        // with performClick.
        signInFb()

        var btnFb = findViewById<LinearLayout>(R.id.btnFb)
        btnFb.setOnClickListener {
            hideProgress(false)
            findViewById<LoginButton>(R.id.login_btb).performClick()
            hideProgress(true)
        }
        val apple = findViewById<LinearLayout>(R.id.apple)
        apple.setOnClickListener {
            hideProgress(false)
            signInApple()
        }
    }

    // Built once per activity; signInApple sets the scopes on it again before each build.
    private val provider: OAuthProvider.Builder = OAuthProvider.newBuilder("apple.com")

    private fun signInApple() {
        provider.setScopes(listOf("email", "name"))
        // A pending result exists when an earlier provider sign-in started by this app is still in
        // flight, for example after the activity was recreated. In that case the pending result is
        // awaited instead of starting a second flow.
        val pendingAuthResult = auth.pendingAuthResult
        if (pendingAuthResult != null) {
            pendingAuthResult.addOnSuccessListener { authResult ->
                Log.d(TAG, "checkPending:onSuccess:$authResult")
                authResult.user?.let {
                    updateUI(it)
                }
            }.addOnFailureListener { e ->
                hideProgress(true)
                Log.w(TAG, "checkPending:onFailure", e)
            }
        } else {
            val task =
                auth.startActivityForSignInWithProvider( /* activity= */this, provider.build())
            task.addOnSuccessListener { authResult ->
                // Sign-in successful!
                Log.d(TAG, "activitySignIn:onSuccess:${authResult.user}")
                authResult?.user?.let {
                    // Both Apple branches end in the FirebaseUser overload of updateUI, which
                    // fetches the token and the profile.
                    updateUI(it)
                }
            }.addOnFailureListener { e ->
                hideProgress(true)
                Log.w(TAG, "activitySignIn:onFailure", e)
            }
            Log.d(TAG, "pending: " + null)
        }
    }

    private fun signInFb() {
        // A fresh manager is created on every onCreate; onActivityResult forwards to it so the
        // Facebook result reaches the callback registered here.
        callbackManager = CallbackManager.Factory.create()
        val loginButton = findViewById<LoginButton>(R.id.login_btb)
        loginButton.setPermissions("email", "public_profile")
        loginButton.registerCallback(
            callbackManager!!,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    hideProgress(true)
                    handleFacebookAccessToken(loginResult.accessToken)
                }

                override fun onCancel() {
                    hideProgress(true)
                    showToast(this@LoginActivity, getString(R.string.cancelled))
                }

                override fun onError(error: FacebookException) {
                    hideProgress(true)
                    showToast(this@LoginActivity, getString(R.string.login_failed))
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the Facebook result travels through here; the Google result arrives through the
        // launcher instead.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    private fun handleFacebookAccessToken(token: AccessToken) {
        Log.d(" ", "handleFacebookAccessToken:$token")
        // Swaps the Facebook access token for a Firebase credential. The activity-scoped listener
        // is not called after this activity stops.
        val credential = FacebookAuthProvider.getCredential(token.token)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                hideProgress(true)
                if (task.isSuccessful) {
                    Log.d("TAG", "signInWithCredential:success")
                    val user = task.result.user
                    if (user != null) {
                        updateUI(user)
                    } else {
                        // A successful sign-in with no user shows a fixed message instead of
                        // continuing.
                        showToast(this, "User Auth is Null")
                    }
                } else {
                    hideProgress(true)
                    Log.w("TAG", "signInWithCredential:failure", task.exception)
                    showToast(this, task.exception?.message.toString())
                }
            }
    }


// Configure Google Sign-In

    private fun addGoogleLogin() {
        // Returns the same FirebaseAuth instance that onCreate stored.
        auth = FirebaseAuth.getInstance()
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestEmail()
                .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    // Registered as a property initializer, so registration happens while the activity is being
    // constructed, before it starts, as the Activity Result API requires.
    private val launcher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // Here, no request code
                Log.d("TAG", "launcher: ")
                val data = result.data
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleGoogleResult(task)
                } else if (result.resultCode == RESULT_CANCELED) {
                    showToast(this,getString(R.string.cancelled))
                    hideProgress(true)
                    Log.d("TAG", "result.resultCode" + result.resultCode + ":data" + result.data?.type + " ")
                    Log.d("TAG", "result.resultCode" + result.resultCode + ":data" + result.data + " ")
                }
        }

    private fun signInGoogle() {
        // Cancelling before reassigning means only the latest tap's job can still launch the
        // intent.
        googleJob?.cancel()

        Log.d("TAG", "signInGoogle: ")
        googleJob = CoroutineScope(Dispatchers.IO).launch {
            val signInIntent: Intent = googleSignInClient.signInIntent
            launcher.launch(signInIntent)

    }
    }

    private fun handleGoogleResult(completedTask: Task<GoogleSignInAccount>) {
        Log.d("TAG", "handleGoogleResult: ")
        if (completedTask.isSuccessful) {
            val account = completedTask.result
            if (account != null) {
                // Clears the cached Google account, so the next tap shows the account picker
                // again. The account already read remains usable for updateUI.
                googleSignInClient.signOut()
                        .addOnCompleteListener {}
                        updateUI(account)
            } else {
                showToast(this, "Account is Null")
            }
        } else {
            // Shows the exception's toString, which includes the class name as well as the
            // message.
            showToast(this, completedTask.exception.toString())
        }
    }

    private fun updateUI(account: GoogleSignInAccount) {
        Log.d("TAG", "updateUI: ")
        // Only the ID token is passed; the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)
        auth.signInWithCredential(credential).addOnSuccessListener { authResult ->
            try {
                authResult.user!!.getIdToken(false).addOnCompleteListener(
                    OnCompleteListener<GetTokenResult> { task ->
                        if (task.isSuccessful) {
                            authInfo.token = task.result.token
                            account.email?.let {
                                sapi!!.utenteGetRequest(
                                    it,
                                    apiCallComplete
                                )
                            }
                        } else {
                            // A token failure is shown as a translated Firebase error, and only if
                            // the exception has a message.
                            task.exception?.message?.let {
                                showToast(
                                    this,
                                    FirebaseErrors.getTranslatedError(this, it)
                                )
                            }
                        }
                    }
                )
            } catch (e: Exception) {
                showToast(this, "Error : " + e.message)
            }
        }
    }

    // Overload used by the Facebook and Apple paths. A failed token task is ignored here, unlike
    // in the Google overload.
    private fun updateUI(account: FirebaseUser) {
        try {
            account.getIdToken(false).addOnCompleteListener(
                OnCompleteListener<GetTokenResult> { task ->
                    if (task.isSuccessful) {
                        authInfo.token = task.result.token
                        account.email?.let {
                            sapi!!.utenteGetRequest(
                                it,
                                apiCallComplete
                            )
                        }
                    }
                }
            )
        } catch (e: Exception) {

        }
    }

    private fun goHome() {
        val myIntent = Intent(this, HomeActivity::class.java)
        // CLEAR_TOP with HomeActivity as the target clears activities above an existing Home
        // instance; this activity is not finished explicitly.
        myIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        hideProgress(true)
        startActivity(myIntent)
    }
}
