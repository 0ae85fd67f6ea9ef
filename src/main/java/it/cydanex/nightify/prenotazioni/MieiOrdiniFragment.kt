/*
 * Shows the user's orders in a list. Once the view exists it sets the host activity's toolbar and
 * hides the action bar menu, then asks the server for order outcomes, and only after they arrive,
 * for the orders themselves. Each order whose ID_ordine_esito is a key of the outcome map gets
 * that outcome attached before the list is handed to OrdiniAdapter in rvOrdini. Every path that
 * ends the request, whether success or either failure, hides the pbLoading bar. The lblNoOrdini
 * label is shown only when the server returns zero orders.
 */
package it.cydanex.nightify.prenotazioni

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.cydanex.nightify.R
import it.cydanex.nightify.homeActivity
import it.cydanex.nightify.home.HomeActivity
import it.cydanex.nightify.models.EsitoOrdine
import it.cydanex.nightify.models.Ordine
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi

import org.json.JSONObject

class MieiOrdiniFragment : Fragment()  {

    /**
     * Set in onViewCreated and set again in fetchOrdini, so the nested getOrdini call reaches the
     * instance that fetchOrdini created.
     */
    private var sapi : ServerApi? = null;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_ordini_fragment, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host is not an AppCompatActivity, so this fragment only works
        // inside one.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(activity.findViewById(R.id.toolbar))
        val actionBar = activity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setHomeAsUpIndicator(R.drawable.icon_arrow_left)
        actionBar?.title = " "
        // With no arguments or no "hideTextView" key this is false, so the title is shown unless a
        // caller passes true.
        val hideTvTitle  = arguments?.getBoolean("hideTextView") ?: false
        setupTitleVisibility(!hideTvTitle)

        (activity as? HomeActivity)?.displayActionBarMenu(false, false)
        sapi = ServerApi(activity)
        fetchOrdini()
    }

    /**
     * The default of false hides the title. The safe calls make this do nothing before the view
     * exists or when the layout lacks textView2455.
     */
    fun setupTitleVisibility(tvVisibility: Boolean = false) {
        view?.findViewById<TextView>(R.id.textView2455)?.setVisibility(if(tvVisibility) View.VISIBLE else View.GONE)
    }

    private fun fetchOrdini() {
        val homeActivity = homeActivity(this)
        homeActivity?.displayActionBarMenu(false, false)
        // This replaces the instance created in onViewCreated.
        sapi = ServerApi(activity)
        sapi!!.getEsitoOrdine(object : ApiCallComplete {
            override fun onSuccess(data: JSONObject) {
                val esiti = data.getJSONArray("Data");
                val eos = EsitoOrdine.fromJSON(esiti);
                // Orders are fetched only after the outcomes, so each order can be matched to its outcome
                sapi?.getOrdini(object : ApiCallComplete {
                    override fun onSuccess(data: JSONObject) {
                        // A response that arrives after the view is destroyed is dropped.
                        if (view == null) return
                        val ordiniJson = data.getJSONArray("Data");
                        var ordini = Ordine.fromJSON(ordiniJson);
                        // With zero orders the range is 0..-1, which is empty, so the loop is
                        // skipped. Orders whose outcome id is missing from the map keep their
                        // esito_Ordine unchanged. For example, an order with ID_ordine_esito 3 is
                        // linked only if the map has key 3.
                        for(i in 0..ordini.size -1) {
                            if(eos.containsKey(ordini[i].ID_ordine_esito)) {
                                ordini[i].esito_Ordine = eos[ordini[i].ID_ordine_esito];
                            }
                        }
                        // The adapter and layout manager are set on each successful response,
                        // which replaces any list shown before.
                        view!!.findViewById<RecyclerView>(R.id.rvOrdini).adapter = OrdiniAdapter(ordini, requireActivity());
                        view!!.findViewById<RecyclerView>(R.id.rvOrdini).layoutManager = LinearLayoutManager(activity);
                        // Both branches hide the loading bar. Only the visibility of the
                        // empty-list label depends on the order count.
                        if(ordini.size == 0) {
                            view!!.findViewById<TextView>(R.id.lblNoOrdini).visibility = View.VISIBLE;
                            view!!.findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE;
                        }else {
                            view!!.findViewById<TextView>(R.id.lblNoOrdini).visibility = View.GONE;
                            view!!.findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE;
                        }
                    }

                    // A failed order fetch shows the server message as a long toast and stops the
                    // loading bar.
                    override fun onFailure(message: String) {
                        if (view == null) return
                        Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show();
                        view!!.findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE;
                    }

                });
            }

            // A failed outcome fetch ends like a failed order fetch.
            override fun onFailure(message: String) {
                if (view == null) return
                Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
                view!!.findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE;
            }

        })
    }
}
