/*
 * Shows one product in a fragment, taking it either from a link or from intent extras. With a
 * link, the product is fetched from the server by id, parsed, and turned into the same argument
 * bundle that the extras path already carries. A failed fetch closes the activity.
 */
package it.cydanex.nightify.prodotti

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import it.cydanex.nightify.R
import it.cydanex.nightify.generateProductFragmentArgs
import it.cydanex.nightify.models.Articolo
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi

import org.json.JSONObject

class ProdottiSingoloVisualizzaActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_singolo)

        val data = intent?.data

        // The product id is the digits of the last "-" separated part of the link
        val lastPart = data?.lastPathSegment?.split("-")?.last()
        // For a last segment "serata-live-123" this keeps "123". With no link data the id is null
        // and the extras are used instead.
        val productId = lastPart?.filter { it.isDigit() }

        if (productId != null) {
            ServerApi(this).getProduct(productId, object : ApiCallComplete {
                override fun onSuccess(data: JSONObject) {
                    // Genera big bundle
                    val articolo = Articolo.fromJson(data.getJSONObject("Data"))

                    val bundle = generateProductFragmentArgs(articolo)
                    showArticoli(bundle)

                }

                override fun onFailure(message: String) {
                    finish()
                }

            })

        } else {
            val extras = intent.extras
            with(extras) {
                if (extras != null) {
                    showArticoli(extras)
                }
            }
        }
    }

    fun showArticoli(extra: Bundle) {
        val prodottoSingoloVisualizza = ProdottoSingoloVisualizza()
        prodottoSingoloVisualizza.arguments = extra
        // Uses replace, not add, so each call swaps out whatever fragment is shown in the
        // container.
        supportFragmentManager.beginTransaction().replace(R.id.frmProdotto, prodottoSingoloVisualizza)
            .commit()
    }
}
