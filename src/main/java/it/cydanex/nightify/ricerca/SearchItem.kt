/*
 * Pairs a name with a place as an immutable value with generated equality.
 */
package it.cydanex.nightify.ricerca

data class SearchItem(val name: String, val place: String)
