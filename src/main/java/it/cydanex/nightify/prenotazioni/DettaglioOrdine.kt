/*
 * Shows the details of one order whose id arrives in the "idordine" intent extra. onCreate asks
 * ServerApi for the order and then asks whether it can be reordered. Only after that second answer
 * does it call updateGUI, which fills every view from the loaded Ordine and from the "stato" and
 * "esito" extras. Until the order arrives, updateGUI shows a progress bar and placeholder texts,
 * and hides the three action buttons. The pay, reorder and tracking buttons lead to the payment
 * screen, to the cart after a server-side reorder, or to a browser opened on the tracking link.
 */
package it.cydanex.nightify.prenotazioni

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.cydanex.nightify.R
import it.cydanex.nightify.flussoordine.PagamentoActivity
import it.cydanex.nightify.models.Ordine
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ApiCallCompleteV2
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.flussoordine.CarrelloActivity
import it.cydanex.nightify.toDataItaliana
import it.cydanex.nightify.moneyFormat

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.json.JSONObject

class DettaglioOrdine : AppCompatActivity() {

    /**
     * Created in onCreate; updateGUI builds the article list adapter only while this is set, and
     * leaves the list empty otherwise.
     */
    private var sapi: ServerApi ?= null

    /**
     * Null until the order request succeeds; updateGUI uses null to choose the waiting layout.
     */
    private var ordine: Ordine?= null

