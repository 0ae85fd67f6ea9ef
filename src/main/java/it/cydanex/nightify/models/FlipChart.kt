/*
 * Holds one flip-chart entry parsed from JSON; fromJson reads each field with optString, so a
 * missing key gives an empty string, not null or an exception.
 */
package it.cydanex.nightify.models

import org.json.JSONObject

class FlipChart {
    var id: String? = null
    var title: String? = null
    var excerpt: String? = null
    var content: String? = null
    var immagine: String? = null

    companion object {
        fun fromJson(o: JSONObject): FlipChart {
            val f = FlipChart()
            f.id = o.optString("id")
            f.title = o.optString("title")
            f.excerpt = o.optString("excerpt")
            f.content = o.optString("content")
            f.immagine = o.optString("immagine")
            return f
        }
    }
}
