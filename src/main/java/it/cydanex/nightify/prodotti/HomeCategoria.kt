/*
 * Holds one category's id, its name and its list of articles.
 */
package it.cydanex.nightify.prodotti

import it.cydanex.nightify.models.Articolo

data class HomeCategoria(
    val ID_articolo_categoria:Int,
    val Nome_categoria:String,
    val Articoli:List<Articolo>
)
