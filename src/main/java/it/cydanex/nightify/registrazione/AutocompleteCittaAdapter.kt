/*
 * Feeds a city autocomplete from the server. Each time the filter runs, the typed text goes to the
 * city search, and each returned row becomes a pair of city name and CittaResult. The publish step
 * on the UI thread then replaces the adapter's list with these pairs. The optional onLoaded
 * callback gets false when a search starts and true once results are published, whether or not any
 * matched.
 */
package it.cydanex.nightify.registrazione

import android.content.Context
import android.util.Log
import android.widget.Filter
import android.widget.Filterable
import it.cydanex.nightify.KeyValueAdapter
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.ricerca.CittaResult
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONObject

class AutocompleteCittaAdapter(ctx: Context, private val keyValues: LinkedList<KeyValueAdapter.KeyValue<String, CittaResult>>, var onLoaded: ((Boolean) -> Unit)? = null) : KeyValueAdapter<String, CittaResult>(ctx, keyValues), Filterable {
    /**
     * A new Filter object is built on each call to getFilter.
     */
    override fun getFilter(): Filter = object : Filter() {
        // Android runs this on a worker thread, so the blocking server call stays off the UI
        // thread. A null constraint leaves count at 0, which publishResults treats as no matches.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            onLoaded?.invoke(false)
            // We implement here the filter logic
            if (constraint != null) {
                val list = LinkedList<KeyValueAdapter.KeyValue<String, CittaResult>>()

                val server = ServerApi(ctx)

                val obj: JSONObject?

                // The callback does nothing: the result is read from the returned object
                obj = server.ricercaCitta(constraint.toString(), false, object : ApiCallComplete {
                    override fun onFailure(message: String) {
                    }

                    override fun onSuccess(data: JSONObject) {
                    }
                })

                // A null response becomes an empty array, so the loop is skipped and the count
                // stays 0.
                var rows = (obj?.getJSONArray("Data")) ?: JSONArray()

                for (i in 0 until rows.length()) {
                    val json = rows.getJSONObject(i)

                    val cit = CittaResult()

                    // ID is read as text and then parsed, so a non-numeric ID throws
                    // NumberFormatException and ends this filtering pass.
                    cit.setId(json["ID"].toString().toInt())
                    cit.setNomecitta(json["Citta"].toString())
                    cit.setProvincia(json["Provincia"].toString())

                    // The city name is the key that is shown. For example, the row
                    // {"ID":"7","Citta":"Roma","Provincia":"RM"} gives key "Roma" with a
                    // CittaResult whose id is 7.
                    list.add(KeyValueAdapter.KeyValue(json["Citta"].toString(), cit))
                }

                // Return the list of results in the FilterResults object
                results.values = list
                results.count = list.size
            }
            return results
        }

        // Runs on the UI thread. Whatever the result, onLoaded gets true here, which closes the
        // false sent when filtering started.
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Now we have to inform the adapter about the new list filtered
            if (results == null || results.count <= 0) {
                onLoaded?.invoke(true)
                // With no results the list is emptied and the view is invalidated, so old
                // suggestions disappear.
                keyValues.clear()
                notifyDataSetInvalidated()
            } else {
                Log.i("autocomp", "notofy")
                keyValues.clear()
                // The list is cleared before addAll, so results from an earlier query never mix
                // with the new ones.
                keyValues.addAll((results.values as LinkedList<KeyValueAdapter.KeyValue<String, CittaResult>>))
                onLoaded?.invoke(true)
                notifyDataSetChanged()
            }
        }
    }
}
