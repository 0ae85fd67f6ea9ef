/*
 * Switches the app's language: setLocale reapplies the stored code, Italian when none is stored,
 * and setNewLocale saves a new code first. Both return the context to use, because on newer
 * versions only a new configuration context carries the locale.
 */
package it.cydanex.nightify.language.localization

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

/** Applies the language kept by PrefHelper (default Italian) to a context. */
class LocaleManager(context: Context) {

    private val prefs = PrefHelper.getInstance(context)

    fun setLocale(c: Context): Context = updateResources(c, prefs.langType ?: LANGUAGE_ITALIAN)

    fun setNewLocale(c: Context, language: String): Context {
        prefs.saveLANGTYPE(language)
        return updateResources(c, language)
    }

    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        // From N a configured copy is returned; before N the passed context's resources are
        // changed in place.
        return if (Utility.isAtLeastVersion(Build.VERSION_CODES.N)) {
            context.createConfigurationContext(config)
        } else {
            @Suppress("DEPRECATION")
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
            context
        }
    }

    companion object {
        const val LANGUAGE_ENGLISH = "en"
        const val LANGUAGE_ITALIAN = "it"
    }
}
