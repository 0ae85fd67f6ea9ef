/*
 * Hosts the order history list. It sets up a toolbar titled with the storico_ordini string, whose
 * back arrow calls onBackPressed, and it places one MieiOrdiniFragment in fragmentContainerView
 * with the hideTextView argument set to true.
 */
package it.cydanex.nightify.prenotazioni

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import it.cydanex.nightify.R

class MieiOrdiniActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ordini)

        val toolbar: Toolbar = findViewById(R.id.toolbar5)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            actionBar.title = getString(R.string.storico_ordini)
        }

        toolbar.setNavigationOnClickListener {
            Log.d("TAG", "Navigation icon clicked")
            onBackPressed()
        }

        // After the activity is recreated, the fragment manager restores the fragment already in
        // the container, so a new one is added only on first creation and no duplicate appears.
        val existingFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerView)
        if (existingFragment == null) {
            val bundle = Bundle()
            bundle.putBoolean("hideTextView", true)
            val fragment = MieiOrdiniFragment()
            fragment.arguments = bundle

            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainerView, fragment)
                .commit()
        }
    }
}
