/*
 * Shows the order summary for the cart named by the "ID_carrello" extra: shipping addresses,
 * shipping mode, voucher, costs and articles. Each user change, such as picking an address or
 * mode, adding or removing a voucher, and the first payment mode set at startup, goes through
 * updateCarrello, which sends a parameter map to ServerApi.updateCarrello. On success loadData
 * runs. It fetches the addresses and then the cart, rebuilds modSpedizione and
 * selectedModSpedizione from the cart, and calls updateGUI to redraw. The payment button passes
 * totals, recipient data and the cart's payment mode IDs to PagamentoActivity.
 */
package it.cydanex.nightify.flussoordine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.cydanex.nightify.R
import it.cydanex.nightify.moneyFormat
import it.cydanex.nightify.models.Carrello
import it.cydanex.nightify.models.IndirizzoSpedizione
import it.cydanex.nightify.models.ModalitaSpedizione
import it.cydanex.nightify.networking.ApiCallComplete
import it.cydanex.nightify.networking.ServerApi
import it.cydanex.nightify.networking.authInfo
import it.cydanex.nightify.voucher.VoucherActivity
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.sdk25.coroutines.onFocusChange
import org.jetbrains.anko.startActivityForResult
import org.json.JSONObject
import java.util.LinkedList

class RiepilogoOrdineActivity : AppCompatActivity() {

    /**
     * Created as the last step of onCreate and created again at the start of each loadData.
     * Because it is lateinit, a read before onCreate reaches that step throws. The click handlers
     * read it only when they run, which is after onCreate has returned.
     */
    private lateinit var sapi : ServerApi
    /**
     * Last cart parsed by loadData. It is null until the first getCarrello succeeds. While it is
     * null, the payment button does nothing and updateGUI skips every total.
     */
    var carrello : Carrello? = null
    lateinit var adapterIndirizzi : IndirizziSpedizioneAdapter
    private lateinit var adapterArticoli : RiepilogoArticoliAdapter

    /**
     * Read from the intent. When it is absent, loadData asks for the cart with an empty string.
     */
    private var idCarrello : String? = null
    /**
     * Set in three ways: by a tap in the address adapter, by the first default address seen in
     * loadData, or by the address whose ID matches the cart's id_spedizione. The payment button
     * reads it for the recipient extras when the mode is not pickup.
     */
    private var selectedIndirizzo : IndirizzoSpedizione? = null

    /**
     * The same list instance is refilled by loadData, with default addresses at the front, and
     * handed to the adapter on each updateGUI.
     */
    var indirizziSpedizione = LinkedList<IndirizzoSpedizione>()
    /**
     * Refilled from the values of the cart's e_ModalitaSpedizione. The dialogs show only its
     * active entries and fall back to its first entry.
     */
    var modSpedizione = LinkedList<ModalitaSpedizione>()

    /**
     * Overwritten from carrello.modalitaSpedizione on every load. A choice made in the dialog
     * lasts only if the server stored it on the cart.
     */
    var selectedModSpedizione : ModalitaSpedizione? = null

    /**
     * Payment mode ID sent as a string with the startup, address and shipping-mode updates.
     */
    private var modPagamento = "12"

    /**
     * Request code for VoucherActivity. It must stay different from 1, the code used for address
     * editing, because onActivityResult branches on the two.
     */
    val VOUCHER = 2

