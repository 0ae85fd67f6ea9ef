/*
 * Shows the articles of an order in a list, filling each row from an ArticoloOrdine and loading
 * its thumbnail through the ServerApi it is given.
 */
package it.cydanex.nightify.prenotazioni

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.cydanex.nightify.databinding.ActivityOrdiniDettaglioItemBinding
import it.cydanex.nightify.models.ArticoloOrdine
import it.cydanex.nightify.moneyFormat
import it.cydanex.nightify.networking.ServerApi

/** The articles of an order: image, name, category and line total. */
class ArticoliOrdineAdapter(private val articoli: List<ArticoloOrdine>, private val context: Context, private val sapi: ServerApi) :
    RecyclerView.Adapter<ArticoliOrdineAdapter.ViewHolder>() {

    class ViewHolder(val binding: ActivityOrdiniDettaglioItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ActivityOrdiniDettaglioItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val articolo = articoli[position]
        holder.binding.lblNomeArticolo.text = articolo.nome
        holder.binding.txtCategoriaArticolo.text = articolo.nomecategoria
        /**
         * The amount shown is the article's Totale, formatted by moneyFormat.
         */
        holder.binding.lblPrezzoArticolo.text = articolo.Totale.moneyFormat()
        /**
         * Runs on every bind, recycled rows included, so the image is requested again for each
         * position that comes into view.
         */
        sapi.asyncLoadImage(holder.binding.imgProdottoOrdine, articolo.immagineprincipale_thumb)
    }

    override fun getItemCount() = articoli.size
}
