/*
 * Named Gson TypeToken for deserializing InstagramUserInfoResponse, usable instead of an anonymous
 * subclass.
 */
package tv.heyo.app.data.repository.symero

import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.instagram.InstagramUserInfoResponse

class InstagramUserInfoTypeToken : TypeToken<InstagramUserInfoResponse>() {

}
