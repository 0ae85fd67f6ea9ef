/*
 * Drives the customer sign-up screen: widget listeners copy each choice into one shared
 * SignupDataCliente, sd, and the signup button re-reads the text fields into it and sends it
 * through ServerApi. Name, surname, sex, birth city and birth date each re-run loadData, which
 * asks the server for a tax code once all five are set and writes it into the tax-code field.
 * Country pickers can fill and lock the city fields. Business fields show or hide by the chosen
 * customer type, and a logged-in user hides the sponsor and password fields and becomes the
 * sponsor at submit.
 */
package it.cydanex.nightify.registrazione

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.snackbar.Snackbar

import it.cydanex.nightify.KeyValueAdapter
import it.cydanex.nightify.R
import it.cydanex.nightify.customViews.materialdatepicker.date.DatePickerFragmentDialog
import it.cydanex.nightify.models.SignupDataCliente
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.ricerca.CittaResult
import it.cydanex.nightify.ricerca.visible

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale

import org.json.JSONObject

class SignupClienteActivity : AppCompatActivity() {
    /**
     * Shared, mutable registration record. Listeners fill it piecemeal and loadData reads it. The
     * signup click overwrites most of its text fields from the widgets, so listener-set values
     * survive only in fields the click does not re-read: provincia, residenza_Provincia, nazione,
     * residenza_Nazione, sesso, data and codice_sponsor.
     */
    var sd= SignupDataCliente()

    companion object{
        val residence:String=""
    }
    /**
     * Matches the exact item text. "Ditta individuale" and "Azienda" show the VAT number,
     * company-name and company-data views, and "Privato" hides them. Any other string, including
     * "null" from a missing item, leaves their visibility as it was.
     */
    fun setTipo(tipo:String){
        if (tipo=="Ditta individuale") {
            findViewById<EditText>(R.id.txtPIVA).visibility= View.VISIBLE
            findViewById<EditText>(R.id.txtRagSoc).visibility= View.VISIBLE

            findViewById<TextView>(R.id.txtdatiaz).visibility= View.VISIBLE
        }
        if (tipo=="Privato") {
            findViewById<EditText>(R.id.txtPIVA).visibility= View.GONE
            findViewById<EditText>(R.id.txtRagSoc).visibility= View.GONE
            findViewById<TextView>(R.id.txtdatiaz).visibility= View.GONE
        }
        if (tipo=="Azienda") {
            findViewById<EditText>(R.id.txtPIVA).visibility= View.VISIBLE
            findViewById<EditText>(R.id.txtRagSoc).visibility= View.VISIBLE
            findViewById<TextView>(R.id.txtdatiaz).visibility= View.VISIBLE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_email)
        var context: Context = this;
        // This one ServerApi instance is captured by the listeners below and handed to loadData
        // and to the signup call.
        var sapi= ServerApi(context)
        val adapter = ArrayAdapter.createFromResource(context,
            R.array.tipologie_array, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<AutoCompleteTextView>(R.id.tipoutente).setAdapter(adapter)

        val adapterSesso = ArrayAdapter.createFromResource(context,
            R.array.sesso_array, android.R.layout.simple_spinner_item)
        adapterSesso.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<AutoCompleteTextView>(R.id.sessoutente).setAdapter(adapterSesso)


        var activity=this;
        var toolbar = findViewById<Toolbar>(R.id.toolbar1)
        toolbar.visible()

        setSupportActionBar(toolbar)
        val ab: ActionBar? = supportActionBar
        ab?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            title = "Registrazione Cliente"
            setDisplayShowHomeEnabled(false)
        }

        toolbar.setNavigationOnClickListener { onBackPressed() }

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ITALIAN)
        val c = Calendar.getInstance()


        findViewById<EditText>(R.id.txtDate).setOnClickListener {
            // The chosen date goes both to the field and to sd.data as year-month-day, without
            // zero padding and with the callback's month raised by one: year 2000, month 2, day 5
            // becomes "2000-3-5". loadData then runs, as the date is one of its five inputs.
            DatePickerFragmentDialog.newInstance({ _, year, month, dayOfMonth ->
               findViewById<EditText>(R.id.txtDate).setText("$year-${month+1}-$dayOfMonth")

                sd.data="$year-${month+1}-$dayOfMonth"
                loadData(sapi,sd)

            }, 2000, 11, 4).show(supportFragmentManager, "tag")
        }

