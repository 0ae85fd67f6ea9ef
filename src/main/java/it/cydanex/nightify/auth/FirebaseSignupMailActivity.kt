/*
 * Collects sign-up details for a new account, checks them on the device, and then registers the
 * user in two steps: a Firebase email/password account first, then a record on the app's own
 * server through ServerApi, after the Firebase ID token has been stored in authInfo. When the
 * server accepts, the returned profile JSON is copied into authInfo by setUpProfile, which also
 * subscribes the device for push messages through authFCM. A verification mail is then sent, and
 * once it has gone out the user is taken to LoginWithMailActivity. If the server call fails, the
 * Firebase account just created is deleted so the same email can be used again. Gender comes from
 * selectedGender, while the other fields are read from the views only when the sign-up button is
 * pressed.
 */
package it.cydanex.nightify.auth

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
import androidx.core.view.updatePadding

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth

import it.cydanex.nightify.R
import it.cydanex.nightify.hideKeyboard
import it.cydanex.nightify.bottomSheets.DatePickerBottomSheetDialog
import it.cydanex.nightify.customViews.materialdatepicker.date.DatePickerFragmentDialog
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

class FirebaseSignupMailActivity : AppCompatActivity() {
    lateinit var auth: FirebaseAuth
    lateinit var serverApi: ServerApi
    var datePicker: DatePickerBottomSheetDialog? = null
    val emailRegex = Regex("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$")
    /**
     * Gender code sent as "sesso", 1 to 3 as the tabs order them. The tabs and the dropdown both
     * write it, and whichever listener fired last decides the value.
     */
    var selectedGender: Int = 1
    /**
     * Reads the push token on the calling thread, then posts it with the user and client ids and
     * the profile names in a background block. authInfo.profilo must already be set, because the
     * !! on it is evaluated inside that block.
     */
    fun authFCM(context: Context) {
        val token = FCMService.getToken(context)
        doAsync {
            val res = sendPOST(
                "https://app.example/push/subscribe.php",
                mapOf(
                    "utente" to "${authInfo.idutente}",
                    "cliente" to "${authInfo.idcliente}",
                    "token" to token,
                    "nome" to authInfo.profilo!!.nome,
                    "cognome" to authInfo.profilo!!.cognome
                )
            )
            // The server reports acceptance with success equal to 1; any other value is only
            // logged, and nothing is retried or shown to the user.
            if(res.getInt("success")!=1){
                Log.e("FB", res.toString())
            }
        }
    }
    /**
     * Copies the server's profile JSON into authInfo. The ids and the profile fields sit in
     * separate try blocks, so a missing name key does not stop the ids from being stored.
     */
    fun setUpProfile(profileJson : JSONObject){
        var profilo = Profilo(
            "unknown",
            "unknown",
            "unknown",
            "unknown"
        )
        // authFCM reads the profile on another thread: it must be in place before that starts.
        authInfo.profilo = profilo
        // getString throws when a key is absent, so a missing "ID_utente" also leaves "ID_cliente"
        // unassigned.
        try {
            authInfo.idutente = profileJson.getString("ID_utente")
            authInfo.idcliente = profileJson.getString("ID_cliente")
        } catch (e: Exception) {}
        // The fields are filled in order and the first missing key ends the block. For example,
        // JSON with Nome and Cognome but no Comune sets both names, leaves citta as "unknown",
        // leaves fototessera untouched and never calls authFCM.
        try {
            profilo.nome = profileJson.getString("Nome")
            profilo.cognome = profileJson.getString("Cognome")
            profilo.citta = profileJson.getString("Comune")
            authInfo.fototessera = profileJson.optString("Fototessera")
            // Immagine is optional, so it is guarded with has(); the keys above it are treated as
            // required by this block.
            if(profileJson.has("Immagine")) profilo.immagine = profileJson.getString("Immagine")
            authFCM(this)
        }catch (e:Exception){

        }
        // This assigns the same Profilo instance that was stored before the try blocks, now with
        // whatever fields were filled in.
        authInfo.profilo = profilo
    }
    /**
     * onSuccess first hands the "Data" object to setUpProfile and then builds a second Profilo
     * from the same keys. That second object replaces authInfo.profilo at the end, so any field
     * whose key is missing stays "unknown" in the stored profile.
     */
    private var apiCallComplete : ApiCallComplete = object : ApiCallComplete {
        override fun onSuccess(data: JSONObject) {
            var profilo = Profilo(
                "unknown",
                "unknown",
                "unknown",
                "unknown"
            )
            // getJSONObject throws when "Data" is absent, so the exception leaves onSuccess before
            // any of the assignments below run.
            val jsonData = data.getJSONObject("Data")
            if(jsonData!= null) setUpProfile(jsonData)
            try {
                authInfo.idutente = jsonData?.getString("ID_utente")
                authInfo.idcliente = jsonData?.getString("ID_cliente")
            } catch (e: Exception) {}
            try {
                // Same order rule as in setUpProfile: the first missing key skips the remaining
                // fields, which keep their "unknown" values.
                profilo.nome = jsonData!!.getString("Nome")
                profilo.cognome = jsonData.getString("Cognome")
                profilo.citta = jsonData.getString("Comune")
                authInfo.fototessera = jsonData.optString("Fototessera")
                if(jsonData.has("Immagine")) profilo.immagine = jsonData.getString("Immagine")

            }catch (e:Exception){

            }
            authInfo.profilo = profilo


        }

        // Failures are ignored here, with no message and no change to authInfo.
        override fun onFailure(message: String) {

        }

    }
    /**
     * Hides the soft keyboard on any touch of the views it is attached to. Any error from
     * hideKeyboard is swallowed, so a touch never crashes the screen.
     */
    var dismissKeyboardListener = View.OnTouchListener { view, motionEvent ->
        try {
            this.hideKeyboard()
        } catch (e :Exception){

        }
        
        // Returning false leaves the touch unconsumed, so the view still scrolls, takes focus or
        // places the cursor as usual.
        false
    }
    /**
     * Extension used in onCreate to attach dismissKeyboardListener to the scroll view and to each
     * text field.
     */
    fun View.handleKeyboard() {
        this.setOnTouchListener(dismissKeyboardListener)
    }

