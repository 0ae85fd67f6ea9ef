/*
 * Pairs an id and a name with their product list and an optional category list.
 */
package it.cydanex.nightify.models

import java.util.LinkedList

data class CatProdModel(var id: String = "",
                        var name: String="",
                        var arrProd: LinkedList<Articolo>,
                        var arrCat: LinkedList<Categoria>? )
