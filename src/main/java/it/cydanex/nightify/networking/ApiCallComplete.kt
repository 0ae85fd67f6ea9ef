/*
 * Callbacks the tasks report to: a JSON reply or typed result on success, a message on failure.
 */
package it.cydanex.nightify.networking

import it.cydanex.nightify.models.Profilo
import org.json.JSONObject

interface ApiCallComplete {
    fun onSuccess(data: JSONObject)
    fun onFailure(message: String)
}

interface ApiCallCompleteV2<T> {
    fun onSuccess(data: T)
    fun onFailure(message: String)
}

interface ProfiloPronto {
    fun ready(p: Profilo)
}
