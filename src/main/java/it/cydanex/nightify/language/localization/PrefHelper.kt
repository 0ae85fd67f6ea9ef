package it.cydanex.nightify.language.localization

import android.content.Context
import android.content.SharedPreferences

class PrefHelper private constructor() {

    fun saveLANGTYPE(language: String) {
        sharedPreferences.edit().apply{
            putString(LANGTYPE, language)
        }.apply()
    }

    /**
     * Returns "it" when no language has been saved.
     */
    val langType: String?
        get() = sharedPreferences.getString(LANGTYPE, "it")


    companion object {

        private val LANGTYPE = "langType"

        private lateinit var sharedPreferences: SharedPreferences

        private val instance: PrefHelper = PrefHelper()

        fun getInstance(context: Context): PrefHelper {
            // Double-checked init binds the preferences once, to a file named after the first
            // context's package. Later contexts are ignored, and every caller shares this one instance.
            if (!::sharedPreferences.isInitialized) {
                synchronized(PrefHelper::class.java) {
                    if (!::sharedPreferences.isInitialized) {
                        sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                    }
                }
            }
            return instance
        }
    }
}
