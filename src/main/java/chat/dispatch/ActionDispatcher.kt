package chat.dispatch

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.MenuItem
import androidx.appcompat.widget.x0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import chat.livestream.StreamLinkCallback
import chat.dispatch.g_2
import chat.dispatch.t_2
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import events.EventBus
import glip.gg.R
import app.util.callbacks.u_2
import org.web3j.protocol.core.filters.Callback
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.VideoSource
import report.ReportedGroups
import tv.heyo.app.feature.chat.AddMemberActivity
import tv.heyo.app.feature.chat.GroupDetailActivity
import tv.heyo.app.feature.chat.GroupSettingsActivity
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.muteGroup
import tv.heyo.app.feature.chat.unmuteGroup
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.web.GGTVWebViewWrapper
import tv.heyo.app.feature.web.WebViewActivity
import tv.heyo.app.glip.Navigator
import app.callbacks7.showToast
import xf.h0_2
import app.dispatch5.f0_2

// Forwards each callback interface to the wrapped target object
class ActionDispatcher(@JvmField val delegate: Any) : g_2<Any?>, f0_2.a_2, a4.d_2.c_2<Void?>, oc.h_2<Any?>,
    ud.a_2.a_3<Any?>, td.t_2.a_2<Any?, Any?>, fe.a_2.d_2, MediaCodecUtil.e_2<Any?>, bn.a_2.a_3<Any?>,
    u_2.a_2, Callback<Any?>, VideoSink, x0_2.a_2, SwipeRefreshLayout.e_2 {

    override fun a(l: Long): Long {
        val metadata = delegate as fe.o_2
        // l is multiplied by metadata.e before dividing by one million, keeping precision. For
        // example, 2,000,000 with e = 30 gives 60. h0_2.k then receives the bounds 0 and
        // metadata.j - 1.
        return h0_2.k(l * metadata.e / 1000000L, 0L, metadata.j - 1L)
    }

    override fun apply(o: Any?): Any? {
        val store = delegate as td.t_2
        val database = o as SQLiteDatabase
        // Dropped-event rows are deleted, then last_metrics_upload_ms is set to store.b.a(),
        // concatenated into the SQL.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.a()).execute()
        return null
    }

    override fun b(completer: a4.d_2.a_2<Void?>): Any {
        (delegate as androidx.camera.view.e_2).k.set(completer)
        return "textureViewImpl_waitForNextFrame"
    }

    override fun c(layout: SwipeRefreshLayout): Boolean {
        val activity = delegate as WebViewActivity
        val webView = (activity.binding.webViewWrapper as GGTVWebViewWrapper).webView
        // Returns true while the web view is scrolled away from the top. A missing web view counts
        // as at the top.
        return (webView?.scrollY ?: 0) > 0
    }

    override fun d(o: Any?): Int {
        val format = delegate as Format
        val codecInfo = o as com.google.android.exoplayer2.mediacodec.c_2
        // Stays -1 when the decoder query throws. Otherwise 1 or 0 tells whether codecInfo accepts
        // the format.
        var score = -1
        try {
            score = if (codecInfo.c(format)) 1 else 0
        } catch (e: MediaCodecUtil.DecoderQueryException) {
        }
        return score
    }

    override fun e(container: t_2): Any? {
        return delegate
    }

    override fun execute(): Any? {
        return (delegate as td.d_2).r()
    }

    override fun g(o: Any?, event: ln.p_2.a_2) {
        val manager = delegate as ln.p_2
        val listener = o as ji.c_2
        // ln.q_2.c.a runs with the manager before the listener is notified.
        ln.q_2.c.a(manager)
        listener.a()
    }

    override fun i(provider: bn.b_2<Any?>) {
        val proxy = delegate as el.c_2
        qk.a_2.e.j("Crashlytics native component now available.", null)
        val component = provider.get() as el.a_2
        proxy.b.set(component)
    }

    override fun onEvent(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (delegate as xx.g_2<String>).onNext(value as String)
    }

    override fun onFrame(frame: VideoFrame) {
        VideoSource.c(delegate as VideoSource, frame)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val activity = delegate as MessageListActivity
        // Handled items return true. Any other id, or a null item, returns false.
        when (item?.itemId) {
            R.id.menu_grp_detail -> activity.openGroupDetails()
            R.id.menu_add_member -> {
                val args = GroupDetailActivity.GroupInfoArgs(activity.group.id)
                activity.startActivity(Intent(activity, AddMemberActivity::class.java).withArgs(args))
            }
            R.id.menu_btn_mute -> muteGroup(activity.group.id)
            R.id.menu_btn_unmute -> unmuteGroup(activity.group.id)
            R.id.menu_btn_settings -> Navigator.openScreen(activity, GroupSettingsActivity.GroupArgs(activity.group.id, null))
            // Order matters: toast, record the group id, post event 21, then finish the screen.
            R.id.menu_btn_report -> {
                showToast(activity, activity.getString(R.string.reported_successfully))
                ReportedGroups.groupIds.add(activity.group.id)
                EventBus.post(21)
                activity.finish()
            }
            R.id.menu_start_livestream -> {
                val dialog = i9.f_2(activity)
                i9.f_2.d(dialog, activity.getString(R.string.enter_youtube_stream_link))
                m9.e_2.c(dialog, null, StreamLinkCallback(activity, 0), 127)
                i9.f_2.c(dialog, R.string.start, null, null, 6)
                dialog.show()
            }
            else -> return false
        }
        return true
    }

    override fun onSuccess(result: Any?) {
        (delegate as gc.k_2).g.b()
    }
}
