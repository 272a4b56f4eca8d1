/*
 * Gson type token for a String-keyed HashMap of LocalGlip.
 */
package tv.heyo.app.feature.glipping

import com.google.gson.reflect.TypeToken
import java.util.HashMap
import tv.heyo.app.feature.glipping.model.LocalGlip

class LocalGlipsCacheTypeToken : TypeToken<HashMap<String, LocalGlip>>()
