/*
 * Sends a fixed set of address fields from the input parcel's params to one of two endpoints and
 * reports the JSON reply through the parcel's response callback. The background step picks the
 * endpoint family from authInfo.idutente, then creates with POST or updates with PUT depending on
 * the parcel's ID value. The parcel is stored during the background step and read again in
 * onPostExecute, so onPostExecute relies on doInBackground having run first.
 */
package it.cydanex.nightify.networking.tasks

import it.cydanex.nightify.networking.AsyncTaskParcel
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.networking.sendPOST
import it.cydanex.nightify.networking.sendPUT
import org.json.JSONException
import org.json.JSONObject

/**
 * The type arguments are the input parcel, an Int progress type and the JSONObject result that is
 * handed to onPostExecute.
 */
class SalvaIndirizzoSpedizioneTask : TurboAsyncTask<AsyncTaskParcel, Int, JSONObject>() {

    /**
     * Holds the single input between the background step and onPostExecute, and stays null until
     * doInBackground assigns it.
     */
    private var parcel: AsyncTaskParcel? = null

    /**
     * The annotation lets Java callers of this override see RefreshRequiredException as a checked
     * exception.
     */
    @Throws(RefreshRequiredException::class)
    override fun doInBackground(vararg inputs: AsyncTaskParcel?): JSONObject? {
        // Only the first input is used, so calling with no inputs throws an index error here.
        parcel = inputs[0]

        // The utente branch is taken only when idutente is non-null and parses to at least 1. For
        // example, "7" picks it, while null or "0" falls to the cliente branch. A non-numeric
        // idutente makes toInt throw.
        if(authInfo.idutente != null && (authInfo.idutente?.toInt() ?: -1) >= 1) {
            // An ID of "" or "0" creates a new record with POST, and any other ID such as "42"
            // updates it with PUT. Every key read below must be present in params, or the !!
            // throws.
            return if(parcel!!.params["ID"]!! == "" || parcel!!.params["ID"]!! == "0") {
                // The params key ID_Nazione is sent under the field name ID_nazione, and ID_utente
                // comes from idutente rather than from params.
                sendPOST("https://shop.example/api/operations/api-rest2-utente-spedizione", mapOf(
                    "ID_utente" to (authInfo.idutente?.toInt() ?: -1).toString(),
                    "Predefinito" to parcel!!.params["Predefinito"]!!,
                    "Destinatario" to parcel!!.params["Destinatario"]!!,
                    "Ragione_sociale" to parcel!!.params["Ragione_sociale"]!!,
                    "Nome" to parcel!!.params["Nome"]!!,
                    "Cognome" to parcel!!.params["Cognome"]!!,
                    "Indirizzo" to parcel!!.params["Indirizzo"]!!,
                    "Numero_civico" to parcel!!.params["Numero_civico"]!!,
                    "CAP" to parcel!!.params["CAP"]!!,
                    "Comune" to parcel!!.params["Comune"]!!,
                    "Provincia" to parcel!!.params["Provincia"]!!,
                    "ID_nazione" to parcel!!.params["ID_Nazione"]!!,
                    "Telefono" to parcel!!.params["Telefono"]!!,
                    "Cellulare" to parcel!!.params["Cellulare"]!!,
                    "Email" to parcel!!.params["Email"]!!
                ))
            } else {
                // The ID is appended to the path as given, so "42" yields a path ending in "/42".
                sendPUT("https://shop.example/api/operations/api-rest2-utente-spedizione/" + parcel!!.params["ID"]!!, mapOf(
                    "ID_utente" to (authInfo.idutente?.toInt() ?: -1).toString(),
                    "Predefinito" to parcel!!.params["Predefinito"]!!,
                    "Destinatario" to parcel!!.params["Destinatario"]!!,
                    "Ragione_sociale" to parcel!!.params["Ragione_sociale"]!!,
                    "Nome" to parcel!!.params["Nome"]!!,
                    "Cognome" to parcel!!.params["Cognome"]!!,
                    "Indirizzo" to parcel!!.params["Indirizzo"]!!,
                    "Numero_civico" to parcel!!.params["Numero_civico"]!!,
                    "CAP" to parcel!!.params["CAP"]!!,
                    "Comune" to parcel!!.params["Comune"]!!,
                    "Provincia" to parcel!!.params["Provincia"]!!,
                    "ID_nazione" to parcel!!.params["ID_Nazione"]!!,
                    "Telefono" to parcel!!.params["Telefono"]!!,
                    "Cellulare" to parcel!!.params["Cellulare"]!!,
                    "Email" to parcel!!.params["Email"]!!
                ))
            }
        } else {
            // The same create-or-update rule applies, but the payload carries ID_cliente from
            // idcliente, which becomes -1 when idcliente is null.
            return if(parcel!!.params["ID"]!! == "" || parcel!!.params["ID"]!! == "0") {
                sendPOST("https://shop.example/api/operations/api-rest2-cliente-spedizione", mapOf(
                    "ID_cliente" to (authInfo.idcliente?.toInt() ?: -1).toString(),
                    "Predefinito" to parcel!!.params["Predefinito"]!!,
                    "Destinatario" to parcel!!.params["Destinatario"]!!,
                    "Ragione_sociale" to parcel!!.params["Ragione_sociale"]!!,
                    "Nome" to parcel!!.params["Nome"]!!,
                    "Cognome" to parcel!!.params["Cognome"]!!,
                    "Indirizzo" to parcel!!.params["Indirizzo"]!!,
                    "Numero_civico" to parcel!!.params["Numero_civico"]!!,
                    "CAP" to parcel!!.params["CAP"]!!,
                    "Comune" to parcel!!.params["Comune"]!!,
                    "Provincia" to parcel!!.params["Provincia"]!!,
                    "ID_nazione" to parcel!!.params["ID_Nazione"]!!,
                    "Telefono" to parcel!!.params["Telefono"]!!,
                    "Cellulare" to parcel!!.params["Cellulare"]!!,
                    "Email" to parcel!!.params["Email"]!!
                ))
            } else {
                sendPUT("https://shop.example/api/operations/api-rest2-cliente-spedizione/" + parcel!!.params["ID"]!!, mapOf(
                    "ID_cliente" to (authInfo.idcliente?.toInt() ?: -1).toString(),
                    "Predefinito" to parcel!!.params["Predefinito"]!!,
                    "Destinatario" to parcel!!.params["Destinatario"]!!,
                    "Ragione_sociale" to parcel!!.params["Ragione_sociale"]!!,
                    "Nome" to parcel!!.params["Nome"]!!,
                    "Cognome" to parcel!!.params["Cognome"]!!,
                    "Indirizzo" to parcel!!.params["Indirizzo"]!!,
                    "Numero_civico" to parcel!!.params["Numero_civico"]!!,
                    "CAP" to parcel!!.params["CAP"]!!,
                    "Comune" to parcel!!.params["Comune"]!!,
                    "Provincia" to parcel!!.params["Provincia"]!!,
                    "ID_nazione" to parcel!!.params["ID_Nazione"]!!,
                    "Telefono" to parcel!!.params["Telefono"]!!,
                    "Cellulare" to parcel!!.params["Cellulare"]!!,
                    "Email" to parcel!!.params["Email"]!!
                ))
            }
        }
    }

    /**
     * Turns the reply into exactly one callback: onSuccess with the Data object, or onFailure with
     * a message.
     */
    override fun onPostExecute(res: JSONObject?) {
        try {
            // The reply counts as success only if Result is present and true. A missing or false
            // Result goes to onFailure.
            if(res!!.has("Result") && res.getBoolean("Result")) {
                parcel!!.response.onSuccess(res.getJSONObject("Data"))
            } else {
                // The server's Message is passed on when present, otherwise the fixed text "Errore
                // interno" is used.
                parcel!!.response.onFailure(if(res.has("Message")) res.getString("Message") else "Errore interno")
            }
        } catch (ex: JSONException) {
            // This is reached when Result is not a boolean, Data is not an object, or Message is
            // not a string.
            ex.printStackTrace()
            parcel!!.response.onFailure("Errore interno")
        } catch (ex: Exception) {
            // A null result makes the !! above throw, and it lands here, so the caller still gets
            // onFailure.
            ex.printStackTrace()
            parcel!!.response.onFailure("Errore interno")
        }
    }


}
