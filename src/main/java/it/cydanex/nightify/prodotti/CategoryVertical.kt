/*
 * A frame layout that lists categories fetched from the server, both as tabs and as a vertical
 * list, and reports the user's pick to a listener. Construction inflates the layout and starts
 * fetching the category type given by the tipo attribute. When the response arrives, the
 * categories replace the list, the tabs are rebuilt and the list adapter is created again. The
 * confirm button reads the row selected in the list, while getSelectedCat reads the selected tab.
 */
package it.cydanex.nightify.prodotti

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

import it.cydanex.nightify.R
import it.cydanex.nightify.models.Categoria
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.ricerca.CategoryAdapter

import org.json.JSONArray
import org.json.JSONObject

class CategoryVertical : FrameLayout {
    private var sapi: ServerApi? = null

    interface OnCategoriaSelectedListener {
        fun selectedCategory(c: Categoria)
    }

    /**
     * This is read only when the server response arrives, so setting it right after construction
     * still adds the leading "Tutti" tab and shifts tab positions by one in getSelectedCat.
     */
    var isProduct = false

    var categoryAdapter: CategoryAdapter? = null

    var csl: OnCategoriaSelectedListener? = null

    fun setOnCategoriaSelectedListener(l: OnCategoriaSelectedListener?) {
        csl = l
    }

    /**
     * Each successful response replaces this with a new list. It is indexed both by list row
     * positions and, in getSelectedCat, by tab positions.
     */
    var categorie: ArrayList<Categoria> = arrayListOf()

    private var tipo = "prodotti"

    /**
     * The row chosen in the vertical list, or -1 until the first pick; it is not reset when the
     * categories are reloaded.
     */
    var selectionPosition = -1

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(attrs)
    }


    /**
     * Both constructor paths end in exactly one loadData call: with attributes it runs after tipo
     * is read, and without them tipo keeps the "prodotti" default.
     */
    private fun initView(attrs: AttributeSet? = null) {
        inflate(context, R.layout.activity_search_fragment_filter_categories, this)
        sapi = ServerApi(context)
        tipo = "prodotti"
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CategorieView,
                0, 0
            )

            try {
                // Category type attribute, defaults to products
                tipo = a.getString(R.styleable.CategorieView_tipo) ?: "prodotti"

            } finally {
                // The typed array must be recycled even if reading it fails, hence the finally
                // block.
                a.recycle()
            }
            // Fill categorie
            loadData()
        }

        if (attrs == null) {
            loadData()
        }


        findViewById<TabLayout>(R.id.tabLayoutCategorie).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        findViewById<TextView>(R.id.confirmBtn).setOnClickListener {
            // Row 0 and no pick (-1) both send the first category; addRecCat disables the button
            // while the position is still -1.
            if (selectionPosition > 0) {
                csl?.selectedCategory(categorie[selectionPosition])
            } else {
                csl?.selectedCategory(categorie[0])
            }
        }

    }

    private fun loadData() {
        sapi?.getCategories(object : ApiCallComplete {
            /**
             * @param data Data of type JSONObject
             */
            override fun onSuccess(data: JSONObject) {
                // The list is emptied before the shape check, so a malformed response leaves no
                // categories while the tabs stay as they were.
                categorie = ArrayList()
                if (data.has("Data")) {
                    if (data["Data"] is JSONArray) {
                        val length = data.getJSONArray("Data").length()
                        for (i in 0 until length) {
                            val item = data.getJSONArray("Data").getJSONObject(i)
                            val categoria = Categoria.fromJson(item)
                            categorie.add(categoria)

                        }
                        val tabLayoutCategorie = findViewById<TabLayout>(R.id.tabLayoutCategorie)
                        tabLayoutCategorie.removeAllTabs()

                        if (isProduct) {
                            val tabTutti = tabLayoutCategorie.newTab()
                            tabTutti.text = "Tutti"
                            tabLayoutCategorie.addTab(tabTutti)
                        }

                        for (categoria in categorie) {
                            val tab = tabLayoutCategorie.newTab()
                            tab.text = categoria.nome
                            tabLayoutCategorie.addTab(tab)
                        }

                        // Clears the tab selection, so getSelectedCat returns null until the user
                        // taps a tab.
                        tabLayoutCategorie.selectTab(null)

                        addRecCat()

                    } else {
                        onFailure("Error Server")
                    }
                } else {
                    onFailure("Error Server")
                }
            }

            /**
             * @param message Message of type String
             */
            override fun onFailure(message: String) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }, tipo)
    }

    /**
     * Builds a new adapter and listener on each call. A tapped row is highlighted through the
     * adapter, stored as selectionPosition, and enables the confirm button.
     */
    fun addRecCat() {
        val recyclerViewt = findViewById<RecyclerView>(R.id.recyclerViewt)
        recyclerViewt.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        categoryAdapter = CategoryAdapter(object :
            CategoryAdapter.OnCategorySelectedListener {
            override fun onCategorySelected(position: Int) {
                categoryAdapter?.setSelectedCategory(position)
                selectionPosition = position
                findViewById<TextView>(R.id.confirmBtn).isEnabled = true
            }
        })

        recyclerViewt.adapter = categoryAdapter


        categoryAdapter?.setCategories(categorie)

        // Only a state with no pick yet disables the button; after a reload, an earlier pick keeps
        // it enabled.
        if (selectionPosition == -1) {
            findViewById<TextView>(R.id.confirmBtn).isEnabled = false
        }


    }

    fun getSelectedCat(): Categoria? {
        // With isProduct, the minus one skips the "Tutti" tab at index 0, so tab 3 gives
        // categorie[2] and tab 0 (p = -1) gives null. No selection gives null in both modes.
        val p = findViewById<TabLayout>(R.id.tabLayoutCategorie).selectedTabPosition - (if (isProduct) 1 else 0)

        if (p >= 0 && p < categorie.size) {
            return categorie[p]
        } else {
            return null
        }

    }
}
