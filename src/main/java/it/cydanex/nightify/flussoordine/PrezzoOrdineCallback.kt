/*
 * Handles the reply to a price request by reading Data.Totale_ordine_intero. It stores that value
 * in concludiOrdineData and as an intent extra, shows it as the total and enables the confirm
 * button. A failure shows the message and leaves the button disabled.
 */
package it.cydanex.nightify.flussoordine

import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import it.cydanex.nightify.R
import it.cydanex.nightify.moneyFormat
import it.cydanex.nightify.networking.ApiCallComplete
import org.json.JSONObject

class PrezzoOrdineCallback(val activity: PagamentoActivity) : ApiCallComplete {

    override fun onSuccess(data: JSONObject) {
        val jsonObject = data.getJSONObject("Data")
        // concludiOrdineData must be non-null here, or the !! throws.
        activity.concludiOrdineData!!.put("Totale_ordine_intero", jsonObject.getDouble("Totale_ordine_intero"))
        System.err.println("Nuovo prezzo: " + jsonObject.getDouble("Totale_ordine_intero"))
        // The value is in hundredths, so 1250 is passed to moneyFormat as 12.5.
        activity.findViewById<TextView>(R.id.prezzo_ordine).text = "Tot. " + moneyFormat(jsonObject.getDouble("Totale_ordine_intero")/100.00)
        // getInt on the same key stores a whole-number copy, so a value such as 1250.5 becomes
        // 1250.
        activity.intent.putExtra("totale_intero", jsonObject.getInt("Totale_ordine_intero"))
        activity.hideLoader()
        activity.findViewById<Button>(R.id.btn_conferma_ordine).isEnabled = true
    }

    override fun onFailure(message: String) {
        val toast = Toast.makeText(activity, message, Toast.LENGTH_LONG)
        toast.show()
        activity.hideLoader()
        activity.findViewById<Button>(R.id.btn_conferma_ordine).isEnabled = false
    }
}
