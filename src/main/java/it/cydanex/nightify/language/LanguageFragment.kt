/*
 * Shows a two-option language picker and, when the user taps an option, switches the app locale,
 * saves the choice and restarts the hosting activity so its screens are rebuilt in that language.
 * The radio state comes from the language stored through PrefHelper, and each click writes that
 * same preference back, so the checked option always reflects the last saved choice.
 */
package it.cydanex.nightify.language

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.fragment.app.Fragment

import it.cydanex.nightify.R
import it.cydanex.nightify.language.localization.LocaleManager
import it.cydanex.nightify.language.localization.PrefHelper

class LanguageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_language, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val language = PrefHelper.getInstance(requireContext()).langType
        // An unset preference reads as "it" through PrefHelper, and any stored value other than
        // LANGUAGE_ENGLISH checks the Italian button.
        if(language!!.equals(LocaleManager.LANGUAGE_ENGLISH))
            view.findViewById<RadioButton>(R.id.radioEnglish).isChecked = true
        else
            view.findViewById<RadioButton>(R.id.radioItalian).isChecked = true

        view.findViewById<RadioButton>(R.id.radioEnglish).setOnClickListener {
            // The locale is applied before the choice is saved, and both happen before the restart
            // is queued, so the recreated activity finds the new language already in place.
            LocaleManager(requireContext()).setNewLocale(requireContext(), LocaleManager.LANGUAGE_ENGLISH)
            PrefHelper.getInstance(requireContext()).saveLANGTYPE(LocaleManager.LANGUAGE_ENGLISH)
            val handler = Handler(Looper.getMainLooper())
            // Posting to the main looper lets the click handler finish before the activity is
            // finished and relaunched.
            handler.post {
                // Restart the activity so the new locale is applied
                val intent = requireActivity().intent
                // The activity's own launching intent is reused, so the same screen reopens with
                // the new locale; CLEAR_TOP drops whatever sits above it on the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                // Zero transitions around finish and relaunch make the restart look like an
                // in-place refresh.
                requireActivity().overridePendingTransition(0, 0)
                requireActivity().finish()
                requireActivity().overridePendingTransition(0, 0)
                startActivity(intent)
            }
        }
        // Mirrors the English handler, with LANGUAGE_ITALIAN as the locale and the saved value.
        view.findViewById<RadioButton>(R.id.radioItalian).setOnClickListener {
            LocaleManager(requireContext()).setNewLocale(requireContext(), LocaleManager.LANGUAGE_ITALIAN)
            PrefHelper.getInstance(requireContext()).saveLANGTYPE(LocaleManager.LANGUAGE_ITALIAN)
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                // Restart the activity so the new locale is applied
                val intent = requireActivity().intent
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                requireActivity().overridePendingTransition(0, 0)
                requireActivity().finish()
                requireActivity().overridePendingTransition(0, 0)
                startActivity(intent)
            }
        }
    }
}
