/*
 * Builds a horizontal row of text items, one per language, and tracks the selected one. Each call
 * to setupLanguages rebuilds the row and picks the initial selection. Tapping a different item
 * moves the selected and bold state. Then it either saves the language, notifies and recreates the
 * activity, or only notifies the listener.
 */
package tv.heyo.app.widget

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks3.LocaleHelper
import app.prefs.UserPrefs
import java.util.Locale

/**
 * Row of language choices. For the app's language (isSignIn) the choice is stored and the screen
 * is recreated in it; for a video's language the listener gets the choice.
 */
class LanguageSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Called only when a tap changes the selection, never for the initial pick made in
     * setupLanguages.
     */
    interface LanguageListener {
        fun onLanguageSelected(language: LocaleHelper.Language)
    }

    /**
     * Null when not in sign-in mode and the list is empty.
     */
    var selectedLanguage: LocaleHelper.Language? = null
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setupLanguages(
        languages: List<LocaleHelper.Language>,
        activity: Activity,
        isSignIn: Boolean,
        listener: LanguageListener
    ) {
        // Clears the previous items so repeated setup calls do not stack duplicate rows.
        removeAllViews()
        val current = LocaleHelper.getCurrentLanguage()
        // In sign-in mode the current language stays selected even if it is absent from the list,
        // so no item is highlighted. Otherwise the selection falls back to the first entry:
        // current French with a list of English and Hindi selects English.
        selectedLanguage = if (isSignIn || current in languages) current else languages.firstOrNull()
        // 8dp in pixels for the horizontal padding; vertical padding is half of it.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        languages.forEach { language ->
            val item = TextView(context)
            item.text = label(language)
            item.setPadding(padding, padding / 2, padding, padding / 2)
            item.isSelected = language == selectedLanguage
            item.setTypeface(null, if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)
            item.setOnClickListener {
                // Tapping the already selected item does nothing: no listener call and no
                // recreate.
                if (language == selectedLanguage) return@setOnClickListener
                selectedLanguage = language
                for (i in 0 until childCount) {
                    // The cast holds because this view's only children are the TextViews added
                    // below.
                    val child = getChildAt(i) as TextView
                    child.isSelected = child === item
                    child.setTypeface(null, if (child.isSelected) Typeface.BOLD else Typeface.NORMAL)
                }
                if (isSignIn) {
                    // Saved before recreate() so the rebuilt activity finds the new language
                    // already stored.
                    UserPrefs.languageLocale = language.code
                    listener.onLanguageSelected(language)
                    activity.recreate()
                } else {
                    listener.onLanguageSelected(language)
                }
            }
            addView(item)
        }
    }

    /** The language's own name, e.g. "English", "Português". */
    private fun label(language: LocaleHelper.Language): String {
        // A code such as "pt_BR" splits into language "pt" and country "BR"; a code without "_"
        // gets an empty country.
        val parts = language.code.split("_")
        val locale = Locale(parts[0], parts.getOrElse(1) { "" })
        return locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
    }
}
