/*
 * Lets the user create or edit one shipping address in a form and saves it through ServerApi.
 * onCreate reads the idindirizzo extra. A positive id loads the address from the server; otherwise
 * a blank IndirizzoSpedizione is used. In both cases updateGUI copies the object into the fields.
 * Save copies the fields back with saveData and sends the object. On success the activity finishes
 * with RESULT_OK and the returned ID in the id extra.
 */
package it.cydanex.nightify.flussoordine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import it.cydanex.nightify.KeyValueAdapter
import it.cydanex.nightify.R
import it.cydanex.nightify.models.IndirizzoSpedizione
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.registrazione.AutocompleteCittaAdapter
import it.cydanex.nightify.ricerca.CittaResult
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.json.JSONObject
import java.util.LinkedList

class ModificaIndirizzoSpedizione : AppCompatActivity() {

    /**
     * Null until the address is loaded or created; the form, the town picker and Save all read and
     * write this one object.
     */
    var indirizzoSpedizione: IndirizzoSpedizione? = null

    private var sapi: ServerApi? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modifica_indirizzo_spedizione)
        title = "Indirizzo Spedizione"
        // The value is -1 when the extra is missing, so any id of 0 or below opens an empty form
        // for a new address.
        val idIndirizzo = intent.getIntExtra("idindirizzo",-1)
        sapi = ServerApi(this)
        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar3)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            // Enable the Up button
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            actionBar.title = "Dati di spedizione"
            actionBar.setDisplayShowHomeEnabled(false)
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }
        if(idIndirizzo > 0) {
            sapi?.getIndirizzoSpedizione(object : ApiCallComplete {
                override fun onSuccess(data: JSONObject) {
                    // Replaces the object and refills the form, overwriting anything typed while
                    // the load was in progress.
                    indirizzoSpedizione = IndirizzoSpedizione.fromJSON(data)
                    updateGUI()
                }

                override fun onFailure(message: String) {
                    val toast = Toast.makeText(this@ModificaIndirizzoSpedizione, message, Toast.LENGTH_LONG)
                    toast.show()
                    // With no address loaded the screen closes instead of leaving an empty form
                    // for an existing id.
                    finish()
                }
            }, idIndirizzo.toString())
        } else {
            indirizzoSpedizione = IndirizzoSpedizione()
            updateGUI()
        }
        val buttonSave = findViewById<Button>(R.id.buttonSave)
        // saveData must run first so the form values are copied into the object before it is sent.
        // indirizzoSpedizione stays null until the load returns, so Save does nothing before then.
        buttonSave.onClick {
            if (indirizzoSpedizione == null) return@onClick
            saveData()
            sapi?.salvaIndirizzoSpedizione(object : ApiCallComplete {
                override fun onSuccess(data: JSONObject) {
                    Log.e("IND",data.toString())
                    // The object is rebuilt from the response, so the id put in the result comes
                    // from the server's reply rather than from the form.
                    indirizzoSpedizione = IndirizzoSpedizione.fromJSON(data)
                    val resultData = Intent()
                    resultData.putExtra("id", indirizzoSpedizione!!.ID)
                    setResult(Activity.RESULT_OK, resultData)
                    finish()
                }

                // The activity stays open with the user's input still in the fields, so Save can
                // be pressed again.
                override fun onFailure(message: String) {
                    val toast = Toast.makeText(this@ModificaIndirizzoSpedizione, message, Toast.LENGTH_LONG)
                    toast.show()
                }
            }, indirizzoSpedizione!!)
        }
        // The town adapter starts with an empty list and is given a lambda that does nothing.
        findViewById<AutoCompleteTextView>(R.id.txtSpedComune).setAdapter(AutocompleteCittaAdapter(this,
            LinkedList()) {
        })

        findViewById<AutoCompleteTextView>(R.id.txtSpedComune).setOnItemClickListener { parent, view, position, id ->
            val kv = findViewById<AutoCompleteTextView>(R.id.txtSpedComune).adapter.getItem(position) as KeyValueAdapter.KeyValue<String, CittaResult>
            if(kv.value != null) {
                this.indirizzoSpedizione?.provincia = kv.value!!.provincia
                this.indirizzoSpedizione?.ID_nazione = "0000"
            }
        }
    }

    /**
     * Does nothing while the object is null. It runs once, after the load returns or a new object
     * is created.
     */
    private fun updateGUI() {
        if(this.indirizzoSpedizione != null) {
            findViewById<EditText>(R.id.txtNome).setText(this.indirizzoSpedizione!!.nome)
            findViewById<EditText>(R.id.txtCognome).setText(this.indirizzoSpedizione!!.cognome)
            findViewById<EditText>(R.id.txtCellulare).setText(this.indirizzoSpedizione!!.cellulare)
            findViewById<EditText>(R.id.txtEmail).setText(this.indirizzoSpedizione!!.email)
            findViewById<EditText>(R.id.txtSpedCAP).setText(this.indirizzoSpedizione!!.CAP)
            findViewById<AutoCompleteTextView>(R.id.txtSpedComune).setText(this.indirizzoSpedizione!!.comune)
            findViewById<EditText>(R.id.txtSpedIndirizzo).setText(this.indirizzoSpedizione!!.indirizzo)
            findViewById<EditText>(R.id.txtSpedNumeroCivico).setText(this.indirizzoSpedizione!!.numero_civico)
            findViewById<Switch>(R.id.swPredefinito).isChecked = this.indirizzoSpedizione!!.predefinito
        }
    }

    /**
     * Overwrites each form-backed property of the object. ID_nazione is always set to the same
     * fixed value, and provincia keeps whatever the town picker or the load last gave it.
     */
    private fun saveData() {
        if(this.indirizzoSpedizione != null) {
            this.indirizzoSpedizione!!.nome = findViewById<EditText>(R.id.txtNome).text.toString()
            this.indirizzoSpedizione!!.cognome = findViewById<EditText>(R.id.txtCognome).text.toString()
            this.indirizzoSpedizione!!.cellulare = findViewById<EditText>(R.id.txtCellulare).text.toString()
            this.indirizzoSpedizione!!.email = findViewById<EditText>(R.id.txtEmail).text.toString()
            this.indirizzoSpedizione!!.CAP = findViewById<EditText>(R.id.txtSpedCAP).text.toString()
            this.indirizzoSpedizione!!.comune = findViewById<AutoCompleteTextView>(R.id.txtSpedComune).text.toString()
            this.indirizzoSpedizione!!.indirizzo = findViewById<EditText>(R.id.txtSpedIndirizzo).text.toString()
            this.indirizzoSpedizione!!.numero_civico = findViewById<EditText>(R.id.txtSpedNumeroCivico).text.toString()
            this.indirizzoSpedizione!!.ID_nazione = "0000"
            this.indirizzoSpedizione!!.predefinito = findViewById<Switch>(R.id.swPredefinito).isChecked
        }
    }

}
