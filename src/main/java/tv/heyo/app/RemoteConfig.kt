package tv.heyo.app

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig2
import tv.heyo.app.feature.guild.GuildWinnerDetail

/*
* `RemoteConfig` provides typed accessors for values read from the remote configuration.
* JSON values are parsed with the `Gson` library.
*/
object RemoteConfig {

    /**
     * Retrieves the list of support admin IDs from the "support_admin_ids" configuration key.
     * @return The list of support admin IDs.
     */
    val supportAdminIds: List<String>
        get() = try {
            // An empty value still yields one empty-string entry, because split never returns an
            // empty list. Entries are not trimmed, so "a, b" keeps the leading space.
            RemoteConfig2.getInstance().getString("support_admin_ids").split(",")
        } catch (ignored: Exception) {
            listOf() // Return an empty list if an exception occurs
        }

    /**
     * Retrieves the list of guild scholarship winners from the "guild_scholarship_winners" configuration key.
     * @return The list of guild scholarship winners encapsulated in a `List<GuildWinnerDetail>` object.
     */
    val guildScholarshipWinners: List<GuildWinnerDetail>
        get() = try {
            val json = RemoteConfig2.getInstance().getString("guild_scholarship_winners")
            // The token carries the generic element type, which a plain class literal would lose
            // to erasure.
            val type = object : TypeToken<List<GuildWinnerDetail?>?>() {}.getType()
            // An empty config string makes Gson return null, which the non-null declaration
            // rejects with an exception, so the catch returns an empty list.
            val winners: List<GuildWinnerDetail> = Gson().fromJson(json, type)
            winners
        } catch (e: Exception) {
            listOf() // Return an empty list if an exception occurs
        }

    /**
     * Retrieves the list of create group IDs from the "create_group_ids" configuration key.
     * @return The list of create group IDs.
     */
    val createGroupIds: List<String>
        get() = try {
            // Same splitting rules as supportAdminIds: an empty value gives [""] and spaces around
            // commas are kept.
            RemoteConfig2.getInstance().getString("create_group_ids").split(",")
        } catch (ignored: Exception) {
            listOf() // Return an empty list if an exception occurs
        }

    /**
     * Retrieves the boolean value of the "enable_cloud_upload" configuration key.
     * @return The value of the "enable_cloud_upload" configuration key.
     */
    fun isCloudUploadEnabled(): Boolean =
        RemoteConfig2.getInstance().getBoolean("enable_cloud_upload")

    /**
     * Returns the image of the leaderboard banner.
     * @return The value of the "leaderboard_banner_image" configuration key.
     */
    val leaderboardBannerImage: String
        get() = RemoteConfig2.getInstance().getString("leaderboard_banner_image")

    /**
     * Returns the deeplink for the leaderboard banner.
     *  @return The deeplink as a string.
     */
    val leaderboardBannerDeeplink: String
        get() = RemoteConfig2.getInstance().getString("leaderboard_banner_deeplink")

    /**
     * Returns the maximum allowed upload limit for chat media.
     * @return The upload limit as a long.
     */
    val chatMediaUploadLimit: Long
        get() = RemoteConfig2.getInstance().getLong("chat_media_upload_limit")
}
