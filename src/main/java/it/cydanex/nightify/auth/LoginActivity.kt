package it.cydanex.nightify.auth

import android.app.Activity
import android.widget.Toast

/**
 * Uses a long duration and the calling Activity as context.
 */
fun Activity.showToast(s: String) {
    Toast.makeText(this, s, Toast.LENGTH_LONG).show()
}
