// Stand-in for the accessors the kotlinx.android.synthetic plugin generated for this layout
// (no such plugin here): only the views SignupPremiumActivity uses.
package kotlinx.android.synthetic.main.activity_login_email_utente

import android.app.Activity
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import it.cydanex.nightify.R

/**
 * Each property looks its view up with findViewById on every read, against the layout the activity
 * has set; nothing is cached, and when the id is absent the non-null type makes the read fail with
 * a NullPointerException.
 */
val Activity.toplevel3: ConstraintLayout get() = findViewById(R.id.toplevel3)
val Activity.toolbar1: Toolbar get() = findViewById(R.id.toolbar1)
/**
 * The declared type fixes what findViewById casts to, so a view of another class under this id
 * fails with a ClassCastException when read.
 */
val Activity.tipoutente: AutoCompleteTextView get() = findViewById(R.id.tipoutente)
val Activity.txtNome: EditText get() = findViewById(R.id.txtNome)
val Activity.txtCognome: EditText get() = findViewById(R.id.txtCognome)
val Activity.sessoutente: AutoCompleteTextView get() = findViewById(R.id.sessoutente)
val Activity.txtDate: EditText get() = findViewById(R.id.txtDate)
/**
 * AutoCompleteTextView extends EditText, so these fields give text like the plain ones, plus a
 * dropdown of suggestions from whatever adapter the activity sets.
 */
val Activity.txtNazione: AutoCompleteTextView get() = findViewById(R.id.txtNazione)
val Activity.txtComune: AutoCompleteTextView get() = findViewById(R.id.txtComune)
val Activity.txtCodiceFiscale: EditText get() = findViewById(R.id.txtCodiceFiscale)
/**
 * txtdatiaz is a plain TextView, so unlike its neighbours it takes no typing by default.
 */
val Activity.txtdatiaz: TextView get() = findViewById(R.id.txtdatiaz)
val Activity.txtRagSoc: EditText get() = findViewById(R.id.txtRagSoc)
val Activity.txtPIVA: EditText get() = findViewById(R.id.txtPIVA)
val Activity.txtResNazione: AutoCompleteTextView get() = findViewById(R.id.txtResNazione)
val Activity.txtResComune: AutoCompleteTextView get() = findViewById(R.id.txtResComune)
val Activity.txtResIndirizzo: EditText get() = findViewById(R.id.txtResIndirizzo)
val Activity.txtResNumeroCivico: EditText get() = findViewById(R.id.txtResNumeroCivico)
val Activity.txtResCAP: EditText get() = findViewById(R.id.txtResCAP)
val Activity.txtCellulare: EditText get() = findViewById(R.id.txtCellulare)
val Activity.txtEmail: EditText get() = findViewById(R.id.txtEmail)
val Activity.txtPassword: EditText get() = findViewById(R.id.txtPassword)
val Activity.txtSponsor: AutoCompleteTextView get() = findViewById(R.id.txtSponsor)
val Activity.imgFirma: ImageView get() = findViewById(R.id.imgFirma)
val Activity.btScegliFirma: Button get() = findViewById(R.id.btScegliFirma)
/**
 * These are two separate CheckBox ids; each has to be read on its own, as nothing here links their
 * states.
 */
val Activity.chkAccettazione: CheckBox get() = findViewById(R.id.chkAccettazione)
val Activity.chkAccettazione1: CheckBox get() = findViewById(R.id.chkAccettazione1)
val Activity.btSignup: Button get() = findViewById(R.id.btSignup)
