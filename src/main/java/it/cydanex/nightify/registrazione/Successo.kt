/*
 * Shows a confirmation screen whose single button calls finish(), returning to whatever activity
 * lies beneath it on the back stack.
 */
package it.cydanex.nightify.registrazione

import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import it.cydanex.nightify.R

class Successo : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_successo)
        findViewById<Button>(R.id.button).setOnClickListener { finish() }
    }
}
