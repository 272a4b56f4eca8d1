// Part of the app's backend stand-in (stubs/server; see Server.kt): AI avatars (api2/AvatarApi.kt). The seed's
// "avatarHome" object holds the create screen's texts and price, "avatarStyles" the styles (the app's own shape),
// "avatars" the avatars users asked for. A new avatar costs the price in glip coins and is listed at once with its
// status; the image generator itself is a plain stand-in (nothing here can paint), so a new one stays "processing",
// and shows the photo it is made from as its result image until then (the app's lists read a first result image).
package server

import tv.heyo.app.feature.profile.avatar.AvatarData
import tv.heyo.app.feature.profile.avatar.AvatarStyleData
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoResponse
import tv.heyo.app.feature.profile.avatar.GenerateAvatarResponse
import tv.heyo.app.feature.profile.avatar.MyAvatarsResponse

/** An avatar [user] asked for: from a photo ([image]) or a [prompt], in a style; [resultImages] once made. */
class AvatarRecord(
    var _id: String = "",
    var user: String = "",
    var styleId: String = "",
    var image: String = "",
    var prompt: String = "",
    var status: String = "processing",
    var resultImages: MutableList<String> = ArrayList(),
    var createdAt: String = "",
)

fun registerAvatars(router: Router, store: Store) {
    val avatars = store.table<AvatarRecord>("avatars")
    val styles = store.table<AvatarStyleData>("avatarStyles")
    fun data(call: Call, it: AvatarRecord) = AvatarData(it._id, it.resultImages.ifEmpty { listOf(it.image) }.map { name -> store.media.url(call, name) }, it.status)
    fun price() = store.seed.getAsJsonObject("avatarHome")?.get("priceValueGC")?.asInt ?: 0

    router.get("blockchain/v1/avatar/home") { call ->
        val home = store.seed.getAsJsonObject("avatarHome")
        fun text(name: String) = home?.get(name)?.asString
        ok(CreateAvatarInfoResponse(store.media.url(call, text("image")), store.media.url(call, text("confirmationBanner")), text("description"),
            price(), styles.map { s -> AvatarStyleData(s.id, s.title, s.image.orEmpty().map { store.media.url(call, it) }) },
            avatars.any { it.user == call.user() }))
    }
    // The user's avatars, newest first, by lastId.
    router.get("blockchain/v1/avatar/list") { call ->
        val mine = avatars.filter { it.user == call.user() }.sortedByDescending { it.createdAt }
        val lastId = call.query["lastId"].orEmpty()
        val page = mine.drop(if (lastId.isEmpty()) 0 else mine.indexOfFirst { it._id == lastId } + 1).take(call.int("size", 10))
        ok(MyAvatarsResponse(page.lastOrNull()?._id ?: lastId.ifEmpty { null }, page.map { data(call, it) }))
    }
    router.post("blockchain/v1/avatar/create") { call ->
        val me = call.user()
        val image = call.query["image"].orEmpty()
        val prompt = call.query["prompt"].orEmpty()
        val style = call.query["styleId"].orEmpty()
        when {
            image.isEmpty() && prompt.isBlank() -> refusal("Add a photo or describe your avatar.")
            style.isNotEmpty() && styles.none { it.id == style } -> refusal("No such style.")
            !store.charge(me, price().toLong(), "avatar") -> refusal("Not enough GC to create an avatar.")
            else -> {
                val avatar = AvatarRecord(store.newId(), me, style, image.substringAfter("/media/"), prompt, createdAt = store.now())
                avatars += avatar
                ok(GenerateAvatarResponse(avatar._id))
            }
        }
    }
    router.get("blockchain/v1/avatar/status") { call ->
        val avatar = avatars.firstOrNull { it._id == call.query["avatarRequestId"] && it.user == call.user() } ?: throw Refused(404, "No such avatar.")
        ok(data(call, avatar))
    }
}
