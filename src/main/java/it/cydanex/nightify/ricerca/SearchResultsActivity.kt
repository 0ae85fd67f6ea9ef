/*
 * Hosts a search started by an ACTION_SEARCH intent. A null or different action fails the equals
 * check. Only when the "searchtype" extra equals the id R.id.elencoProdotti does it show
 * ElencoProdotti, passing the "query" extra as its "search" argument. A missing type reads as -1
 * and leaves the frame empty.
 */
package it.cydanex.nightify.ricerca

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import it.cydanex.nightify.R
import it.cydanex.nightify.prodotti.ElencoProdotti

class SearchResultsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        if (intent.action.equals(Intent.ACTION_SEARCH, ignoreCase = false)) {
            val searchType = intent.getIntExtra("searchtype", -1)
            val query: String? = intent.getStringExtra("query")
            if (searchType == R.id.elencoProdotti) {
                val frag = ElencoProdotti().apply {
                    arguments = Bundle()
                    requireArguments().putString("search", query)
                }
                supportFragmentManager.beginTransaction()
                        .replace(R.id.frameSearch, frag).commit()
            }
        }
    }

    override fun onBackPressed() {
        finish()
    }
}
