/*
 * Runs a product search screen made of a text box and three toggle filters (category, date and
 * place). The filter values live in fields, and runProductQuery sends all of them together. Every
 * request answers into the one ApiCallComplete handler built in onCreateView. When the first flag
 * is set, that handler clears AppConst.articoli before appending. It then attaches or refreshes a
 * SearchAdapter over that same list. Changing the text or a filter sets first and queries again
 * from the start, while scrolling to the end fetches another batch. onResume restores the filter
 * buttons, then either queries or shows the cached list again.
 */
package it.cydanex.nightify.ricerca

import android.view.View
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.cydanex.nightify.AppConst
import it.cydanex.nightify.R
import it.cydanex.nightify.bottomSheets.DatePickerBottomSheetDialog
import it.cydanex.nightify.customViews.CustomEditText
import it.cydanex.nightify.home.HomeActivity
import it.cydanex.nightify.models.Articolo
import it.cydanex.nightify.models.Categoria
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.homeActivity
import it.cydanex.nightify.hideKeyboard
import it.cydanex.nightify.setDebounceClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.scheduleAtFixedRate
import kotlinx.coroutines.delay
import org.jetbrains.anko.sdk25.coroutines.onFocusChange
import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.json.JSONException
import org.json.JSONObject

/**
 * Hides the view; any exception thrown while setting visibility is swallowed, so callers need no
 * guard.
 */
fun View.gone() {
    try {
        this.visibility = View.GONE
    }
    catch (e: Exception) {
    }
}

/**
 * Shows the view, swallowing any exception in the same way as gone().
 */
fun View.visible() {
    try {
        this.visibility = View.VISIBLE
    }
    catch (e: Exception) {
    }
}

@JvmName("goneView")
fun gone(v: View) = v.gone()

@JvmName("visibleView")
fun visible(v: View) = v.visible()

/**
 * Serves as the listener for both the category sheet and the place sheet; their picks arrive in
 * onCategorySelected and onWhereSelected.
 */
class SearchFragment : Fragment(), OnCategorySelectedListener, PlacesSearchBottomSheetFragment.OnWhereSelectedListener {


    private var searchEditText: EditText? = null
    private lateinit var recyclerView: RecyclerView
    private var adapter: SearchAdapter? = null

    // Set in onCreateView to the owning activity and used later to hide the keyboard and to toggle
    // the bottom navigation.
    var hostActivity: Activity? = null
    private var timer: TimerTask? = null
    // While true, the next successful response clears AppConst.articoli before adding its items,
    // so a fresh query replaces the list instead of extending it. It starts true so that the first
    // resume runs a query.
    private var first = true


    //Category
    var categoryPicked = false
    // categoryPicked decides what the category button does: false opens the picker, true clears
    // the filter. The code here always sets category and categoryName to the same object. The
    // scroll pager reads category, while runProductQuery reads categoryName.
    private var category: Categoria? = null
    var categoryName: Categoria? = null
    private var handler: ApiCallComplete? = null

    //Date
    var startDate: String? = null
    // Both strings use the "yyyy-MM-dd" pattern and hold the same day, since the picker returns a
    // single moment; selectedDateRange is the label shown on the button.
    var endDate: String? = null
    var datePicked = false
    var selectedDateRange = ""
    // Created on the first open and reused afterwards, so its callback keeps writing into this
    // fragment's fields.
    var datePicker: DatePickerBottomSheetDialog? = null


    //where
    var locationPicked = false
    // location holds the chosen place's id as text and is sent with the query; locationName is
    // only displayed.
    var location: String? = null
    var locationName: String? = null


    // Built in onCreateView; calls go through ?., so a query made before then is skipped along
    // with its arguments, including handler!!.
    private var sapi: ServerApi? = null
    private val search = ""


    // True when the last response carried at least one item, so paging stops after the first empty
    // batch.
    private var hasmore = false
    private var lastCerca = ""
    // Starts true so that scrolling cannot request more before the first response arrives; both
    // onSuccess and onFailure set it back to false.
    private var loading = true


