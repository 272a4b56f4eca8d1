/*
 * A fragment that hosts the tournament web page in a hand-built WebViewWrapperBinding. The binding
 * is created in onCreateView and cleared in onDestroyView. Between those two calls, the drag
 * callbacks, hideProgress and setError show or hide the progress bar and the web content.
 * onViewCreated sets the tournament URL that BASE_URL exposes. Activity results go to
 * webSupportHandler, and the WebView is released in onDestroy.
 */
package tv.heyo.app.feature.btx

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.AnalyticsManager
import databinding.WebViewWrapperBinding
import glip.gg.R
import app.view.seekbar.RangeSeekDragListener
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers
import tv.heyo.app.BaseFragment
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.web.GGTVWebViewWrapper
import tv.heyo.app.feature.web.WebSupportHandler
import tv.heyo.app.widget.WebViewSwipeRefreshLayout
import app.media3.hide
import app.media3.show

class BtxTournamentFragment : BaseFragment(), RangeSeekDragListener {


  companion object {
    const val DEFAULT_VALUE: Int = 0
  }

  /**
   * The drag callbacks and onViewCreated use the binding with !!, so they must only run while a
   * view exists.
   */
  internal var binding: WebViewWrapperBinding? = null


  internal var webView: WebView? = null
  /**
   * If this is null, onActivityResult drops the result after calling super.
   */
  internal var webSupportHandler: WebSupportHandler? = null
  private var tournamentUrl: String? = null
  internal var hasLoaded = false

  override fun onDragStart() {
    binding!!.progressBar.hide()
  }

  override fun onDragStop() {
    binding!!.progressBar.show()
  }


  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    webSupportHandler?.handleActivityResult(requestCode, resultCode, data)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = layoutInflater.inflate(R.layout.fragment_tournament, container, false)
    // Tracks the id of the first required child that is missing
    var missingId = R.id.progress_bar
    val progressBar = view.findViewById<FrameLayout>(R.id.progress_bar)
    // Each successful lookup moves missingId on to the next view before searching for it. If the
    // progress bar and swipe layout exist but the webView does not, missingId ends as R.id.webView
    // and the error names that view.
    if (progressBar != null) {
      missingId = R.id.swipe_refresh_view
      val swipeRefreshView = view.findViewById<WebViewSwipeRefreshLayout>(R.id.swipe_refresh_view)
      if (swipeRefreshView != null) {
        missingId = R.id.webView
        val webViewWrapper = view.findViewById<GGTVWebViewWrapper>(R.id.webView)
        if (webViewWrapper != null) {
          // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
          val root = view as ConstraintLayout
          binding = WebViewWrapperBinding(
                  root,
                  progressBar,
                  swipeRefreshView,
                  webViewWrapper
          )
          return root
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onDestroy() {
    super.onDestroy()
    // The JavaScript interface is removed before destroy(), so the page can no longer reach it.
    webView?.apply {
      removeJavascriptInterface("javascript_obj")
      destroy()
    }
  }



  override fun onDestroyView() {
    // After this, hideProgress and setError do nothing because they use safe calls, but
    // onDragStart and onDragStop would throw.
    binding = null
    super.onDestroyView()
  }



  override fun onPause() {
    super.onPause()
    Completable.fromAction {
    }
        .subscribeOn(IoSchedulers.single())
        .subscribe()
  }

  /** The tournament page; BtxTournamentWebViewClient counts a failure of this URL as the page's. */
  internal val BASE_URL: String? get() = tournamentUrl

  internal fun hideProgress() {
    binding?.progressBar?.hide()
  }

  /** The page failed to load: the web content is hidden and the user is told. */
  internal fun setError() {
    binding?.webViewWrapper?.hide()
    // The toast appears only while the fragment is attached to a context.
    context?.let { android.widget.Toast.makeText(it, R.string.something_went_wrong_try_again, android.widget.Toast.LENGTH_SHORT).show() }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding!!.progressBar.show()
    AnalyticsManager.logEvent("opened_btx_tournamnet", null)
    // Until this runs, BASE_URL returns null.
    tournamentUrl = "https://arena.partner.example/tournaments"
    requireLoginFromFragment("btx_tournament") {

    }
  }

}
