/*
 * Exposes one JavaScript-callable entry point that parses a JSON string, reads an integer key and
 * forwards the call to the matching WebSupportActions method with fields from the same object.
 * Absent string fields are passed as empty strings, so handlers always get non-null values. A
 * missing or unreadable key ends the call silently, and 21 or any value outside 1 to 30 hits the
 * no-op branch. A malformed string makes the JSONObject constructor throw out of the call.
 * JavaScript interface methods run on a WebView background thread, not the UI thread.
 */
package app.web.chrome

import android.util.Log
import android.webkit.JavascriptInterface
import app.media3.jsonToMap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONObject
import tv.heyo.app.feature.web.WebSupportHandler

class WebSupportBridge(actions: WebSupportHandler) {
    /**
     * Declared as WebSupportActions but assigned from a WebSupportHandler, so the handler must
     * implement that interface.
     */
    val actions: WebSupportActions = actions

    companion object {
        /**
         * Any exception, such as an absent key, becomes null, which callers then replace with an
         * empty string.
         */
        fun getOptionalString(key: String, json: JSONObject): String? {
            return try {
                json.getString(key)
            } catch (e: Exception) {
                null
            }
        }
    }

    // Dispatches a JS request to the handler by its numeric "key"
    @JavascriptInterface
    fun nativeSupport(jsObjStr: String) {
        Log.d("WebSupport", "nativeSupport called")
        val json = JSONObject(jsObjStr)
        // An absent key or one that cannot be read as an int becomes null and ends dispatch.
        val key: Int? = try {
            json.getInt("key")
        } catch (e: Exception) {
            null
        }
        if (key == null) return
        val k = key
        when (k) {
            1 -> actions.closeWindow()
            2 -> actions.goBack()
            3 -> actions.finishActivity()
            4 -> {
                // An absent or unreadable subscribeBack is recorded to Crashlytics and treated as
                // false, e.g. {"key":4} calls setSubscribed(false).
                val subscribe: Boolean? = try {
                    json.getBoolean("subscribeBack")
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                }
                val b = subscribe
                actions.setSubscribed(b ?: false)
            }
            5 -> {
                val message = getOptionalString("message", json)
                var m = ""
                if (message != null) m = message
                actions.showToast(m)
            }
            6 -> actions.requestNotificationPermission()
            7 -> {
                val deeplink = getOptionalString("deeplink", json)
                var d = ""
                if (deeplink != null) d = deeplink
                val link = d
                actions.openDeeplink(link)
            }
            8 -> actions.openSettings()
            9 -> {
                val prefKey = getOptionalString("pref_key", json)
                var pk = ""
                if (prefKey != null) pk = prefKey
                val prefValue = getOptionalString("pref_value", json)
                var pv = ""
                if (prefValue != null) pv = prefValue
                actions.savePreference(pk, pv)
            }
            10 -> actions.reload()
            11 -> {
                val message = getOptionalString("message", json)
                var m = ""
                if (message != null) m = message
                actions.showAlert(m)
            }
            12 -> {
                // privateKey, address and seed are each read independently, so any subset may
                // reach importAccount as empty strings.
                val privateKey = getOptionalString("privateKey", json)
                var pk = ""
                if (privateKey != null) pk = privateKey
                val address = getOptionalString("address", json)
                var addr = ""
                if (address != null) addr = address
                val seed = getOptionalString("seed", json)
                var s = ""
                if (seed != null) s = seed
                actions.importAccount(pk, addr, s)
            }
            13 -> {
                val pkg = getOptionalString("packageName", json)
                var p = ""
                if (pkg != null) p = pkg
                actions.openApp(p)
            }
            14 -> {
                val eventName = getOptionalString("eventName", json)
                var en = ""
                if (eventName != null) en = eventName
                // Missing eventParams become an empty JSONObject, so logEvent receives an empty
                // map rather than null.
                val params = try {
                    json.getJSONObject("eventParams")
                } catch (e: Exception) {
                    null
                }
                val p = params ?: JSONObject()
                actions.logEvent(en, p.jsonToMap())
            }
            15 -> actions.onNativeKey15()
            16 -> {
                val pkg = getOptionalString("packageName", json)
                var p = ""
                if (pkg != null) p = pkg
                actions.launchApp(p)
            }
            17 -> {
                val pkg = getOptionalString("packageName", json)
                var p = ""
                if (pkg != null) p = pkg
                actions.checkAppInstalled(p)
            }
            18 -> {
                val jobId = getOptionalString("jobId", json)
                var j = ""
                if (jobId != null) j = jobId
                val taskId = getOptionalString("taskId", json)
                var t = ""
                if (taskId != null) t = taskId
                val taskType = getOptionalString("taskType", json)
                var tt = ""
                if (taskType != null) tt = taskType
                val videoUrl = getOptionalString("videoUrl", json)
                var vu = ""
                if (videoUrl != null) vu = videoUrl
                val videoTitle = getOptionalString("videoTitle", json)
                var vt = ""
                if (videoTitle != null) vt = videoTitle
                val videoDescription = getOptionalString("videoDescription", json)
                var vd = ""
                if (videoDescription != null) vd = videoDescription
                actions.startVideoJob(j, t, tt, vu, vt, vd)
            }
            19 -> actions.shareContent()
            20 -> {
                val title = getOptionalString("title", json)
                var t = ""
                if (title != null) t = title
                actions.setTitle(t)
            }
            // Fields are read body first, but postRequest takes the URL first, then the body.
            22 -> {
                val body = getOptionalString("requestBody", json)
                var b = ""
                if (body != null) b = body
                val url = getOptionalString("requestUrl", json)
                var u = ""
                if (url != null) u = url
                actions.postRequest(u, b)
            }
            23 -> {
                val amount = getOptionalString("amount", json)
                var a = ""
                if (amount != null) a = amount
                val description = getOptionalString("description", json)
                var d = ""
                if (description != null) d = description
                actions.requestPayment(a, d)
            }
            24 -> actions.requestLocation()
            25 -> actions.onNativeKey25(json)
            26 -> actions.clearCache()
            27 -> actions.onNativeKey27(json)
            28 -> actions.onNativeKey28(json)
            29 -> actions.onNativeKey29()
            30 -> actions.onNativeKey30()
            else -> {
                // no-op for unhandled keys
            }
        }
    }
}
