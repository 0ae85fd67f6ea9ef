/*
 * Collects a premium customer signup into one SignupDataUtente object and sends it through
 * ServerApi. onCreate wires each field: dropdowns and autocomplete fields write values such as
 * province, country code and sponsor code into sd as soon as an item is picked. The signature
 * picker result arrives in onActivityResult and is stored as Base64 PNG, and the signup button
 * copies the remaining text fields just before the request. setTipo shows or hides the
 * company-only fields for the chosen customer type. Success closes the screen, while failure
 * re-enables the button and shows the server message.
 */
package it.cydanex.nightify.registrazione

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.snackbar.Snackbar

import it.cydanex.nightify.KeyValueAdapter
import it.cydanex.nightify.R
import it.cydanex.nightify.customViews.materialdatepicker.date.DatePickerFragmentDialog
import it.cydanex.nightify.models.SignupDataUtente
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.ricerca.CittaResult

import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_login_email_utente.*

import org.json.JSONObject

class SignupPremiumActivity : AppCompatActivity() {


    /**
     * Shared form state written by many listeners at different times. Values set by a pick stay
     * until another pick or the submit handler overwrites them.
     */
    var sd: SignupDataUtente= SignupDataUtente()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches only on resultCode and ignores requestCode, so any RESULT_OK delivered to this
        // activity is handled as a signature image.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val uri: Uri? = data?.data
                imgFirma.setImageURI(uri)

                // Throws if the picker returned no file, before any decoding is attempted.
                ImagePicker.getFile(data)!!
                val stream = ByteArrayOutputStream()
                // Decodes the picked file and re-encodes it as PNG. PNG is lossless, so the
                // quality value of 100 does not change the output.
                val myBitmap = BitmapFactory.decodeFile(ImagePicker.getFilePath(data))
                myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                val imageAsByteArray = stream.toByteArray()

