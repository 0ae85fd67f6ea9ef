/*
 * Shows categories in a bottom sheet: onCreateView wires the close button and the CategoryVertical
 * picker, and a pick is passed to the listener set by setOnCategorySelectedListener just before
 * the sheet closes.
 */
package it.cydanex.nightify.ricerca

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.cydanex.nightify.databinding.ActivitySearchFragmentFilterCategoriesSheetBinding
import it.cydanex.nightify.models.Categoria
import it.cydanex.nightify.prodotti.CategoryVertical

/** The search's category filter: a sheet with the category list that hands the confirmed one on. */
class CategoryBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Null until set; picks made before then, or after the fragment is recreated and a new
     * instance starts with null, reach nobody.
     */
    private var listener: OnCategorySelectedListener? = null

    fun setOnCategorySelectedListener(l: OnCategorySelectedListener) {
        listener = l
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActivitySearchFragmentFilterCategoriesSheetBinding.inflate(inflater, container, false)
        binding.cancelIconBtn.setOnClickListener { dismiss() }
        binding.categorieView2.setOnCategoriaSelectedListener(object : CategoryVertical.OnCategoriaSelectedListener {
            override fun selectedCategory(c: Categoria) {
                listener?.onCategorySelected(c)
                // The sheet closes after every pick, so each opening reports at most one category.
                dismiss()
            }
        })
        return binding.root
    }
}
