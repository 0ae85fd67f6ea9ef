/*
 * Wraps a PayPalCaptureTask as a function of a JSONObject; each call ignores the argument, starts
 * the task and returns it, so it can be invoked only once.
 */
package it.cydanex.nightify.flussoordine

import android.os.AsyncTask
import it.cydanex.nightify.networking.tasks.PayPalCaptureTask
import org.json.JSONObject

class PagamentoCaptureHandler(private val task: PayPalCaptureTask) : (JSONObject) -> AsyncTask<Unit, Unit, JSONObject> {
    override fun invoke(p1: JSONObject): AsyncTask<Unit, Unit, JSONObject> = task.execute()
}
