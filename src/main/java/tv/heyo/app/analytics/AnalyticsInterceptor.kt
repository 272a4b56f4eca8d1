package tv.heyo.app.analytics

import androidx.annotation.Keep

object AnalyticsInterceptor {

    /**
     * Lives in a singleton, so entries stay for the whole process unless removed.
     */
    val tempBufferedList: MutableList<String> = mutableListOf()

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
