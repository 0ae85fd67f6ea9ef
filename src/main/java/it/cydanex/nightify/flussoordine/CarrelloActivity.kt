package it.cydanex.nightify.flussoordine

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import it.cydanex.nightify.R

/** Shows the cart outside Home (after a reorder): the layout hosts CarrelloFragment under a toolbar. */
class CarrelloActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_carrello)
    }
}
