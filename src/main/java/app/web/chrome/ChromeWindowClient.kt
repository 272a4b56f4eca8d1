/*
 * Supplies a WebView chrome client that hosts popup windows as child WebViews, decides camera and
 * microphone requests from web pages, and opens a system file picker for file inputs. Permission
 * requests go through PermissionHelper's shared fields, and the runtime prompt uses request code
 * 1212. The file picker is started with request code 12122, and the page's callback waits in
 * fileChooserCallback for a result delivered from outside this class.
 */
package app.web.chrome

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.util.Log
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.media3.VideoPosterChromeClient
import app.media3.WebViewHelper
import app.media4.PermissionHelper
import glip.gg.BuildConfig
import glip.gg.R
import java.lang.ref.WeakReference

class ChromeWindowClient(val activity: AppCompatActivity) : VideoPosterChromeClient() {
    /**
     * Holds the page's pending file chooser callback. It is replaced on each new chooser request
     * and cleared when the picker activity cannot be started.
     */
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Strong reference to the latest permission callback, because PermissionHelper keeps it only
     * through a WeakReference and it could otherwise be collected before the result arrives.
     */
    private var pendingPermissionCallback: PermissionHelper.PermissionCallback? = null

    override fun onCloseWindow(webView: WebView) {
        Log.d("Chromium", "removing window")
        // Removes the popup view that onCreateWindow attached under id 124.
        webView?.removeView(webView.findViewById(124))
    }

    override fun onCreateWindow(webView: WebView?, z: Boolean, z2: Boolean, resultMsg: Message?): Boolean {
        Log.d("Chromium", "adding window")
        val activity = this.activity
        // Popup window, found again by this id when it is closed
        val webView2 = WebView(activity)
        webView2.setId(124)
        webView2.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
        WebViewHelper.setUpWebView(webView2, activity, activity.lifecycle)
        // Both webView and resultMsg are force-unwrapped, so a null from the platform throws here.
        webView!!.addView(webView2)
        (resultMsg!!.obj as WebView.WebViewTransport).setWebView(webView2)
        // setWebView must come before sendToTarget so the new window is bound to its WebView when
        // the message is handled.
        resultMsg.sendToTarget()
        // Keeps every navigation inside the popup: each URL is loaded by the view itself, and
        // returning true stops any other handling.
        webView2.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                view.loadUrl(request.getUrl().toString())
                return true
            }
        })
        webView2.setWebChromeClient(object : WebChromeClient() {
            override fun onCloseWindow(window: WebView?) {
                super.onCloseWindow(window)
                // When the popup page closes itself, its view is detached from the parent WebView.
                webView2?.let { webView2 ->
                    webView.removeView(webView2)
                }
            }
        })
        return true
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        return super.onJsAlert(view, url, message, result)
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // Only the app's own pages (its sites and the web wallet's host) may use the camera, mic or protected media.
        if (request.origin?.host !in setOf("ggtv.co", "glip.gg", Uri.parse(BuildConfig.WALLET_URL).host)) {
            request.deny()
            return
        }
        // Maps web resources to Android runtime permissions, e.g. VIDEO_CAPTURE plus AUDIO_CAPTURE
        // gives CAMERA and RECORD_AUDIO. Other resources, such as protected media, need no runtime
        // permission.
        val requiredPermissions = ArrayList<String>()
        for (str in request.getResources()) {
            if ("android.webkit.resource.VIDEO_CAPTURE" == str) {
                requiredPermissions.add("android.permission.CAMERA")
            } else if ("android.webkit.resource.AUDIO_CAPTURE" == str) {
                requiredPermissions.add("android.permission.RECORD_AUDIO")
            }
        }
        // Nothing needs a runtime permission, so everything the page asked for is granted at once.
        if (requiredPermissions.isEmpty()) {
            request.grant(request.resources)
            return
        }
        val activity = this.activity
        val permissionCallback = object : PermissionHelper.PermissionCallback {
            override fun onPermissionGranted(permissions: Array<out String>) {
                request.grant(request.resources)
            }

            override fun onPermissionDenied(permissions: Array<out String>) {
                request.deny()
            }
        }
        val permissionArray = requiredPermissions.toTypedArray()
        // Stores the activity, callback and permission list in PermissionHelper's shared fields so
        // a result can reach this request. A later request overwrites them.
        PermissionHelper.activityRef = WeakReference(activity)
        pendingPermissionCallback = permissionCallback
        PermissionHelper.callbackRef = WeakReference(permissionCallback)
        PermissionHelper.pendingPermissions = permissionArray
        // 0 equals PERMISSION_GRANTED. If any permission is missing the system prompt is shown;
        // otherwise the granted path runs directly.
        if (permissionArray.any { ContextCompat.checkSelfPermission(activity, it) != 0 }) {
            ActivityCompat.requestPermissions(activity, permissionArray, 1212)
        } else {
            PermissionHelper.callbackRef?.get()?.onPermissionGranted(PermissionHelper.pendingPermissions!!)
        }
    }

    override fun onShowFileChooser(webView: WebView, valueCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
        val activity = this.activity
        Log.d("ChromeClient", "requesting file chooser")
        // Answers an earlier chooser with null so that page is not left waiting before the new
        // callback takes its place.
        val valueCallback2 = fileChooserCallback
        if (valueCallback2 != null) {
            valueCallback2.onReceiveValue(null)
            fileChooserCallback = null
        }
        fileChooserCallback = valueCallback
        val intent = Intent("android.intent.action.GET_CONTENT")
        intent.addCategory("android.intent.category.OPENABLE")
        if (fileChooserParams.getAcceptTypes().size <= 0 || fileChooserParams.getAcceptTypes()[0].isEmpty()) {
            Log.d("WebChromeClient", "no accept file type, using */* ")
            intent.setType("*/*")
        } else {
            Log.d("WebChromeClient", "accept file type: " + fileChooserParams.getAcceptTypes()[0])
            intent.setType(fileChooserParams.getAcceptTypes()[0])
        }
        try {
            activity.startActivityForResult(intent, 12122)
            return true
        } catch (unused: ActivityNotFoundException) {
            // Clears the stored callback and returns false, telling the WebView that no chooser
            // was shown.
            fileChooserCallback = null
            val activity2 = this.activity
            Toast.makeText(activity2, activity2.getString(R.string.cannot_open_file_chooser), 1).show()
            return false
        }
    }
}
