/*
 * Lists categories with radio buttons for a single choice: the owner supplies the list through
 * setCategories and the checked row through setSelectedCategory, while taps only go to the
 * listener, so a row shows as checked once the owner calls setSelectedCategory with its position.
 */
package it.cydanex.nightify.ricerca

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.cydanex.nightify.databinding.ActivitySearchFragmentFilterCategoriesItemBinding
import it.cydanex.nightify.models.Categoria

/** The categories of the filter sheet, one row each, with the picked one's radio button checked. */
class CategoryAdapter(private val listener: OnCategorySelectedListener) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    interface OnCategorySelectedListener {
        fun onCategorySelected(position: Int)
    }

    private var categories: List<Categoria> = listOf()
    /**
     * -1 means none is checked, since no position equals it.
     */
    private var selected = -1

    class ViewHolder(val binding: ActivitySearchFragmentFilterCategoriesItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setCategories(categories: ArrayList<Categoria>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    fun setSelectedCategory(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ActivitySearchFragmentFilterCategoriesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.categoryName.text = categories[position].nome
        // Checked is set on every bind so a recycled row does not keep an earlier row's state.
        holder.binding.radioButton.isChecked = position == selected
        holder.binding.root.setOnClickListener { listener.onCategorySelected(holder.bindingAdapterPosition) }
        // Both the row and the radio button report the tap, since the button takes its own clicks.
        holder.binding.radioButton.setOnClickListener { listener.onCategorySelected(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = categories.size
}
