/*
 * Gson TypeToken capturing List<Country>, keeping the generic element type at runtime.
 */
package tv.heyo.app.data.repository.user

import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.Country

private class CountryListMapType : TypeToken<List<Country>>()
