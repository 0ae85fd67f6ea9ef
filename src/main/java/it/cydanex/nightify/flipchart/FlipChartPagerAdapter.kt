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
     * @param Position Indice del FlipChart nella lista
     * @return Fragment configurato con tutti i dati necessari
     */
    override fun getItem(Position: Int): Fragment {
        // Ottiene il FlipChart alla posizione Position
        val flip: FlipChart = flipChartFragment.articoli[Position]

        // Creazione del Fragment per visualizzare un singolo FlipChart
        val frag: Fragment = SingleFlipChartFragment()

        // Preparazione dei parametri per il Fragment
        val ar = Bundle()
        // These keys must match what SingleFlipChartFragment reads, including "exceprt" as
        // spelled; renaming one side alone leaves that field empty.
        ar.putString("immagine", flip.immagine)
        ar.putString("titolo", flip.title)
        ar.putString("exceprt", flip.excerpt)
        ar.putString("content", flip.content)
        ar.putString("id", flip.id)

        // Associa i parametri al Fragment
        frag.arguments = ar

        // Every call returns a new fragment, and its page is rebuilt entirely from these
        // arguments.
        return frag
    }
}
