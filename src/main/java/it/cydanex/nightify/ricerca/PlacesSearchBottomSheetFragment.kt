/*
 * Shows a bottom sheet where the user picks a city: one text field drives both a load of the city
 * list through ServerApi and local filtering of that list into AutoCompleteListAdapter. Each text
 * change sets searchText, whose observer asks the server only while cityList is still empty, and
 * then calls filterData, which narrows cityList in memory. The server reply comes back through
 * apiResponse, which refills cityList and pushes it to the adapter. Picking a result, or pressing
 * the search button once a city is chosen, dismisses the sheet and hands the CittaResult to the
 * registered OnWhereSelectedListener. The remote fetch and the local filter both store their
 * coroutine in searchJob, so starting either one cancels whatever job is held there.
 */
package it.cydanex.nightify.ricerca

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.cydanex.nightify.R
import it.cydanex.nightify.bottomSheets.AutoCompleteListAdapter
import it.cydanex.nightify.models.SignupDataCliente
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class PlacesSearchBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Full city list from the server. Once it holds anything, the searchText observer stops asking
     * the server, and every later search is filtered from this list alone.
     */
    var cityList = mutableListOf<CittaResult>()
    private var onWhereSelectedListener: OnWhereSelectedListener? = null
    private lateinit var placesClient: PlacesClient
    var progressBar: ProgressBar? = null
    var isLoading = false
    var searchJob: Job? = null
    /**
     * The initial "" is delivered as soon as the observer in onViewCreated becomes active, so the
     * first server request is sent with an empty query before the user types.
     */
    var searchText = MutableLiveData<String>("")

    interface OnWhereSelectedListener {
        fun onWhereSelected(citta: CittaResult)
    }

    /**
     * Without a listener a selection still dismisses the sheet, but the chosen city reaches no
     * one.
     */
    fun setOnWhereSelectedListener(listener: OnWhereSelectedListener) {
        this.onWhereSelectedListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.activity_search_fragment_filter_places,
            container,
            false
        ) // Layout for Places Search Bottom Sheet
    }

    override fun onDestroyView() {
        // searchString is shared through the adapter class rather than held per instance, so it is
        // cleared here to keep the next sheet from starting with this query.
        AutoCompleteListAdapter.searchString = ""
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sapi = ServerApi(requireContext())

        // The client must exist before performPlaceSearch runs, because that method reads the
        // lateinit placesClient.
        Places.initializeWithNewPlacesApiEnabled(requireContext(), getString(R.string.google_maps_key))
        placesClient = Places.createClient(requireContext())

        // Only the adapter's item callback assigns this, so the search button works only after a
        // row has been picked.
        var citta: CittaResult? = null

        requireView().findViewById<TextView>(R.id.btnSearch)
            .setOnClickListener {
                citta.let {
                    if (it != null) {
                        dismiss()
                        // The sheet is dismissed before the listener is called.
                        onWhereSelectedListener?.onWhereSelected(citta!!)
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.selectcity),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

        // setText below fires the TextWatcher, so filterData runs with the picked city's name
        // before the sheet closes.
        adapter = AutoCompleteListAdapter(arrayListOf()) {
            citta = it
            requireView().findViewById<EditText>(R.id.autoCompleteTextView)
                .setText(it.getNomecitta().toString())
            requireView().findViewById<EditText>(R.id.autoCompleteTextView).clearFocus()
            citta?.let {
                dismiss()
                onWhereSelectedListener?.onWhereSelected(it)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.autocompleteListView).adapter = adapter
        val progressB = requireView().findViewById<ProgressBar>(R.id.progress_loader)
        progressB.visible()

        searchText.observe(viewLifecycleOwner) {
            // When the list is already loaded, typing only filters locally and sends no new
            // request.
            if (cityList.isNotEmpty()) return@observe

            searchJob?.cancel() // Cancel ongoing search
            if (cityList.isEmpty())
                // Runs on the IO dispatcher in a new scope that is not bound to the fragment's
                // lifecycle; apiResponse receives the result.
                searchJob = CoroutineScope(Dispatchers.IO).launch {
                    sapi.ricercaCitta(
                        it,
                        false,
                        apiResponse
                    )
                } // Start new search
        }

        // Losing focus hides the soft keyboard. Any exception is swallowed, for example
        // requireActivity throwing when the fragment is no longer attached.
        requireView().findViewById<EditText>(R.id.autoCompleteTextView)
            .setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    try {
                        val imm: InputMethodManager? =
                            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        imm?.hideSoftInputFromWindow(v?.windowToken, 0)
                    } catch (e: Exception) {
                    }


                }
            }
        requireView().findViewById<EditText>(R.id.autoCompleteTextView)
            .setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    // The search key only clears focus, and the focus listener above then hides
                    // the keyboard; no extra query is sent.
                    EditorInfo.IME_ACTION_SEARCH -> {

                        try {
                            requireView().findViewById<EditText>(R.id.autoCompleteTextView)
                                .clearFocus()

                        } catch (e: Exception) {
                            Log.e("SCroller", e.stackTraceToString())
                        }

                        return@OnEditorActionListener true
                    }

                }

                // Every other editor action is also consumed.
                true
            })
        requireView().findViewById<EditText>(R.id.autoCompleteTextView)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val query = s.toString()
                    // Setting the value notifies the observer at once, so a server request, if one
                    // is needed, is started before the local filter runs.
                    searchText.value = s?.toString()
                    filterData(query)
                }
            })
    }

    // Fetch data from API to filter locally
    var apiResponse = object : ApiCallComplete {
        // A failed request stops the loader and shows the message; the next text change asks
        // again, since cityList is still empty. As in onSuccess, a destroyed view is skipped.
        override fun onFailure(message: String) {
            try {
                requireView().findViewById<ProgressBar>(R.id.progress_loader).gone()
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
            }
        }

        // Any missing key or non-numeric ID throws a JSON or number-format exception, and the
        // exception escapes this method.
        override fun onSuccess(data: JSONObject) {

            val dataArray: JSONArray = data.getJSONArray("Data") ?: JSONArray()

            // Clearing first makes a repeated reply replace the list instead of adding duplicates.
            cityList.clear()
            for (i in 0..<dataArray.length()) {
                val item = dataArray.getJSONObject(i)
                val city = CittaResult()
                city.setId(item.get("ID").toString().toInt())
                city.setNomecitta(item.get("Citta").toString())
                city.setProvincia(item.get("Provincia").toString())
                cityList.add(city)

            }

            try {
                val progressB = requireView().findViewById<ProgressBar>(R.id.progress_loader)

                progressB.gone()

                // The adapter gets the whole unfiltered list, even if text is already typed;
                // filtering applies from the next text change.
                adapter?.updateData(cityList)

            } catch (e: Exception) {

            }
        }
    }

    var list = mutableListOf<CittaResult>()
    var adapter: AutoCompleteListAdapter? = null

    /**
     * Forces the sheet fully open each time it is shown, instead of stopping at its collapsed peek
     * height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    /**
     * An empty query shows all of cityList. Otherwise it keeps names containing the query,
     * ignoring case, and puts names that start with it first.
     */
    private fun filterData(query: String) {
        AutoCompleteListAdapter.searchString = query
        searchJob?.cancel() // Cancel ongoing search
        searchJob = lifecycleScope.launch {
            (adapter as AutoCompleteListAdapter).updateData(
                if (query.isEmpty()) cityList else cityList.filter {
                    it.getNomecitta().contains(query, ignoreCase = true)
                }.sortedByDescending { it.getNomecitta().startsWith(query, ignoreCase = true) }
                    .toMutableList()
            )
        }
    }

    /**
     * Fills a longest-common-subsequence table: dp[i][j] is the LCS length of the first i chars of
     * s1 and the first j chars of s2.
     */
    fun similarityScore(s1: String, s2: String): Int {
        val dp = Array(s1.length + 1) { IntArray(s2.length + 1) }
        for (i in 0..s1.length) {
            for (j in 0..s2.length) {
                if (i == 0 || j == 0) {
                    dp[i][j] = 0
                } else if (s1[i - 1] == s2[j - 1]) {
                    dp[i][j] = dp[i - 1][j - 1] + 1
                } else {
                    dp[i][j] = maxOf(dp[i - 1][j], dp[i][j - 1])
                }
            }
        }
        // LCS length as a percentage of the shorter string. Example: "roma" and "rome" share
        // "rom", so 3 * 100 / 4 = 75. An empty argument makes the divisor zero, and integer
        // division then throws ArithmeticException.
        return (dp[s1.length][s2.length] * 100) / minOf(s1.length, s2.length)
    }

    private fun performPlaceSearch(query: String) {
        // Asks the Places autocomplete service for address-type predictions that match the text.
        val request = FindAutocompletePredictionsRequest.builder()
            .setQuery(query)
            .setTypesFilter(listOf(PlaceTypes.ADDRESS))
            .build()

        val task = placesClient.findAutocompletePredictions(request)
        task.addOnSuccessListener { response: FindAutocompletePredictionsResponse ->


            val predictions = response.autocompletePredictions
            // Only the first prediction is used. With no predictions, nothing is done, including
            // the loader call.
            if (predictions.isNotEmpty()) {
                val prediction = predictions[0]
                Log.d("TAG", "performPlaceSearch:" + prediction.placeId)
                val placeId = prediction.placeId
                fetchPlaceDetails(placeId)

                val progressB = requireView().findViewById<ProgressBar>(R.id.progress_loader)
                if (progressB != null)
                    progressB.gone()
            }


        }.addOnFailureListener { exception: Exception ->


            val progressB = requireView().findViewById<ProgressBar>(R.id.progress_loader)
            // findViewById returns null when the id is absent from the view, so the null check
            // guards that case; requireView itself still throws if the view is gone.
            if (progressB != null)
                progressB.gone()
        }

    }

    private fun fetchPlaceDetails(placeId: String) {
        Log.d("TAG", "fetchPlaceDetails: ")
    }

    private fun loadData(sapi: ServerApi, data: SignupDataCliente) {


    }

}
