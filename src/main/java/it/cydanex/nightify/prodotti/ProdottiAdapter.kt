/*
 * Binds a shared list of articles to home row views and opens an article's detail on tap. Each row
 * shows the thumbnail through Glide plus three texts. A tap builds the product argument bundle and
 * either hands it to the hosting HomeActivity or starts the standalone detail activity with the
 * bundle as extras.
 */
package it.cydanex.nightify.prodotti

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
import it.cydanex.nightify.networking.ServerApi

import java.util.LinkedList

/**
 * The list is kept by reference, so callers that change it must call refresh to redraw the rows.
 */
class ProdottiAdapter(
    private val context: Context,
    private val articoli: LinkedList<Articolo>
) :
    RecyclerView.Adapter<ProdottiAdapter.ViewHolder>() {
    private val sapi: ServerApi
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.activity_home_fragment_row_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return articoli.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val articolo: Articolo = articoli[position]
        // The view held as prezzo shows the place name, and the view held as cat shows the
        // formatted date.
        holder.prezzo.text = articolo.Luogo_nome
        Glide.with(context).load(articolo.immagineprincipale_thumb).into(holder.img)
        holder.nome.text = articolo.nome
        holder.cat.text = articolo.dataOraFormato
        holder.itemView.setOnClickListener {
            val b: Bundle = generateProductFragmentArgs(articolo)
            // Inside the home screen the detail is swapped in place. Any other context gets a new
            // activity, which then shows the bundle taken from its extras.
            if (context is HomeActivity) {
                context.switchToProdottoSingolo(b)
            } else {
                val intent = Intent(context, ProdottiSingoloVisualizzaActivity::class.java)
                intent.putExtras(b)
                context.startActivity(intent)
            }
        }
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img: ImageView = itemView.findViewById(R.id.imgProdottoLista)
        val cat: TextView
        val nome: TextView
        val prezzo: TextView

        init {
            cat = itemView.findViewById(R.id.txtNomeCategoria)
            nome = itemView.findViewById(R.id.txtNomeProdotto)
            prezzo = itemView.findViewById(R.id.txtPrezzoProdottoLista)
        }
    }

    init {
        sapi = ServerApi(context)
    }
}