    /**
     * Wires up the toolbar, both lists and all listeners first. Only at the end does it create
     * sapi and send the payment-mode update. Nothing is shown until that update and the loadData
     * that follows both succeed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flusso_riepilogoordine)

        // Captured so the dialog builders inside the click lambdas below get the activity as their
        // Context.
        val activity = this

        // TOOLBAR
        val toolbar = findViewById<Toolbar>(R.id.toolbar4)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            setTitle("Riepilogo ordine")
            setDisplayShowHomeEnabled(false)
        }

        // GESTIONE DEL BACK PRESS
        toolbar.setNavigationOnClickListener {
            // The toolbar arrow behaves exactly like the system back action.
            onBackPressed()
        }

        // ID DEL CARRELLO
        idCarrello = intent.getStringExtra("ID_carrello")

        // RECYCLE VIEW PER LA LISTA DEGLI INDIRIZZI DI SPEDIZIONE
        findViewById<RecyclerView>(R.id.recyclerDatiSpedizione).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Starts with an empty list. The addresses arrive later through adapterIndirizzi.update in
        // updateGUI.
        adapterIndirizzi = IndirizziSpedizioneAdapter(LinkedList<IndirizzoSpedizione>(), object : IndirizziSpedizioneAdapter.IndirizziListener {
            override fun selectIndirizzo(indirizzo: IndirizzoSpedizione) {
                val paramsMap = HashMap<String, String>()
                // Stored before the server call. After a successful update, loadData may replace
                // it with the address that matches the cart's id_spedizione.
                selectedIndirizzo = indirizzo

                // valori di default
                paramsMap["ID_utente_spedizione"] = "0"
                paramsMap["ID_cliente_spedizione"] = "0"

                // controlla se si è utente o cliente e setta l'indirizzo
                if(authInfo.idutente != null){
                    // A user ID that parses to 1 or more fills the user key; anything else fills
                    // the client key. For example, idutente "5" with address 42 sends
                    // ID_utente_spedizione "42" and ID_cliente_spedizione "0". A null idutente
                    // takes the client branch.
                    if((authInfo.idutente?.toInt() ?: -1) >= 1) paramsMap["ID_utente_spedizione"] = indirizzo.ID.toString()
                    else paramsMap["ID_cliente_spedizione"] = indirizzo.ID.toString()
                } else paramsMap["ID_cliente_spedizione"] = indirizzo.ID.toString()

                paramsMap["ID_modalita_pagamento"] = modPagamento
                paramsMap["Piattaforma"] = sapi.getAppInfo(baseContext)

                // On success the whole screen reloads. On failure only a long toast with the
                // server message appears, and the screen data stays as it was.
                updateCarrello(
                        paramsMap,
                        {
                            loadData()
                        },
                        {
                            val toast = Toast.makeText(this@RiepilogoOrdineActivity, it, Toast.LENGTH_LONG)
                            toast.show()
                        }
                )
            }
        })

        findViewById<RecyclerView>(R.id.recyclerDatiSpedizione).adapter = adapterIndirizzi

        // RECYCLE VIEW PER LA LISTA DEI PRODOTTI
        findViewById<RecyclerView>(R.id.recyclerViewRiepilogo).layoutManager = LinearLayoutManager(this)
        // Filled with the cart's articles by updateGUI.
        adapterArticoli = RiepilogoArticoliAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recyclerViewRiepilogo).adapter = adapterArticoli


        // PULSANTE AGGIUNGI VOUCHER
        findViewById<Button>(R.id.buttonvoucher).onClick{
            // The result arrives in onActivityResult under the VOUCHER request code.
            startActivityForResult<VoucherActivity>(VOUCHER)
        }

        // BOTTONE MODIFICA MODALITA DI SPEDIZIONE (DIALOG)
        findViewById<Button>(R.id.btModModalitaSped).onClick {
            // The dialog index "which" refers to this filtered list, not to modSpedizione. That is
            // why options and the lookups below must both come from attive.
            val attive = activity.modSpedizione.filter { it.attiva }
            val options = attive.map{ it.nome }.toTypedArray()
            val alertDialogBuilder = AlertDialog.Builder(activity)
            alertDialogBuilder.setTitle("Seleziona la modalità di spedizione")
            alertDialogBuilder.setItems(options) { _, which ->
                val paramsMap = mutableMapOf("ID_modalita_pagamento" to modPagamento, "Piattaforma" to sapi.getAppInfo(applicationContext))
                // An entry whose ID is -1 is not stored as the selection. Instead, the ID of the
                // first entry of the full modSpedizione list is sent.
                if(attive[which].ID_modalita_spedizione != -1 ) {
                    selectedModSpedizione = attive[which]
                    paramsMap["ID_modalita_spedizione"] = selectedModSpedizione!!.ID_modalita_spedizione.toString()
                } else paramsMap["ID_modalita_spedizione"] = (modSpedizione[0].ID_modalita_spedizione).toString()
                // After a successful update, loadData sets selectedModSpedizione again from the
                // cart the server returns.
                updateCarrello(
                        paramsMap,
                        {
                            loadData()
                        },
                        {
                            val toast = Toast.makeText(this@RiepilogoOrdineActivity, it, Toast.LENGTH_LONG)
                            toast.show()
                        }
                )
            }
            alertDialogBuilder.show()
        }
        // anche il testo della modalità apre la selezione
        findViewById<TextView>(R.id.txtModSpe).onClick {
            val attive = activity.modSpedizione.filter { it.attiva }
            val options = attive.map{ it.nome }.toTypedArray()
            val alertDialogBuilder = AlertDialog.Builder(activity)
            alertDialogBuilder.setTitle("Seleziona la modalità di spedizione")
            alertDialogBuilder.setItems(options) { _, which ->
                val paramsMap = mutableMapOf("ID_modalita_pagamento" to modPagamento, "Piattaforma" to sapi.getAppInfo(applicationContext))
                if(attive[which].ID_modalita_spedizione != -1 ) {
                    selectedModSpedizione = attive[which]
                    paramsMap["ID_modalita_spedizione"] = selectedModSpedizione!!.ID_modalita_spedizione.toString()
                } else paramsMap["ID_modalita_spedizione"] = (modSpedizione[0].ID_modalita_spedizione).toString()
                updateCarrello(
                        paramsMap,
                        {
                            loadData()
                        },
                        {
                            val toast = Toast.makeText(this@RiepilogoOrdineActivity, it, Toast.LENGTH_LONG)
                            toast.show()
                        }
                )
            }
            alertDialogBuilder.show()
        }

        // BOTTONE PER LA MODIFICA DEI DATI DI SPEDIZIONE
        findViewById<Button>(R.id.btModificaDatiSped).onClick {
            // Passes on the "diretto" extra, or an empty string when it is absent. Request code 1
            // makes onActivityResult reload whatever result comes back.
            val orderSped = intent.getStringExtra("diretto") ?: ""
            startActivityForResult<ModificaIndirizzoSpedizione>(1, "diretto" to orderSped)
        }

        // BOTTONE PER PROCEDERE CON IL PAGAMENTO DELL'ORDINE
        findViewById<Button>(R.id.btProcediPagamento).onClick {
            // Does nothing until a cart has been loaded.
            carrello?.let {
                val intent = Intent(this@RiepilogoOrdineActivity, PagamentoActivity::class.java)
                val mod = selectedModSpedizione
                mod?.let {
                    // For a pickup mode, the mode's name and description become the recipient name
                    // and address. For any other mode, the recipient comes from selectedIndirizzo,
                    // so an address must already be selected.
                    if(mod.ritiro_in_sede) {
                        intent.putExtra("nome", mod.nome)
                        intent.putExtra("indirizzo", mod.descrizione)
                    } else {
                        val sped = selectedIndirizzo!!
                        intent.putExtra("nome", sped.nome + " " + sped.cognome)
                        // Builds "indirizzo numero_civico, CAP, comune", for example "Via Roma 3,
                        // 00100, Roma".
                        intent.putExtra("indirizzo", sped.indirizzo + " " + sped.numero_civico + ", " + sped.CAP + ", " + sped.comune)
                        intent.putExtra("cap", sped.CAP)
                    }
                }
                intent.putExtra("totale", it.totale)
                intent.putExtra("totale_intero", it.totale_ordine_intero)
                // Sends the IDs of all payment modes listed in the cart's e_ModalitaPagamento map.
                intent.putIntegerArrayListExtra("mod_pagamento", ArrayList(it.e_ModalitaPagamento.values.map { it.ID_modalita_pagamento }))
                startActivity(intent)
            }
        }

        //pulsante per l'eliminazione del voucher
        findViewById<ImageButton>(R.id.button_delete_voucher).setOnClickListener {
            // Removing a voucher sends an empty code and ID_voucher "0". The reload then clears
            // the field and hides this button.
            updateCarrello(
                    mapOf("Voucher" to "", "ID_voucher" to "0", "Piattaforma" to sapi.getAppInfo(applicationContext)),
                    {
                        loadData()
                    },
                    {
                        val toast = Toast.makeText(this@RiepilogoOrdineActivity, it, Toast.LENGTH_LONG)
                        toast.show()
                    }
            )
        }

        // The Done action submits a non-empty code and hides the keyboard. Returning true marks
        // every editor action as handled, matched or not.
        findViewById<EditText>(R.id.labelVoucher).setOnEditorActionListener { textView, actionId, keyEvent ->
            if(actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
                val voucher = textView.text.toString()
                if(voucher.isNotEmpty()) {
                    addVoucher(voucher)
                }

                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(textView.windowToken, 0)
            }
            true
        }

        // Does the same as the editor action, for users who tap the button instead.
        findViewById<Button>(R.id.confirm_voucher).onClick {
            val voucher = findViewById<EditText>(R.id.labelVoucher).text.toString()
            if(voucher.isNotEmpty()) {
                addVoucher(voucher)
            }

            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.labelVoucher).windowToken, 0)
        }
        // The confirm button is hidden at start and appears only while the voucher field has
        // focus.
        findViewById<Button>(R.id.confirm_voucher).visibility = View.GONE

        findViewById<EditText>(R.id.labelVoucher).onFocusChange { view, hasFocus ->
            if(hasFocus) {
                findViewById<Button>(R.id.confirm_voucher).visibility = View.VISIBLE
            } else findViewById<Button>(R.id.confirm_voucher).visibility = View.GONE
        }

        //IMPOSTA LA MODALITA DI PAGAMENTO DI DEFAULT
        modPagamento = "12"
        // sapi has to exist before this first update, which uses it to send the request and to
        // read getAppInfo.
        sapi = ServerApi(this)
        updateCarrello(
                mapOf("ID_modalita_pagamento" to modPagamento, "Piattaforma" to sapi.getAppInfo(applicationContext)),
                {
                    loadData()
                },
                {
                    val toast = Toast.makeText(this@RiepilogoOrdineActivity, it, Toast.LENGTH_LONG)
                    toast.show()
                }
        )
    }

    /**
     * Request 1, the address editor, always triggers a reload. The VOUCHER request acts only when
     * the result code is 200. It sends the returned "CODE" and "VOUCHER" extras, falling back to
     * "NESSUN VOUCHER" and 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 1) {
            loadData()
        } else if(requestCode == VOUCHER) {
            if(resultCode == 200) {
                val voucher = data?.getStringExtra("CODE") ?: "NESSUN VOUCHER"
                val id_voucher = data?.getIntExtra("VOUCHER",0).toString()
                updateCarrello(
                        mapOf("Voucher" to voucher, "ID_voucher" to id_voucher, "Piattaforma" to sapi.getAppInfo(applicationContext)),
                        {
                            loadData()
                        },
                        {
                            val toast = Toast.makeText(this@RiepilogoOrdineActivity, it, Toast.LENGTH_LONG)
                            toast.show()
                        }
                )
            }
        }
    }

    /**
     * Sends only the code and Piattaforma, with no ID_voucher. On failure it still reloads before
     * showing the toast, so updateGUI puts the cart's current voucher back in the field, or clears
     * it, in place of the rejected code.
     */
    private fun addVoucher(voucher: String) {
        if(voucher.isNotEmpty()) {
            val paramsMap = mutableMapOf("Piattaforma" to sapi.getAppInfo(applicationContext))

            paramsMap["Voucher"] = voucher

            updateCarrello(
                    paramsMap,
                    {
                        loadData()
                    },
                    {
                        loadData()
                        val toast = Toast.makeText(this@RiepilogoOrdineActivity, it, Toast.LENGTH_LONG)
                        toast.show()
                    }
            )
        }
    }

