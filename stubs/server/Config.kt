// Part of the app's backend stand-in (stubs/server; see Server.kt): the app's and the user's configuration
// (api2/UserApi.kt: v1/app/config/, v1/user/config/, v1/user/multiuser/users/), from the seed's "appConfig"
// object and the users' records.
package server

import com.cyderen.base.data.models.AllowedProfile
import com.cyderen.base.data.models.AllowedProfiles
import com.cyderen.base.data.models.AppConfig
import com.cyderen.base.data.models.UserConfig

fun registerConfig(router: Router, store: Store) {
    router.get("v1/app/config/") { _ -> ok(store.gson.fromJson(store.seed.getAsJsonObject("appConfig"), AppConfig::class.java)) }
    // A device that no one signed in on yet gets the defaults.
    router.get("v1/user/config/") { call ->
        val me = call.userId?.let { id -> store.table<UserRecord>("users").first { it.id == id } }
        ok(UserConfig(me?.linkedProfiles?.isNotEmpty() == true, store.seed.get("txtToImageGCCost")?.asInt ?: 0, me?.btxUser == true))
    }
    // The profiles the user may switch to: their own and those linked to it.
    router.get("v1/user/multiuser/users/") { call ->
        val users = store.table<UserRecord>("users")
        val me = users.first { it.id == call.user() }
        ok(AllowedProfiles(users.filter { it.id == me.id || it.id in me.linkedProfiles }.map { AllowedProfile(it.id, it.username) }))
    }
}
