/*
 * Binds a list of CatProdModel sections, each with a title, a "see all" link and a nested
 * horizontal list of its products shown by ProdottiAdapter. "See all" taps send the row position,
 * category id and name to HomeCallInterface. A section with no products shows lblNoArticoli
 * instead. The adapter reads the list it was given on every bind, so changes to it appear after
 * refresh.
 */
package it.cydanex.nightify.prodotti

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.cydanex.nightify.R
import it.cydanex.nightify.models.CatProdModel

import java.util.LinkedList

import org.json.JSONException

class CategoryPlusProductAdapter(private val context: Context, private val articoli: LinkedList<CatProdModel>,private val homeCallInterface:HomeCallInterface) :
    RecyclerView.Adapter<CategoryPlusProductAdapter.CateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CateViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.activity_home_fragment_row, parent, false)
        return CateViewHolder(view)

    }

    override fun getItemCount(): Int {
        return articoli.size
    }

    override fun onBindViewHolder(holder: CateViewHolder, position: Int) {
        try {
            val catModel: CatProdModel = articoli[position]


            holder.seeAll.setOnClickListener {
                // Position and model are the ones captured when this row was bound.
                homeCallInterface.onSeeAllClick(position, catModel.id, catModel.name)

            }

            holder.title.text = catModel.name

            // A null or empty product list is replaced with a new empty LinkedList on the model
            // itself, so the code below can use arrProd without null checks.
            if (catModel.arrProd == null || catModel.arrProd!!.isEmpty()) {
                catModel.arrProd = LinkedList()
            }

            // The inner adapter is bound to this row's events on every bind, recycled holders included.
            holder.rec.adapter = holder.rec.context?.let { ProdottiAdapter(it, catModel.arrProd) }
            // Only set once per holder; a recycled holder keeps its layout manager and just
            // receives a new adapter.
            if (holder.rec.layoutManager == null) {
                val llm = LinearLayoutManager(holder.rec.context, LinearLayoutManager.HORIZONTAL, false)
                holder.rec.layoutManager = llm
            }

            // arrProd is non-null here because of the replacement above.
            if (catModel.arrProd.size > 0) {
                holder.lblNoArticoli.visibility = View.GONE
            } else {
                holder.lblNoArticoli.visibility = View.VISIBLE
            }

        } catch (e: JSONException) {
            // A JSONException thrown while binding is printed, and the row keeps whatever was set
            // before the throw.
            e.printStackTrace()
        }
    }

    /**
     * Rebinds every row.
     */
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemId(i: Int): Long {
        // The id is the row position, so it follows the position rather than the item.
        return i.toLong()
    }

    class CateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per inflated row and reused across binds.
         */
        val title: TextView = itemView.findViewById(R.id.gameTitle)
        val lblNoArticoli: TextView = itemView.findViewById(R.id.lblNoArticoli)
        val rec: RecyclerView = itemView.findViewById(R.id.allGamesRecycler)
        val seeAll: TextView = itemView.findViewById(R.id.seeAllGames)
    }
}