    /**
     * Disables the payment button first. It is enabled again only when a cart is loaded and that
     * cart has a shipping mode. The shipping-address section is visible only when a selected mode
     * exists and is not a pickup mode.
     */
    fun updateGUI() {

        // blocca il pulsante di pagamento
        findViewById<Button>(R.id.btProcediPagamento).isEnabled = false

        // Passes the same list instance that loadData refilled.
        adapterIndirizzi.update(indirizziSpedizione)

        // mostra i dati di spedizione solo se la modalità non prevede il ritiro in sede
        if(selectedModSpedizione != null) {
            if (!selectedModSpedizione!!.ritiro_in_sede) {
                findViewById<TextView>(R.id.titleSped).visibility = View.VISIBLE
                findViewById<Button>(R.id.btModificaDatiSped).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerDatiSpedizione).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.titleSped).visibility = View.GONE
                findViewById<Button>(R.id.btModificaDatiSped).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerDatiSpedizione).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.titleSped).visibility = View.GONE
            findViewById<Button>(R.id.btModificaDatiSped).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerDatiSpedizione).visibility = View.GONE
        }



        carrello?.let {
            findViewById<Button>(R.id.btProcediPagamento).isEnabled = (it.modalitaSpedizione != null)
            // Shows the selected mode's name, or a prompt when no mode is selected.
            findViewById<TextView>(R.id.txtModSpe).text = selectedModSpedizione?.nome ?: "Seleziona modalita'"
            findViewById<TextView>(R.id.txtSconto).text = moneyFormat(it.sconto)

            findViewById<TextView>(R.id.txtSpesespedizione).text = moneyFormat(it.spesespedizione)
            findViewById<TextView>(R.id.txtSpesepagamento).text = moneyFormat(it.spesepagamento)

            // Overwrites anything the user has typed with the cart's voucher. The delete button
            // appears only when the cart has a voucher.
            if(it.voucher.isNotEmpty()) {
                findViewById<EditText>(R.id.labelVoucher).text = SpannableStringBuilder(it.voucher)
                findViewById<ImageButton>(R.id.button_delete_voucher).visibility = View.VISIBLE
            } else {
                findViewById<EditText>(R.id.labelVoucher).text = SpannableStringBuilder("")
                findViewById<ImageButton>(R.id.button_delete_voucher).visibility = View.GONE
            }

            // These rows are hidden on every refresh, whatever spesepagamento holds.
            findViewById<TextView>(R.id.textView31).visibility = View.GONE
            findViewById<TextView>(R.id.txtSpesepagamento).visibility = View.GONE

            findViewById<TextView>(R.id.txtIVA).text = moneyFormat(it.iva)
            findViewById<TextView>(R.id.txtTotale).text = moneyFormat(it.totale)
            adapterArticoli.update(it.articoli)
        }
    }

    /**
     * Chains two requests. The cart is fetched only after the address list has been rebuilt, so
     * the id_spedizione match below runs on fresh addresses. An address failure does nothing. A
     * cart failure shows a toast and closes the activity.
     */
    fun loadData() {
        sapi = ServerApi(this)
        sapi.getIndirizziSpedizione(object : ApiCallComplete {
            override fun onSuccess(data: JSONObject) {
                indirizziSpedizione.clear()
                val arr = data.getJSONArray("Data")
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    val currentIndirizzo = IndirizzoSpedizione.fromJSON(obj)

                    // Default addresses go to the front of the list. Only the first default seen
                    // becomes the selection, and only when nothing is selected yet; the cart's own
                    // address, once the cart is loaded, replaces it.
                    if (currentIndirizzo.predefinito) {
                        // Inserting each default at index 0 means a later default ends up before
                        // an earlier one.
                        indirizziSpedizione.add(0, currentIndirizzo)
                        if (selectedIndirizzo == null) selectedIndirizzo = currentIndirizzo
                    } else indirizziSpedizione.add(currentIndirizzo)
                }

                // Runs inside the address success callback, so it never starts when the address
                // request fails.
                sapi.getCarrello(idCarrello ?: "", object : ApiCallComplete {
                    override fun onSuccess(data: JSONObject) {

                        carrello = Carrello.fromJson(data)

                        modSpedizione.clear()
                        // When the cart has no mode map, the list is left empty.
                        modSpedizione.addAll(carrello?.e_ModalitaSpedizione?.values ?: listOf())


                        selectedModSpedizione = carrello?.modalitaSpedizione

                        // Runs before the address match below. The loop that follows sets
                        // adapter.selected, and notifyDataSetChanged then redraws the highlight.
                        updateGUI()

                        //seleziona indirizzo spedizione corretto
                        for (sped in indirizziSpedizione) {
                            if (sped.ID == carrello?.id_spedizione) {
                                adapterIndirizzi.selected = sped
                                selectedIndirizzo = sped
                            }
                        }
                        adapterIndirizzi.notifyDataSetChanged()
                    }

                    override fun onFailure(message: String) {
                        Toast.makeText(this@RiepilogoOrdineActivity, message, Toast.LENGTH_LONG).show()
                        finish()
                    }
                })
            }

            override fun onFailure(message: String) {

            }
        })
    }

    /**
     * Adapts ServerApi's callback object into two lambdas. Note that ServerApi takes the listener
     * first and the parameter map second.
     */
    private fun updateCarrello(paramsMap: Map<String, String>, completion: () -> Unit, error: (String) -> Unit) {
        sapi.updateCarrello(object: ApiCallComplete {
            override fun onSuccess(data: JSONObject) {
                completion()
            }

            override fun onFailure(message: String) {
                error(message)
            }

        }, paramsMap)
    }
}
