/*
 * Walks the signup chooser and its three forms by filling fields, picking dropdown rows and a
 * date, then submitting. A refusal is checked by its message appearing on screen and the signup
 * button being enabled again. A success is checked by the activity finishing and a record with the
 * entered email appearing in the stub Db. The extension helpers keep each test a flat list of UI
 * steps: choose reaches into AutoCompleteTextView's private popup, and submitRefused advances the
 * main looper's clock because snackbars queue behind one another. A last test calls
 * ServerApi.getTaxNumber directly to pin the tax-code answers the forms fill in.
 */
package it.cydanex.nightify.registrazione

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListPopupWindow
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import it.cydanex.nightify.R
import it.cydanex.nightify.Screen
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stubserver.Db
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class RegistrazioneTest {
    @Before
    fun setUp() = TestSupport.fresh()

    /** The chooser, started as the system would start it (nothing in the app starts it). */
    private fun form(button: Int): Activity {
        // setup() takes the activity through create, start and resume, so the buttons' listeners
        // exist before the click.
        val scegli = Robolectric.buildActivity(SignupScegli::class.java).setup().get()
        scegli.findViewById<View>(button).performClick()
        return TestSupport.next(scegli)
    }

    /**
     * setText changes the field directly, with no key events, so only the field's text watchers
     * see the change.
     */
    private fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)

    /** Taps a row of a dropdown: of its suggestions for the typed text, or of its whole list. */
    private fun Activity.choose(id: Int, typed: String?, row: Int = 0) {
        val v = findViewById<AutoCompleteTextView>(id)
        v.requestFocus()
        if (typed != null) {
            v.setText(typed)
            // With typed text, the suggestions come from a server look-up; the wait lasts until
            // that answer fills the adapter.
            TestSupport.waitUntil { v.adapter.count > 0 }
        }
        v.showDropDown()
        // mPopup is AutoCompleteTextView's private ListPopupWindow, and its listView exists only
        // after showDropDown.
        val list = ReflectionHelpers.getField<ListPopupWindow>(v, "mPopup").listView!!
        // If the row is not laid out, getChildAt returns null and the adapter builds the view
        // instead. performItemClick then fires the item-click listener with position and id both
        // set to row, as a tap would.
        list.performItemClick(list.getChildAt(row) ?: list.adapter.getView(row, null, list), row, row.toLong())
    }

    private fun FragmentActivity.pickDate() {
        findViewById<View>(R.id.txtDate).performClick()
        // The date dialog is added under the tag "tag". Its OK button is clicked without changing
        // the day, so the date the dialog opens on is accepted.
        TestSupport.waitUntil { supportFragmentManager.findFragmentByTag("tag") != null }
        (supportFragmentManager.findFragmentByTag("tag") as DialogFragment).requireView().findViewById<View>(R.id.amdp_ok).performClick()
    }

    private fun Activity.submitRefused(message: String) {
        findViewById<View>(R.id.btSignup).performClick()
        // A snackbar waits for any earlier one (the manager outlives a test) to time out: let the clock run.
        val looper = shadowOf(Looper.getMainLooper())
        // Each poll advances the clock by 100 ms, so an earlier snackbar's timeout can elapse and
        // this one can appear.
        TestSupport.waitUntil { looper.idleFor(Duration.ofMillis(100)); Screen.text(this).contains(message) }
        // Another five seconds lets this snackbar time out, so a later refusal in the same test is
        // not queued behind it.
        looper.idleFor(Duration.ofSeconds(5))
        // The button must be enabled again after a refusal, or the form could not be resubmitted.
        assertTrue(findViewById<View>(R.id.btSignup).isEnabled)
    }

    private fun Activity.submit() {
        findViewById<View>(R.id.btSignup).performClick()
        // A successful signup finishes the form, which is the only success signal waited for here.
        TestSupport.waitUntil { isFinishing }
    }

    /** J14: each button opens its form; the info icons explain the three kinds. */
    @Test
    fun chooserOpensEachForm() {
        val scegli = Robolectric.buildActivity(SignupScegli::class.java).setup().get()
        for ((button, cls) in listOf(R.id.btnCliente to SignupClienteActivity::class, R.id.btnClientePremium to SignupPremiumActivity::class, R.id.btnUtente to SignupUtenteActivity::class)) {
            scegli.findViewById<View>(button).performClick()
            // nextStartedActivity removes the intent it returns, so each loop pass reads the
            // intent its own click started.
            assertEquals(cls.java.name, shadowOf(scegli).nextStartedActivity.component!!.className)
        }
        scegli.findViewById<View>(R.id.imageViewIcon2).performClick()
        // The info icon opens a dialog, whose decor view is read line by line for the Premium
        // explanation.
        assertTrue(Screen.lines(ShadowDialog.getLatestDialog().window!!.decorView).contains("Registrazione come Cliente Premium"))
    }

    /** J15: a company customer; look-ups fill the places, sponsor and nations, the tax code fills itself; no network is reported. */
    @Test
    fun customerSignsUpWithTaxCodeFilledIn() {
        val a = form(R.id.btnCliente) as SignupClienteActivity
        assertEquals(View.GONE, a.findViewById<View>(R.id.txtPIVA).visibility)
        // Row 2 of the user-type dropdown is the kind that needs a VAT number, so the hidden field
        // appears only after this choice.
        a.choose(R.id.tipoutente, null, 2)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.txtPIVA).visibility)
        a.type(R.id.txtNome, "Anna")
        a.type(R.id.txtCognome, "Neri")
        a.choose(R.id.sessoutente, null, 1)
        a.pickDate()
        a.choose(R.id.txtNazione, "Ital")
        a.choose(R.id.txtComune, "Rom")
        // The tax code fills itself only after name, surname, sex, birth date and birth town are
        // all set, and it arrives from the server, so the test waits.
        TestSupport.waitUntil { a.findViewById<EditText>(R.id.txtCodiceFiscale).text.toString() == "NRENNA00T44H501X" }
        a.choose(R.id.txtResNazione, "Ital") // the residence country leaves the birth place alone
        assertEquals(listOf("Roma", "Roma"), listOf(a.findViewById<EditText>(R.id.txtComune).text.toString(), a.sd.provincia))
        a.choose(R.id.txtResComune, "Mil")
        a.choose(R.id.txtSponsor, "Ross")
        // The form's data object keeps codes rather than the shown names, as its nation, province
        // and sponsor fields show.
        assertEquals(listOf("IT", "IT", "MI", "MR001"), listOf(a.sd.nazione, a.sd.residenza_Nazione, a.sd.residenza_Provincia, a.sd.codice_sponsor))
        a.type(R.id.txtEmail, "anna.neri@example.com")
        a.type(R.id.txtCellulare, "3330001111")
        a.type(R.id.txtPassword, "segreta1")
        a.type(R.id.txtPIVA, "12345678901")
        a.type(R.id.txtRagSoc, "Neri Srl")
        // Without the conditions accepted, the form is refused before anything reaches the server,
        // so no record with this email exists.
        a.submitRefused("Occorre accettare le condizioni")
        assertNull(Db.byEmail("anna.neri@example.com"))

        a.findViewById<CheckBox>(R.id.chkAccettazione).isChecked = true
        // With the conditions accepted, the only remaining cause of refusal is the lost
        // connection, which is restored before the real submit.
        TestSupport.offline()
        a.submitRefused("Errore connessione internet")
        TestSupport.offline(false)
        a.submit()
        val c = Db.byEmail("anna.neri@example.com")!!
        // A record stored with kind "C" keeps the company type, company name and birth town
        // entered above.
        assertEquals(listOf("C", "Azienda", "Neri Srl", "Roma"), listOf(c.kind, c.Tipo, c.Ragione_sociale, c.Comune))
    }

    /** J16: a Premium customer with a picked signature image. */
    @Test
    fun premiumCustomerSignsUpWithSignature() {
        val a = form(R.id.btnClientePremium) as SignupPremiumActivity
        a.choose(R.id.txtComune, "Rom")
        assertEquals("RM", a.sd.provincia) // the birth province, as for the residence
        a.choose(R.id.tipoutente, null, 1)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.txtRagSoc).visibility)
        a.type(R.id.txtNome, "Luisa")
        a.type(R.id.txtCognome, "Fabbri")
        a.choose(R.id.sessoutente, null, 1)
        a.type(R.id.txtPassword, "segreta1")
        // the gallery's answer: a content URI whose image is a 600x400 PNG
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picked = Uri.parse("content://gallery.example/images/7")
        // The registered supplier answers the app's content resolver with the PNG bytes when it
        // opens this URI.
        shadowOf(a.contentResolver).registerInputStreamSupplier(picked) { png.toByteArray().inputStream() }
        a.findViewById<View>(R.id.btScegliFirma).performClick()
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The picker was started for a result with ACTION_GET_CONTENT; receiveResult hands back
        // the picked URI as the gallery would.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        // With everything else set but the email still empty, the submit is refused on the email
        // alone.
        a.submitRefused("Email non valida")

        a.type(R.id.txtEmail, "luisa.fabbri@example.com")
        a.submit()
        val u = Db.byEmail("luisa.fabbri@example.com")!!
        assertEquals(listOf("U", "Premium", "segreta1"), listOf(u.kind, u.Tipo, u.Password))
        // The MIME decoder tolerates line breaks in the stored Base64. Bytes 1 to 3 of any PNG
        // file spell "PNG", so the stored signature is still a PNG.
        val firma = Base64.getMimeDecoder().decode(u.Firma)
        assertEquals("PNG", String(firma, 1, 3))
    }

    /** J17: an IDV/Promoter; an e-mail already registered is refused. */
    @Test
    fun promoterSignsUp() {
        val a = form(R.id.btnUtente)
        a.choose(R.id.tipoutente, null, 2)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.txtPIVA).visibility)
        a.type(R.id.txtNome, "Marco")
        a.type(R.id.txtCognome, "Gallo")
        a.type(R.id.txtPassword, "segreta2")
        a.type(R.id.txtEmail, "mario.rossi@example.com")
        // This email already belongs to a user in the stub Db, so the server refuses it.
        a.submitRefused("Email già registrata")

        a.type(R.id.txtEmail, "marco.gallo@example.com")
        a.submit()
        val u = Db.byEmail("marco.gallo@example.com")!!
        // This form stores an empty type and an empty signature alongside the password.
        assertEquals(listOf("U", "", "segreta2", ""), listOf(u.kind, u.Tipo, u.Password, u.Firma))
    }

    /** J18: the success screen's button closes it. */
    @Test
    fun successScreenCloses() {
        // The success screen is built on its own, since only its close button is under test.
        val a = Robolectric.buildActivity(Successo::class.java).setup().get()
        a.findViewById<View>(R.id.button).performClick()
        assertTrue(a.isFinishing)
    }

    /** The tax code the forms rest on: surname/name letters, month letter, day (+40 for women), birth place, check letter. */
    @Test
    fun taxCodeRules() {
        val api = ServerApi(RuntimeEnvironment.getApplication())
        // The callback is turned into a plain return. Success stores the "codice_fiscale" string,
        // failure stores the message, and waitUntil polls until either arrives.
        fun ask(nome: String, cognome: String, sesso: String, comune: String, data: String): String {
            var answer: String? = null
            api.getTaxNumber(nome, cognome, sesso, comune, data, object : ApiCallComplete {
                override fun onSuccess(data: JSONObject) { answer = data.getJSONObject("Data").getString("codice_fiscale") }
                override fun onFailure(message: String) { answer = message }
            })
            TestSupport.waitUntil { answer != null }
            return answer!!
        }
        assertEquals("RSSMRA80A01H501U", ask("Mario", "Rossi", "M", "Roma", "1980-1-1"))
        assertEquals("BNCGLI02B68F205J", ask("Giulia", "Bianchi", "F", "Milano", "2002-2-28"))
        // The birth place here is a country, not a town, and the surname has only two letters.
        assertEquals("FOXFNC95E15Z112D", ask("Francesco", "Fo", "M", "Germania", "1995-5-15"))
        assertEquals("Comune non trovato", ask("Mario", "Rossi", "M", "Atlantide", "1980-1-1"))
        // An empty date counts as a missing parameter rather than a bad date.
        assertEquals("Parametri mancanti", ask("Mario", "Rossi", "M", "Roma", ""))
    }
}
