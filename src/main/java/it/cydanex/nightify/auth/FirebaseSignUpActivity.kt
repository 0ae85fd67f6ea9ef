/*
 * Collects sign-up details for a user already signed in with Firebase Auth, registers them on the
 * backend, then loads the stored profile and opens the home screen. onCreate fills the email and
 * name fields from the Firebase user and sets up the keyboard-hiding touch handlers and the gender
 * dropdown; setClickers sets up the gender tabs, the date picker, the sign-up button and the top
 * bar. A valid sign-up fetches a Firebase ID token, calls SignupUtenteUnregistered, then requests
 * the user by email with apiCallComplete. That handler fills authInfo through setUpProfile and
 * starts HomeActivity. Leaving through Back or the top bar signs out of Firebase.
 */
package it.cydanex.nightify.auth

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import it.cydanex.nightify.R
import it.cydanex.nightify.bottomSheets.DatePickerBottomSheetDialog
import it.cydanex.nightify.customViews.materialdatepicker.date.DatePickerFragmentDialog
import it.cydanex.nightify.hideKeyboard
import it.cydanex.nightify.home.HomeActivity
import it.cydanex.nightify.models.Profilo
import it.cydanex.nightify.models.SignupDataUtente
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendPOST
import it.cydanex.nightify.notifiche.FCMService
import it.cydanex.nightify.util.FirebaseErrors
import org.jetbrains.anko.doAsync
import org.json.JSONObject

class FirebaseSignUpActivity : AppCompatActivity() {

    var datePicker : DatePickerBottomSheetDialog? = null

    /**
     * Gender code sent as "sesso", kept in the range 1 to 3 by both the tabs and the dropdown; the
     * default 1 is the code of the first tab.
     */
    var selectedGender = 1

    /**
     * Going back abandons sign-up, so the Firebase session is ended before the activity closes.
     */
    override fun onBackPressed() {
        auth.signOut()
        super.onBackPressed()
    }