                // The signature image is sent as Base64-encoded PNG
                val imageString = android.util.Base64.encode(imageAsByteArray, android.util.Base64.DEFAULT)
                        .toString(Charset.defaultCharset())
                // Base64.DEFAULT inserts line breaks into the encoded text, so the stored string
                // contains newlines.
                sd.firma_digitale = imageString
            }
            ImagePicker.RESULT_ERROR -> {
                Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
            }
            else -> {
                // Any other result code, including the user leaving the picker without choosing,
                // ends here.
                Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show()
            }
        }

    }
    /**
     * Matches exact Italian labels. "Ditta individuale" and "Azienda" show VAT number, company
     * name and company data fields, and "Privato" hides them. Any other string leaves visibility
     * as it was.
     */
    fun setTipo(tipo: String) {

        if (tipo == "Ditta individuale") {
            txtPIVA.visibility = View.VISIBLE
            txtRagSoc.visibility = View.VISIBLE
            txtdatiaz.visibility = View.VISIBLE

        }

        if (tipo == "Privato") {
            txtPIVA.visibility = View.GONE
            txtRagSoc.visibility = View.GONE
            txtdatiaz.visibility = View.GONE

        }

        if (tipo == "Azienda") {
            txtPIVA.visibility = View.VISIBLE
            txtRagSoc.visibility = View.VISIBLE
            txtdatiaz.visibility = View.VISIBLE

        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_email_utente)

        val serverApi = ServerApi(this)
        val adapter = ArrayAdapter.createFromResource(
                this,
                R.array.tipologie_array,
                android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            tipoutente.setAdapter(adapter)
        }

        setSupportActionBar(toolbar1)
        supportActionBar?.apply {
            this.setDisplayHomeAsUpEnabled(true)
            this.setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            this.title = "Registrazione Cliente Premium"

            this.setDisplayShowHomeEnabled(false)

        }

        toolbar1.setNavigationOnClickListener {
            onBackPressed()
        }

        // Stores the picked type and updates field visibility at once. The submit handler later
        // overwrites sd.tipo with the field's text.
        tipoutente.onItemClickListener = AdapterView.OnItemClickListener { parent, view, pos, id ->

                val selectedtipologie = adapter.getItem(pos)

                if (selectedtipologie != null) {
                    sd.tipo= selectedtipologie.toString()
                }
                setTipo(selectedtipologie.toString())

        }


        val adapterSesso = ArrayAdapter.createFromResource(
                this,
                R.array.sesso_array,
                android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            sessoutente.setAdapter(adapter)
        }
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.ITALIAN)

        val newCalendar = Calendar.getInstance()

        // The dialog opens on 4 December 2000, because the month argument 11 is zero-based, as the
        // +1 in the callback shows. Picking 5 March 2001 stores "2001-3-5", with no zero padding.
        txtDate.setOnClickListener {

            DatePickerFragmentDialog.newInstance(
                { _, year: Int, month: Int, dayOfMonth: Int ->
                    txtDate.setText("$year-${month+1}-$dayOfMonth")
                    sd.data="$year-${month+1}-$dayOfMonth"
                },
                2000,
                11,
                4
            ).show(supportFragmentManager, "tag")
        }
        txtNome.requestFocus()



        // Both city fields start with empty suggestion lists.
        txtComune
            .setAdapter(
                AutocompleteCittaAdapter(
                    this,
                    java.util.LinkedList(), { })
            )


        // Only picking a suggestion sets the province. Text typed without a pick still reaches
        // sd.comune at submit, but the province keeps its earlier value.
        txtComune.setOnItemClickListener { parent, view, position, id ->
            val item = txtComune.adapter.getItem(position)
            val cittaResult = (item as KeyValueAdapter.KeyValue<*, *>).value as CittaResult?
            cittaResult?.let {
                sd.provincia=it.provincia
            }
        }


        txtResComune
            .setAdapter(
                AutocompleteCittaAdapter(
                    this,
                    java.util.LinkedList()
                )
            )

        txtResComune.setOnItemClickListener { parent, view, position, id ->
            val item = txtResComune.adapter.getItem(position)
            val cittaResult = (item as KeyValueAdapter.KeyValue<*, *>).value as CittaResult?
            cittaResult?.let {
                sd.residenza_Provincia=it.provincia
            }
        }

        txtSponsor
                .setAdapter(AutocompleteSponsorAdapter(this, java.util.LinkedList()))
        txtSponsor.setOnItemClickListener { parent, view, position, id ->
            val item = txtSponsor.adapter.getItem(position)
            val sponsor = ((item as KeyValueAdapter.KeyValue<*, *>).value as JSONObject?)
            sponsor?.let {
                // Stores the sponsor's "Codice" field. JSONObject.get throws if that key is
                // absent.
                sd.codice_sponsor=sponsor.get("Codice").toString()
            }
        }

        // A logged-in user registers someone else, so the sponsor and password inputs are hidden.
        // The submit handler supplies the sponsor code instead.
        if (authInfo != null && authInfo.isUtente) {
            txtSponsor.visibility = View.GONE
            txtPassword.visibility = View.GONE
        }


        // The birth and residence country fields use the same adapter class, created with "0" and
        // "1" as the first argument.
        txtNazione
                .setAdapter(
                        AutocompleteNazioniAdapter("0", this, java.util.LinkedList())
                )
        txtNazione.setOnItemClickListener { parent, view, position, id ->
            val item = txtNazione.adapter.getItem(position)
            val nazione = ((item as KeyValueAdapter.KeyValue<*, *>).value as JSONObject?)
            nazione?.let {
                // Saves the country code from the picked JSON object, not the displayed text.
                sd.nazione=nazione.get("Codice_nazione").toString()
            }
        }


        txtResNazione
                .setAdapter(AutocompleteNazioniAdapter("1", this, java.util.LinkedList()))
        txtResNazione.setOnItemClickListener { parent, view, position, id ->
            val item = txtResNazione.adapter.getItem(position)
            val nazione = ((item as KeyValueAdapter.KeyValue<*, *>).value as JSONObject?)
            nazione?.let {
                sd.residenza_Nazione=nazione.get("Codice_nazione").toString()
            }
        }
        // Default used until a sex is picked. At submit it is replaced by the field's text in any
        // case.
        sd.sesso="M"
        sessoutente.onItemClickListener = AdapterView.OnItemClickListener { parent, view, pos, id ->
                val selectedSesso = adapterSesso.getItem(pos)

                sd.sesso= selectedSesso.toString()
        }



        // Opens the picker, and its result returns through onActivityResult.
        btScegliFirma.setOnClickListener {
            ImagePicker.with(this)
                .crop(1f, 0.5f)                    //Crop image with a 2:1 aspect ratio
                .compress(128)            //Final image size will be less than 128 KB
                .maxResultSize(500, 250)    //Final image resolution will be at most 500 x 250
                .start()
        }

        if (authInfo != null && authInfo.isUtente) {
            txtSponsor.visibility = View.GONE
            txtPassword.visibility = View.GONE
        }
        btSignup.setOnClickListener {

            // Disabled to block repeated requests. Only the failure callback enables it again,
            // because success closes the activity.
            btSignup.isEnabled=false
            sd.nome = txtNome.text.toString()
            sd.cognome = txtCognome.text.toString()
            sd.accettazione = chkAccettazione.isChecked
            sd.accettazione2 = chkAccettazione1.isChecked


            sd.CF = txtCodiceFiscale.text.toString()


            sd.contatti_Cellulare = txtCellulare.text.toString()
            sd.email = txtEmail.text.toString()
            sd.password = txtPassword.text.toString()
            sd.residenza_Indirizzo = txtResIndirizzo.text.toString()

            // Reads the dropdown text, replacing whatever the item click stored.
            sd.tipo = tipoutente.text.toString()


            sd.residenza_Comune = txtResComune.text.toString()
            sd.residenza_Numero_civico = txtResNumeroCivico.text.toString()
            sd.residenza_CAP = txtResCAP.text.toString()
            sd.comune = txtComune.text.toString()

            sd.PIVA = txtPIVA.text.toString()
            sd.ragione_sociale = txtRagSoc.text.toString()
            sd.tipo_utente= "Premium"
            sd.sesso=sessoutente.text.toString()

            // For a logged-in user, marks the signup as delegated and sets their own id as sponsor
            // code, replacing any picked sponsor. Throws if idutente is null.
            if (authInfo!=null && authInfo.isUtente)
            {
                sd.delega_iscritto_da=true
                sd.codice_sponsor=authInfo.idutente!!
            }
            serverApi.SignupUtenteUnregistered(
                sd,
                object : ApiCallComplete {
                    override fun onSuccess(data: JSONObject) {
                        finish()
                    }

                    override fun onFailure(message: String) {
                        // Turns server HTML line breaks into newlines, ignoring case, so
                        // "Errore<BR>Email" shows on two lines.
                        val message = message.replace("<br>", "\n", true)
                        btSignup.isEnabled=true
                        val snackbar: Snackbar =
                                Snackbar.make(toplevel3, message, Snackbar.LENGTH_LONG)
                        val snackbarView: View = snackbar.view
                        val tv: TextView = snackbarView.findViewById(R.id.snackbar_text)
                        // Raises the line limit of the Snackbar text so long multi-line server
                        // messages are not cut short.
                        tv.maxLines = 20

                        snackbar.show()


                    }
                }


            )
        }
        // Starts with the private-customer layout, so the company fields are hidden until another
        // type is picked.
        setTipo("Privato")
    }


}
