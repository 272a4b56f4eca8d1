/*
 * Shows a web form inside this fragment. The fragment inflates its layout, turns on JavaScript for
 * the WebView, installs a client that keeps network links in the view, and loads a fixed form
 * address. A close button hands control back to the activity's back handling.
 */
package tv.heyo.app.feature.profile.registration

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import glip.gg.R

class RegistrationFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_registration, container, false)
    }


    // network URLs are loaded inside the WebView itself
    class RegistrationWebViewClient : WebViewClient() {
        /**
         * Returning false for an http or https URL lets the WebView load it itself, so the user is
         * never sent to an external browser; other schemes get the default WebViewClient handling.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return if (URLUtil.isNetworkUrl(url)) {
                return false
            } else super.shouldOverrideUrlLoading(view, url)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<WebView>(R.id.webView)
        // Scripts on the loaded page run only with this turned on; the lint warning about it is
        // suppressed on the method.
        webView.settings.javaScriptEnabled = true
        // The client is set before loadUrl so that the first navigation and any redirects from it
        // already go through the override.
        webView.webViewClient = RegistrationWebViewClient()
        webView.loadUrl("https://docs.google.com/forms/d/e/1FAIpQLSftCjpHtcw_0WDJcg91X889XuQUFQQPyY47qG2P1wtgd7NoPQ/viewform")

        view.findViewById<ImageButton>(R.id.bt_close_registration)
            .setOnClickListener {
                // Closing goes through the activity's back handling rather than removing the
                // fragment directly.
                requireActivity().onBackPressed()
            }
    }


}