        // sd.tipo is set only for a non-null item, yet setTipo runs either way; the signup click
        // later replaces sd.tipo with the field's text.
        findViewById<AutoCompleteTextView>(R.id.tipoutente).onItemClickListener=AdapterView.OnItemClickListener { parent, view, position, id ->
                var item = adapter.getItem(position)
                if (item != null) {
                    sd.tipo= item.toString()
                }
                setTipo(item.toString())
        }
        findViewById<EditText>(R.id.txtNome).addTextChangedListener(object :TextWatcher{
            // Fires on every keystroke, so once the other four tax-code inputs are set, each typed
            // character sends a new tax-code request.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                sd.nome= s.toString()
                loadData(sapi,sd)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}

        })
        findViewById<EditText>(R.id.txtCognome).addTextChangedListener(object :TextWatcher{
            // Like the name watcher, each surname edit updates sd.cognome and may send a tax-code
            // request.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                sd.cognome= s.toString()
                loadData(sapi,sd)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}

        })



        findViewById<AutoCompleteTextView>(R.id.txtComune).setAdapter(
            AutocompleteCittaAdapter(
                context,
                LinkedList()
            ) { })

        findViewById<AutoCompleteTextView>(R.id.txtComune).setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
            val item = findViewById<AutoCompleteTextView>(R.id.txtComune).adapter.getItem(position)
            // The cast assumes every adapter item is a KeyValue holding a CittaResult.
            // sd.provincia gets the city name, nomecitta, not its province, and loadData sends
            // that name as the birth place.
            val value: CittaResult? = (item as KeyValueAdapter.KeyValue<String, CittaResult>).value
            if (value != null) {

                sd.provincia= value.nomecitta
               loadData(sapi,sd)
            }
        }
        )

        findViewById<AutoCompleteTextView>(R.id.txtResComune).setAdapter(
            AutocompleteCittaAdapter(
                context,
                LinkedList()
            ))

        findViewById<AutoCompleteTextView>(R.id.txtResComune).setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
            val item = findViewById<AutoCompleteTextView>(R.id.txtResComune).adapter.getItem(position)
            // Stores the chosen city's province and does not call loadData, since residence is not
            // a tax-code input; the city text itself reaches sd.residenza_Comune only at submit.
            val value: CittaResult? = (item as KeyValueAdapter.KeyValue<String, CittaResult>).value
            if (value != null) {

                sd.residenza_Provincia= value.provincia
            }
        }
        )

        findViewById<AutoCompleteTextView>(R.id.txtSponsor).setAdapter(
            AutocompleteSponsorAdapter(
                context,
                LinkedList()
            ))
        findViewById<AutoCompleteTextView>(R.id.txtSponsor).setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
            val item = findViewById<AutoCompleteTextView>(R.id.txtSponsor).adapter.getItem(position)
            val value: JSONObject? = (item as KeyValueAdapter.KeyValue<String, JSONObject>).value
            if (value != null) {

                // value.get throws a JSONException if the item lacks a Codice key; for a logged-in
                // user this code is overwritten at submit.
                sd.codice_sponsor= value.get("Codice").toString()
            }
        }
        )
        findViewById<AutoCompleteTextView>(R.id.txtNazione).setAdapter(
            AutocompleteNazioniAdapter(
                "0",
                context,
                LinkedList()
            ))

        findViewById<AutoCompleteTextView>(R.id.txtNazione).setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
            val item = findViewById<AutoCompleteTextView>(R.id.txtNazione).adapter.getItem(position)
            val value: JSONObject? = (item as KeyValueAdapter.KeyValue<String, JSONObject>).value
            if (value != null) {

                // Countries flagged for autocompletion fill and lock both city fields
                if( value.get("autocompleta_comune").toString()=="1"){
                    // Both provinces get the country name from the Nazione key. loadData is not
                    // called here, so the tax code refreshes only when another of its inputs
                    // changes.
                    this.sd.residenza_Provincia= value.get("Nazione").toString()
                    this.sd.provincia= this.sd.residenza_Provincia

                    findViewById<AutoCompleteTextView>(R.id.txtResComune).setText(sd.residenza_Provincia)
                    findViewById<AutoCompleteTextView>(R.id.txtResComune).setEnabled(false)
                    findViewById<AutoCompleteTextView>(R.id.txtComune).setText(sd.provincia)
                    findViewById<AutoCompleteTextView>(R.id.txtComune).setEnabled(false)

                }else{
                    // Only the residence province is cleared; sd.provincia keeps its previous value.
                    this.sd.residenza_Provincia= null
                    // Clearing both texts means sd.residenza_Comune and sd.comune are sent empty
                    // unless the user picks or types cities again; both fields accept input again.
                    findViewById<AutoCompleteTextView>(R.id.txtResComune).setText("")
                    findViewById<AutoCompleteTextView>(R.id.txtResComune).setEnabled(true)
                    findViewById<AutoCompleteTextView>(R.id.txtComune).setText("")
                    findViewById<AutoCompleteTextView>(R.id.txtComune).setEnabled(true)
                }
                // The country code is stored whichever branch ran.
                sd.nazione= value.get("Codice_nazione").toString()
            }
        }
        )
        findViewById<AutoCompleteTextView>(R.id.txtResNazione).setAdapter(
        AutocompleteNazioniAdapter(
            "1",
                context
                , LinkedList()
            ))

        findViewById<AutoCompleteTextView>(R.id.txtResNazione).setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
            val item = findViewById<AutoCompleteTextView>(R.id.txtResNazione).adapter.getItem(position)
            val value: JSONObject? = (item as KeyValueAdapter.KeyValue<String, JSONObject>).value
            if (value != null) {

                // Only the residence fields: the birth place is the birth-country handler's.
                if( value.get("autocompleta_comune").toString()=="1"){
                    // The flagged country's name is stored and shown as the residence city, and
                    // that field stays locked until a non-flagged country is picked.
                    this.sd.residenza_Provincia= value.get("Nazione").toString()

                    findViewById<AutoCompleteTextView>(R.id.txtResComune).setText(sd.residenza_Provincia)
                    findViewById<AutoCompleteTextView>(R.id.txtResComune).setEnabled(false)

                }else{
                    this.sd.residenza_Provincia= null
                    findViewById<AutoCompleteTextView>(R.id.txtResComune).setText("")
                    findViewById<AutoCompleteTextView>(R.id.txtResComune).setEnabled(true)
                }
                // Stored in both branches, as in the birth-country handler.
                sd.residenza_Nazione= value.get("Codice_nazione").toString()
            }
        }
        )


        // Preset so loadData's sex condition holds before the user touches the sex field; a pick
        // replaces it with the adapter item's text and re-runs loadData.
        sd.sesso="M"
        findViewById<AutoCompleteTextView>(R.id.sessoutente).onItemClickListener=AdapterView.OnItemClickListener { parent, view, position, id ->
                var item = adapterSesso.getItem(position)
                sd.sesso= item.toString()
                loadData(sapi,sd)
        }

        // A logged-in user registers the customer as its own sponsor
        if(authInfo!=null&&authInfo.isUtente){
            // Sponsor and password inputs are hidden, but the signup click still reads
            // txtPassword, so whatever text it holds is sent.
            findViewById<AutoCompleteTextView>(R.id.txtSponsor).visibility= View.GONE
            findViewById<TextView>(R.id.txtTuoSponsor).visibility= View.GONE
            findViewById<EditText>(R.id.txtPassword).visibility= View.GONE

        }



        findViewById<Button>(R.id.btSignup).setOnClickListener{
            // Disabled at once so repeated taps cannot send duplicate requests. Only onFailure
            // re-enables it; onSuccess closes the screen.
            it.isEnabled = false
                sd.nome=findViewById<EditText>(R.id.txtNome).text.toString()
                sd.cognome=findViewById<EditText>(R.id.txtCognome).text.toString()
                sd.accettazione= findViewById<CheckBox>(R.id.chkAccettazione).isChecked
                sd.accettazione2= findViewById<CheckBox>(R.id.chkAccettazione1).isChecked
                sd.CF= findViewById<EditText>(R.id.txtCodiceFiscale).text.toString()
                sd.contatti_Cellulare=findViewById<EditText>(R.id.txtCellulare).text.toString()
                sd.email=findViewById<EditText>(R.id.txtEmail).text.toString()
                sd.password = findViewById<EditText>(R.id.txtPassword).text.toString()
                sd.residenza_Indirizzo=findViewById<EditText>(R.id.txtResIndirizzo).text.toString()
                sd.tipo= findViewById<AutoCompleteTextView>(R.id.tipoutente).text.toString()
                // City fields are read as typed text, so a value typed without picking a
                // suggestion is sent too, while the province fields keep whatever the last pick
                // set.
                sd.residenza_Comune= findViewById<AutoCompleteTextView>(R.id.txtResComune).text.toString()
                sd.residenza_Numero_civico=findViewById<EditText>(R.id.txtResNumeroCivico).text.toString()
                sd. residenza_CAP=findViewById<EditText>(R.id.txtResCAP).text.toString()
                sd.comune= findViewById<AutoCompleteTextView>(R.id.txtComune).text.toString()
                sd.PIVA=findViewById<EditText>(R.id.txtPIVA).text.toString()
                sd.ragione_sociale = findViewById<EditText>(R.id.txtRagSoc).text.toString()
                if(authInfo!=null&&authInfo.isUtente){
                    sd.delega_iscritto_da=true
                    // The !! throws a NullPointerException if a logged-in user has no idutente.
                    sd.codice_sponsor=authInfo.idutente!!

                }
                sapi.SignupClienteUnregistered(sd,object:ApiCallComplete{
                    override fun onSuccess(data: JSONObject) {
                        activity.finish()
                    }

                    override fun onFailure(message: String) {
                        it.isEnabled = true
                        // Server messages may carry <br> tags. These become line breaks whatever
                        // their letter case, and the snackbar's text view allows up to 20 lines so
                        // long error lists are not cut short.
                        val snackbar = Snackbar.make(findViewById<ConstraintLayout>(R.id.toplevel3), message.replace("<br>","\n", true), Snackbar.LENGTH_LONG)
                        val snackView: View = snackbar.view
                        val textView: TextView = snackView.findViewById<TextView>(R.id.snackbar_text)
                        textView.maxLines = 20
                        snackbar.show()
                    }

                })

        }
        // Starts with the private-customer form, hiding the business fields. sd.tipo stays unset
        // until a type is picked or the signup click reads the field.
        setTipo("Privato")



    }
    // Requests the tax code once every field it depends on is filled in
    fun loadData(sapi : ServerApi?,data:SignupDataCliente?){
        // The five conditions are read from sd. Each field must be non-null and non-empty, and a
        // null sapi skips the request.
        if(
            !sd.nome.isNullOrEmpty()&& !sd.cognome.isNullOrEmpty()
            && !sd.sesso.isNullOrEmpty()
            && !sd.provincia.isNullOrEmpty()
            && !sd.data.isNullOrEmpty()
            && sapi != null
        ){
            sapi.getTaxNumber( sd.nome.toString(), sd.cognome.toString(), sd.sesso.toString(), sd.provincia.toString(),sd.data.toString(),object:ApiCallComplete{
                override fun onSuccess(data: JSONObject) {

                    // Expects the reply to hold a Data object with a codice_fiscale string; a
                    // missing key throws a JSONException. The result overwrites anything typed in
                    // the tax-code field, and that field's text is what the signup click sends as
                    // sd.CF.
                    findViewById<EditText>(R.id.txtCodiceFiscale).setText( data.getJSONObject("Data").getString("codice_fiscale"))
                }

                override fun onFailure(message: String) {
                    // Each failed request shows its own long toast, so rapid typing can queue
                    // several.
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }

            })
        }
    }
}
