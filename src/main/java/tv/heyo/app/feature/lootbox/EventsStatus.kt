package tv.heyo.app.feature.lootbox

import tv.heyo.app.data.model.lootbox.ClaimedLootsResponse

/** The outcome of ClaimedLootboxesActivity's "my prizes" load: the user's claims, or the failure. */
sealed class EventsStatus {
    class Response(val data: ClaimedLootsResponse) : EventsStatus()
    class Error(val throwable: Throwable) : EventsStatus()
}
