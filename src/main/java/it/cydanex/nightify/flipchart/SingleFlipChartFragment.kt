package it.cydanex.nightify.flipchart

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import it.cydanex.nightify.R
import it.cydanex.nightify.networking.ServerApi

/**
 * Fragment che visualizza un singolo FlipChart con titolo, immagine ed estratto.
 * Fornisce un pulsante per visualizzare il contenuto completo dell'articolo.
 * Utilizza ServerApi per il caricamento dell'immagine.
 */
class SingleFlipChartFragment : Fragment() {
    /**
     * Crea la vista del Fragment configurando tutti i componenti UI.
     * Gestisce il caricamento dell'immagine e i listener del pulsante.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate dell'interfaccia
        val v = inflater.inflate(R.layout.activity_flipchart_item, container, false)

        // Inizializza l'API per recuperare l'immagine
        val sapi = ServerApi(context)

        // Riferimenti agli elementi UI
        val txtTitolo = v.findViewById<TextView>(R.id.txtTitoloFlipChart)
        // The argument key is "exceprt", exactly as FlipChartPagerAdapter writes it.
        val txtEstratto = v.findViewById<TextView>(R.id.txtExceprt)
        // The image URL comes from arguments and is null if the adapter passed none.
        val immagine = v.findViewById<ImageView>(R.id.imgFlipChart)

        // Carica l'immagine del FlipChart
        sapi.asyncLoadImage(immagine, arguments!!.getString("immagine"))

        // Imposta i dati testuali del FlipChart
        txtTitolo.text = arguments!!.getString("titolo")
        txtEstratto.text = arguments!!.getString("exceprt")

        // Configurazione del pulsante per visualizzare il contenuto completo
        val btScopri = v.findViewById<Button>(R.id.scopribt)
        // Arguments are read again at click time. The excerpt is forwarded under "excerpt", the
        // key FlipchartActivity reads, and "id" is passed along even though the detail screen
        // never reads it.
        btScopri.setOnClickListener {
            // Crea un Intent per aprire l'Activity di dettaglio
            val i = Intent(context, FlipchartActivity::class.java)

            // Passa l'immagine come parametro
            i.putExtra("immagine", arguments!!.getString("immagine"))

            // Passa l'ID del FlipChart
            i.putExtra("id", arguments!!.getString("id"))

            // Passa il titolo del FlipChart
            i.putExtra("titolo", arguments!!.getString("titolo"))

            // Passa l'estratto del FlipChart
            i.putExtra("excerpt", arguments!!.getString("exceprt"))

            // Passa il contenuto HTML completo
            i.putExtra("content", arguments!!.getString("content"))

            // Avvia l'Activity di dettaglio
            startActivity(i)
        }

        return v
    }
}
