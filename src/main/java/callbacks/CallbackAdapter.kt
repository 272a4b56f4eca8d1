/*
 * One adapter class implements many listener interfaces and keeps a single untyped callback. Each
 * override casts that callback to the one type its method needs. An instance is therefore only
 * usable through the interface matching the callback it was given, and calling any other method
 * throws ClassCastException. The work done per method varies. One inserts IME-committed content
 * into a view, and another swaps a fresh buffer back into a decoder's collection. Others request
 * hashtag suggestions, report a web view's scroll position, and register Crashlytics with the
 * Firebase Analytics connector. Another turns provider lists into a set of push types. No state is
 * kept beyond the callback, so calls need no particular order.
 */
package callbacks

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.util.c_2
import app.util.u0_2

import cn.iwgang.countdownview.CountdownView

import com.google.android.exoplayer2.source.n_2
import com.cyderen.base.widget.socialedit.SocialView
import com.cyderen.base.widget.socialedit.SocialViewHelper

import fb.t_2

import callbacks.e_2
import callbacks.j_2

import java.util.concurrent.TimeUnit

import lc.k_2

import app.util.callbacks.p_2
import app.util.callbacks.u_2

import suggestions.SuggestionType

import tv.heyo.app.feature.lootbox.OpenLootboxFragment
import tv.heyo.app.feature.socialfeed.CreatePostActivity
import tv.heyo.app.feature.web.GGTVWebViewWrapper
import tv.heyo.app.wallet.WalletActivity

class RemoveCallback(val callback: Any) : e_2.c_2, oc.h_2, ud.a_2.a_3, n_2.a_2, be.f_2.a_2, bn.a_2.a_3, u_2.a_2,
    CountdownView.b_2, SocialView.OnChangedListener, SwipeRefreshLayout.e_2 {

    override fun a(info: j_2, flags: Int, opts: Bundle?): Boolean {
        val view = callback as View
        var extras = opts
        // flag 1 asks for read permission on the content URI
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            // If the call on info.a throws, the warning is logged and false is returned, so
            // nothing is inserted.
            try {
                info.a.c()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val inputContentInfo = info.a.a() as Parcelable
            // Copies opts into a new Bundle instead of writing into it, so the caller's Bundle is
            // left unchanged.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val impl = info.a
        val clip = ClipData(impl.description, ClipData.Item(impl.b()))
        val builder = c_2.a_2(clip, 2)
        val uri = impl.d()
        val compat = builder.a
        compat.a(uri)
        compat.setExtras(extras)
        // Reports success only when u0_2.i returns null.
        return u0_2.i(view, compat.build()) == null
    }

    override fun b() {
        val fragment = callback as OpenLootboxFragment
        fragment.viewModel.onCountdownEnd()
    }

    override fun c(parent: SwipeRefreshLayout): Boolean {
        val activity = callback as WalletActivity
        val webView = (activity.binding.webViewWrapper as GGTVWebViewWrapper).webView
        // A null web view counts as scrollY 0 and gives false. Any downward scroll gives true.
        return (webView?.scrollY ?: 0) > 0
    }

    override fun d(buffer: be.f_2) {
        val decoder = callback as lf.c_2
        val outputBuffer = buffer as lf.c_2.b_2
        // Clears fields a and c before appending the buffer to decoder.b.
        outputBuffer.a = 0
        outputBuffer.c = null
        decoder.b.add(outputBuffer)
    }

    override fun onChanged(helper: SocialViewHelper, hashtag: CharSequence) {
        val activity = callback as CreatePostActivity
        // Length is checked before trimming. "ab" is ignored, but " ab" passes and fetches
        // suggestions for "ab".
        if (hashtag.length > 2) {
            activity.viewModel.fetchSuggestions(hashtag.toString().trim(), SuggestionType.HASHTAGS)
        }
    }

    override fun execute(): Any? {
        val runtime = callback as sd.n_2
        // Calls runtime.c.a with 1 once for each element returned by runtime.b.J(). Always returns
        // null.
        for (context in runtime.b.J()) {
            runtime.c.a(context, 1)
        }
        return null
    }

    override fun g(o: Any?, result: p_2.a_2) {
        val holder = callback as p_2
        val listener = o as ji.e_2
        // ln.q_2.c.a runs on the holder before the listener sees the failure.
        ln.q_2.c.a(holder)
        listener.onFailure(result.error)
    }

    override fun i(provider: bn.b_2) {
        val proxy = callback as dl.a_2
        val logger = qk.a_2.e
        logger.j("AnalyticsConnector now available.", null)
        val connector = provider.get() as uk.a_2
        val eventLogger = t_2(connector)
        val receiver = dl.b_2()
        // Tries the "clx" origin first and falls back to "crash". The update notice is logged only
        // when the fallback succeeds, and if both return null the "already registered" message is
        // logged.
        var handle = connector.g("clx", receiver)
        if (handle == null) {
            logger.j("Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            handle = connector.g("crash", receiver)
            if (handle != null) {
                logger.p(
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        if (handle != null) {
            logger.j("Registered Firebase Analytics listener.", null)
            val breadcrumbSource = fl.d_2()
            val blockingLogger = fl.c_2(eventLogger, TimeUnit.MILLISECONDS)
            // Under proxy's lock, every item already queued in proxy.c is replayed into the new
            // source. The same source and logger pair is then given to both receiver and proxy as
            // one step relative to other code locking proxy.
            synchronized(proxy) {
                for (item in proxy.c as ArrayList<gl.a_2>) {
                    breadcrumbSource.a(item)
                }
                receiver.b = breadcrumbSource
                receiver.a = blockingLogger
                proxy.b = breadcrumbSource
                proxy.a = blockingLogger
            }
        } else {
            logger.p("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    override fun onSuccess(o: Any?) {
        val providers = callback as k_2
        val types = providers.d
        // Example: d starts empty, a holds {X, Y}, and c has pushTypes {Y}, so d ends as {X}. A
        // type in c is removed even if d held it beforehand.
        types.addAll(providers.a)
        for (provider in providers.c) {
            types.remove(provider.pushType)
        }
    }
}
