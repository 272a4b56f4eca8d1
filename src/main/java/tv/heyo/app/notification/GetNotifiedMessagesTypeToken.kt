/*
 * Subclass that records the nullable map-of-nullable-lists type so Gson can deserialize it.
 */
package tv.heyo.app.notification

import com.google.gson.reflect.TypeToken

internal class GetNotifiedMessagesTypeToken : TypeToken<HashMap<String, List<NotifiedMessagesStore.NotificationMessage>?>?>()
