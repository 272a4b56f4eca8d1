/*
 * Declares a Gson TypeToken subclass for a HashMap of String to String.
 */
package tv.heyo.app.feature.chat

import com.google.gson.reflect.TypeToken

class StoryProgressManagerClearCache1 : TypeToken<HashMap<String, String>>()
