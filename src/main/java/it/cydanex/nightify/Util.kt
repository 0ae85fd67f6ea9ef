/*
 * Shared extension helpers used across screens: casting a fragment's activity to HomeActivity,
 * parsing and formatting dates and money, packing an Articolo into a Bundle, debouncing clicks and
 * text input, hiding the soft keyboard, and converting dp to pixels. Each @JvmName function wraps
 * the matching extension as a plain function taking the receiver as an argument, so Java callers
 * get the same behaviour. The click debounce keeps a single file-level timestamp shared by every
 * view.
 */
package it.cydanex.nightify

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import it.cydanex.nightify.home.HomeActivity
import it.cydanex.nightify.models.Articolo
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Returns null when the fragment is detached or its activity is not a HomeActivity.
 */
fun Fragment.homeActivity(): HomeActivity? = activity as? HomeActivity

@JvmName("homeActivityOf")
fun homeActivity(f: Fragment) = f.homeActivity()


fun String.ISODateToDate(): Date? {
    // Parses only a leading yyyy-MM-dd and ignores any trailing text; text that does not start
    // that way throws a ParseException rather than returning null.
    return SimpleDateFormat("yyyy-MM-dd").parse(this)
}

@JvmName("isoDateToDateOf")
fun ISODateToDate(s: String): Date = s.ISODateToDate()!!

fun Double.moneyFormat(): String {
    val num = NumberFormat.getCurrencyInstance(Locale.ITALIAN).format(this)
    val stripped = num.replace(" ", "")
    // Drops the last two characters of the Italian currency string and adds the euro prefix, so
    // the result depends on the locale data putting the symbol at the end.
    val fine = stripped.substring(0, stripped.length - 2)
    return "€ $fine"
}

fun Double.toDecimal(): String {
    val otherSymbols = DecimalFormatSymbols(Locale.getDefault())
    // Separators are fixed whatever the device locale, so 1234.5 gives "1234.50"; the pattern has
    // no grouping, so the comma never appears.
    otherSymbols.decimalSeparator = '.'
    otherSymbols.groupingSeparator = ','
    return DecimalFormat("0.00", otherSymbols).format(this)
}

fun Float.moneyFormat() = toDouble().moneyFormat()

@JvmName("moneyFormatOf")
fun moneyFormat(d: Double) = d.moneyFormat()

fun Date.toDataItaliana(): String {
    // Month abbreviations follow the device's default locale, not Italian.
    val simpleDateFormat = SimpleDateFormat("d MMM y")
    return simpleDateFormat.format(this)

}

@JvmName("toDataItalianaOf")
fun toDataItaliana(d: Date) = d.toDataItaliana()


/**
 * Readers must use these exact keys and types; prezzo becomes a Float, so a Double price loses
 * precision.
 */
fun generateProductFragmentArgs(item: Articolo): Bundle {

    val bundle = Bundle()
    bundle.putString("immagine", item.immagineprincipale)
    bundle.putString("immagine_luogo", item.immagineluogo)
    bundle.putString("luogo_nome", item.Luogo_nome)
    bundle.putString("luogo_indirizzo", item.Luogo_indirizzo)
    bundle.putString("luogo_citta", item.Luogo_citta)
    bundle.putString("luogo_cap", item.Luogo_cap)
    bundle.putString("luogo_state", item.Luogo_state)
    bundle.putString("luogo_country", item.Luogo_country)
    bundle.putString("data", item.dataOraFormato)
    bundle.putString("descr", item.descrizione)
    bundle.putString("nome", item.nome)
    bundle.putString("codice", item.codice)
    bundle.putString("url", item.url)
    bundle.putInt("itemid", item.id)
    bundle.putString("categoria", item.nomecategoria)
    bundle.putInt("mqta", item.moltiplic_quantita)
    bundle.putFloat("prezzo", item.prezzo.toFloat())

    return bundle

}

/**
 * One timestamp for all debounced views, so a click on any of them blocks clicks on every other
 * one for the debounce time.
 */
private var lastClickTime: Long = 0
private const val DEBOUNCE_DEFAULT_TIME: Long = 500L

fun View.setDebounceClickListener(
    debounceTime: Long = DEBOUNCE_DEFAULT_TIME,
    action: (View) -> Unit
) {
    setOnClickListener {
        try {
            // For example, if the last click was recorded at 1000 ms, a click at 1300 ms is
            // dropped because 300 < 500. The time is recorded after action runs, so a slow action
            // pushes the window out, and a throwing action never records one.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return@setOnClickListener
            action(it)
            lastClickTime = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            // Exceptions from the action are swallowed, so a failing handler does not crash the
            // UI.
            e.recordException()
        }
    }
}

fun EditText.afterTextChangedDebounce(
    delayMillis: Long,
    input: (String) -> Unit
) {
    // These variables are captured per call, so each EditText keeps its own debounce state.
    var lastInput = ""

    var debounceJob: Job? = null
    // SupervisorJob keeps one failed launch from cancelling the scope for later input.
    val uiScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            editable?.toString()?.let {
                // Each edit cancels the pending delivery, so typing "ab" and then "abc" within
                // delayMillis delivers only "abc". An event whose text equals lastInput cancels
                // without starting a new job.
                debounceJob?.cancel()
                if (lastInput != it) {
                    lastInput = it
                    debounceJob = uiScope.launch {
                        delay(delayMillis)
                        if (lastInput == it) {
                            input(it)
                        }
                    }
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

fun Fragment.hideKeyboard() {
    // Does nothing unless the fragment has both a view and an activity.
    if (view != null && activity != null) activity?.hideKeyboard(requireView())
}

fun Activity.hideKeyboard() {
    // With nothing focused, a new unattached View supplies the window token.
    hideKeyboard(currentFocus ?: View(this))
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(a: Activity?) = a?.hideKeyboard()

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Uses the system display metrics, not the activity's, so 16 at density 2.0 gives 32f.
 */
fun Number.getToPx() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    toFloat(),
    Resources.getSystem().displayMetrics)

// Error reporting hook; currently does nothing
private fun Throwable.recordException() {}