    private var gestureDetector: GestureDetector? = null
    private var searchJob: kotlinx.coroutines.Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.activity_search_fragment, container, false)
        setHasOptionsMenu(true)

        searchEditText = root.findViewById(R.id.searchEditText1) as EditText?


        //Toolbar
        hostActivity = requireActivity() as AppCompatActivity
        // Installs the activity's toolbar as the action bar with no up arrow and a blank title,
        // then asks HomeActivity to hide the toolbar and the action-bar menu while this screen
        // shows.
        val myToolbar = (hostActivity as AppCompatActivity).findViewById<Toolbar>(R.id.toolbar)
        (hostActivity as AppCompatActivity).setSupportActionBar(myToolbar)
        (hostActivity as AppCompatActivity).supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(false)
            it.setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            it.title = " "
        }
        homeActivity()?.displayActionBarMenu(false, false)
        homeActivity()?.hideToolBar(true)

        recyclerView = root.findViewById(R.id.recyclerViewSearch)
        val spinner = root.findViewById<ProgressBar>(R.id.prodottispinner)


        // Calling APIs
        sapi = ServerApi(context)
        // One handler serves both fresh queries and paging; the only thing that tells them apart
        // is the first flag.
        handler = object : ApiCallComplete {
            override fun onSuccess(data: JSONObject) {

                if (first) {
                    // Paths that set first without clearing the list themselves, such as
                    // clearCategory or a category arriving in onResume, rely on this step to drop
                    // the old rows.
                    AppConst.articoli.clear()
                    first = false
                }
                //Data
                try {
                    // An item whose id is already in the list is skipped. Example: with ids 1 to
                    // 40 loaded, a batch with ids 39 to 60 appends only 41 to 60.
                    val dataArray = data.getJSONArray("Data")
                    hasmore = dataArray.length() > 0
                    for (i in 0 until dataArray.length()) {
                        val jsonObject = dataArray.getJSONObject(i)
                        val articolo = Articolo.fromJson(jsonObject)
                        if (!AppConst.articoli.any { it.id == articolo.id }) {
                            AppConst.articoli.add(articolo)
                        }
                    }


                    // The adapter is built on the first response, when the list has none yet.
                    // Later responses only refresh, because the adapter already reads
                    // AppConst.articoli directly.
                    if (recyclerView.adapter == null) {
                        adapter = SearchAdapter(requireContext(), AppConst.articoli)
                        recyclerView.adapter = adapter
                        recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                    } else {
                        (recyclerView.adapter as SearchAdapter).refresh()
                    }

                    // After a successful parse the spinner is hidden and the list is shown.
                    spinner.gone()
                    recyclerView.visible()

                    if (AppConst.articoli.size >0) {
                        requireView().findViewById<ProgressBar>(R.id.prodottispinner).gone()
                    }else{
                        requireView().findViewById<ProgressBar>(R.id.prodottispinner).visible()
                    }


                    loading = false
                    requireView().findViewById<ProgressBar>(R.id.prodottispinner).gone()
                    recyclerView.visible()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.d("123123", "onSuccess: ")
                }
                Log.d("123123", "onSuccess: ")
            }

            // On failure the list keeps whatever rows it had; only the spinner and the loading
            // flag are reset.
            override fun onFailure(message: String) {
                loading = false
                Log.d("123123", "onFailure:$message ")
                spinner.gone()
                recyclerView.visible()
            }
        }


        // add a scroll listener to the RecyclerView

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only downward scrolls (dy > 0) are checked for paging.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // only scroll down
                if (dy > 0) {
                    // get the layout manager
                    val layoutManager = (recyclerView.layoutManager as LinearLayoutManager?)!!

                    // get the number of visible items
                    val visibleItemCount = layoutManager.childCount

                    // get the total number of items
                    val totalItemCount = layoutManager.itemCount

                    // get the position of the last visible item
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    Log.e("Scroller", "CurrentPos: " + lastVisibleItem + ", totalCount:" + totalItemCount)
                    // check if the user is at the end of the list
                    if (!loading) {
                        // Paging starts when no request is running, the previous batch was not
                        // empty, and the last visible position reaches the final row. Example:
                        // with 40 rows loaded, reaching position 39 (≥ 40 − 1) sends 40 as the
                        // first argument, where runProductQuery sends 0. loading then blocks
                        // further requests until the answer arrives. Empty text is sent as null
                        // here too.
                        if (hasmore) {
                            if (lastVisibleItem >= totalItemCount - 1) {
                                // fetch the next page of data and add it to the list
                                loading = true
                                spinner.visibility = View.VISIBLE
                                sapi?.getProducts(totalItemCount, handler!!, requireView().findViewById<CustomEditText>(R.id.searchEditText1).text.toString().let { it.ifEmpty { null } }, category?.id, startDate, endDate, location, "40")
                            }
                        }
                    }
                }
            }
        })


        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeActivity()?.displayActionBarMenu(false, false)


        val recyclerViewSearch = requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch)
        // Returning false leaves the touch to the list, so scrolling still works; a drag only
        // hides the keyboard and takes focus from the search box.
        recyclerViewSearch.setOnTouchListener { _, event ->
            try {
                when (event!!.actionMasked) {
                    MotionEvent.ACTION_MOVE -> {
                        hostActivity?.let { hideKeyboard(it) }
                        requireView().findViewById<CustomEditText>(R.id.searchEditText1).clearFocus()
                    }
                }
            } catch (e: Exception) {
            }
            false
        }

        timer = Timer("Search", false).scheduleAtFixedRate(0, 100) {
        }


        // Touches on the surrounding layout get the same keyboard dismissal, and returning false
        // passes the event on.
        val constraintLayout = requireView().findViewById<ConstraintLayout>(R.id.gesture_listener)
        constraintLayout.setOnTouchListener { _, _ ->
            try {
                hostActivity?.let { hideKeyboard(it) }
                requireView().findViewById<CustomEditText>(R.id.searchEditText1).clearFocus()
            } catch (e: Exception) {
            }
            false
        }








        // Set click listener for category button
        val categoryButton = view.findViewById<TextView>(R.id.categoryButton)
        val cancelIcon = view.findViewById<ImageView>(R.id.cancelIcon)
        val dateButton = view.findViewById<TextView>(R.id.dateButton)
        val whereButton = view.findViewById<TextView>(R.id.whereButton)
        // The button toggles: unpicked, it opens the category sheet; picked, it clears the filter
        // and queries again with the remaining filters.
        categoryButton.setDebounceClickListener(500L) {
            //Detect if already picked
            if (!categoryPicked) {
                try {
                    hideKeyboard(requireActivity())
                    requireView().findViewById<CustomEditText>(R.id.searchEditText1).clearFocus()
                } catch (e: Exception) {
                    //Do Nothing
                }
                // Show category selection bottom sheet
                val bottomSheetFragment = CategoryBottomSheetFragment()
                bottomSheetFragment.setOnCategorySelectedListener(this)
                bottomSheetFragment.show(requireActivity().supportFragmentManager, bottomSheetFragment.tag)
            } else {
                clearCategory()
                runProductQuery()
            }
        }

        // datePickerDialog does its own toggling: it clears a picked date, or else opens the
        // picker.
        dateButton.setDebounceClickListener(500L) {
            try {
                hideKeyboard(requireActivity())
                requireView().findViewById<CustomEditText>(R.id.searchEditText1).clearFocus()
            } catch (e: Exception) {
                //Do Nothing
            }

            datePickerDialog()
        }


        // setText also fires the text watcher below, which runs its own query after its delay, in
        // addition to the immediate one here.
        cancelIcon.setOnClickListener {
            searchEditText?.setText("")
            runProductQuery()
            try {
                hideKeyboard(requireActivity())
                requireView().findViewById<CustomEditText>(R.id.searchEditText1).clearFocus()
            } catch (e: Exception) {
                //Do Nothing
            }
        }

        // Same toggle as the category button, for the place filter.
        whereButton.setDebounceClickListener(500L) {
            if (!locationPicked) {
                try {
                    hideKeyboard(requireActivity())
                    requireView().findViewById<CustomEditText>(R.id.searchEditText1).clearFocus()
                } catch (e: Exception) {
                    //Do Nothing
                }
                // Show place selection bottom sheet
                val bottomSheetFragment = PlacesSearchBottomSheetFragment()
                bottomSheetFragment.setOnWhereSelectedListener(this)
                bottomSheetFragment.show(requireActivity().supportFragmentManager, bottomSheetFragment.tag)


            } else {
                clearLocation()
                runProductQuery()
            }
        }


        requireView().findViewById<CustomEditText>(R.id.searchEditText1)?.textChangedListener {
            // Anko's coroutine listener runs this block as a coroutine, so delay(500) suspends
            // without blocking the UI thread. Each text change runs its own block, so every change
            // sends a query 500 ms after it happens.
            afterTextChanged {

                // the first text change is skipped
                if (!useSearchbar) {
                    // useSearchbar is reset in onDestroyView, so every new view of this fragment
                    // skips its own first change.
                    useSearchbar = true
                    return@afterTextChanged
                }


                delay(500)
                AppConst.articoli.clear()
                requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch)?.gone()
                requireView().findViewById<ProgressBar>(R.id.prodottispinner)?.visible()
                first = true
                runProductQuery()
                if (searchEditText?.text?.isNotEmpty() == true) {
                    cancelIcon.visible()
                } else {
                    cancelIcon.gone()
                }
            }
        }

        searchEditText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The same reset as a text change, but immediate: clear the shared list, swap the
                // list for the spinner, and set first before querying. The listener returns true
                // for any action, which consumes the editor's other actions as well.
                AppConst.articoli.clear()
                requireView().findViewById<ProgressBar>(R.id.prodottispinner)?.visible()
                requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch).gone()
                first = true
                runProductQuery()


                try {
                    hideKeyboard(requireActivity())
                    requireView().findViewById<CustomEditText>(R.id.searchEditText1).clearFocus()
                } catch (e: Exception) {
                    //Do Nothing
                }
            }
            true
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    // Hides the keyboard and drops focus while the view still exists, before super tears it down.
    override fun onDestroyView() {
        try {
            hideKeyboard(requireActivity())
            requireView().findViewById<CustomEditText>(R.id.searchEditText1).clearFocus()
            useSearchbar = false
        } catch (e: Exception) {
            //Do Nothing
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().invalidateOptionsMenu()

        // Arguments are nulled on every resume, so later resumes never see them again. A category
        // sent from Home becomes the picked category filter.
        val searchTerms = arguments

        arguments = null
        // A category from the arguments fills both category fields and sets it as picked, so the
        // button shows it and the query filters on it without opening the sheet.
        searchTerms?.getString("cat_id")?.let { id ->
            categoryName = Categoria().apply { this.id = id; nome = searchTerms.getString("cat_nome") }
            category = categoryName
            categoryPicked = true
            first = true
        }
        Log.d("123123", "onResume: 1")


        // Each focus change is passed to the host's hideBottomNavigation, only when the host is a
        // HomeActivity.
        requireView().findViewById<CustomEditText>(R.id.searchEditText1).onFocusChange { _, hasFocus ->
            try {
                (hostActivity as? HomeActivity)?.hideBottomNavigation(hasFocus)
            } catch (e: Exception) {
            }
        }


        // The callback only takes focus away from the search box.
        requireView().findViewById<CustomEditText>(R.id.searchEditText1).setOnBackPressListener(object : CustomEditText.MyEditTextListener() {
            override fun callback() {
                try {
                    requireView().findViewById<CustomEditText>(R.id.searchEditText1).clearFocus()
                } catch (e: Exception) {
                    //Do Nothing
                }
            }
        })


        // The view may be new while the filter fields have survived, so each picked filter redraws
        // its button in white with a cross icon, as the pickers do. compoundDrawableTintList
        // exists only from API 23, hence the version check.
        if (datePicked) {
            //Set Date Button
            val dateButton = requireView().findViewById<TextView>(R.id.dateButton)
            dateButton.text = selectedDateRange

            dateButton.setTextColor(Color.WHITE)
            dateButton.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            dateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(dateButton.context, R.drawable.ic_search_frag_cross_icon), null)
            //tint compound drawable
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                dateButton.compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
            }
        }


        if (categoryPicked) {
            // Set category button text to selected category name
            val button = requireView().findViewById<TextView>(R.id.categoryButton)
            // categoryName is preferred; category!!.nome!! is reached only when categoryName is
            // null.
            val name = categoryName?.nome ?: category!!.nome!!
            button.text = name
            button.setTextColor(Color.WHITE)
            button.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(button.context, R.drawable.ic_search_frag_cross_icon), null)
            //tint compound drawable
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                button.compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
            }
        }



        if (locationPicked) {
            //Where Button
            val whereButton = requireView().findViewById<TextView>(R.id.whereButton)
            whereButton.text = locationName

            whereButton.setTextColor(Color.WHITE)
            whereButton.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            whereButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(whereButton.context, R.drawable.ic_search_frag_cross_icon), null)
            //tint compound drawable
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                whereButton.compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
            }
        }


        // first is still true on the first resume, after a category arrives in the arguments, or
        // when no response has arrived since the last reset. Otherwise the list already in
        // AppConst.articoli is shown again without a request.
        if (first) {
            requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch).gone()
            requireView().findViewById<ProgressBar>(R.id.prodottispinner).visible()
            runProductQuery()
        } else {
            // display the initial data in the RecyclerView
            if (requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch).adapter == null) {
                // A recreated view has a fresh RecyclerView with no adapter, so a new adapter is
                // attached over the same shared list.
                val context: Context? = requireContext()
                adapter = if (context != null) {
                    SearchAdapter(context, AppConst.articoli)
                } else {
                    null
                }

                requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch).adapter = adapter
                requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch).layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            } else {
                (requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch).adapter as SearchAdapter).refresh()
            }
        }
    }

    // Removes this screen's filter and search listeners from HomeActivity once the fragment stops.
    override fun onStop() {
        super.onStop()
        (requireActivity() as? HomeActivity)?.apply {
            setFiltriListener(null)
            setSearchListener(null)
        }
    }

    override fun onDetach() {
        super.onDetach()
        timer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        timer?.cancel()
    }

    override fun onStart() {
        super.onStart()
        timer?.cancel()
        timer = Timer("Search", false).scheduleAtFixedRate(0, 100) {
        }
    }


    private fun cercaLoop() {
        requireActivity().runOnUiThread {
            if (isVisible && lastCerca != requireView().findViewById<CustomEditText>(R.id.searchEditText1).text.toString() && !loading) {
                //new search
                lastCerca = requireView().findViewById<CustomEditText>(R.id.searchEditText1).text.toString()
                AppConst.articoli.clear()
                requireView().findViewById<ProgressBar>(R.id.prodottispinner).visible()
                requireView().findViewById<ProgressBar>(R.id.prodottispinner).gone()
                first = true
                loading = true
                runProductQuery()
            }
        }
    }

    var useSearchbar = false
    // Applies the chosen category: styles the button as picked, empties the shared list, shows the
    // spinner and sets first, so the response fills the list anew. categoryPicked is set so the
    // next tap clears the filter instead of reopening the sheet.
    override fun onCategorySelected(categoria: Categoria) {
        // Set category button text to selected category name
        val button = requireView().findViewById<TextView>(R.id.categoryButton)
        button.text = categoria.nome.toString()
        this.categoryName = categoria

        //store the selected category
        category = this.categoryName


        //Enable Background
        button.setTextColor(Color.WHITE)
        button.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(button.context, R.drawable.ic_search_frag_cross_icon), null)
        //tint compound drawable
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            button.compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
        }

        AppConst.articoli.clear()
        requireView().findViewById<ProgressBar>(R.id.prodottispinner)?.visible()
        requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch)?.gone()
        first = true


        Log.d("123123", "selectedCategory: ")
        Log.d("123123", "selectedCategory:$handler ")
        Log.d("123123", "selectedCategory:" + requireView().findViewById<CustomEditText>(R.id.searchEditText1).text + " ")
        Log.d("123123", "selectedCategory:" + this.categoryName!!.id + " ")

        categoryPicked = true
        runProductQuery()
    }


    // Resets both category fields and returns the button to its unpicked look; the caller runs the
    // query. The list is not cleared here; the next response clears it because first is set.
    private fun clearCategory() {
        try {
            category = null
            categoryName = null
            val button = requireView().findViewById<TextView>(R.id.categoryButton)
            button.text = getString(R.string.categoria)
            button.setTextColor(Color.GRAY)
            button.backgroundTintList = ColorStateList.valueOf(Color.GRAY)
            AppCompatResources.getDrawable(button.context, R.drawable.ic_search_frag_cross_icon)
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)

            categoryPicked = false
            first = true
            requireView().findViewById<ProgressBar>(R.id.prodottispinner).visible()
            requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch).gone()
        } catch (e: Exception) {
            //Do Nothing
        }
    }

    // The same reset for the place filter: the default label, grey styling, no cross icon and null
    // place fields.
    private fun clearLocation() {
        try {
            val button = requireView().findViewById<TextView>(R.id.whereButton)
            button.text = getString(R.string.dove)
            button.setTextColor(Color.GRAY)
            button.backgroundTintList = ColorStateList.valueOf(Color.GRAY)
            AppCompatResources.getDrawable(button.context, R.drawable.ic_search_frag_cross_icon)
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)


            location = null
            locationName = null
            locationPicked = false
            first = true
            requireView().findViewById<ProgressBar>(R.id.prodottispinner).visible()
            requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch).gone()
        } catch (e: Exception) {
            //Do Nothing
        }
    }

    // The same reset for the date filter; selectedDateRange is left as it is and overwritten by
    // the next pick.
    private fun clearDate() {
        try {
            val dateButton = requireView().findViewById<TextView>(R.id.dateButton)
            dateButton.text = getString(R.string.quando)
            dateButton.setTextColor(Color.GRAY)
            dateButton.backgroundTintList = ColorStateList.valueOf(Color.GRAY)
            AppCompatResources.getDrawable(dateButton.context, R.drawable.ic_search_frag_cross_icon)
            dateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)

            startDate = null
            endDate = null
            datePicked = false
            first = true
            requireView().findViewById<ProgressBar>(R.id.prodottispinner).visible()
            requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch).gone()
        } catch (e: Exception) {
            //Do Nothing
        }
    }


    // A picked date is cleared and the query rerun; otherwise the reused picker sheet is shown in
    // childFragmentManager.
    private fun datePickerDialog() {


        if (datePicked) {
            clearDate()
            runProductQuery()

        } else {
            if (datePicker == null) {
                datePicker = context?.let {
                    // The callback receives the picked moment in epoch milliseconds, which
                    // SimpleDateFormat renders in the default locale and time zone. Start and end
                    // become that same day, and the button label shows the full month name and the
                    // day number.
                    DatePickerBottomSheetDialog(true, it, { pickedDate: Long ->

                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        startDate = sdf.format(Date(pickedDate))
                        endDate = sdf.format(Date(pickedDate))


                        val sdf2 = SimpleDateFormat("MMMM d", Locale.getDefault())
                        selectedDateRange = sdf2.format(Date(pickedDate))

                        //Set Date Button
                        val dateButton = requireView().findViewById<TextView>(R.id.dateButton)
                        dateButton.text = selectedDateRange

                        dateButton.setTextColor(Color.WHITE)
                        dateButton.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                        dateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(dateButton.context, R.drawable.ic_search_frag_cross_icon), null)
                        //tint compound drawable
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            dateButton.compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
                        }

                        Log.d("123123", "datePickerDialog: $startDate ")
                        Log.d("123123", "datePickerDialog: $endDate ")



                        AppConst.articoli.clear()
                        requireView().findViewById<ProgressBar>(R.id.prodottispinner)?.visible()
                        requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch)?.gone()
                        first = true


                        Log.d("123123", "selectedCategory: ")
                        Log.d("123123", "selectedCategory:$handler ")
                        Log.d("123123", "selectedCategory:" + requireView().findViewById<CustomEditText>(R.id.searchEditText1).text + " ")
                        Log.d("123123", "selectedCategory:" + categoryName?.id + " ")

                        datePicked = true
                        // The sheet is dismissed here, after its fields are stored, and before the
                        // query runs.
                        datePicker?.dismiss()
                        runProductQuery()


                    })
                }
            }

            datePicker?.show(childFragmentManager, "Date")
        }
    }

    // Mirrors onCategorySelected for places: the city's id goes into location as text and its name
    // onto the button and into locationName.
    override fun onWhereSelected(citta: CittaResult) {
        // Set where button text to selected city name
        val whereButton = requireView().findViewById<TextView>(R.id.whereButton)
        whereButton.text = citta.nomecitta


        whereButton.setTextColor(Color.WHITE)
        whereButton.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
        whereButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(whereButton.context, R.drawable.ic_search_frag_cross_icon), null)
        //tint compound drawable
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            whereButton.compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
        }

        AppConst.articoli.clear()
        requireView().findViewById<ProgressBar>(R.id.prodottispinner)?.visible()
        requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch)?.gone()

        locationName = citta.nomecitta
        location = citta.id.toString()

        first = true

        Log.e("ApiDATA", "Data: $categoryName , $startDate , $endDate , $location")

        locationPicked = true
        runProductQuery()


    }

    // Starts a fresh query at 0 with every active filter; empty text is sent as null rather than
    // as an empty string. first and loading are left for the callers to set.
    private fun runProductQuery() {
        sapi?.getProducts(0, handler!!, requireView().findViewById<CustomEditText>(R.id.searchEditText1).text.toString().let { it.ifEmpty { null } }, categoryName?.id, startDate, endDate, location, "40")
    }

}