    /**
     * Handles the user fetch made after registration. It runs setUpProfile, which sets the IDs,
     * the profile and the push subscription, then builds a second Profilo from the same fields and
     * stores it last. If a getString call throws, the fields assigned before it keep their values
     * and the rest stay "unknown". For example, a missing "Comune" leaves nome and cognome set,
     * citta "unknown", and skips Fototessera and Immagine.
     */
    val apiCallComplete = object : ApiCallComplete {
        override fun onSuccess(data: JSONObject) {
            //utente registrato
            var p = Profilo("unknown", "unknown", "unknown", "unknown")

            val jo = data.getJSONObject("Data")
            if(null != jo){
                setUpProfile(jo)
            }

            try{
                // Sets the same IDs setUpProfile just stored; a failure is ignored and keeps those
                // values.
                authInfo.setIdutente(jo?.getString("ID_utente"))
                authInfo.setIdcliente(jo?.getString("ID_cliente"))
            }catch (ex : Exception){ }


            try {
                p.nome = jo.getString("Nome")
                p.cognome = jo.getString("Cognome")
                p.citta = jo.getString("Comune")
                authInfo.setFototessera(jo.optString("Fototessera"))

                if(jo.has("Immagine")){
                    p.immagine = jo.getString("Immagine")
                }


            }catch ( ex : Exception){

            }

            // Replaces the profile object stored by setUpProfile with this one.
            authInfo.profilo = p


            // CLEAR_TOP removes any activities above an existing HomeActivity in the task; this
            // activity is finished so that Back on Home does not bring the completed form back.
            val intent = Intent(this@FirebaseSignUpActivity, HomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            startActivity(intent)
            finish()



        }

        // A failed fetch leaves the user on the form with no message.
        override fun onFailure(message: String) {
            //non registrato
        }
    }


    lateinit var auth : FirebaseAuth
    lateinit var serverApi: ServerApi

    /**
     * Reads the FCM token on the calling thread, then posts user, client, token, first and last
     * name in the background. It reads authInfo.profilo with !!, so a profile must already be
     * stored. Any response whose "success" is not 1 is only logged.
     */
    fun authFCM(context: Context) {


        val token = FCMService.getToken(context)
        doAsync {
            val response = sendPOST(
                "https://app-backend.example/push/subscribe.php",
                arguments = mapOf(
                    "utente" to authInfo.getIdutente()
                        .toString(), "cliente" to authInfo.getIdcliente()
                        .toString(), "token" to token,"nome" to authInfo.profilo!!.nome,"cognome" to authInfo.profilo!!.cognome
                )
            )
            // log the failure result
            if(response.getInt("success") != 1){
                Log.e("FB", response.toString())
            }
        }
    }

    /**
     * Stores a placeholder profile, copies the IDs, then fills the profile from the JSON. authFCM
     * is reached only when Nome, Cognome and Comune all read without throwing. For example, a
     * response without "Comune" gives no push subscription.
     */
    fun setUpProfile(profileJson : JSONObject) {
        //utente registrato
        var pProfile = Profilo("unknown", "unknown", "unknown", "unknown")
        // authFCM reads the profile on another thread: it must be in place before that starts.
        authInfo.profilo = pProfile

        try{
            authInfo.setIdutente(profileJson.getString("ID_utente"))
            authInfo.setIdcliente(profileJson.getString("ID_cliente"))
        }catch (ex : Exception){ }

        try {
            pProfile.nome = profileJson.getString("Nome")
            pProfile.cognome = profileJson.getString("Cognome")
            pProfile.citta = profileJson.getString("Comune")
            authInfo.setFototessera(profileJson.optString("Fototessera"))
            if(profileJson.has("Immagine")){
                pProfile.immagine = profileJson.getString("Immagine")
            }

            authFCM(this)
        }catch ( ex : Exception){

        }

        authInfo.profilo = pProfile

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(R.layout.activity_firebase_sign_up)

        auth = FirebaseAuth.getInstance()
        serverApi = ServerApi(this) {

        }

        // With edge-to-edge drawing, the root is padded by the system bar insets so the form is
        // not drawn under the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // The sign-up button reads the email from the Firebase user, not from this field, so the
        // field is locked to show that same value.
        if (auth.currentUser?.email != null) {
            findViewById<EditText>(R.id.txtEmail).setText(auth.currentUser?.email)

            //Disable email
            findViewById<EditText>(R.id.txtEmail).isEnabled= false;
            findViewById<EditText>(R.id.txtEmail).isFocusable= false;
            findViewById<EditText>(R.id.txtEmail).isActivated= false;
        }

        // The first word goes to nome and each later word is appended to cognome after a space.
        // For example, "Anna Rossi" puts "Anna" in nome and appends " Rossi" to cognome.
        val nameParts=auth.currentUser?.displayName?.split(" ");
        if(nameParts != null){
            for(i in nameParts.indices){
                if (i==0) findViewById<EditText>(R.id.txtNome).setText(nameParts[i])
                else findViewById<EditText>(R.id.txtCognome).setText(findViewById<EditText>(R.id.txtCognome).text.toString()+" "+nameParts[i])
            };
            // A one-word display name is put into both fields.
            if(nameParts.size==1) findViewById<EditText>(R.id.txtCognome).setText(nameParts[0])
        }


        setClickers()


        val adapterSesso = ArrayAdapter.createFromResource(
            this,
            R.array.sesso_array,
            android.R.layout.simple_spinner_item
        )
        adapterSesso.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<AutoCompleteTextView>(R.id.sessoutente).setAdapter(adapterSesso)
        // View.setOnScrollChangeListener needs API 23, so these keyboard handlers are only
        // installed from that level up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            findViewById<ScrollView>(R.id.scrollview_sign).handleKeyboard()

            // Any scroll of the form hides the keyboard.
            findViewById<ScrollView>(R.id.scrollview_sign).setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                try {
                    hideKeyboard(this)
                } catch (ex: Exception) {

                }
            }
            findViewById<EditText>(R.id.txtEmail).handleKeyboard()
            findViewById<EditText>(R.id.txtNome).handleKeyboard()
            findViewById<EditText>(R.id.txtCognome).handleKeyboard()
            findViewById<EditText>(R.id.txtCellulare).handleKeyboard()
        }


