package it.cydanex.nightify.language.localization

import android.os.Build

class Utility {
    companion object {
        /*
             * Return true if current Android OS is at least the given version
             */
        fun isAtLeastVersion(version: Int):Boolean {
            // Inclusive: passing the running SDK level returns true.
            return Build.VERSION.SDK_INT >= version
        }
    }
}
