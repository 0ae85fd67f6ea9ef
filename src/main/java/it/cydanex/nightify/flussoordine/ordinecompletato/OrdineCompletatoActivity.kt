/*
 * Shows the order-completed screen. The button and the back key both close it and open
 * HomeActivity.
 */
package it.cydanex.nightify.flussoordine.ordinecompletato

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import it.cydanex.nightify.R
import it.cydanex.nightify.home.HomeActivity

import org.jetbrains.anko.sdk25.coroutines.onClick

class OrdineCompletatoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flusso_pagamento_completato)

        findViewById<Button>(R.id.button5).onClick {
            onBackPressed()
        }


    }

    override fun onBackPressed() {
        finish()
        val intent = Intent(this, HomeActivity::class.java)
        // CLEAR_TASK with NEW_TASK makes home the only screen, so back cannot reach the payment
        // flow.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

}
