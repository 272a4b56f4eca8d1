/*
 * Chooses the app's language and applies it. The language comes from the stored user preference,
 * falling back to a default picked from the network country. The chosen locale becomes the process
 * default and is built into a new configuration Context. It also maps stored codes and names to
 * Language values and rewrites English video URLs for a language.
 */
package app.callbacks3

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.prefs.UserPrefs
import java.util.Locale

object LocaleHelper {

    /**
     * For example, "intro_english.mp4" with HINDI becomes "intro_hindi.mp4"; a URL without that
     * suffix is returned unchanged.
     */
    fun localizeVideoUrl(englishUrl: String, language: Language): String {
        var localizedUrl = englishUrl
        if (englishUrl.endsWith("_english.mp4")) {
            localizedUrl = englishUrl.replace(
                "_english.mp4",
                "_" + language.name.lowercase() + ".mp4"
            )
        }
        return localizedUrl
    }

    /**
     * A stored code that matches no entry, including an empty one, falls back to ENGLISH.
     */
    fun getCurrentLanguage(): Language {
        return Language.values().firstOrNull {
            it.code == UserPrefs.languageLocale
        } ?: Language.ENGLISH
    }

    /**
     * The name is matched case-insensitively, so "hindi" gives HINDI; a string that matches no
     * entry name makes valueOf throw IllegalArgumentException.
     */
    fun parseLanguage(languageString: String): Language {
        return Language.valueOf(languageString.uppercase())
    }

    /**
     * Returns a context whose configuration uses the user's language, or a default
     * derived from the network country when none is set.
     */
    fun wrapWithLocale(context: Context): Context {
        val defaultLocale = getDefaultLocale(context)
        // For example, "pt_BR" gives language "pt" and country "BR"; a code without "_" gives an
        // empty country.
        val languageBits = defaultLocale.split("_")
        val language = languageBits[0]
        val country = if (languageBits.size > 1) languageBits[1] else ""
        val locale = Locale(language, country)
        // This changes the default Locale for the whole process, not just the returned context.
        Locale.setDefault(locale)
        val resources: Resources = context.resources
        // The configuration is copied so the existing resources keep their own configuration.
        val configuration: Configuration = Configuration(resources.configuration)
        configuration?.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    private fun getDefaultLocale(context: Context): String {
        var defaultLanguage: String = UserPrefs.languageLocale
        if (TextUtils.isEmpty(defaultLanguage)) {
            val telephonyManager = context.getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager
            // The country is compared without regard to case; an empty country falls to English.
            defaultLanguage = if ("br".equals(telephonyManager.networkCountryIso, ignoreCase = true)) {
                Language.PORTUGUESE.code
            } else {
                Language.ENGLISH.code
            }
            // The fallback is stored in UserPrefs.defaultLanguage, not in languageLocale.
            UserPrefs.defaultLanguage = defaultLanguage
        }
        return defaultLanguage
    }

    /**
     * Each code has the form language_COUNTRY, which wrapWithLocale splits on "_".
     */
    enum class Language(val code: String) {
        ENGLISH("en_IN"),
        HINDI("hi_IN"),
        TAGALOG("tl_PH"),
        BAHASA("in_ID"),
        PORTUGUESE("pt_BR"),
        RUSSIAN("ru_RU")
    }
}
