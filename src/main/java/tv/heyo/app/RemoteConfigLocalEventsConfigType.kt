package tv.heyo.app

import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.EventConfig

/**
 * The type for gson parsing of [RemoteConfig] data.
 */
class RemoteConfigLocalEventsConfigType : TypeToken<HashMap<String, EventConfig?>?>()
