/*
 * Captures List<Payer> at runtime; initPayers passes it to ApiCache.fetchJson.
 */
package tv.heyo.app.feature.w2e.viewmodel

import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.w2e.Payer

internal class PayerListType: TypeToken<List<Payer>>()
