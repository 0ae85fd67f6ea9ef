/*
 * Takes the Categoria picked in CategoryBottomSheetFragment.
 */
package it.cydanex.nightify.ricerca

import it.cydanex.nightify.models.Categoria

interface OnCategorySelectedListener {
    fun onCategorySelected(categoria: Categoria)
}
