package tv.heyo.app.analytics

import androidx.annotation.Keep
import com.google.gson.Gson

object AnalyticsInterceptor {

    /**
     * Lives in a singleton, so entries stay for the whole process unless removed.
     */
    val tempBufferedList: MutableList<String> = mutableListOf()

    /**
     * Records one logged event (as JSON) for the analytics log screen; AnalyticsManager sends each
     * event to Firebase and CleverTap.
     */
    fun analyze(eventName: String, params: Map<String, Any?>, category: String? = null) {
        @Suppress("UNCHECKED_CAST")
        val event = Event(arrayOf("firebase", "clevertap"), eventName, category ?: "", params.filterValues { it != null } as Map<String, Any>)
        synchronized(tempBufferedList) { tempBufferedList.add(Gson().toJson(event)) }
    }

    /**
     * Represents an analytics event with its destinations, name, category and parameters.
     */
    @Keep
    data class Event(
        val destination: Array<String>,
        val eventName: String,
        val eventCategory: String,
        val params: Map<String, Any>
    )

}
