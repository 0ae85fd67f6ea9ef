package it.cydanex.nightify.ricerca

import android.view.View

/**
 * Any exception from setting visibility is swallowed, so callers never see one.
 */
fun View.gone() {
    try {
        this.visibility = View.GONE
    }
    catch (e: Exception) {
    }
}

fun View.visible() {
    try {
        this.visibility = View.VISIBLE
    }
    catch (e: Exception) {
    }
}