        // The dropdown's 0-based position is stored as the tabs' 1 to 3 codes. Both write
        // selectedGender, so the last change wins.
        findViewById<AutoCompleteTextView>(R.id.sessoutente)
            .setOnItemClickListener { parent, view, position, id ->
                    selectedGender = position + 1
            }
    }

    /**
     * Returns false so the touch is not consumed and the view still takes focus and clicks
     * normally.
     */
    var dismissKeyboardListener = View.OnTouchListener { v, event ->
        try {
            hideKeyboard(this)
        } catch (ex: Exception) {

        }

        false
    }

    /**
     * Attaches the shared keyboard-hiding listener; the lint warning is suppressed because the
     * listener never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun View.handleKeyboard() {
        this.setOnTouchListener(dismissKeyboardListener)
    }


    /**
     * Maps tab positions 0, 1, 2 to gender codes 1, 2, 3, with any other position falling back to
     * 1.
     */
    private val tabSelectListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                if (tab != null) {
                    // Reads the position from the TabLayout itself rather than from the tab
                    // argument.
                    when (findViewById<TabLayout>(R.id.gender_tabs).getSelectedTabPosition()) {
                        0 -> selectedGender = 1
                        1 -> selectedGender = 2
                        2 -> selectedGender = 3
                        else -> selectedGender = 1
                    }
                }


            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        }

    private fun setClickers() {

        // Keeps a reference to the activity, because inside the listeners below "this" is the
        // listener object.
        val m = this

        findViewById<TabLayout>(R.id.gender_tabs).addOnTabSelectedListener(tabSelectListener)

        findViewById<EditText>(R.id.txtDate).setOnClickListener(View.OnClickListener {

            // Opens the picker preset to 2000, 11, 4 and writes the picked date without zero
            // padding. For example, year 1999, month 4, day 7 gives "1999-5-7".
            val dd =
                DatePickerFragmentDialog.newInstance({ view, year, month, dayOfMonth ->
                    findViewById<EditText>(R.id.txtDate).setText("$year-${month + 1}-$dayOfMonth")
                }, 2000, 11, 4)

            dd.setThemeDark(true)
            dd.setOkColor("#ffffff")
            dd.setCancelColor("#ffffff")
            dd.show(this.getSupportFragmentManager(), "tag")
        })

        // Checks the fields in order and stops at the first empty one, with a toast and a field
        // error. Only then does it build the request and go on to the token and the backend.
        findViewById<Button>(R.id.btSignup).setOnClickListener(View.OnClickListener {

            val sd = SignupDataUtente()
            val nome = findViewById<EditText>(R.id.txtNome).text.toString()
            val cognome = findViewById<EditText>(R.id.txtCognome).text.toString()
            // Taken from the Firebase user, so the email check fails only when that user has no
            // email.
            val email = auth.currentUser?.email
            val cellulare = findViewById<EditText>(R.id.txtCellulare).text.toString()
            val sesso = selectedGender.toString()


            //controllo campi vuoti
            if (nome.isEmpty()) {
                showToast(m, getString(R.string.please_add_first_name_error))
                findViewById<EditText>(R.id.txtNome).setError(getString(R.string.please_add_first_name_error))
                return@OnClickListener
            }
            if (cognome.isEmpty()) {
                showToast(m, getString(R.string.please_add_last_name))
                findViewById<EditText>(R.id.txtCognome).setError(getString(R.string.please_add_last_name))
                return@OnClickListener
            }
            if (email.isNullOrEmpty()) {
                showToast(m, getString(R.string.please_add_email))
                findViewById<EditText>(R.id.txtEmail).setError(getString(R.string.please_add_email))
                return@OnClickListener
            }
            if (cellulare.isEmpty()) {
                showToast(m, getString(R.string.please_add_phone))
                findViewById<EditText>(R.id.txtCellulare).setError(getString(R.string.please_add_phone))
                return@OnClickListener
            }

            sd.cognome = cognome;
            sd.nome = nome;
            sd.sesso = sesso;
            sd.email = email;
            // The date is not checked, so an empty string is sent if none was picked.
            sd.data = findViewById<EditText>(R.id.txtDate).text.toString()
            sd.contatti_Cellulare = cellulare;

            // getIdToken(false) returns the cached token unless it has expired. With no current
            // user the call is skipped and nothing is shown. The token is stored in authInfo
            // before the backend is called.
            auth.currentUser?.getIdToken(false)?.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val idToken = task.result.token
                    authInfo.setToken(idToken)

                    serverApi.SignupUtenteUnregistered(sd, object : ApiCallComplete {
                        override fun onSuccess(data: JSONObject) {
                            try {
                                // After registration, the full user record is loaded by email; an
                                // exception thrown by the request call is ignored.
                                serverApi.utenteGetRequest(email, apiCallComplete)
                            } catch (ex: Exception) {

                            }
                        }

                        override fun onFailure(message: String) {
                            showToast(m, message)
                        }
                    })
                } else {
                    // The Firebase error text is translated for display; an exception without a
                    // message shows nothing.
                    task.exception?.let {
                        it.message?.let { er ->
                            showToast(m, FirebaseErrors.getTranslatedError(m, er))

                        }
                    }
                }
            }
        })

        // The top bar works as a close button, signing out and finishing like Back.
        findViewById<ConstraintLayout>(R.id.topbar_holder).setOnClickListener(View.OnClickListener {
            auth.signOut()
            finish()
        })
    }
}
