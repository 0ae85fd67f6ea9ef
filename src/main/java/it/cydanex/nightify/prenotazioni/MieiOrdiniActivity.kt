package it.cydanex.nightify.prenotazioni

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import it.cydanex.nightify.R

/**
 * Hosts MieiOrdiniFragment with "hideTextView" set to true.
 */
class MieiOrdiniActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ordini)

        val toolbar: Toolbar = findViewById(R.id.toolbar5)
        setSupportActionBar(toolbar)
        val p = supportActionBar
        if (p != null) {
            p.setDisplayHomeAsUpEnabled(true)
            p.setHomeAsUpIndicator(R.drawable.icon_arrow_left)
            p.title = getString(R.string.storico_ordini)
        }

        toolbar.setNavigationOnClickListener {
            Log.d("TAG", "Navigation icon clicked")
            onBackPressed()
        }

        val myOrdiniFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerView)
        // After recreation, such as rotation, the fragment manager restores the fragment itself.
        // Adding one only when none exists avoids stacking a duplicate.
        if (myOrdiniFragment == null) {
            val bundle = Bundle()
            bundle.putBoolean("hideTextView", true)
            val maybeMyOrdiniFragment = MieiOrdiniFragment()
            maybeMyOrdiniFragment.arguments = bundle

            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainerView, maybeMyOrdiniFragment)
                .commit()
        }
    }
}
