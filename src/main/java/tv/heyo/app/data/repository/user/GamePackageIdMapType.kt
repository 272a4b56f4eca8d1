/*
 * Gson TypeToken capturing List<String> so the element type survives erasure.
 */
package tv.heyo.app.data.repository.user

import com.google.gson.reflect.TypeToken

private class GamePackageIdMapType : TypeToken<List<String>>()
