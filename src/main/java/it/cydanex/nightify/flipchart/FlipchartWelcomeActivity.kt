package it.cydanex.nightify.flipchart

import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import it.cydanex.nightify.R

/**
 * Activity di benvenuto.
 * Implementa un sistema di "skip" per permettere all'utente di saltare la presentazione.
 */
class FlipchartWelcomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout must contain btSkip, or the listener setup below fails.
        setContentView(R.layout.activity_flipchart_dettaglio)

        // Riferimenti ai componenti UI
        val btSkip = findViewById<Button>(R.id.btSkip) // Pulsante per saltare il benvenuto

        // Gestione click del pulsante Skip
        btSkip.setOnClickListener {
            // Skip only finishes this activity, returning to whatever screen launched it.
            finish() // Termina l'Activity
        }
    }
}
