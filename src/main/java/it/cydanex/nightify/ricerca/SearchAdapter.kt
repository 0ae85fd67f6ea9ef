/*
 * Shows search results as a vertical list of rows and opens the result that is tapped. The adapter
 * keeps the list reference it is given. The caller edits that list in place and then calls
 * refresh() to redraw it. Each row gets a thumbnail loaded through Glide, plus the item's name,
 * formatted date-time and place text. A tap builds product arguments from the row's item. If the
 * adapter's context is a HomeActivity, the arguments go to it; otherwise they go as extras to the
 * product activity.
 */
package it.cydanex.nightify.ricerca

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import it.cydanex.nightify.R
import it.cydanex.nightify.generateProductFragmentArgs
import it.cydanex.nightify.home.HomeActivity
import it.cydanex.nightify.models.Articolo
import it.cydanex.nightify.prodotti.ProdottiSingoloVisualizzaActivity
import java.util.LinkedList

class SearchAdapter(
        private val context: Context,
    private val articoli: LinkedList<Articolo>
) : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.activity_search_fragment_results_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return articoli.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val articolo = articoli[position]
        // Imposta dati nell'ViewHolder
        Glide.with(context).load(articolo.immagineprincipale_thumb).into(holder.img)
        holder.nome.text = articolo.nome
        holder.cat.text = articolo.dataOraFormato
        holder.cc.text = articolo.Luogo_nome

        // The listener captures this position's articolo, and every bind replaces it, so a
        // recycled holder always opens the item it currently shows.
        holder.itemView.setOnClickListener {
            val productFragmentArgs = generateProductFragmentArgs(articolo)
            val homeActivity = context as? HomeActivity
            if (homeActivity != null) {
                homeActivity.switchToProdottoSingoloFromSearch(productFragmentArgs)
            } else {
                // Outside HomeActivity the product is opened in its own activity
                if (context is HomeActivity) {
                    context.hideToolBar(false)
                }
                val intent = Intent(context, ProdottiSingoloVisualizzaActivity::class.java)
                intent.putExtras(productFragmentArgs)
                context.startActivity(intent)
            }
        }
    }

    /**
     * The four row views are looked up once, when the holder is created, so binding only sets
     * their contents; cat receives the date-time text and cc the place name.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img: ImageView = itemView.findViewById(R.id.imgProdottoLista)
        val cat: TextView = itemView.findViewById(R.id.txtNomeCategoria)
        val nome: TextView = itemView.findViewById(R.id.txtNomeProdotto)
        val cc: TextView = itemView.findViewById(R.id.textCC)

    }

    /**
     * Refresh the adapter view.
     */
    fun refresh() {
        // Redraws every row, because callers clear and append to the shared list without reporting
        // which positions changed.
        notifyDataSetChanged()
    }

}
