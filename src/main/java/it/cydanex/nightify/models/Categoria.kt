/*
 * Builds a category from JSON; optString turns a missing id or nome into an empty string.
 */
package it.cydanex.nightify.models

import org.json.JSONObject

class Categoria {
    var id: String? = null
    var nome: String? = null

    companion object {
        fun fromJson(o: JSONObject): Categoria {
            val c = Categoria()
            c.id = o.optString("id")
            c.nome = o.optString("nome")
            return c
        }
    }
}