    /**
     * Turns the selected tab into a gender code. It reads the TabLayout's selected position rather
     * than the tab argument, so a null tab still gives a code. For example, picking the third tab
     * (position 2) stores 3.
     */
    var tabSelectListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val genderTabs = findViewById<TabLayout>(R.id.gender_tabs)
            when(genderTabs.selectedTabPosition){
                0 -> {
                    selectedGender = 1
                }
                1 -> {
                    selectedGender = 2
                }
                2 -> {
                    selectedGender = 3
                }
                else -> {
                    // Any position outside 0..2, including -1 when no tab is selected, falls back
                    // to code 1.
                    selectedGender = 1
                }
            }
        }

        // Only selection changes matter, since selectedGender already holds the right code on
        // reselect.
        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }
    /**
     * Every listener is wired here. Firebase and ServerApi are created first because the sign-up
     * button handler uses both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_firebase_signup_mail)
        auth = FirebaseAuth.getInstance()
        serverApi = ServerApi(this, {})
        // Tapping the top bar closes the screen without any confirmation or saved input.
        findViewById<ConstraintLayout>(R.id.topbar_holder).setOnClickListener {
            finish()
        }
        // With edge-to-edge enabled the layout draws behind the system bars, so the root view is
        // padded by their insets to keep content clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            // The insets are returned unconsumed, so child views can still apply them.
            insets
        }

// create ArrayAdapter using the default spinner layout and the gender array
        val arrayAdapter = ArrayAdapter.createFromResource(
            this,
            R.array.sesso_array,
            android.R.layout.simple_spinner_item
        )
        // The dropdown list uses the platform's spinner dropdown row, while the closed field uses
        // the simple spinner item layout given above.
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<AutoCompleteTextView>(R.id.sessoutente).setAdapter(arrayAdapter)
        findViewById<AutoCompleteTextView>(R.id.sessoutente).setOnItemClickListener { parent, view, position, id ->
                // position is zero-based; the codes start at 1, as the tabs' do.
                selectedGender = position + 1
        }
        // View.setOnScrollChangeListener exists only from API 23, so on older devices neither the
        // scroll handler nor the touch handlers below are attached, and the keyboard stays open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<ScrollView>(R.id.scroll_view_sign).setOnScrollChangeListener(object :
                View.OnScrollChangeListener {
                override fun onScrollChange(
                    v: View?,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    // Any scroll of the form hides the keyboard, and errors from that are
                    // swallowed like in dismissKeyboardListener.
                    try {
                        hideKeyboard()
                    } catch (e : Exception){

                    }
                }


            })
            findViewById<ScrollView>(R.id.scroll_view_sign).handleKeyboard()
            findViewById<EditText>(R.id.txtPass).handleKeyboard()
            findViewById<EditText>(R.id.txtCellulare).handleKeyboard()
            findViewById<EditText>(R.id.txtEmail).handleKeyboard()
            findViewById<EditText>(R.id.txtNome).handleKeyboard()
            findViewById<EditText>(R.id.txtCognome).handleKeyboard()
            findViewById<EditText>(R.id.txtConfirmPass).handleKeyboard()
        }
        // The date field opens a picker instead of taking typed input. Its value is never
        // validated and is sent as typed or as an empty string.
        findViewById<EditText>(R.id.txtDate).setOnClickListener {
            // The callback's month is treated as zero-based, hence the +1, and nothing is
            // zero-padded. Picking year 2000, month index 11, day 4 writes "2000-12-4".
            val dpd = DatePickerFragmentDialog.newInstance({
                    view, year, monthOfYear, dayOfMonth ->
                findViewById<EditText>(R.id.txtDate).setText("$year-${monthOfYear + 1}-$dayOfMonth")
            }, 2000, 11, 4)
            dpd.setThemeDark(true); // Setting true for dark and false for light
            dpd.setOkColor("#ffffff")
            dpd.setCancelColor("#ffffff")
            dpd.setOkText(getString(R.string.ok))
            dpd.setCancelText(getString(R.string.amdp_cancel))
            dpd.show(supportFragmentManager, "tag");

        }
        // Registers the tab listener after the layout is set. Until a tab or dropdown item is
        // picked, selectedGender keeps its initial 1.
        findViewById<TabLayout>(R.id.gender_tabs).addOnTabSelectedListener(tabSelectListener)

        // Reads every field, checks them in a fixed order and stops at the first failure. Only
        // when all checks pass does it call Firebase.
        findViewById<Button>(R.id.btSignup).setOnClickListener {
            var signupDataUtente = SignupDataUtente()
            val nome = findViewById<EditText>(R.id.txtNome).text.toString()
            val cognome = findViewById<EditText>(R.id.txtCognome).text.toString()
            val email = findViewById<EditText>(R.id.txtEmail).text.toString()
            val cellulare = findViewById<EditText>(R.id.txtCellulare).text.toString()
            // The gender is captured as text at the moment of the click, so a later tab change
            // does not alter this sign-up.
            val sesso = selectedGender.toString()
            val password = findViewById<EditText>(R.id.txtPass).text.toString()
            val confirmPassword = findViewById<EditText>(R.id.txtConfirmPass).text.toString()
            // Each failed check shows a toast and usually marks the field with an error, then
            // returns before any network call.
            if (nome.isEmpty()) {
                showToast(
                    this,
                    getString(R.string.please_add_first_name_error)
                )
                findViewById<EditText>(R.id.txtNome).error =
                    getString(R.string.please_add_first_name_error)
                return@setOnClickListener
            }
            if (cognome.isEmpty()) {
                showToast(
                    this,
                    getString(R.string.please_add_last_name)
                )
                findViewById<EditText>(R.id.txtCognome).error =
                    getString(R.string.please_add_last_name)
                return@setOnClickListener
            }
            if (email.isEmpty()) {
                showToast(
                    this,
                    getString(R.string.please_add_email)
                )
                // An empty email shows please_add_email in the toast but email_is_invalid on the
                // field.
                findViewById<EditText>(R.id.txtEmail).error =
                    getString(R.string.email_is_invalid)
                return@setOnClickListener
            }
            // An address that fails the regex gets only a toast, with no error mark on the field.
            if (!emailRegex.matches(email)) {
                showToast(
                    this,
                    getString(R.string.email_is_invalid)
                )
                return@setOnClickListener
            }
            if (cellulare.isEmpty()) {
                showToast(
                    this,
                    getString(R.string.please_add_phone)
                )
                findViewById<EditText>(R.id.txtCellulare).error =
                    getString(R.string.please_add_phone)
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                showToast(
                    this,
                    getString(R.string.please_enter_password)
                )
                findViewById<EditText>(R.id.txtPass)
                    .error = getString(R.string.please_enter_password)
                return@setOnClickListener
            }
            // The length check runs before the confirmation check and marks the field without a
            // toast. For example, "abc12" (5 characters) stops here.
            if (password.length < 6) {
                findViewById<EditText>(R.id.txtPass).error =
                    getString(R.string.minimum_length_must_be_6)
                return@setOnClickListener
            }
            if (confirmPassword.isEmpty()) {
                showToast(
                    this,
                    getString(R.string.please_enter_confirm_password)
                )
                findViewById<EditText>(R.id.txtConfirmPass).error =
                    getString(R.string.please_enter_confirm_password)
                return@setOnClickListener
            }
            // The strings are compared exactly, so a trailing space in one field counts as a
            // mismatch.
            if (password != confirmPassword) {
                showToast(
                    this,
                    getString(R.string.passwords_do_not_match)
                )
                return@setOnClickListener
            }
            signupDataUtente.cognome = cognome
            signupDataUtente.nome = nome
            signupDataUtente.sesso = sesso
            signupDataUtente.email = email
            // The date is read directly from the view and is not among the values checked above.
            signupDataUtente.data = findViewById<EditText>(R.id.txtDate).text.toString()
            signupDataUtente.contatti_Cellulare = cellulare
            // The activity is kept in ctx because inside the anonymous listener objects below,
            // this would refer to those objects.
            val ctx = this
            // Creating the Firebase account starts the chain: account, then ID token, then server
            // sign-up, then verification mail.
            auth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // A successful task without a user is reported with a bare "Null" toast
                        // and stops the chain.
                        if (task.result.user == null) {
                            showToast(
                                ctx,
                                "Null"
                            )
                            return@addOnCompleteListener
                        }
                        val user = task.result.user

                        if (user != null) {
                            // false asks for the current ID token without forcing a refresh. It is
                            // stored in authInfo.token before the server call.
                            val tokenTask = user.getIdToken(false)
                            if (tokenTask != null) {
                                tokenTask.addOnCompleteListener { tokenResult ->
                                    if (tokenResult.isSuccessful) {
                                        authInfo.token = tokenResult.result.token
                                            // The server sign-up runs only after the token is
                                            // stored, and it receives the validated form values
                                            // gathered above.
                                            serverApi.SignupUtenteUnregistered(
                                                signupDataUtente,
                                                object : ApiCallComplete {
                                                    override fun onSuccess(data: JSONObject) {
                                                        showToast(
                                                            ctx,
                                                            getString(R.string.signup_success)
                                                        )
                                                        // If "Data" is missing or malformed, the profile
                                                        // setup is skipped, but verification below still
                                                        // runs.
                                                        try {
                                                            val jsonData =
                                                                data.getJSONObject("Data")
                                                            setUpProfile(jsonData)
                                                        } catch (e: Exception) {

                                                        }

                                                        // task is the account-creation task here, and its
                                                        // user is used to check and send email verification.
                                                        if (!task.result.user!!
                                                                .isEmailVerified
                                                        ) {
                                                            val verificationTask = task.result.user!!
                                                                .sendEmailVerification()
                                                            verificationTask.addOnCompleteListener(
                                                                object :
                                                                    OnCompleteListener<Void?> {
                                                                    // Inside onComplete, the parameter task is the
                                                                    // verification task and shadows the outer
                                                                    // account-creation task.
                                                                    override fun onComplete(task: Task<Void?>) {
                                                                        // Navigation happens only after the verification
                                                                        // mail has been sent successfully; if the send
                                                                        // fails, the user stays on this screen with no
                                                                        // message.
                                                                        if (task.isSuccessful) {
                                                                            showToast(
                                                                                ctx,
                                                                                getString(R.string.firebase_verification_sent)
                                                                            )
                                                                            val intent = Intent(
                                                                                ctx,
                                                                                LoginWithMailActivity::class.java
                                                                            )
                                                                            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing
                                                                            // LoginWithMailActivity in the back stack and closes
                                                                            // the activities above it, including this one.
                                                                            intent.flags =
                                                                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                                            startActivity(intent)
                                                                            return
                                                                        }
                                                                    }
                                                                })
                                                        }
                                                    }

                                                    // The Firebase account created above is removed, so a
                                                    // retry with the same email can create it again.
                                                    override fun onFailure(message: String) {
                                                        // The safe call skips deletion when the creation
                                                        // task has no user. The result of the delete is not
                                                        // checked.
                                                        task.result.user?.delete()
                                                        showToast(ctx, message)
                                                    }

                                                })

                                    } else {
                                        // A failed token fetch shows the raw exception message,
                                        // and the Firebase account created above is kept.
                                        showToast(
                                            ctx,
                                            "${tokenResult.exception?.message}"
                                        )
                                    }
                                }
                            }
                            }


                    } else {
                        // A failed task with no exception shows a generic "Error" toast.
                        if (task.exception == null) {
                            showToast(
                                ctx,
                                "Error"
                            )
                            return@addOnCompleteListener
                        }
                        // Firebase's message is passed through FirebaseErrors.getTranslatedError
                        // before it is shown.
                        task.exception?.message?.let { message ->
                            showToast(
                                ctx,
                                FirebaseErrors.getTranslatedError(ctx, message)
                            )
                        }
                    }
                }
        }
    }
}
