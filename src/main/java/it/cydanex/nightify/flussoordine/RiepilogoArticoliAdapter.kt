/*
 * Shows an order summary: each cart article becomes a row with its formatted total, name and
 * quantity. After the text is set, each bind asks the server for the matching product and loads
 * that product's main image into the row. The caller swaps in a new list through update, which
 * redraws every row.
 */
package it.cydanex.nightify.flussoordine

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.cydanex.nightify.moneyFormat
import it.cydanex.nightify.databinding.RowRiepilogoArticoloBinding
import it.cydanex.nightify.models.Articolo
import it.cydanex.nightify.models.ArticoloCarrello
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi

import org.json.JSONObject

class RiepilogoArticoliAdapter(private var articoli:ArrayList<ArticoloCarrello>)
                                    : RecyclerView.Adapter<RiepilogoArticoliAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowRiepilogoArticoloBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }

    /**
     * Stores the given list itself, without copying it, and redraws all rows, because
     * notifyDataSetChanged reports no per-item changes.
     */
    fun update(articoli: ArrayList<ArticoloCarrello>) {
        this.articoli = articoli
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val articolo = articoli[position]
        holder.binding.fieldPrice.text = moneyFormat(articolo.totale)
        holder.binding.fieldTitle.text = articolo.nome
        // Quantity gets an "x " prefix, so 3 is shown as "x 3".
        holder.binding.fieldQuantita.text = "x "+articolo.quantita
        val api = ServerApi(holder.binding.root.context)
        // Each bind sends a new request keyed by the article ID. On failure nothing is done, so
        // the image view keeps whatever it held before.
        api.getProduct(articolo.ID_articolo.toString(),object :ApiCallComplete{
            override fun onSuccess(data: JSONObject) {
                // A reply for a row since rebound to another article is dropped.
                if (holder.adapterPosition != position) return
                val dataJson = data.getJSONObject("Data")
                val article = Articolo.fromJson(dataJson)
                // A missing main image is passed as an empty string.
                api.asyncLoadImage(holder.binding.imageView13,article.immagineprincipale ?:"")
            }
            override fun onFailure(message: String) {
            }
        })
    }

    override fun getItemCount(): Int = articoli.size

    inner class ViewHolder(val  binding:RowRiepilogoArticoloBinding) : RecyclerView.ViewHolder(binding.root)

}
