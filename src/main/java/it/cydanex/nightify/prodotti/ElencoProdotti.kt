/*
 * Shows the product catalogue as category sections, each holding the articles whose category id
 * matches. onCreateView wires the views, a swipe refresh that clears the cached response and
 * reloads, and an ApiCallComplete handler. onResume then either rebuilds from the cache through
 * dataUI or calls loadProducts, whose reply arrives in that handler. Both paths flatten the "Data"
 * array into articoli, group it into catProdModel and hand that list to a
 * CategoryPlusProductAdapter. onPause stores the category strip's list so that a cached rebuild
 * has categories to group by, and a category selection or a see-all tap opens the search screen.
 */
package it.cydanex.nightify.prodotti

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import it.cydanex.nightify.R
import it.cydanex.nightify.homeActivity
import it.cydanex.nightify.models.Articolo
import it.cydanex.nightify.models.CatProdModel
import it.cydanex.nightify.models.Categoria
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.ricerca.SearchFragment
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Passes itself to the adapter as the HomeCallInterface whose onSeeAllClick opens the search
 * screen for one section.
 */
class ElencoProdotti : Fragment(), HomeCallInterface {

    private var sapi: ServerApi? = null
    /**
     * Both are created in onCreateView, and loadProducts dereferences handler with !!, so it must
     * not run before that method has finished.
     */
    private var handler: ApiCallComplete? = null
    /**
     * Holds the cached raw response and the saved category list; it is created in onCreateView,
     * before onResume first reads it.
     */
    private lateinit var sp: SharePref

    private lateinit var categoryView: CategorieView
    private lateinit var rvProdotti: RecyclerView
    private lateinit var rvProdottiRefresh: SwipeRefreshLayout

    /**
     * Flat list of every parsed article, emptied and refilled on each parse; the grouping step
     * reads only from it.
     */
    private val articoli = LinkedList<Articolo>()

    /**
     * Section list shown by the RecyclerView. This same instance is handed to the adapter, so each
     * parse clears and refills it and then calls refresh() instead of building a new adapter.
     */
    private val catProdModel = LinkedList<CatProdModel>()

    /**
     * Categories used for grouping on a cached rebuild: dataUI reads them from SharePref, and
     * onPause sets them from the category strip before saving them.
     */
    var category = ArrayList<Categoria>()

    /** The query of a search (the results screen, or Home's doSearch); null for the home list. */
    private val search: String? get() = arguments?.getString("search")

    /**
     * Asks the server for the home products, passing the search query when there is one; the reply
     * reaches the handler built in onCreateView.
     */
    private fun loadProducts() {

        sapi?.getHomeProducts(handler!!, search)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Repeats the menu setting from onCreateView once the view exists; when homeActivity() is
        // null the call is skipped.
        homeActivity()?.displayActionBarMenu(false, false)


    }

