/*
 * Shows a shopping cart in a RecyclerView as a flat list of rows, each a text message, a cart
 * article or a sub-article. The secondary constructor fills cells from a Carrello. getItemViewType
 * classifies each cell, onCreateViewHolder inflates the layout for that type, and onBindViewHolder
 * fills the matching holder. Taps on an article's add or remove button go to eventHandler, which
 * the owner sets and which makes the actual cart change.
 */
package it.cydanex.nightify.flussoordine

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.cydanex.nightify.R
import it.cydanex.nightify.models.ArticoloCarrello
import it.cydanex.nightify.models.Carrello
import it.cydanex.nightify.moneyFormat
import it.cydanex.nightify.networking.ServerApi
import org.jetbrains.anko.sdk25.coroutines.onClick

class CarrelloAdapter(ctx: Context) : RecyclerView.Adapter<CarrelloAdapter.ViewHolder>() {

    /**
     * Receives the add and remove taps; while it is null, taps do nothing.
     */
    var eventHandler: CartEvents? = null

    /**
     * Runs after the primary constructor, so cells and sapi already exist when rows are added.
     * Messages are added before articles, so they show at the top; no sub-article rows are made
     * here.
     */
    constructor(ctx: Context, carrello: Carrello) : this(ctx) {
        for (s in carrello.messaggi) {
            cells.add(CarrelloCell(null, s, null))
        }

        for (articolo in carrello.articoli) {
            cells.add(CarrelloCell(articolo, null, null))
        }
    }

    private val sapi = ServerApi(ctx)

    open inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView)

    inner class ArticoloHolder(mView: View) : ViewHolder(mView) {

        var nomeprod = mView.findViewById(R.id.txtNomeProdotto) as TextView
        var qta = mView.findViewById(R.id.txtQTA) as TextView
        var prezzo = mView.findViewById(R.id.txtPrezzo) as TextView
        var add = mView.findViewById(R.id.btAdd) as ImageButton
        var rem = mView.findViewById(R.id.btRem) as ImageButton
    }

    inner class MessageHolder(mView: View) : ViewHolder(mView) {
        var label = mView.findViewById(R.id.textMessage) as  TextView
    }

    inner class SubArticoloHolder(mView: View) : ViewHolder(mView) {
        var label = mView.findViewById(R.id.name) as TextView
        var image = mView.findViewById(R.id.image) as ImageView
    }

    /**
     * One entry per row, in display order. Nothing here notifies the adapter, so code that changes
     * this list must call the notify methods itself.
     */
    var cells = ArrayList<CarrelloCell>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            1 -> {

                MessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.message_item, parent, false))

            }
            2 -> {

                ArticoloHolder(LayoutInflater.from(parent.context).inflate(R.layout.carrelloitem, parent, false))

            }
            else -> {
                SubArticoloHolder(LayoutInflater.from(parent.context).inflate(R.layout.carrellosubitem, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ArticoloHolder -> {
                // The non-null assertion holds because type 2 is only given to cells whose article
                // is non-null.
                val articoloCarrello = cells[position].articoloCarrello!!

                holder.nomeprod.text = articoloCarrello.nome
                holder.qta.text = articoloCarrello.quantita.toString()
                // Remove is enabled by rimovibile, while both buttons' visibility follows
                // posso_rimuovere_articolo; add is re-enabled on each bind because holders are
                // recycled.
                holder.rem.isEnabled = articoloCarrello.rimovibile

                holder.add.isEnabled = true

                Log.d("123123", "onBindViewHolder: ${articoloCarrello.totale}")

                holder.prezzo.text = articoloCarrello.totale.moneyFormat()

                val visibility = if (articoloCarrello.posso_rimuovere_articolo) View.VISIBLE else View.GONE

                holder.add.visibility = visibility
                holder.rem.visibility = visibility

                // Listeners are replaced on every bind, so a recycled holder reports the article
                // now in its row.
                holder.add.onClick {
                    eventHandler?.onAdd(articoloCarrello)
                }

                holder.rem.onClick {
                    eventHandler?.onRemove(articoloCarrello)
                }
            }
            is MessageHolder -> {
                val message = cells[position].message
                holder.label.text = message
            }
            is SubArticoloHolder -> {
                val subArticolo = cells[position].subArticolo
                holder.label.text = subArticolo?.nome
                // The name and image URL may be null when the cell has no sub-article.
                sapi.asyncLoadImage(img = holder.image,url = subArticolo?.immagine)
            }
        }
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    /**
     * Message is checked first, so a cell with both a message and an article shows as a message; a
     * cell with neither gets 3 and is bound as a sub-article.
     */
    override fun getItemViewType(position: Int): Int {
        if (cells[position].message != null) {
            return 1
        } else if (cells[position].articoloCarrello != null) {
            return 2
        }
        return 3
    }

    interface CartEvents {
        fun onAdd(articolo: ArticoloCarrello)
        fun onRemove(articolo: ArticoloCarrello)
    }
}
