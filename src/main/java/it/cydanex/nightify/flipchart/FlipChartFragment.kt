package it.cydanex.nightify.flipchart

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import it.cydanex.nightify.R
import it.cydanex.nightify.homeActivity
import it.cydanex.nightify.models.FlipChart
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.getFlipChart

import java.util.LinkedList

import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment che visualizza una sequenza di FlipChart tramite ViewPager.
 * Può mostrare tutti i FlipChart o quelli filtrati per categoria.
 * Implementa il pattern ViewPager per swiping tra le diverse FlipChart.
 */
class FlipChartFragment : Fragment() {
    // Contiene la lista di tutti i FlipChart da visualizzare
    val articoli: LinkedList<FlipChart> = LinkedList()

    // Indicatore di caricamento durante il recupero dati
    internal var progressBar: ProgressBar? = null

    // ViewPager per la navigazione tra i vari FlipChart
    private var vp: ViewPager? = null

    /**
     * Crea la vista del Fragment con ViewPager e ProgressBar.
     * Configura la ActionBar per la navigazione.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate dell'interfaccia
        val v = inflater.inflate(R.layout.activity_flipchart, container, false)

        // Recupero elementi UI
        vp = v.findViewById(R.id.viewPager)
        // The callbacks in onAttach dereference progressBar and vp with !!, so the response must
        // arrive after this method has assigned them.
        progressBar = v.findViewById(R.id.progressBar)

        // Configurazione ActionBar
        val home = homeActivity(this)
        // home may be null; the safe call then skips the action bar menu setup.
        home?.displayActionBarMenu(false, false)

        // Setup Toolbar con pulsante indietro
        val toolbar = v.findViewById<Toolbar>(R.id.toolbar1)
        val activity = activity
        // Only an AppCompatActivity can take the toolbar as its action bar; otherwise
        // supportActionBar below is null and its setup is skipped.
        if (activity is AppCompatActivity) {
            // Imposta la toolbar come action bar
            activity.setSupportActionBar(toolbar)
        }

        // Configura il pulsante indietro
        val supportActionBar = (activity as? AppCompatActivity)?.supportActionBar
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            // The empty title leaves only the back arrow visible.
            title = ""
            setDisplayShowHomeEnabled(false)
        }

        // Gestione click freccia indietro
        toolbar.setNavigationOnClickListener {
            // The activity is read at click time and not captured at creation, so a click while
            // detached does nothing.
            val activity = this@FlipChartFragment.activity
            activity?.onBackPressed()
        }
        return v
    }

    /**
     * Recupera i dati dei FlipChart al momento dell'attach al context.
     * Supporta sia il recupero di tutti i flipchart sia quelli per categoria.
     */
    override fun onAttach(context: Context) {
        // The request starts at attach time, before onCreateView. With an "idcategoria" argument
        // only that category is fetched, otherwise all FlipCharts; if the key is present it must
        // hold a non-null string, or the !! throws.
        super.onAttach(context)

        // Callback per il recupero dati dal server
        val acc: ApiCallComplete = object : ApiCallComplete {
            override fun onSuccess(obj: JSONObject) {
                try {
                    // Estrazione array FlipCharts dal JSON
                    val articoliArray = obj.getJSONArray("flipchart")
                    // The list is cleared first so a repeated response replaces the pages instead
                    // of appending to them. The adapter is set only after the loop, because
                    // getCount reads this list.
                    articoli.clear() // Pulisce la lista esistente

                    // Nasconde l'indicatore di caricamento
                    progressBar!!.visibility = View.GONE

                    // Conversione JSON in oggetti FlipChart
                    for (i in 0 until articoliArray.length()) {
                        val single = articoliArray.getJSONObject(i)
                        articoli.add(FlipChart.fromJson(single))
                    }

                    // Imposta l'adapter per il ViewPager
                    vp!!.adapter = FlipChartPagerAdapter(this@FlipChartFragment)
                } catch (e: JSONException) {
                    // If "flipchart" is missing, the exception is thrown before the progress bar
                    // is hidden and before any adapter is set.
                    e.printStackTrace()
                }
            }

            override fun onFailure(failure: String) {
                // Nasconde l'indicatore di caricamento in caso di errore
                progressBar!!.visibility = View.GONE
            }
        }

        // Recupera i FlipCharts in base alla categoria o tutti
        if (arguments == null || !requireArguments().containsKey("idcategoria")) {
            // Nessuna categoria specificata, recupera tutti i FlipCharts
            getFlipChart(acc)
        } else {
            // Estrae l'id categoria dai parametri del Fragment
            val idcategoria = requireArguments().getString("idcategoria")!!

            // Recupera FlipCharts per categoria specifica
            getFlipChart(idcategoria, acc)
        }
    }
}