    /**
     * Creates the adapter and layout manager on first use; later calls only refresh the existing
     * adapter over catProdModel.
     */
    private fun setupRecyclerView() {
        if (rvProdotti.adapter == null) {
            val adapter = requireContext().let { CategoryPlusProductAdapter(it, catProdModel, this) }
            rvProdotti.adapter = adapter
            rvProdotti.layoutManager = LinearLayoutManager(requireActivity())
        } else {
            (rvProdotti.adapter as CategoryPlusProductAdapter).refresh()
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_home_fragment, container, false)

        // Configura la Toolbar
        val appCompatActivity = requireActivity() as AppCompatActivity
        // The toolbar must be the support action bar before supportActionBar is read further down.
        appCompatActivity.setSupportActionBar(appCompatActivity.findViewById<Toolbar>(R.id.toolbar))
        // Trova le viste dopo aver gonfiato il layout
        categoryView = view.findViewById(R.id.categorieView)
        rvProdotti = view.findViewById(R.id.rvProdotti)
        rvProdottiRefresh = view.findViewById(R.id.rvProdottiRefresh)


        homeActivity()?.displayActionBarMenu(false, false)

        val actionBar = appCompatActivity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setHomeAsUpIndicator(R.drawable.icon_arrow_left)
        actionBar?.title = ""
        // Imposta il listener di refresh per rvProdottiRefresh
        view.findViewById<SwipeRefreshLayout>(R.id.rvProdottiRefresh).setOnRefreshListener {
            // Clearing the cache first matters, because otherwise onResume would keep rebuilding
            // from the old response instead of asking the server.
            sp.clearSharePref()
            loadProducts()

            // spinner di caricamento
            requireView().findViewById<LinearLayout>(R.id.prodottispinner2)?.isVisible = true

            // Imposta isRefreshing a false dopo un certo periodo di tempo
            rvProdotti.postDelayed({
                // The pull indicator is hidden after one second whatever the request does; the
                // spinner is hidden separately by the handler.
                view.findViewById<SwipeRefreshLayout>(R.id.rvProdottiRefresh).isRefreshing = false
            }, 1000)


        }

        // Created after the refresh listener is registered, which works because the listener only
        // runs on a later swipe.
        sp = SharePref(requireContext())
        sapi = ServerApi(context)


        view.findViewById<ImageButton>(R.id.imageView1).setOnClickListener {
            homeActivity()?.switchToNavSearch()
        }

        handler = object : ApiCallComplete {
            override fun onSuccess(data: JSONObject) {


                // The raw response is cached before parsing, so onResume can rebuild from it
                // through dataUI without a network call. Search results are not cached.
                if (search == null) sp.saveData(data.toString())


                try {
                    // This test sees articoli from the previous parse, before the list is rebuilt
                    // below; the label is set again from catProdModel once grouping is done.
                    if (articoli.isEmpty()) {
                        requireView().findViewById<TextView>(R.id.labelNoArticoli).isVisible = true
                    } else {
                        requireView().findViewById<TextView>(R.id.labelNoArticoli).isVisible = false
                    }



                    // spinner di caricamento
                    requireView().findViewById<LinearLayout>(R.id.prodottispinner2)?.isVisible = false
                    // On the first reply this creates the adapter over catProdModel, so the
                    // adapter == null branch further down is skipped and refresh() is used there.
                    setupRecyclerView()

                    // A missing "Data" array throws here, before the clears, so the previous lists
                    // and adapter stay as they were.
                    val jsonArray: JSONArray = data.getJSONArray("Data")
                    articoli.clear()
                    catProdModel.clear()


                    for (i in 0 until jsonArray.length()) {

                        // Each element is tried first as a single article. If Articolo.fromJson
                        // throws, the element is read as a group and its "Articoli" array is
                        // flattened in, so [article, {Articoli: [a, b]}] gives three entries. An
                        // element that is neither makes getJSONArray throw a JSONException, which
                        // escapes this catch and ends the whole parse.
                        try {

                            articoli.add(Articolo.fromJson(jsonArray.getJSONObject(i)))

                        } catch (e: Exception) {
                            val gruppo = jsonArray.getJSONObject(i)

                            val articoliGruppo = gruppo.getJSONArray("Articoli")

                            for (l in 0 until articoliGruppo.length()) {
                                articoli.add(Articolo.fromJson(articoliGruppo.get(l) as JSONObject))
                            }
                        }

                    }


                    // Grouping uses the categories the strip currently holds, kept only when both
                    // id and nome are set, so the !! below cannot fail. Sections follow the
                    // strip's order.
                    var categorie = requireView().findViewById<CategorieView>(R.id.categorieView).categorie.filter { cat ->
                        cat.id != null && cat.nome != null
                    }
                    for (cat in categorie) {
                        // Filtra gli articoli che hanno l'id categoria uguale a quello della categoria corrente
                        val listaArticoli = LinkedList<Articolo>()

                        for (a in articoli) {
                            // Matches on text: an article whose ID_articolo_categoria prints as 5
                            // joins the category whose id is "5".
                            if (cat.id.equals(a.ID_articolo_categoria.toString())) {
                                listaArticoli.add(a)
                            }
                        }

                        // Se la categoria ha articoli, aggiungi l'oggetto CatProdModel
                        if (listaArticoli.isNotEmpty()) {
                            // A category with no articles gets no section, and a repeated category
                            // id keeps only its first section.
                            if (!catProdModel.any { it.id == cat.id }) {
                                catProdModel.add(
                                    CatProdModel(
                                        id = cat.id!!,
                                        name = cat.nome!!,
                                        arrProd = listaArticoli,
                                        arrCat = LinkedList()
                                    )
                                )
                            }
                        }
                    }

                    // Taken only when setupRecyclerView above has not already created the adapter.
                    if (rvProdotti.adapter == null) {
                        val adapter = requireContext().let {
                            CategoryPlusProductAdapter(
                                it,
                                catProdModel,
                                this@ElencoProdotti
                            )
                        }
                        rvProdotti.adapter = adapter

                        val layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)

// Imposta il LayoutManager
                        rvProdotti.layoutManager = layoutManager
                    } else {
                        (rvProdotti.adapter as CategoryPlusProductAdapter).refresh()
                    }



                    // Final visibility comes from the built sections, so articles that match no
                    // category still show the no-articles label.
                    if (catProdModel.size > 0) {
                        requireView().findViewById<TextView>(R.id.labelNoArticoli).isVisible = false
                        // spinner di caricamento
                        requireView().findViewById<LinearLayout>(R.id.prodottispinner2)?.isVisible = false
                    } else {
                        requireView().findViewById<TextView>(R.id.labelNoArticoli).isVisible = true
                        // spinner di caricamento
                        requireView().findViewById<LinearLayout>(R.id.prodottispinner2)?.isVisible = false
                    }


                } catch (e: JSONException) {
                    // A JSON error after the clears leaves the lists partly refilled, and
                    // refresh() is not called for them.
                    e.printStackTrace()
                    Log.d("123123", "onSuccess: ")
                }
                Log.d("123123", "onSuccess: ")

            }

            override fun onFailure(message: String) {

                // Only the spinner is hidden, and the list keeps whatever it last showed.
                // requireView() throws once the view is gone, which is why it sits in a try.
                Log.d("123123", "onFailure:$message ")

                try {
                    // spinner di caricamento
                    requireView().findViewById<LinearLayout>(R.id.prodottispinner2)?.isVisible = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


        }




        // Selecting a category opens the search screen filtered by it, with the id passed under
        // both "id" and "cat_id".
        view.findViewById<CategorieView>(R.id.categorieView).isProduct = true
        view.findViewById<CategorieView>(R.id.categorieView).setOnCategoriaSelectedListener(object :
            CategorieView.OnCategoriaSelectedListener {
            override fun selectedCategory(c: Categoria?) {
                if (c != null) {
                    val b = Bundle().apply {
                        putString("id", c.id)
                        putString("cat_id", c.id)
                        putString("cat_nome", c.nome)
                    }

                    showSearch(b)
                }

            }

        })

        return view
    }


    override fun onSeeAllClick(position: Int, item: String, name: String) {
        // Same bundle shape as a category selection: the section id under "id" and "cat_id", and
        // its name under "cat_nome".
        val b = Bundle().apply {
            putString("id", item)
            putString("cat_id", item)
            putString("cat_nome", name)
        }

        showSearch(b)

    }

    // Outside Home (the search results screen) there is no nav host: the search takes this fragment's place.
    private fun showSearch(b: Bundle) {
        if (homeActivity() == null) parentFragmentManager.beginTransaction().replace(id, SearchFragment().apply { arguments = b }).commit()
        else findNavController().navigate(R.id.searchFragment, b, null)
    }

    /**
     * Rebuilds the list from the cached response without a network call. It repeats the onSuccess
     * parse, except that categories come from SharePref (saved in onPause) and not from the strip.
     * It needs cached data, because getData()!! throws when there is none; onResume checks this
     * before calling it.
     */
    fun dataUI(){
        try {
            val json = JSONObject(sp.getData()!!)

            val jsonArray: JSONArray = json.getJSONArray("Data")
            articoli.clear()
            catProdModel.clear()


            for (i in 0 until jsonArray.length()) {

                try {

                    articoli.add(Articolo.fromJson(jsonArray.getJSONObject(i)))

                } catch (e: Exception) {
                    val gruppo = jsonArray.getJSONObject(i)

                    val articoliGruppo = gruppo.getJSONArray("Articoli")

                    for (l in 0 until articoliGruppo.length()) {
                        articoli.add(Articolo.fromJson(articoliGruppo.get(l) as JSONObject))
                    }
                }

            }

            // With an empty saved list no section is built, and the no-articles label is shown.
            category = sp.getCategory()

            val categorie = category.filter { cat ->
                cat.id != null && cat.nome != null
            }

            for (cat in categorie) {
                // Filtra gli articoli che hanno l'id categoria uguale a quello della categoria corrente
                val listaArticoli = LinkedList<Articolo>()

                for (a in articoli) {
                    if (cat.id.equals(a.ID_articolo_categoria.toString())) {
                        listaArticoli.add(a)
                    }
                }

                // Se la categoria ha articoli, aggiungi l'oggetto CatProdModel
                if (listaArticoli.isNotEmpty()) {
                    if (!catProdModel.any { it.id == cat.id }) {
                        catProdModel.add(
                            CatProdModel(
                                id = cat.id!!,
                                name = cat.nome!!,
                                arrProd = listaArticoli,
                                arrCat = LinkedList()
                            )
                        )
                    }
                }
            }

            // Taken only on the first build after the view is created; otherwise the existing
            // adapter is refreshed over the rebuilt catProdModel.
            if (rvProdotti.adapter == null) {
                val adapter = requireContext().let {
                    CategoryPlusProductAdapter(
                        it,
                        catProdModel,
                        this@ElencoProdotti
                    )
                }
                rvProdotti.adapter = adapter

                val layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)

// Imposta il LayoutManager
                rvProdotti.layoutManager = layoutManager
            } else {
                (rvProdotti.adapter as CategoryPlusProductAdapter).refresh()
            }



            if (catProdModel.size > 0) {
                requireView().findViewById<TextView>(R.id.labelNoArticoli).isVisible = false
                // spinner di caricamento
                requireView().findViewById<LinearLayout>(R.id.prodottispinner2)?.isVisible = false
            } else {
                requireView().findViewById<TextView>(R.id.labelNoArticoli).isVisible = true
                // spinner di caricamento
                requireView().findViewById<LinearLayout>(R.id.prodottispinner2)?.isVisible = false
            }

            // spinner di caricamento
            requireView().findViewById<LinearLayout>(R.id.prodottispinner2)?.isVisible = false
            // The adapter exists by this point, so this only refreshes it a second time.
            setupRecyclerView()
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.d("123123", "onSuccess: ")
        }

    }

    override fun onResume() {
        super.onResume()

        // A cached response takes priority over the network, except for a search. A swipe refresh
        // clears the cache, which makes the server the source again.
        if(sp.getData() != null && search == null){
            // The swipe handler and the search path both go to loadProducts, so a cached rebuild
            // happens only for the home list.
            dataUI()
        }else{
            loadProducts()
        }



    }

    override fun onPause() {
        super.onPause()
        // Saving the strip's categories here is what gives a later dataUI call something to group
        // by; categoryView is set in onCreateView, so it is initialised by the time the fragment
        // pauses.
        category = categoryView.categorie

        Log.d("category--", category.toString())
        sp.saveCategory(category)
    }

}
