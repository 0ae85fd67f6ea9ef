/*
 * Callback for a "see all" tap, passing a position and two strings.
 */
package it.cydanex.nightify.prodotti

interface HomeCallInterface {
    fun onSeeAllClick(position: Int,item:String,name:String)
}
