package tv.heyo.app.feature.chat

import android.os.RemoteException
import com.google.android.youtube.player.a_2
import com.google.android.youtube.player.internal.q_2
import app.dispatch5.CallbackAdapter
import sj.b_2
import tj.g_2
import tj.j_2

class VideoPlayerListener(
    private val videoId: String,
    private val fragment: ViewMediaFragment
) : a_2.c_2 {

    /**
     * Both player calls can throw RemoteException, which is rethrown wrapped in q_2; if loading
     * fails, the listener is never registered.
     */
    override fun I(player: j_2, z: Boolean) {
        try {
            player.b.b(videoId)
        } catch (e: RemoteException) {
            throw q_2(e)
        }
        val listener = CallbackAdapter(fragment, 6)
        try {
            player.b.c0(g_2(listener))
        } catch (e: RemoteException) {
            throw q_2(e)
        }
    }

    override fun g0(result: b_2) {}
}
