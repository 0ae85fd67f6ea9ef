/*
 * Shows the user's cart in a list, fetched from the server on every resume, and lets the user add
 * or take away items before going on to the order summary. loadData is the one path for the
 * screen: it asks ServerApi for the cart, parses it into a Carrello, switches between the filled
 * and empty layouts, builds a fresh CarrelloAdapter whose add and remove events call the server
 * and then call loadData again, and shows the total and points. The view lifecycle hooks hide the
 * host's bottom navigation while the cart is shown, set up the toolbar back arrow and open
 * RiepilogoOrdineActivity from the proceed button.
 */
package it.cydanex.nightify.flussoordine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.cydanex.nightify.R
import it.cydanex.nightify.homeActivity
import it.cydanex.nightify.moneyFormat
import it.cydanex.nightify.home.HomeActivity
import it.cydanex.nightify.models.ArticoloCarrello
import it.cydanex.nightify.models.Carrello
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.json.JSONObject

class CarrelloFragment : Fragment() {
    /**
     * Set only in loadData's success callback, so it must not be read before the first reply has
     * arrived.
     */
    private lateinit var carrello: Carrello
    /**
     * Nothing in this class changes it, so the list always gets a LinearLayoutManager.
     */
    private var columnCount = 1
    private var rv: RecyclerView? = null
    /**
     * Null until onCreateView runs; loadData then skips the request, while the cart event handlers
     * use it with !! because they can only fire once a reply has built the adapter.
     */
    var sapi: ServerApi? = null

