/*
 * Lists the categories after one extra leading item at position 0, and keeps a single highlighted
 * selection. Clicking a row stores its position, passes that raw adapter position to the listener
 * and rebinds every row. Callers therefore subtract one to index the category list.
 */
package it.cydanex.nightify.prodotti

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import it.cydanex.nightify.R
import it.cydanex.nightify.models.Categoria

class CategoriesAdapter(
    var context: Context,
    var category: ArrayList<Categoria>,
    var isProduct: Boolean,
    private val itemClickListener: OnItemClickListener
) :
    RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder>() {
    /**
     * Starts at 0, so the leading item is highlighted before any click.
     */
    var selectedItem = 0


    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.category_item, parent, false)
        return CategoryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {


        // Position 0 has no category behind it; its label is only set when isProduct is true.
        if (position == 0) {
            if (isProduct) {
                holder.categoryName.text = "Tutti"
                holder.categoryName.setBackgroundResource(R.drawable.bg_category)
            }
        } else {
            holder.categoryName.text = category[position - 1].nome.toString()
        }

        // Runs after the label code, so it decides the final background; an unselected position 0
        // ends up transparent even though it was given bg_category just above.
        if (selectedItem == position) {
            holder.categoryName.setBackgroundResource(R.drawable.bg_category)
        } else {

            holder.categoryName.setBackgroundResource(android.R.color.transparent)
        }

        holder.itemView.setOnClickListener {
            // Uses the position captured at bind time.
            selectedItem = position
            itemClickListener.onItemClick(position)
            // Rebinds all rows so the previously highlighted one loses its background.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // One more than the categories for the leading item; an empty list still gives 1 item.
        return category.size + 1
    }

    class CategoryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val categoryName: TextView = itemView.findViewById(R.id.txtCategoryName)


    }

}
