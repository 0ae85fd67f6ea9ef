/*
 * Shows a list of shipping addresses and tracks which one is chosen. Each bound row is filled from
 * the list and is highlighted when its ID matches selected. Tapping a row sets selected, tells the
 * listener, and redraws every row. update swaps in a new list and preselects the default address
 * if nothing is chosen yet.
 */
package it.cydanex.nightify.flussoordine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import it.cydanex.nightify.R
import it.cydanex.nightify.databinding.RowModSpedizioneBinding
import it.cydanex.nightify.models.IndirizzoSpedizione
import org.jetbrains.anko.sdk25.coroutines.onClick

class IndirizziSpedizioneAdapter(private var indirizzi: List<IndirizzoSpedizione>, private var listener: IndirizziListener) : RecyclerView.Adapter<IndirizziSpedizioneAdapter.ViewHolder>() {

    /**
     * Compared by ID, not by object identity, so the choice stays highlighted after update
     * supplies new objects with the same ID; null highlights no row.
     */
    var selected: IndirizzoSpedizione? = null

    interface IndirizziListener {

        fun selectIndirizzo(indirizzo: IndirizzoSpedizione)

    }

    inner class ViewHolder(val binding: RowModSpedizioneBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(RowModSpedizioneBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val indirizzo = indirizzi[position]
        // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not they
        // are the default.
        holder.binding.fieldFav.visibility = if (indirizzo.predefinito) View.VISIBLE else View.INVISIBLE
        holder.binding.fieldAddress.setText("${indirizzo.indirizzo} ${indirizzo.numero_civico}, ${indirizzo.CAP}, ${indirizzo.comune}")
        holder.binding.fieldName.setText("${indirizzo.nome} ${indirizzo.cognome}")
        holder.binding.fieldEmail.setText(indirizzo.email)
        holder.binding.fieldPhone.setText(indirizzo.cellulare)
        if (selected != null && selected!!.ID == indirizzo.ID) {
            holder.binding.container.background = ContextCompat.getDrawable(holder.binding.root.context,R.drawable.round_yellow_stroke)
        } else {
            holder.binding.container.background = ContextCompat.getDrawable(holder.binding.root.context,R.drawable.round_corner_drawable)
        }
        // The handler is set again on every bind, so a recycled row always reports the address now
        // at its position.
        holder.binding.root.onClick {
            selected = indirizzo
            listener.selectIndirizzo(indirizzo)
            // A full refresh is needed because both the new row and the previously highlighted row
            // must change background.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return indirizzi.size
    }

    fun update(indirizzi: List<IndirizzoSpedizione>) {
        this.indirizzi = indirizzi
        // The default address becomes the selected one, unless an address is already selected
        selected = selected ?: indirizzi.firstOrNull { it.predefinito }
        notifyDataSetChanged()
    }

}
