/*
 * Shows a list of shipping addresses in a RecyclerView. Each row is inflated with data binding and
 * filled from one IndirizzoSpedizione. A tap on a row passes that address to the optional
 * SpedizioneListener. refresh, getItem and deleteAt let callers such as the swipe handler read and
 * change the same list the adapter draws from.
 */
package it.cydanex.nightify.listaindirizzi

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import it.cydanex.nightify.R
import it.cydanex.nightify.databinding.RowSpedizioneBinding
import it.cydanex.nightify.models.IndirizzoSpedizione
import it.cydanex.nightify.networking.ServerApi

import java.util.LinkedList

import org.jetbrains.anko.sdk25.coroutines.onClick

class ListaSpedizioniAdapter(
    private val ctx: Context,
    private var data: LinkedList<IndirizzoSpedizione>,
    private var listener: SpedizioneListener?
) : RecyclerView.Adapter<ListaSpedizioniAdapter.ViewHolder>(){

    private val sapi = ServerApi(ctx)

    /**
     * Receives the address of a tapped row. When the adapter's listener is null, taps do nothing.
     */
    public interface SpedizioneListener {
        fun selectIndirizzo(indirizzo: IndirizzoSpedizione)
    }

    class ViewHolder (
            var binding: RowSpedizioneBinding
    ) :  RecyclerView.ViewHolder(binding.root) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<RowSpedizioneBinding>(
                LayoutInflater.from(parent.context),
                R.layout.row_spedizione,
                parent,
                false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val spedizione = data[position]
        holder.binding.nome.text = spedizione.nome + " " + spedizione.cognome
        // The address line reads street and house number, then CAP, then comune, with commas
        // between them.
        holder.binding.indirizzo.text = spedizione.indirizzo + " " + spedizione.numero_civico + ", " + spedizione.CAP + ", " + spedizione.comune
        holder.binding.predefinitoCheck.visibility = if(spedizione.predefinito) View.VISIBLE else View.GONE
        // The handler is set again on every bind and captures this row's address, so a recycled
        // view reports the item it currently shows.
        holder.binding.root.onClick {
            listener?.selectIndirizzo(spedizione)
        }
    }


    // Replaces the whole data set and redraws the list
    fun refresh(data: LinkedList<IndirizzoSpedizione>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun getItem(position: Int): IndirizzoSpedizione {
        return data[position]
    }

    /**
     * Changes the list given at construction or to refresh. It reports a single removal, so the
     * rows after it move up by one position.
     */
    fun deleteAt(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
    }

}
