/*
 * Opens the payment URL from the intent extras in a WebView, sending a bearer Authorization
 * header. It returns the outcome to the caller as an activity result. The result is 200 with the
 * "id" extra when navigation reaches a path ending in "success". It is 500 on "cancel" or on the
 * toolbar arrow.
 */
package it.cydanex.nightify.flussoordine.webViews

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import it.cydanex.nightify.R

class PaypalWebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_flusso_pagamento_paypal_webview)
        val id = intent.getStringExtra("id")


        val toolbar: androidx.appcompat.widget.Toolbar = findViewById(R.id.toolbar1)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.icon_arrow_left)
        actionBar?.title = ""
        actionBar?.setDisplayShowHomeEnabled(false)
        toolbar.setNavigationOnClickListener(
                {
                    // The toolbar arrow counts as a cancellation and uses the same code as the
                    // "cancel" page.
                    setResult(500)
                    finish()
                })


        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true

        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                Log.d("SCHEMA", request.url.toString())
                // Only the last path segment is compared, so ".../checkout/success?x=1" matches
                // "success" because the query is not part of the path.
                when (request.url.lastPathSegment) {
                    "success" -> {
                        val intent = Intent()
                        intent.putExtra("id", id)
                        setResult(200, intent)
                        finish()
                        return true
                    }
                    "cancel" -> {
                        setResult(500)
                        finish()
                        return true
                    }
                }
                // Any other URL is loaded again in this view without the header map, so the
                // Authorization header goes only with the first request.
                view.loadUrl(request.url.toString())
                return false
            }
        }




        // The "url" extra is required, and "!!" throws if it is absent.
        val url: String = intent.getStringExtra("url")!!
        val token = intent.getStringExtra("token")
        val headerMap = mapOf("Authorization" to ("Bearer "+token))

        findViewById<WebView>(R.id.webview).loadUrl(url,headerMap )
    }
}
