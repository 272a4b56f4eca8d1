/*
 * Reads the FAQ for the user's language from a bundled JSON asset and parses it with Gson into a
 * FaqResponse wrapped in a Result. getSource builds the asset name from the locale, reads its text
 * through the context, then deserializes it.
 */
package tv.heyo.app.data.repository.faq

import android.content.Context
import app.media3.readAssetText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dispatchers.CoroutineDispatcherProvider
import app.faq.model.FaqResponse
import java.lang.reflect.Type
import app.prefs.UserPrefs
import app.state.StateSource
import app.api.Result

class FaqRepositoryImpl(
    private val context: Context,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : StateSource {
    override fun getSource(): Result<FaqResponse> {
        coroutineDispatcherProvider.dispatcher.let {
            // A locale of "en" gives the asset name "faq_en.json".
            val faqFileName = "faq_${UserPrefs.languageLocale}"+".json"
            val jsonString = context.readAssetText(faqFileName)
            val type: Type = object : TypeToken<FaqResponse>() {}.type
            val gson = Gson()
            val faq = gson.fromJson<FaqResponse>(jsonString!!, type)
            // Gson yields null for empty JSON text, which falls through to the Error result.
            faq?.let {
                return Result.Success(it)
            }
            return Result.Error("unable to fetch faq")
        }
    }
}
