/*
 * Signup-choice screen: after the layout is inflated, three buttons each open a different signup
 * activity, while button1, button2 and button3 each build and show an informational AlertDialog
 * describing one registration type. All three dialogs share the positiveButtonClick lambda as the
 * action of their OK button, so reading a description never changes the screen or starts a signup.
 */
package it.cydanex.nightify.registrazione

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import it.cydanex.nightify.R

class SignupScegli : AppCompatActivity() {

    // The OK button only closes the dialog
    val positiveButtonClick = { dialog: DialogInterface, which: Int -> }

    /**
     * The layout must be set before the findViewById calls below, since those lookups search the
     * content view that setContentView installs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_email_scegli)

        val btncliente = findViewById<Button>(R.id.btnCliente)
        // startActivity pushes the signup activity on top of this one without finishing it, so
        // pressing back returns to this choice screen.
        btncliente.setOnClickListener {
            val intent = Intent(this, SignupClienteActivity::class.java)
            startActivity(intent)
        }

        val btnclientepremium = findViewById<Button>(R.id.btnClientePremium)
        btnclientepremium.setOnClickListener {
            val intent = Intent(this, SignupPremiumActivity::class.java)
            startActivity(intent)
        }

        // Here the btnUtente view, held in btnpromoter, opens SignupUtenteActivity.
        val btnpromoter = findViewById<Button>(R.id.btnUtente)
        btnpromoter.setOnClickListener {
            val intent = Intent(this, SignupUtenteActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * The view argument is unused; each call builds a new dialog, and show() both creates and
     * displays it, so repeated taps stack separate dialogs.
     */
    fun button1(view: View) {

        val builder = AlertDialog.Builder(this)
        // set title for alert dialog
        builder.setTitle("Registrazione come Cliente")
        // set message for alert dialog
        builder.setMessage("Ogni persona che acquista i prodotti Forever per utilizzo personale al prezzo di listino, sottoscrivendo un ordine inviato a FLP, è un cliente al dettaglio, identificato in Italia come 'Cliente Club'. Un Cliente Club è libero di scegliere il proprio Sponsor ad ogni ordine d’acquisto.")

        // performing positive action
        builder.setPositiveButton("OK", DialogInterface.OnClickListener(function = positiveButtonClick))

        // Show the dialog
        builder.show()
    }

    /**
     * Same flow as button1, with the Cliente Premium text.
     */
    fun button2(view: View) {

        val builder = AlertDialog.Builder(this)
// set title for alert dialog
        builder.setTitle("Registrazione come Cliente Premium")
// set message for alert dialog
        builder.setMessage("Ogni persona che acquista i prodotti Forever per utilizzo personale, sottoscrivendo un primo ordine inviato a FLP che sia pari o superiore a 0.500 CC, è un cliente al dettaglio identificato in Italia come 'Cliente Premium'. Un Cliente Premium ha la facoltà di cambiare Sponsor dopo sei mesi dal primo ordine.")

// performing positive action
        builder.setPositiveButton("OK", DialogInterface.OnClickListener(function = positiveButtonClick))

// Show the dialog
        builder.show()
    }


    /**
     * Same flow as button1, with the Promoter text.
     */
    fun button3(view: View) {

        val builder = AlertDialog.Builder(this)
// set title for alert dialog
        builder.setTitle("Registrazione come Promoter")
// set message for alert dialog
        builder.setMessage("Registrati e inizia da subito la tua attività indipendente! Il 'Promoter' prima di intraprendere la propria attività di promozione sottoscrive la Scheda di Adesione e acquista un Kit informativo sull'attività e sui prodotti, indispensabile quale strumento di lavoro.")

// performing positive action
        builder.setPositiveButton("OK", DialogInterface.OnClickListener(function = positiveButtonClick))

// Show the dialog
        builder.show()
    }
}
