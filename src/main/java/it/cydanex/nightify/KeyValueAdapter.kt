/*
 * Feeds a list of KeyValue pairs to an adapter view, such as an autocomplete field, showing only
 * each pair's key as text. Each value travels with its key but is never displayed. Rows reuse
 * recycled views when the list view offers one and inflate autocomplete_item only when none is
 * given. validKeys gives the distinct keys for checking whether a typed entry matches.
 */
package it.cydanex.nightify

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import java.util.HashSet

open class KeyValueAdapter<K, V> : BaseAdapter {

    val ctx: Context
    protected var values: List<KeyValue<K, V>>

    constructor(ctx: Context, values: List<KeyValue<K, V>>) : super() {
        this.ctx = ctx
        this.values = values
    }

    override fun getCount(): Int {
        return values.size
    }

    override fun getItem(pos: Int): Any {
        return values[pos]
    }

    override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }

    /**
     * Builds a new set on each read, so duplicate keys collapse into one; a null key throws a
     * NullPointerException.
     */
    val validKeys: Set<K>
        get() {
            val set = HashSet<K>()
            for (kv in values) {
                set.add(kv.key!!)
            }
            return set
        }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        if (convertView == null) {
            val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.autocomplete_item, parent, false)
        }

        // Lookup view for data population
        val item = convertView!!.findViewById<View>(R.id.item) as TextView

        // Unchecked cast; it holds because getItem returns the element of values at that position.
        val keyValue = getItem(position) as KeyValue<K, V>

        // Populate the data into the template view using the data object

        item.text = keyValue.key!!.toString()

        // Return the completed view to render on screen
        return convertView

    }

    /**
     * The no-argument constructor leaves key null, and toString then throws, so callers must set
     * key before display.
     */
    class KeyValue<K, V>(var key: K?, var value: V?) {

        constructor() : this(null, null)

        override fun toString(): String {
            return key!!.toString()
        }
    }

}
