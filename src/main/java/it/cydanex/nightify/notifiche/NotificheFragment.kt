/*
 * Shows the notifications tab. onViewCreated reads the push token saved by FCMService, asks
 * ServerApi for the notifications and fills the list; a tap on an unread row sends the read mark
 * and, once the server agrees, updates the model, that row and the badge of the bottom navigation.
 */
package it.cydanex.nightify.notifiche

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.cydanex.nightify.R
import it.cydanex.nightify.models.Notifica
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import org.json.JSONObject

/** The notifications tab: this device's and user's notifications; a tap on an unread one marks it read. */
class NotificheFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_notifiche, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sapi = ServerApi(requireActivity())
        // The token is empty when none has arrived yet; it is passed as it is to both calls.
        val token = FCMService.getToken(requireContext())
        val rv = view.findViewById<RecyclerView>(R.id.rvNotifiche)
        rv.layoutManager = LinearLayoutManager(context)
        sapi.getNotifiche(object : ApiCallComplete {
            override fun onSuccess(data: JSONObject) {
                val notifiche = Notifica.fromJSON(data.getJSONArray("notifiche"))
                rv.adapter = NotificheAdapter(notifiche) { i ->
                    val n = notifiche[i]
                    // Rows already read send nothing; n.letta is set only on success, so a failed
                    // call leaves the row unread and tappable again.
                    if (!n.letta) sapi.NotifyNotificaLetta(object : ApiCallComplete {
                        override fun onSuccess(data: JSONObject) {
                            n.letta = true
                            // Only this row is rebound, so its dot hides without redrawing the
                            // whole list.
                            rv.adapter?.notifyItemChanged(i)
                            // one fewer unread: the tab's badge follows
                            activity?.findViewById<BottomNavigationView>(R.id.bottom_navigation)
                                ?.getBadge(R.id.bottom_notifiche)?.let { it.number -= 1; it.isVisible = it.number > 0 }
                        }

                        override fun onFailure(message: String) {}
                    }, token, n)
                }
            }

            // A failed load shows the message and leaves the list without an adapter.
            override fun onFailure(message: String) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }, token)
    }
}
