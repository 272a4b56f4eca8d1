package app.dispatch2

import com.google.android.gms.internal.firebase_auth_api.k7_2
import com.google.gson.JsonIOException
import com.cyderen.base.widget.socialedit.SocialView
import com.cyderen.base.widget.socialedit.SocialViewHelper
import kf.h_2
import app.functional.SearchViewModel
import app.follow.SearchType
import tv.heyo.app.feature.profile.view.ProfileFragment
import app.dispatch5.q_2

/**
 * One object serving several callback interfaces; [index] picks the behaviour
 * where the same interface method is shared by more than one callback.
 */
class CallbackAdapter(val callback: Any?, val index: Int) :
    a4.d_2.c_2, s.a_2, be.f_2.a_2, gl.b_2, bn.a_2.a_3, rn.g_2, ay.a_2,
    SocialView.OnChangedListener {

    override fun a(handler: gl.a_2) {
        val proxy = callback as dl.a_2
        // Handlers added while b is still a gl.c_2 are also kept in c, so they can be handed on
        // once b is replaced. Registration holds the proxy's lock, so it is serialised with other
        // code that locks the same proxy.
        synchronized(proxy) {
            // Handlers registered before the real source exists are kept for later
            if (proxy.b is gl.c_2) {
                proxy.c.add(handler)
            }
            proxy.b.a(handler)
        }
    }

    override fun apply_2(o: Any?): Any {
        return callback as e0.s_2
    }

    override fun b(completer: a4.d_2.a_2): Any {
        // index 0 runs the work on the control's executor; any other index forwards the future's
        // outcome to the completer.
        when (index) {
            0 -> {
                val control = callback as d0.d_2
                control.d.execute(q_2(1, control, completer))
                return "clearCaptureRequestOptions"
            }

            else -> {
                val future = callback as ak.b_2
                h0.f_2.e(false, future, completer, k7_2.f())
                return "nonCancellationPropagating[$future]"
            }
        }
    }

    override fun d(buffer: be.f_2) {
        val decoder = callback as kf.b_2
        val outputBuffer = buffer as h_2
        // The buffer's fields are cleared before it goes back into f.
        synchronized(decoder.b) {
            outputBuffer.a = 0
            outputBuffer.c = null
            decoder.f[decoder.h++] = outputBuffer
            // A waiter is woken only when input is queued, since a returned buffer alone gives it
            // nothing to process.
            if (!decoder.c.isEmpty() && decoder.h > 0) {
                (decoder.b as java.lang.Object).notify()
            }
        }
    }

    override fun onChanged(helper: SocialViewHelper, text: CharSequence) {
        val fragment = callback as ProfileFragment
        // Search starts only at 3 or more characters. Trimming happens after the length check, so
        // "  a" still searches for "a".
        if (text.length > 2) {
            fragment.searchViewModel.value.search(text.toString().trim(), SearchType.USERS)
        }
    }

    override fun h(): Any {
        throw JsonIOException(callback as String)
    }

    override fun i(provider: bn.b_2) {
        val holder = callback as tl.f_2
        holder.b.set(provider.get() as bl.b_2)
    }

    override fun run() {
        (callback as Runnable).run()
    }
}
