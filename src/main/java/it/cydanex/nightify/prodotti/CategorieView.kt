/*
 * Shows a horizontal strip of categories fetched from the server and reports which one the user
 * taps. The category type comes from the optional tipo XML attribute and defaults to "prodotti";
 * initView stores it, then loadData sends it to ServerApi.getCategories. A successful response
 * replaces categorie and installs a new CategoriesAdapter whose row clicks reach csl after a
 * delay. isProduct is handed to the adapter when the response arrives and is read again at each
 * click.
 */
package it.cydanex.nightify.prodotti

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.cydanex.nightify.R
import it.cydanex.nightify.models.Categoria
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi

import org.json.JSONArray
import org.json.JSONObject

class CategorieView : FrameLayout {

    /**
     * Created in initView before loadData runs; loadData does nothing while it is null.
     */
    private var sapi: ServerApi? = null

    /**
     * Category type passed to getCategories; replaced by the XML attribute when one is given.
     */
    private var tipo = "prodotti"

    /**
     * Passed to CategoriesAdapter, where true labels position 0 "Tutti"; also picks which lookup
     * turns a clicked position into a category.
     */
    var isProduct = false
    /**
     * Replaced by a new list on every successful response and shared with the adapter;
     * categorie[i] is shown at adapter position i + 1.
     */
    var categorie = ArrayList<Categoria>()
    var csl: OnCategoriaSelectedListener? = null

    interface OnCategoriaSelectedListener {
        fun selectedCategory(c: Categoria?)
    }

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(attrs)
    }

    /**
     * Each path through this method calls loadData exactly once, after tipo is final, so the
     * request uses the XML value.
     */
    private fun initView(attrs: AttributeSet?) {
        inflate(context, R.layout.categorie_chooser_tabs, this)
        sapi = ServerApi(context)
        tipo = "prodotti"

        if (attrs != null) {
            val a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CategorieView,
                0, 0
            )
            try {
                // First attribute of the CategorieView styleable: the category type
                val tmpTipo = a.getString(R.styleable.CategorieView_tipo)
                // A missing or empty attribute value falls back to the default type.
                tipo = tmpTipo ?: "prodotti"
            } finally {
                // In finally so the TypedArray is released even if reading the attribute throws.
                a.recycle()
            }
            loadData()
        }

        if (attrs == null) {
            loadData()
        }

    }

    /**
     * Asynchronous: on success it rebuilds categorie, sets a new layout manager and a new adapter;
     * a missing or non-array "Data" field goes to onFailure, which shows the message in a long
     * Toast.
     */
    private fun loadData() {
        if (sapi == null) return
        sapi!!.getCategories(object : ApiCallComplete {
            override fun onSuccess(data: JSONObject) {
                categorie = arrayListOf()
                if (data.has("Data") && data["Data"] is JSONArray) {

                    // Example: a "Data" array of 3 objects gives 3 categories and an adapter with
                    // 4 items.
                    for (i in 0 until data.getJSONArray("Data").length()) {
                        val item = data.getJSONArray("Data").getJSONObject(i)
                        val cat = Categoria.fromJson(item)
                        categorie.add(cat)
                    }

                    val llm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    findViewById<RecyclerView>(R.id.recCategories).layoutManager = llm

                    findViewById<RecyclerView>(R.id.recCategories).adapter =
                        CategoriesAdapter(context, categorie, isProduct,
                            object : CategoriesAdapter.OnItemClickListener {
                                override fun onItemClick(position: Int) {
                                    val handler = Handler()
                                    handler.postDelayed({
                                        if (isProduct) {
                                            Log.d("pos--", "" + position)
                                            // getSelectedCat subtracts one here, so position 0
                                            // ("Tutti") gives null and position 2 gives
                                            // categorie[1].
                                            csl?.selectedCategory(getSelectedCat(position))
                                        } else {
                                            // Position 0 maps to index -1, which getOrNull turns
                                            // into null rather than an exception.
                                            csl?.selectedCategory(categorie.getOrNull(position - 1))
                                        }
                                    }, 500) //Half a second delay after the click.
                                }
                            })
                } else {
                    onFailure("Errore Server")
                }
            }

            override fun onFailure(message: String) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }, tipo)
    }

    fun setOnCategoriaSelectedListener(l: OnCategoriaSelectedListener?) {
        csl = l
    }

    /**
     * Maps an adapter position to a category: with isProduct, position n becomes index n - 1,
     * otherwise n is used as is. Out-of-range indexes return null, e.g. isProduct false, position
     * 3 with 3 categories gives null.
     */
    fun getSelectedCat(selectedPosition: Int): Categoria? {
        var selectedPosition = selectedPosition
        if (isProduct) selectedPosition--
        return if (selectedPosition >= 0 && selectedPosition < categorie.size) categorie!!.get(
            selectedPosition
        ) else null
    }

}
