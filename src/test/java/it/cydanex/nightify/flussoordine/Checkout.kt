package it.cydanex.nightify.flussoordine

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.cydanex.nightify.R
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.home.HomeActivity
import it.cydanex.nightify.prodotti.ProdottiAdapter
import org.robolectric.Shadows.shadowOf

/** The way the cart and payment tests go, from the launcher: Home, an event's page, the cart, the summary. */
object Checkout {
    fun <T : View> views(v: View, c: Class<T>): List<T> = (if (c.isInstance(v) && v.isShown) listOf(c.cast(v)) else listOf()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), c) } } ?: listOf())

    /** Home, for a verified user of the seed. */
    fun home(email: String): HomeActivity {
        return TestSupport.home(email)
    }

    /** Opens the n-th event Home lists and waits for its page. */
    fun event(home: HomeActivity, n: Int) {
        fun events() = views(home.window.decorView, RecyclerView::class.java).firstOrNull { it.adapter is ProdottiAdapter && it.childCount > n }
        TestSupport.waitUntil { events() != null }
        events()!!.getChildAt(n).performClick()
        TestSupport.waitUntil { home.findViewById<View>(R.id.btAcquista) != null }
    }

    /** Opens the n-th event Home lists, taps Buy and waits for the cart to show `lines` lines. */
    fun buy(home: HomeActivity, n: Int, lines: Int) {
        event(home, n)
        home.findViewById<View>(R.id.btAcquista).performClick()
        TestSupport.waitUntil { home.findViewById<View>(R.id.btProcedi)?.isEnabled == true && rows(home).size == lines }
    }

    /** The cart's lines: name and quantity. */
    fun rows(a: Activity): List<Pair<String, String>> = a.findViewById<RecyclerView>(R.id.list)?.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.txtQTA) != null }
            .map { it.findViewById<TextView>(R.id.txtNomeProdotto).text.toString() to it.findViewById<TextView>(R.id.txtQTA).text.toString() }
    } ?: listOf()

    /** From the cart on to the loaded summary. */
    fun summary(home: HomeActivity): RiepilogoOrdineActivity {
        home.findViewById<View>(R.id.btProcedi).performClick()
        val s = TestSupport.next(home) as RiepilogoOrdineActivity
        TestSupport.waitUntil { s.carrello != null }
        return s
    }

    /** One event in the cart, through the summary (pickup, the cart's first mode) to the payment screen, ready. */
    fun payment(email: String): PagamentoActivity {
        val home = home(email)
        buy(home, 0, 1)
        val s = summary(home)
        TestSupport.waitUntil { s.findViewById<View>(R.id.btProcediPagamento).isEnabled }
        s.findViewById<View>(R.id.btProcediPagamento).performClick()
        val p = TestSupport.next(s) as PagamentoActivity
        TestSupport.waitUntil { p.findViewById<View>(R.id.btn_conferma_ordine).isEnabled }
        return p
    }

    /** A finished activity's result handed back to the one that started it for a result. */
    fun result(child: Activity, parent: Activity) {
        TestSupport.waitUntil { child.isFinishing }
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }
}
