package tv.heyo.app.feature.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import analytics.AnalyticsManager
import app.media3.showShortToast
import app.media4.PermissionHelper
import app.prefs.PrefStore
import app.ui.observers.StateObserver
import app.view.seekbar.RangeSeekDragListener
import app.web.chrome.ChromeWindowClient
import app.web.chrome.WebSupportActions
import app.web.chrome.WebViewScripts
import events.EventBus
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import tv.heyo.app.feature.youtube.YoutubeVideoUploadActivity
import tv.heyo.app.glip.DeeplinkHandler

/**
 * The native side of a web page's "javascript_obj" bridge (WebSupportBridge hands each request on
 * by its key). Without an activity (setUpWebViewWithoutActivity) the screen actions do nothing.
 */
class WebSupportHandler(
    val webView: WebView,
    val activity: AppCompatActivity?,
    val lifecycle: Lifecycle?,
    val chromeClient: ChromeWindowClient?
) : WebSupportActions, DefaultLifecycleObserver {

    /** The screen's page-progress hook; onDragStart hides its progress bar. */
    var hostCallback: RangeSeekDragListener? = activity as? RangeSeekDragListener

    /** Set while the usage-access settings are open for pendingPackageName. */
    var pendingUsagePermission = false
    var pendingPackageName: String? = null

    private var backSubscribed = false

    init {
        lifecycle?.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        isActivityResumed = true
        // Back from the usage-access settings: launch the game the page asked for, once granted.
        if (pendingUsagePermission) {
            pendingUsagePermission = false
            val packageName = pendingPackageName
            if (packageName != null && activity != null && PermissionHelper.isUsageAccessGranted(activity)) {
                launchApp(packageName)
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        isActivityResumed = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        isOverlayVisible = false
    }

    override fun closeWindow() {
        webView.post { chromeClient?.onCloseWindow(webView) }
    }

    override fun goBack() {
        webView.post {
            if (webView.canGoBack()) webView.goBack() else finishActivity()
        }
    }

    override fun finishActivity() {
        activity?.finish()
    }

    /** While subscribed, a back press goes to the page's callbackBackPressed (BaseActivity). */
    override fun setSubscribed(subscribed: Boolean) {
        isOverlayVisible = subscribed
        if (subscribed && !backSubscribed && activity != null) {
            backSubscribed = true
            webView.post { EventBus.subscribe(4, activity, StateObserver(this, BACK_PRESS_OBSERVER)) }
        }
    }

    override fun showToast(message: String) {
        webView.post { webView.context.showShortToast(message) }
    }

    override fun requestNotificationPermission() {
        val activity = activity ?: return
        webView.post {
            PermissionHelper.requestNotificationPermission(activity) { granted ->
                WebViewScripts.runScript(webView, "javascript: callbackNotificationPermission('$granted')")
            }
        }
    }

    override fun openDeeplink(deeplink: String) {
        webView.post { DeeplinkHandler.handleDeeplink(webView.context, Uri.parse(deeplink)) }
    }

    override fun openSettings() {
        val context = webView.context
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun savePreference(key: String, value: String) {
        PrefStore.putValue(value, key)
    }

    override fun reload() {
        webView.post { webView.reload() }
    }

    override fun showAlert(message: String) {
        val activity = activity ?: return
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    /** Account import belongs to the wallet screens; here the page only learns it was not taken. */
    override fun importAccount(privateKey: String, address: String, seed: String) {
        WebViewScripts.runScript(webView, "javascript: callbackImportAccount('false')")
    }

    /** Opens the store page of the app. */
    override fun openApp(packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            webView.context.startActivity(intent)
        } catch (e: Exception) {
            webView.context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    override fun logEvent(eventName: String, eventParams: LinkedHashMap<*, *>) {
        @Suppress("UNCHECKED_CAST")
        AnalyticsManager.logEvent(eventName, eventParams.filterValues { it != null } as Map<String, Any>)
    }

    /** Key 15 carries no native action. */
    override fun onNativeKey15() {}

    /** Starts the app when it is installed, else opens its store page. */
    override fun launchApp(packageName: String) {
        val launchIntent = webView.context.packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent == null) {
            openApp(packageName)
        } else {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            webView.context.startActivity(launchIntent)
        }
    }

    override fun checkAppInstalled(packageName: String) {
        val installed = webView.context.packageManager.getLaunchIntentForPackage(packageName) != null
        WebViewScripts.runScript(webView, "javascript: callbackAppInstalled('$installed')")
    }

    /** Opens the upload screen for the task's video. */
    override fun startVideoJob(jobId: String, taskId: String, taskType: String, videoUrl: String, videoTitle: String, videoDescription: String) {
        val args = YoutubeVideoUploadActivity.UploadArgs(jobId, taskId, taskType, videoUrl, videoTitle, videoDescription)
        val intent = Intent(webView.context, YoutubeVideoUploadActivity::class.java).putExtra("args", args)
        if (webView.context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        webView.context.startActivity(intent)
    }

    /** Shares the page's address. */
    override fun shareContent() {
        webView.post {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, webView.url)
            val chooser = Intent.createChooser(send, null)
            if (webView.context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            webView.context.startActivity(chooser)
        }
    }

    override fun setTitle(title: String) {
        activity?.runOnUiThread { activity.title = title }
    }

    /** Posts the JSON body off the main thread and hands the answer to callbackPostRequest. */
    override fun postRequest(url: String, body: String?) {
        Thread {
            val answer = try {
                val request = Request.Builder()
                    .url(url)
                    .post((body ?: "").toRequestBody("application/json".toMediaTypeOrNull()))
                    .build()
                OkHttpClient().newCall(request).execute().use { it.body?.string() ?: "" }
            } catch (e: Exception) {
                ""
            }
            val escaped = answer.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")
                .replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
            WebViewScripts.runScript(webView, "javascript: callbackPostRequest('$escaped')")
        }.start()
    }

    /** Payments are not taken from a web page: it is always told the payment did not go through. */
    override fun requestPayment(amount: String, description: String) {
        WebViewScripts.runScript(webView, "javascript: callbackPayment('false')")
    }

    override fun requestLocation() {
        val activity = activity ?: return
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_LOCATION)
    }

    /** Keys 25 and 27 to 30 carry no native action. */
    override fun onNativeKey25(json: org.json.JSONObject) {}

    override fun clearCache() {
        webView.post { webView.clearCache(true) }
    }

    override fun onNativeKey27(json: org.json.JSONObject) {}

    override fun onNativeKey28(json: org.json.JSONObject) {}

    override fun onNativeKey29() {}

    override fun onNativeKey30() {}

    /** Hands a file-chooser result (from the page's file input) back to the web view. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = chromeClient?.fileChooserCallback ?: return
        callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        chromeClient.fileChooserCallback = null
    }

    companion object {
        /** Read by BaseActivity.onBackPressed: back goes to the page while both hold. */
        var isActivityResumed = false
        var isOverlayVisible = false

        const val REQUEST_LOCATION = 1201

        /** StateObserver's kind for this handler (its default branch). */
        private const val BACK_PRESS_OBSERVER = 6
    }
}
