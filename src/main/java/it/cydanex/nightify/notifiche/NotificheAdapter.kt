/*
 * Binds each Notifica to a row and reports taps by position, leaving the marking as read and the
 * refresh of the row to whoever passes onTap.
 */
package it.cydanex.nightify.notifiche

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.cydanex.nightify.databinding.ActivityNotificheItemNonlettaBinding
import it.cydanex.nightify.models.Notifica
import it.cydanex.nightify.toDataItaliana

/** One row per notification; the dot shows while it is unread. A tap is handed to onTap. */
class NotificheAdapter(val notifiche: List<Notifica>, val onTap: (Int) -> Unit) :
    RecyclerView.Adapter<NotificheAdapter.ViewHolder>() {

    class ViewHolder(val binding: ActivityNotificheItemNonlettaBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ActivityNotificheItemNonlettaBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val n = notifiche[position]
        holder.binding.content.text = n.titolo
        holder.binding.descrizione.text = n.messaggio
        holder.binding.data.text = n.dataora.toDataItaliana()
        /**
         * INVISIBLE rather than GONE keeps the row's layout the same whether it is read or not.
         */
        holder.binding.imageView100.visibility = if (n.letta) View.INVISIBLE else View.VISIBLE
        /**
         * adapterPosition is read at tap time, so the index stays right if rows moved since
         * binding; it is NO_POSITION (-1) while an update is pending.
         */
        holder.binding.itemNotify.setOnClickListener { onTap(holder.adapterPosition) }
    }

    override fun getItemCount() = notifiche.size
}
