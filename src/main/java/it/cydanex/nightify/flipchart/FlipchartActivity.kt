package it.cydanex.nightify.flipchart

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.widget.ImageView
import android.widget.TextView
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import it.cydanex.nightify.R
import it.cydanex.nightify.networking.ServerApi

/**
 * Activity che visualizza i dettagli completi di un FlipChart.
 * Mostra l'immagine, il titolo, l'estratto e il contenuto HTML del FlipChart.
 * Implementa la gestione delle immagini tramite asyncLoadImage e la visualizzazione del contenuto HTML.
 */
class FlipchartActivity : AppCompatActivity() {
    // Menu opzioni dell'Activity
    private var menu: Menu? = null

    // API client per interagire con il server
    private var sapi: ServerApi? = null

    /**
     * Inizializza l'Activity recuperando e visualizzando tutti i dati del FlipChart.
     * Gestisce il caricamento dell'immagine e visualizza il contenuto HTML.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flipchart_dettaglio_fragment)

        // Configurazione della Toolbar con pulsante indietro
        val toolbar = findViewById<Toolbar>(R.id.toolbar1)
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            // setSupportActionBar above must run first, or supportActionBar is null and this block
            // is skipped.
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            supportActionBar.setTitle("")
            supportActionBar.setDisplayShowHomeEnabled(false)
        }

        // Gestione click freccia indietro
        toolbar.setNavigationOnClickListener {
            onBackPressed()  // Torna alla schermata precedente
        }

        // Inizializza l'API client
        sapi = ServerApi(this)

        // Ottiene il riferimento all'ImageView per l'immagine del FlipChart
        val immagine = findViewById<ImageView>(R.id.flip2)

        // Carica l'immagine del FlipChart in modo asincrono utilizzando l'URL ricevuto
        sapi!!.asyncLoadImage(immagine, intent.getStringExtra("immagine"))

        // Riferimenti agli elementi UI
        val txtTitolo = findViewById<TextView>(R.id.txtTitoloFlipChart)
        val txtEstratto = findViewById<TextView>(R.id.txtEstrattoFlipchart)
        val wv = findViewById<WebView>(R.id.txtContenutoFlipchart)

        // Imposta i dati ricevuti tramite Intent nei rispettivi TextView
        txtTitolo.text = intent.getStringExtra("titolo")
        // The key is "excerpt" here; SingleFlipChartFragment translates its own "exceprt" argument
        // into this extra.
        txtEstratto.text = intent.getStringExtra("excerpt")

        // Prepara il contenuto HTML con lo stile CSS
        val htmlContent = intent.getStringExtra("content")
        // The relative href resolves against the base URL passed below, so style.css is loaded
        // from assets/html. The link tag is prepended to the content.
        val css = "<link rel='stylesheet' type='text/css' href='style.css' />"

        // Configura e carica il contenuto HTML nella WebView
        wv.settings.javaScriptEnabled = true
        wv.settings.allowFileAccess = false
        wv.settings.allowContentAccess = false
        wv.settings.allowFileAccessFromFileURLs = false
        wv.settings.allowUniversalAccessFromFileURLs = false
        wv.webChromeClient = WebChromeClient()
        // The "/." ending on the base URL makes relative links resolve inside the html assets
        // folder. The null history URL adds no entry of its own.
        wv.loadDataWithBaseURL("file:///android_asset/html/.", css + htmlContent, "text/html", "UTF-8", null)
    }

    /**
     * Gestisce il click sul pulsante indietro nella ActionBar.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Richiede che l'Intent abbia parametri aggiuntivi
        intent.extras!!

        // Gestione click pulsante indietro
        if (item.itemId == android.R.id.home) {
            // Only the home item finishes the activity.
            finish() // Termina l'Activity
        }

        // Returning true for every item keeps all selections from reaching the superclass.
        return true
    }
}
