// Part of the app's backend stand-in (stubs/server; see Server.kt): play-with-me creators, their slots and the
// user's bookings (api2/SymeRoApi.kt). The seed's "pwm" are the creators' offers (each under a seeded user), with
// slots given as days from today and an hour (UTC), so the listing always shows slots to come; "pwmBookings" are
// the slots users booked. The app numbers these users: here a user's number is their place in "users", from 1.
// A booking is paid through the payment stand-in (Payments.kt), which answers unpaid, so only the seed's stand.
package server

import com.cyderen.base.data.models.pwm.BookedSlotsItem
import com.cyderen.base.data.models.pwm.Data
import com.cyderen.base.data.models.pwm.Following
import com.cyderen.base.data.models.pwm.PricePerSlot
import com.cyderen.base.data.models.pwm.PwmItem
import com.cyderen.base.data.models.pwm.PwmProfiles
import com.cyderen.base.data.models.pwm.SlotsItem
import com.cyderen.base.data.models.pwm.SymeRoBookingResponse
import com.cyderen.base.data.models.pwm.SymeRoCreatorResponse
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** A slot of an offer: [days] from today, at [hour] UTC, for [minutes]. */
class PwmSlotRecord(var id: Int = 0, var days: Int = 1, var hour: Int = 18, var minutes: Int = 60) {
    val start get() = LocalDate.now(ZoneOffset.UTC).plusDays(days.toLong()).atStartOfDay().plusHours(hour.toLong()).toInstant(ZoneOffset.UTC)
    val end get() = start.plusSeconds(minutes * 60L)
}

/** A creator's play-with-me offer. */
class PwmRecord(
    var _id: String = "",
    var user: String = "",
    var type: String = "",
    var imageUri: String = "",
    var voiceNote: String = "",
    var description: String = "",
    var price: Int = 0,
    var currency: String = "INR",
    var serviceType: String = "",
    var gameName: String = "",
    var playingStyle: String = "",
    var bgmiRank: String = "",
    var rating: Int = 0,
    var ranking: String = "",
    var statsUri: String = "",
    var live_url: String = "",
    var reviews: MutableList<String> = ArrayList(),
    var slots: MutableList<PwmSlotRecord> = ArrayList(),
    var createdAt: String = "",
)

/** [user] booked the slot [slotId] of the offer [pwm]; [used] once played. */
class PwmBookingRecord(var user: String = "", var pwm: String = "", var slotId: Int = 0, var used: Boolean = false)

fun registerSymeRo(router: Router, store: Store) {
    val offers = store.table<PwmRecord>("pwm")
    val bookings = store.table<PwmBookingRecord>("pwmBookings")
    fun number(user: String) = store.users().indexOfFirst { it.id == user } + 1
    val dates = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
    fun date(i: Instant) = dates.format(i)
    fun gameData(o: PwmRecord) = Data(o.serviceType, o.gameName, o.playingStyle, o.bgmiRank)

    router.get("v1/pwm/all-slots") { call ->
        val shown = offers.filter { o -> store.users().any { it.id == o.user } }
        val me = call.userId?.let { store.user(it) }
        ok(SymeRoCreatorResponse(shown.map { o ->
            val (taken, open) = o.slots.filter { it.end.isAfter(Instant.now()) }
                .partition { s -> bookings.any { it.pwm == o._id && it.slotId == s.id } }
            PwmItem(o.live_url, store.media.url(call, o.imageUri), store.media.url(call, o.voiceNote), PricePerSlot(o.price, o.currency), gameData(o),
                o.description, open.map { SlotsItem(it.id, date(it.start), date(it.end)) }, o.type,
                taken.map { SlotsItem(it.id, date(it.start), date(it.end)) }, number(o.user), o.rating, store.media.url(call, o.statsUri), o.ranking, o.reviews)
        }, shown.associate { o -> number(o.user) to store.user(o.user).toCompact(call, store, number(o.user)) },
            shown.associate { o -> number(o.user) to Following(me != null && o.user in me.following) }))
    }
    // The user's bookings still to play, with the creator of the first one.
    router.get("v1/pwm/booked") { call ->
        val mine = bookings.filter { it.user == call.user() }
        val offer = mine.firstNotNullOfOrNull { b -> offers.firstOrNull { it._id == b.pwm } }
        ok(SymeRoBookingResponse(mine.mapNotNull { b ->
            offers.firstOrNull { it._id == b.pwm }?.slots?.firstOrNull { it.id == b.slotId }?.let { BookedSlotsItem(it.id, date(it.start), date(it.end), b.used) }
        }, offer?.let { o ->
            PwmProfiles(o.createdAt, store.media.url(call, o.imageUri), gameData(o), PricePerSlot(o.price, o.currency), store.media.url(call, o.voiceNote),
                0, o.description, o._id, o.type, number(o.user), o.createdAt)
        }, offer?.let { mapOf(number(it.user) to store.user(it.user).toCompact(call, store, number(it.user))) }.orEmpty()))
    }
}
