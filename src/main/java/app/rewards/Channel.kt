package app.rewards

/** Where the crypto home tab leads (AppConfig's cryptoHomeType.type). */
enum class Channel(private val type: String) {
    WEB("web"),
    ANDROID_SINGLE_DOWNLOAD("android_single_download"),
    ANDROID_P2E("android_p2e");

    fun getType() = type
}
