package it.cydanex.nightify.flipchart

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import it.cydanex.nightify.models.FlipChart

/**
 * PagerAdapter che gestisce la visualizzazione di più FlipChart in un ViewPager.
 * Crea dinamicamente i Fragment necessari per mostrare ogni singolo FlipChart.
 */
class FlipChartPagerAdapter(private val flipChartFragment: FlipChartFragment) :
    FragmentStatePagerAdapter(flipChartFragment.childFragmentManager) {

    /**
     * Restituisce il numero totale di FlipCharts da visualizzare nel ViewPager.
     * @return Dimensione della lista di FlipCharts
     */
    override fun getCount(): Int {
        // The count is read live from the fragment's list; the adapter keeps no copy of its own.
        return flipChartFragment.articoli.size
    }

    /**
     * Crea e configura un Fragment per mostrare il FlipChart alla posizione specificata.
     * Trasferisce tutte le informazioni necessarie attraverso i Bundle Arguments.
     *
     * @param position Indice del FlipChart nella lista
     * @return Fragment configurato con tutti i dati necessari
     */
    override fun getItem(position: Int): Fragment {
        // Ottiene il FlipChart alla posizione position
        val flip: FlipChart = flipChartFragment.articoli[position]

        // Creazione del Fragment per visualizzare un singolo FlipChart
        val frag: Fragment = SingleFlipChartFragment()

        // Preparazione dei parametri per il Fragment
        val args = Bundle()
        // These keys must match what SingleFlipChartFragment reads, including "exceprt" as
        // spelled; renaming one side alone leaves that field empty.
        args.putString("immagine", flip.immagine)
        args.putString("titolo", flip.title)
        args.putString("exceprt", flip.excerpt)
        args.putString("content", flip.content)
        args.putString("id", flip.id)

        // Associa i parametri al Fragment
        frag.arguments = args

        // Every call returns a new fragment, and its page is rebuilt entirely from these
        // arguments.
        return frag
    }
}
