/*
 * Supplies sponsor suggestions for an autocomplete field. The filter sends the typed text to the
 * server's sponsor search and keys each returned row by its Nominativo field. The full row is kept
 * as the value. The publish step then replaces the adapter's list, or empties and invalidates it
 * when there are no matches.
 */
package it.cydanex.nightify.registrazione

import android.content.Context
import android.util.Log
import android.widget.Filter
import android.widget.Filterable
import it.cydanex.nightify.KeyValueAdapter
import it.cydanex.nightify.networking.ServerApi
import java.util.LinkedList
import org.json.JSONObject

class AutocompleteSponsorAdapter(ctx: Context, private val keyValues: LinkedList<KeyValueAdapter.KeyValue<String, JSONObject>>) : KeyValueAdapter<String, JSONObject>(ctx, keyValues), Filterable {
    override fun getFilter(): Filter = object : Filter() {
        // Runs on a worker thread, so the blocking search does not stall the UI. A null constraint
        // returns count 0.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()

            // We implement here the filter logic
            if (constraint != null) {
                val list = LinkedList<KeyValueAdapter.KeyValue<String, JSONObject>>()

                var server = ServerApi(ctx)
                var obj: JSONObject

                obj = server.ricercaSponsorUnregistered(constraint.toString())

                // There is no null fallback here, so a response without "Data" throws
                // JSONException.
                var rows = obj.getJSONArray("Data")

                for (i in 0 until rows.length()) {
                    val json = rows.getJSONObject(i)

                    // For example, the row {"Nominativo":"X"} is shown as "X", and the whole
                    // object is returned when it is picked.
                    list.add(KeyValueAdapter.KeyValue(json["Nominativo"].toString(), json))
                }

                // Return the list of results in the FilterResults object
                results.values = list
                results.count = list.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Now we have to inform the adapter about the new list filtered
            if (results == null || results.count <= 0) {
                // Clearing and invalidating drops stale sponsors when the query matches nothing.
                keyValues.clear()
                notifyDataSetInvalidated()
            } else {
                Log.i("autocomp", "notofy")
                keyValues.clear()
                keyValues.addAll((results.values as LinkedList<KeyValueAdapter.KeyValue<String, JSONObject>>))
                notifyDataSetChanged()
            }
        }
    }
}