    /**
     * The proceed button stays disabled from the start of a request until a reply reports at least
     * one unit in the cart, so it cannot be pressed on stale data.
     */
    fun loadData() {
        requireView().findViewById<Button>(R.id.btProcedi).isEnabled = false
        sapi?.getCarrello("", object : ApiCallComplete {
            override fun onSuccess(data: JSONObject) {
                // Replies that come after the view is gone are dropped, here and below.
                if (view == null) return
                carrello = Carrello.fromJson(data)
                // Either branch sets every one of these views, so a cart that goes from full to
                // empty, or back, never keeps visibility left over from the previous load.
                if (carrello.articoli.size > 0) {
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility =
                        View.GONE;
                    requireView().findViewById<Button>(R.id.btProcedi).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.textView18).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.textView25).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.textViewCC).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtTotale).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.lblNoOrdini).visibility = View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE;
                    requireView().findViewById<Button>(R.id.btProcedi).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.textView18).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.textView25).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.textViewCC).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.txtTotale).visibility = View.GONE
                }
                // Set the adapter
                rv?.apply {
                    // A new adapter is built on every load, so the event handler has to be
                    // attached again each time.
                    adapter = CarrelloAdapter(this.context, carrello)
                    (adapter as CarrelloAdapter).eventHandler = (object :
                        CarrelloAdapter.CartEvents {

                        override fun onRemove(articolo: ArticoloCarrello) {
                            requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility =
                                View.VISIBLE;
                            // The remove call drops the whole line, so taking away one step means
                            // removing it and then re-adding what should stay. For example,
                            // quantita 6 with moltiplicatore_quantita 2 re-adds 4, while quantita
                            // 2 re-adds nothing and only reloads.
                            sapi!!.removeCarrelloTwo(object : ApiCallComplete {
                                override fun onSuccess(data: JSONObject) {
                                    if (view == null) return
                                    // Removal clears the item; re-add the remaining quantity if any
                                    if (articolo.quantita - articolo.moltiplicatore_quantita > 0) {
                                        requireView().findViewById<Button>(R.id.btProcedi).isEnabled =
                                            true
                                        sapi!!.addCarrelloTwo(
                                            object : ApiCallComplete {
                                                override fun onSuccess(data: JSONObject) {
                                                    if (view == null) return
                                                    loadData()
                                                }

                                                // The item is already gone whole: say why and
                                                // show what the server holds.
                                                override fun onFailure(message: String) {
                                                    if (view == null) return
                                                    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                                                    loadData()
                                                }
                                            },
                                            articolo.ID_articolo,
                                            articolo.quantita - articolo.moltiplicatore_quantita,
                                            articolo.ID_servizio_tipologia
                                        )
                                    } else {
                                        loadData()
                                    }
                                    // This runs right after the reload or re-add has been started,
                                    // not after it finishes.
                                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility =
                                        View.GONE;
                                }

                                // The cart is not reloaded here, so the list keeps showing what it
                                // showed before the tap.
                                override fun onFailure(message: String) {
                                    if (view == null) return
                                    requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility =
                                        View.GONE;
                                }
                            }, articolo.ID_articolo, articolo.ID_servizio_tipologia)
                        }


                        override fun onAdd(articolo: ArticoloCarrello) {
                            requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility =
                                View.VISIBLE;
                            // Passes moltiplicatore_quantita as the quantity, so each tap moves
                            // the item by one multiplier step, not by one unit.
                            sapi!!.addCarrelloTwo(
                                object : ApiCallComplete {
                                    override fun onSuccess(data: JSONObject) {
                                        if (view == null) return
                                        loadData()
                                        // As in the remove path, the spinner is hidden while the
                                        // new loadData request is still running.
                                        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility =
                                            View.GONE;
                                    }

                                    override fun onFailure(message: String) {
                                        if (view == null) return
                                        requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility =
                                            View.GONE;
                                    }

                                },
                                articolo.ID_articolo,
                                articolo.moltiplicatore_quantita,
                                articolo.ID_servizio_tipologia
                            )
                        }
                    })

                    layoutManager = when {
                        columnCount <= 1 -> LinearLayoutManager(context)
                        else -> GridLayoutManager(context, columnCount)
                    }
                }

                // With Locale.ITALIAN and the pattern "0.000", points always show three decimals
                // with a comma, so 12.5 becomes "12,500".
                val df =
                    NumberFormat.getInstance(Locale.ITALIAN);
                if (df is DecimalFormat) {     // it normally will be so
                    df.applyPattern("0.000");
                }

                // The safe calls on view just skip the text update instead of throwing.
                view?.findViewById<TextView>(R.id.txtTotale)?.text = moneyFormat(carrello.totale_carrello);
                view?.findViewById<TextView>(R.id.textViewCC)?.text =
                    df.format(carrello.punti);

                // The button depends on the total units, not on the number of lines: an empty cart
                // sums to 0 and leaves the button disabled from the start of loadData.
                var totQuantita = 0;
                for (articolo in carrello.articoli) {
                    totQuantita += articolo.quantita;
                }

                if (totQuantita > 0) {
                    requireView().findViewById<Button>(R.id.btProcedi).isEnabled = true
                }
            }

            // On failure the previous list and layout are left untouched; only the spinner is
            // hidden and the server's message is shown.
            override fun onFailure(message: String) {
                if (view == null) return
                requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_carrello_list, container, false)

        // Stored here so that loadData, which runs later from onResume, can fill the list once the
        // reply comes back.
        rv = view.findViewById<RecyclerView>(R.id.list)
        // Built with the hosting activity, which is non-null here because the fragment is attached
        // while its view is being created.
        sapi = ServerApi(activity)

        // The toolbar belongs to the hosting activity, so the cast assumes an AppCompatActivity
        // host; any other host throws here.
        val hostActivity = (requireActivity() as AppCompatActivity)
        val toolbar = hostActivity.findViewById<Toolbar>(R.id.toolbar)
        hostActivity.setSupportActionBar(toolbar)
        val actionbar = hostActivity.supportActionBar
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            // The title is blanked and the home icon hidden, so only the custom back arrow shows.
            actionbar.title = ""
            actionbar.setDisplayShowHomeEnabled(false)

        }
        toolbar.setNavigationOnClickListener {
            Log.d("TAG", "Navigation icon clicked")
            // The arrow behaves like the system back button instead of going to a fixed screen.
            requireActivity().onBackPressed()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? HomeActivity)?.hideBottomNavigation(true)

        val btProcedi = requireView().findViewById<Button>(R.id.btProcedi)
        btProcedi.onClick {
            // The summary opens as a separate activity. When the user returns, onResume reloads
            // the cart.
            startActivity(Intent(activity, RiepilogoOrdineActivity::class.java))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? HomeActivity)?.hideBottomNavigation(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Nothing is called when homeActivity returns null for this fragment.
        homeActivity(this@CarrelloFragment)?.displayActionBarMenu(false, false)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here, not in onCreateView, keeps the cart current after returning from another
        // screen or from the background.
        loadData()
    }

    override fun onDetach() {
        super.onDetach()
    }
}
