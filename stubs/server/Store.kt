// Part of the app's backend stand-in (stubs/server; see Server.kt): the one in-memory store, seeded from
// stubs/server/seed.json (or the file the setting glip.server.seed names).
//
// How an area keeps its records: declare a record class in its own file (every constructor parameter with a
// default, so Gson fills what the seed leaves out), give the seed an array under the area's name, and read and
// change the records through `store.table<Record>("name")` (the same list on every call: changes stay for later
// reads). A table name has one record class: an area that reads another's table uses that area's class (UserRecord,
// VideoRecord, GameRecord, SoundRecord ...) and its helpers (store.users(), store.user(id), store.videos(),
// store.feedData(...), store.notify(...)). Answers are built from the app's own model classes, made from these
// records per request.
package server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID

class Store(val seed: JsonObject, val media: Media) {
    val gson: Gson = GsonBuilder().create()

    private val tables = HashMap<String, MutableList<*>>()

    /** The records of the seed's array [name], read once; a name the seed lacks starts empty. */
    @Suppress("UNCHECKED_CAST")
    fun <T> table(name: String, type: Class<T>): MutableList<T> = tables.getOrPut(name) {
        (seed.getAsJsonArray(name) ?: JsonArray()).mapTo(ArrayList()) { gson.fromJson(it, type) }
    } as MutableList<T>

    inline fun <reified T> table(name: String): MutableList<T> = table(name, T::class.java)

    /** Tokens handed out by sign-in and device registration: token -> user id ("" for a device's token). */
    val sessions = HashMap<String, String>()

    fun newId(): String = UUID.randomUUID().toString().replace("-", "").take(24)

    /** Now, as the app's dates read (UiUtils.isoDateFormat). */
    fun now(): String = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now())
}
