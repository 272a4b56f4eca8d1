/*
 * Subclass that records the map-of-lists type so Gson can serialize it.
 */
package tv.heyo.app.notification

import com.google.gson.reflect.TypeToken

internal class SaveNotifiedMessagesTypeToken : TypeToken<HashMap<String, List<NotifiedMessagesStore.NotificationMessage>>?>()
