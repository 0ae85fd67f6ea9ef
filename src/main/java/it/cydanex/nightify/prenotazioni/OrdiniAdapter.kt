/*
 * Shows one row per order with its billed total, article count, status and date, and opens
 * DettaglioOrdine when a row is tapped. The status text starts as "Sconosciuto". It is replaced by
 * the outcome's nome only when the attached outcome's esito is "Positivo", "Lavorazione" or
 * "Negativo", and each of these gets its own dot icon. updateData swaps the whole list.
 */
package it.cydanex.nightify.prenotazioni

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import it.cydanex.nightify.R
import it.cydanex.nightify.moneyFormat
import it.cydanex.nightify.toDataItaliana
import it.cydanex.nightify.models.Ordine

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * ordini is mutable so that updateData can replace it. The context is used only to get the
 * inflater.
 */
class OrdiniAdapter(var ordini: List<Ordine>, val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val cellForRow = layoutInflater.inflate(R.layout.activity_ordini_fragment_list, parent, false)
        // The holder caches no views, so every bind looks its views up with findViewById.
        return object : RecyclerView.ViewHolder(cellForRow){};
    }

    override fun getItemCount(): Int {
        return ordini.size
    }

    fun updateData(newOrdini: List<Ordine>) {
        this.ordini = newOrdini;
        // This redraws every row, because the adapter does not track which items changed.
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ordine = ordini[position];

        holder.itemView.findViewById<TextView>(R.id.lblOrdineTotale).text = moneyFormat(ordine.totale_fatturato);

        // Only exactly one article uses the singular. Zero gives "0 ARTICOLI".
        if(ordine.articoli.size == 1) {
            holder.itemView.findViewById<TextView>(R.id.txtNumArticoli).text = "${ordine.articoli.size} ARTICOLO"
        } else {
            holder.itemView.findViewById<TextView>(R.id.txtNumArticoli).text = "${ordine.articoli.size} ARTICOLI"
        }
        // The status is set first on every bind so that a recycled row never shows the status of
        // the order it held before.
        holder.itemView.findViewById<TextView>(R.id.txtStatoOrdine).text = "Sconosciuto";

        if(ordine.esito_Ordine != null) {

            // The comparisons are exact and case-sensitive. Any other esito keeps "Sconosciuto"
            // and leaves the icon as it is.
            if(ordine.esito_Ordine!!.esito == "Positivo") {
                holder.itemView.findViewById<TextView>(R.id.txtStatoOrdine).text = ordine.esito_Ordine!!.nome.toString();
                holder.itemView.findViewById<ImageView>(R.id.imageView10).setImageResource(R.drawable.ic_ordine_confermato_pallino);
            }

            if(ordine.esito_Ordine!!.esito == "Lavorazione") {
                holder.itemView.findViewById<TextView>(R.id.txtStatoOrdine).text = ordine.esito_Ordine!!.nome.toString();
                holder.itemView.findViewById<ImageView>(R.id.imageView10).setImageResource(R.drawable.ic_ordine_inviato_pallino);
            }
            if(ordine.esito_Ordine!!.esito == "Negativo") {
                holder.itemView.findViewById<TextView>(R.id.txtStatoOrdine).text = ordine.esito_Ordine!!.nome.toString();
                holder.itemView.findViewById<ImageView>(R.id.imageView10).setImageResource(R.drawable.ic_ordine_negativo_pallino);
            }
        }

        holder.itemView.onClick {
            // "stato" passes the status text currently in the row, either an outcome name or
            // "Sconosciuto". "esito" is null when no outcome is attached.
            holder.itemView.context.startActivity<DettaglioOrdine>("idordine" to ordine.ID_ordine, "stato" to holder.itemView.findViewById<TextView>(R.id.txtStatoOrdine).text, "esito" to ordine.esito_Ordine?.esito);
        }
        holder.itemView.findViewById<TextView>(R.id.lblDataOrdine).text = toDataItaliana(ordine.data);

    }
}
