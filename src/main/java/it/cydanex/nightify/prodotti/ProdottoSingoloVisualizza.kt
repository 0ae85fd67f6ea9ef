/*
 * Shows one product from the fragment's arguments and lets the user add it to the cart or open its
 * venue in a maps app. onViewCreated fills the views from argument strings, takes over the
 * activity toolbar with a back arrow, and wires the buy and navigation buttons. The buy button
 * sends an add-to-cart request through ServerApi. Its callbacks check the destroyed flag, which
 * onDestroy sets, and the view before touching the UI. Navigation depends on the host: when
 * homeActivity() returns null the fragment starts or finishes activities, otherwise it uses the
 * navigation controller.
 */
package it.cydanex.nightify.prodotti

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import it.cydanex.nightify.R
import it.cydanex.nightify.flussoordine.CarrelloActivity
import it.cydanex.nightify.homeActivity
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi

import org.json.JSONObject

class ProdottoSingoloVisualizza : Fragment()
{
    private lateinit var toolbarCar: Toolbar
    /**
     * Quantity sent with the add-to-cart request. onViewCreated overwrites it with the mqta
     * argument, so the initial 1 holds only until then.
     */
    private var qta = 1

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_home_singolo_fragment, container, false)
    }

    private lateinit var sapi: ServerApi
    /**
     * Stays false until onDestroy, and the request callbacks read it to ignore results that arrive
     * after the fragment is gone.
     */
    var destroyed:Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // Uses the host activity as its Context, which is attached by the time the view exists.
        sapi = ServerApi(activity as Context)
        sapi.asyncLoadImage(requireView().findViewById(R.id.imgEvento), arguments?.getString("immagine"))
        sapi.asyncLoadImage(requireView().findViewById(R.id.imgLuogo), arguments?.getString("immagine_luogo"))
        (requireView().findViewById(R.id.txtNomeEvento) as TextView).text = arguments?.getString("nome")
        (requireView().findViewById(R.id.txtDescrizioneProdotto) as TextView).text = Html.fromHtml(arguments?.getString("descr") ?: "").toString()
        (requireView().findViewById(R.id.txtDataEvento) as TextView).text = arguments?.getString("data")

        (requireView().findViewById(R.id.txtNomeLuogo) as TextView).text = arguments?.getString("luogo_nome")
        (requireView().findViewById(R.id.txtindirizzoLuogo) as TextView).text = arguments?.getString("luogo_indirizzo")
        (requireView().findViewById(R.id.txtCittaLuogo) as TextView).text = arguments?.getString("luogo_cap")+" "+arguments?.getString("luogo_citta")+" ("+arguments?.getString("luogo_state")+") "+arguments?.getString("luogo_country")

        // Installs the activity's toolbar as the action bar; a title of one space leaves the bar's
        // text visually empty.
        val appCompatActivity = requireActivity() as AppCompatActivity
        toolbarCar = appCompatActivity.findViewById(R.id.toolbar)
        appCompatActivity.setSupportActionBar(toolbarCar)

        appCompatActivity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.icon_arrow_left_1)
            title = " "
        }

        toolbarCar.setNavigationOnClickListener {
           // The back arrow pops this fragment off the navigation stack; outside Home it closes the page.
           if (homeActivity() == null) requireActivity().finish() else findNavController().popBackStack()
        }

        // A missing mqta argument gives 0 here, not the field's initial 1.
        var qta = arguments?.getInt("mqta")?:0

        requireView().findViewById<Button>(R.id.btAcquista)?.setOnClickListener {
            // Disabled while the request is pending so repeated taps don't add the item again;
            // both callbacks turn it back on.
            requireView().findViewById<Button>(R.id.btAcquista)?.isEnabled = false
            // The item id falls back to -1 when absent. The quantity is read from the field at tap
            // time, and by then it holds the value copied from mqta below.
            sapi.addCarrello(object : ApiCallComplete {
                override fun onSuccess(data: JSONObject) {
                    // The request can finish after the fragment or its view is destroyed. At that
                    // point findNavController and requireView would throw, so the result is dropped.
                    if (destroyed || this@ProdottoSingoloVisualizza.view == null) {
                        return
                    }

                    if (homeActivity() == null) startActivity(Intent(requireContext(), CarrelloActivity::class.java))
                    else findNavController().navigate(R.id.switchToCarrello)
                    requireView().findViewById<Button>(R.id.btAcquista).isEnabled = true
                }

                override fun onFailure(message: String) {
                    if (destroyed || this@ProdottoSingoloVisualizza.view == null) {
                        return
                    }
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()

                    requireView().findViewById<Button>(R.id.btAcquista)?.isEnabled = true
                }
            }, arguments?.getInt("itemid") ?: -1, this.qta)
        }

        // Copies the local quantity into the field that the buy listener reads when tapped.
        this.qta = qta

        requireView().findViewById<ImageView>(R.id.btnNavigazione).setOnClickListener {
            val luogoIndirizzo = arguments?.getString("luogo_indirizzo")
            val luogoCap = arguments?.getString("luogo_cap")
            val luogoCitta = arguments?.getString("luogo_citta")
            val luogoState = arguments?.getString("luogo_state")
            val luogoCountry = arguments?.getString("luogo_country")

            // For example, arguments Via Roma 1, 20121, Milano, MI, Italia give the query text
            // "Via Roma 1, 20121, Milano, MI, Italia", which is URI-encoded below.
            val coordinate = "$luogoIndirizzo, $luogoCap, $luogoCitta, $luogoState, $luogoCountry"

            // The geo scheme with 0,0 and a q parameter asks the maps app to search for the
            // address text instead of showing fixed coordinates.
            val gmmIntentUri = Uri.parse("geo:0,0?q=${Uri.encode(coordinate)}")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)


            // Limits the intent to Google Maps, so other map apps are not offered and the check
            // below fails when it isn't installed.
            mapIntent.setPackage("com.google.android.apps.maps")

            val packageManager: PackageManager? = appCompatActivity.packageManager
            if (packageManager != null) {
                // Controlla se ci sono app compatibili per l'intent
                if (mapIntent.resolveActivity(packageManager) != null) {
                    startActivity(mapIntent)
                } else {
                    Toast.makeText(requireActivity(), "Nessuna applicazione di mappe trovata per aprire l'indirizzo.", Toast.LENGTH_LONG).show()
                }
            }
        }

        // Only when hosted in the home activity, this passes it the share link and title and
        // updates its action bar menu for this product.
        val act = homeActivity()
        act?.mShareUrl = arguments?.getString("url")
        act?.mShareTitle = arguments?.getString("nome")
        act?.displayActionBarMenu(false, true, arguments?.getString("nome"), arguments?.getString("url"))
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
    }
}