    /**
     * Set from the server's "Result" flag, or false when that check fails; it decides whether the
     * reorder button is shown.
     */
    var isReorderable: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ordini_dettaglio)
        sapi= ServerApi(this)

        // A missing "idordine" extra becomes 0 and is sent as "0". If this request fails nothing
        // is updated, so the waiting state stays on screen.
        sapi?.getOrdine(
            intent.getIntExtra("idordine", 0).toString(), object: ApiCallComplete {
                override fun onSuccess(data: JSONObject) {
                    ordine= Ordine.fromJSON(data.getJSONObject("Data"))
                    // The reorder check runs only after the order is parsed, and either outcome
                    // calls updateGUI, so the order is first drawn with the reorder flag already
                    // known.
                    sapi?.isReorderable(ordine!!.ID_ordine.toString(), object: ApiCallCompleteV2<JSONObject> {
                        override fun onSuccess(data: JSONObject) {
                            isReorderable= data.getBoolean("Result")
                            updateGUI()
                        }

                        override fun onFailure(message: String) {
                            isReorderable= false
                            updateGUI()
                        }

                    })
                }
                override fun onFailure(message: String) {
                }
            }
        )
        val toolbar: Toolbar = findViewById(R.id.toolbar1)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            actionBar.title = "Dettaglio ordine"
            actionBar.setDisplayShowHomeEnabled(false)
        }

        toolbar.setNavigationOnClickListener {
            this.onBackPressed()
        }
        // Draws the waiting state at once, because the requests above answer later.
        updateGUI()
    }

    /**
     * Rebuilds the whole screen from ordine and isReorderable, and can be called repeatedly
     * because each branch sets the visibility of the views it handles and assigns fresh click
     * listeners.
     */
    fun updateGUI() {
        if(ordine == null) {
            findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtIDOrdine).text = "Attendere..."
            findViewById<TextView>(R.id.txtNote).text= "Attendere..."
            findViewById<TextView>(R.id.txtDataOrdine).text = "Attendere..."
            findViewById<RecyclerView>(R.id.rvArticoliOrdine).adapter = null
            findViewById<TextView>(R.id.txtTotale).text = "Attendere..."
            findViewById<TextView>(R.id.txtPunti).text = "Attendere..."
            findViewById<Button>(R.id.buttonTracking).visibility = View.GONE
            findViewById<Button>(R.id.button_pay).visibility = View.GONE
            findViewById<Button>(R.id.button_reorder).visibility = View.GONE
        } else {
            findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
            findViewById<Button>(R.id.button_reorder).visibility = if(isReorderable) View.VISIBLE else View.GONE
            val ordineCaricato = ordine!!
            // Points use the Italian decimal separator and exactly three decimals, so 1.5 shows as
            // "1,500" and 2 as "2,000".
            var formatCent = NumberFormat.getInstance(Locale.ITALIAN)
            if (formatCent is DecimalFormat) {
                formatCent.applyPattern("0.000")
            }
            findViewById<TextView>(R.id.txtPunti).text = formatCent.format(ordineCaricato.punti)
            findViewById<TextView>(R.id.txtIDOrdine).text = "#"+ordineCaricato.ID_ordine
            // An empty note is replaced by the fixed "Nessuna nota" text.
            findViewById<TextView>(R.id.txtNote).text= if(ordineCaricato.note_esito=="") "Nessuna nota" else ordineCaricato.note_esito
            findViewById<TextView>(R.id.txtDataOrdine).text = toDataItaliana(ordineCaricato.data)
            // The payment line is the payment fee plus the commissions; for example 1.00 plus 0.50
            // shows the formatted value of 1.50.
            findViewById<TextView>(R.id.txtPagamento).text = (ordineCaricato.spese_pagamento+ordineCaricato.totale_commissioni).moneyFormat()
            findViewById<TextView>(R.id.txtSpedizione).text = ordineCaricato.spese_spedizione.moneyFormat()
            findViewById<TextView>(R.id.txtTotale).text = ordineCaricato.totale_fatturato.moneyFormat()
            findViewById<RecyclerView>(R.id.rvArticoliOrdine).adapter = if(sapi!=null) ArticoliOrdineAdapter(
                ordineCaricato.articoli,
                this,
                sapi!!
            ) else null
            findViewById<RecyclerView>(R.id.rvArticoliOrdine).layoutManager = LinearLayoutManager(this)
            // Status text and icon come from the launching intent, not from the loaded order; an
            // "esito" other than the three known values leaves the icon as the layout sets it.
            findViewById<TextView>(R.id.txtStatoOrdineSingolo).text= intent.getStringExtra("stato")

            if(intent.getStringExtra("esito")!=null){
                if(intent.getStringExtra("esito")=="Positivo"){
                    findViewById<ImageView>(R.id.imageView11).setImageResource(R.drawable.ic_ordine_confermato_pallino)
                }
                if(intent.getStringExtra("esito")=="Lavorazione"){
                    findViewById<ImageView>(R.id.imageView11).setImageResource(R.drawable.ic_ordine_inviato_pallino)
                }
                if(intent.getStringExtra("esito")=="Negativo"){
                    findViewById<ImageView>(R.id.imageView11).setImageResource(R.drawable.ic_ordine_negativo_pallino)
                }
            }



            //Button pagamento
            findViewById<Button>(R.id.button_pay).visibility= if(ordineCaricato.pagabile_app==true) View.VISIBLE else View.GONE

            // Passes the order id, the shop token and both totals to the payment screen, reading
            // ordine when the button is clicked.
            findViewById<Button>(R.id.button_pay).onClick {
                var intent= Intent(this@DettaglioOrdine, PagamentoActivity::class.java)
                intent.putExtra("ordine", ordine!!.ID_ordine)
                intent.putExtra("shop", ordine!!.shop_token)
                intent.putExtra("totale", ordine!!.totale_fatturato)
                intent.putExtra("totale_intero",ordine!!.totale_ordine_intero)
                startActivity(intent)
            }

            findViewById<Button>(R.id.button_reorder).onClick {
                sapi?.reorder(ordine!!.ID_ordine.toString(), object :ApiCallCompleteV2<JSONObject> {
                    override fun onSuccess(data: JSONObject) {
                        // The new cart id is taken from the first element of the "Data" array and
                        // saved before the cart screen opens. A failed reorder shows nothing to
                        // the user.
                        authInfo.idcarrello = data.getJSONArray("Data").getJSONObject(0).getInt("ID_carrello")
                        authInfo.saveCarrello(baseContext)
                        val intent= Intent(this@DettaglioOrdine, CarrelloActivity::class.java)
                        startActivity(intent)
                    }

                    override fun onFailure(message: String) {
                    }

                })
            }

            //Set Tracking Button and link
            if (ordineCaricato.tracking != null && ordineCaricato.tracking!!.isNotEmpty()) {
                // The tracking button appears only for a non-null, non-empty link, which is opened
                // by whatever app handles ACTION_VIEW for that URI.
                findViewById<Button>(R.id.buttonTracking).visibility = View.VISIBLE

                findViewById<Button>(R.id.buttonTracking).onClick { _ ->
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(ordineCaricato.tracking))
                    startActivity(browserIntent)
                }
            } else {
                findViewById<Button>(R.id.buttonTracking).visibility = View.GONE
            }

            // With no shipping data both address views are hidden. Otherwise the title shows name
            // and surname, and the body joins street, house number and postal code with commas.
            if (ordineCaricato.spedizione==null) {
                findViewById<TextView>(R.id.textAddress).visibility = View.GONE
                findViewById<TextView>(R.id.textAddressTitle).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.textAddress).visibility= View.VISIBLE
                findViewById<TextView>(R.id.textAddressTitle).visibility= View.VISIBLE
                findViewById<TextView>(R.id.textAddressTitle).text= "${ordineCaricato.spedizione?.nome} ${ordineCaricato.spedizione?.cognome}"
                findViewById<TextView>(R.id.textAddress).text= "${ordineCaricato.spedizione?.indirizzo}, ${ordineCaricato.spedizione?.numero_civico}, ${ordineCaricato.spedizione?.CAP}"
            }
        }
    }
}
