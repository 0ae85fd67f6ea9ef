/*
 * Lists the user's shipping addresses, opens an address for editing, and offers account deletion
 * behind two confirmations. Addresses are fetched from ServerApi on every resume and handed to
 * ListaSpedizioniAdapter, with a swipe-to-delete helper attached to the same adapter. Deletion
 * runs deleteAccount on the server, then logs out and replaces this screen with LoginActivity.
 */
package it.cydanex.nightify.listaindirizzi

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.cydanex.nightify.R
import it.cydanex.nightify.auth.LoginActivity
import it.cydanex.nightify.flussoordine.ModificaIndirizzoSpedizione
import it.cydanex.nightify.models.IndirizzoSpedizione
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi

import java.util.LinkedList

import org.jetbrains.anko.startActivityForResult
import org.json.JSONArray
import org.json.JSONObject

class ListaSpedizioniActivity : AppCompatActivity() {

    /**
     * Set in onCreate and used by the account-deletion flow; onResume builds its own ServerApi
     * instead.
     */
    private lateinit var sapi:ServerApi
    /**
     * Kept across loads so the helper from the previous resume can be detached before a new one is
     * attached.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spedizione)
        sapi = ServerApi(this)
        val toolbar: Toolbar = findViewById(R.id.toolbar1)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            setTitle(getString(R.string.indirizzi_di_spedizione))
            setDisplayShowHomeEnabled(false)
        }
        // The toolbar's up arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })

        // First confirmation step: "Continua" only opens the second dialog, and nothing is sent to
        // the server yet.
        findViewById<View>(R.id.containerDeleteAccount).setOnClickListener({
            AlertDialog.Builder(this)
                .setTitle("Elimina account")
                .setPositiveButton("Continua", {_,_->
                    deletePt2()
                })
                .setNegativeButton("Annulla",null)
                .setMessage(getString(R.string.messaggio_cancella_account))
                .show()
        })
    }
    private fun deletePt2()
    {
        // Second confirmation step: only "Elimina" calls deleteAccount, and "Annulla" just closes
        // the dialog.
        AlertDialog.Builder(this)
            .setTitle("Elimina account")
            .setPositiveButton("Elimina", {_,_->
                sapi.deleteAccount(object : ApiCallComplete {
                    // The account is gone, so however this dialog is closed the session ends.
                    override fun onSuccess(data: JSONObject) {
                        AlertDialog.Builder(this@ListaSpedizioniActivity)
                            .setTitle("Account Eliminato")
                            .setPositiveButton("Ok", {_,_->
                                performDelete()
                            })
                            .setNegativeButton("Annulla", {_,_->
                                performDelete()
                            })
                            .setOnCancelListener { performDelete() }
                            .setMessage("Account eliminato correttamente")
                            .show()
                    }

                    override fun onFailure(message: String) {

                    }

                })
            })
            .setNegativeButton("Annulla",null)
            .setMessage("Sei veramente sicuro di voler eliminare l'account? L'operazione è irreversibile.")
            .show()
    }
    /**
     * Logging out before starting LoginActivity means the login screen opens with no session, and
     * finish removes this screen so back cannot return to it.
     */
    internal fun performDelete()
    {
        sapi.logout()
        startActivity(Intent(this,LoginActivity::class.java))
        finish()
    }

    /**
     * The list reloads on every resume so edits made in ModificaIndirizzoSpedizione appear. Each
     * load creates a new adapter, and the swipe helper of the last load gives way to one on it.
     */
    override fun onResume() {
        super.onResume()
        //recuperiamo i dati della spedizione
        val recyclerView: RecyclerView = findViewById(R.id.recyclerViewIndirizzi)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        // This local instance shadows the sapi field for the rest of onResume.
        var sapi:ServerApi = ServerApi(this)
        sapi.getIndirizziSpedizione(object : ApiCallComplete {
            override fun onSuccess(data: JSONObject) {
                var lst:LinkedList<IndirizzoSpedizione> = LinkedList()
                // The server response must carry the address array under the "Data" key.
                var listaSped:JSONArray = data.getJSONArray("Data")
                val count:Int = listaSped.length()
                var i = 0
                while(i<count)
                {
                    var spedizione:JSONObject = listaSped.getJSONObject(i)
                    val isp = IndirizzoSpedizione.fromJSON(spedizione)
                    // the default address goes first
                    if(isp.predefinito)
                        // Inserting at index 0 moves the default address to the top while the rest
                        // keep their order; for example A, B (default), C becomes B, A, C, and
                        // with two defaults the later one ends up first.
                        lst.add(0,isp)
                    else lst.add(isp)
                    ++i
                }

                var adapter = ListaSpedizioniAdapter(this@ListaSpedizioniActivity,lst,object:ListaSpedizioniAdapter.SpedizioneListener{
                    override fun selectIndirizzo(indirizzo: IndirizzoSpedizione) {
                        // Opens the editor with request code 1 and the address ID under
                        // "idindirizzo"; the list refreshes through onResume when the user
                        // returns, not through a result handler here.
                        startActivityForResult<ModificaIndirizzoSpedizione>(1,"idindirizzo" to indirizzo.ID)
                    }
                })
                recyclerView.adapter = adapter
                // The swipe callback gets the same adapter the RecyclerView now shows, so swipes
                // act on the rows that are visible.
                val swipeHandler = SwipeToDeleteCallback(adapter,this@ListaSpedizioniActivity)
                // Detaching first keeps two helpers from both reacting to swipes on the same
                // RecyclerView after repeated resumes.
                itemTouchHelper?.attachToRecyclerView(null)
                itemTouchHelper = ItemTouchHelper(swipeHandler)
                itemTouchHelper?.attachToRecyclerView(recyclerView)
            }

            override fun onFailure(message: String) {
            }

        })
    }
}
