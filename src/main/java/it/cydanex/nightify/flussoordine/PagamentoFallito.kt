/*
 * Shows a failed-payment screen whose button and back key both rebuild the task stack and then
 * close it. The new stack starts with the home screen and ends with either the order list or one
 * order's detail. The order id comes from the idordine extra, and when that extra is absent the
 * default of -1 selects the order list.
 */
package it.cydanex.nightify.flussoordine

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import it.cydanex.nightify.R
import it.cydanex.nightify.home.HomeActivity
import it.cydanex.nightify.prenotazioni.DettaglioOrdine
import it.cydanex.nightify.prenotazioni.MieiOrdiniActivity
import kotlinx.android.synthetic.main.activity_flusso_pagamento_fallito.*
import org.jetbrains.anko.sdk25.coroutines.onClick

class PagamentoFallito : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flusso_pagamento_fallito)

        button5.onClick {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        val context = this@PagamentoFallito

        val builder = TaskStackBuilder.create(context)

        val homeintent = Intent(context, HomeActivity::class.java)
        // addNextIntentWithParentStack also adds any parent activities declared for HomeActivity
        // ahead of it.
        builder.addNextIntentWithParentStack(homeintent)

        val idOrdine = intent.getIntExtra("idordine", -1)
        if (idOrdine == -1) {
            val listaordinintent = Intent(context, MieiOrdiniActivity::class.java)
            builder.addNextIntent(listaordinintent)
        } else {
            val dettaglioordineintent = Intent(context, DettaglioOrdine::class.java)
            dettaglioordineintent.putExtra("idordine", idOrdine)
            builder.addNextIntent(dettaglioordineintent)
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent but refreshes
        // its extras, so a new order id replaces one from an earlier visit.
        val pendingIntent = builder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

        try { pendingIntent.send() } catch (e: PendingIntent.CanceledException) { e.printStackTrace() }

        // The screen finishes even if sending was cancelled; in that case only the stack trace is
        // printed.
        finish()
    }
}
