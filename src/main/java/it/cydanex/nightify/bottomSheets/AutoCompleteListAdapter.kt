/*
 * A RecyclerView adapter that shows each CittaResult by its nomecitta. The first case-insensitive
 * match of the shared searchString is colored red, and tapping a row passes its item to
 * onItemClicked. The query lives in the companion object, so every instance reads the same value
 * at bind time. A new query only shows once rows rebind, for example through updateData, which
 * swaps the whole list and redraws it. DiffUtilCallback treats items with equal id as the same
 * item and equal nomecitta as unchanged content.
 */
package it.cydanex.nightify.bottomSheets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import it.cydanex.nightify.R
import it.cydanex.nightify.ricerca.CittaResult

class AutoCompleteListAdapter(var list: List<CittaResult>, val onItemClicked: (CittaResult) -> Unit) :
    RecyclerView.Adapter<AutoCompleteListAdapter.ListViewHolder>() {

    companion object{
        /**
         * This is read on every bind, so changing it has no visible effect until the rows are
         * bound again.
         */
        var searchString = ""
    }

    class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textHeader: TextView

        init {
            textHeader = itemView.findViewById(R.id.item)
        }

        fun bind(cittaResult: CittaResult) {

        }
    }
    class DiffUtilCallback : DiffUtil.ItemCallback<CittaResult>() {
        override fun areItemsTheSame(oldItem: CittaResult, newItem: CittaResult): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CittaResult, newItem: CittaResult): Boolean {
            return oldItem.nomecitta == newItem.nomecitta
        }
    }

    private fun highlightSearchText(context: Context, text: String, searchString: String): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(text)
        // Only the first occurrence is colored. For example, "Roma" with searchString "OM" gives
        // start 1 and end 3, coloring "om".
        val startIndex = text.indexOf(searchString, startIndex = 0, ignoreCase = true)

        if (startIndex != -1) {
            val endIndex = startIndex + searchString.length
            // Older versions fall back to a fixed red with alpha 200 instead of the color
            // resource.
            val foregroundColorSpan: ForegroundColorSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ForegroundColorSpan(context.getColor(R.color.red))
            } else {
                ForegroundColorSpan(Color.argb(200, 200, 0, 0))
            }
            // With EXCLUSIVE_EXCLUSIVE, the span does not grow when text is inserted right at its
            // edges.
            spannableStringBuilder.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannableStringBuilder
    }





    // Create new views
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ListViewHolder {
        val context = viewGroup.context
        val view = LayoutInflater.from(context)
            .inflate(R.layout.autocomplete_item, viewGroup, false)
        return ListViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ListViewHolder, position: Int) {
        val item = list[position]
        viewHolder.bind(item)
        // The highlight is rebuilt from the current searchString each time a holder is bound.
        viewHolder.textHeader.text = highlightSearchText(viewHolder.itemView.context, item.nomecitta, searchString)

        // The listener captures this position's item and is replaced on each bind, so a recycled
        // holder never reports its previous row.
        viewHolder.itemView.setOnClickListener {
            onItemClicked(item)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(data: List<CittaResult>) {
        list = data
        // This is a full refresh with no item animations, and every visible row rebinds, which
        // also reapplies a changed searchString.
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size
}
