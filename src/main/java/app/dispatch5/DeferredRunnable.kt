/*
 * Defers a set of unrelated one-shot actions behind a single Runnable. The kind code picks a
 * branch, and that branch casts the captured first and second values to the types it needs and
 * calls into them. The runnable holds no state beyond its three constructor values. Each branch
 * acts on objects owned elsewhere, so the caller must pair each kind with values of the matching
 * types, or run throws ClassCastException.
 */
package app.dispatch5

import android.graphics.Bitmap
import android.util.LongSparseArray
import android.view.Surface
import androidx.fragment.app.FragmentActivity
import com.google.firebase.firestore.core.ActivityScope
import tv.heyo.app.editor.view.TimeLineView
import app.dispatch5.k_2
import app.dispatch5.w_2

// Runs one of several small deferred actions, selected by kind, on the captured first and second values.
class DeferredRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    /**
     * Any kind not matched below, 3 included, takes the else branch, so an unlisted code is
     * treated as a timeline thumbnail update.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val bclassUtil = first as w_2
                @Suppress("UNCHECKED_CAST")
                val e = second as Collection<e0.n0_2>
                // f is read before x runs, and the finally block calls b() on that same reference
                // whether x returns normally or throws.
                val f: k_2 = bclassUtil.f
                try {
                    bclassUtil.x(e)
                } finally {
                    f.b()
                }
                return
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val scamera = first as b5.a_2<e0.f_2>
                val e: Surface = second as Surface
                // The surface is wrapped together with the constant 4 before it is handed to the
                // consumer.
                scamera.accept(e0.f_2(4, e))
                return
            }
            2 -> {
                val bFragmentManager2 = first as androidx.fragment.app.u0_2
                val e = second as androidx.fragment.app.u0_2.b_2
                // The same entry is removed from both b and c, so it is dropped from each even if
                // only one of them held it.
                bFragmentManager2.b.remove(e)
                bFragmentManager2.c.remove(e)
                return
            }
            4 -> {
                val threadDispatcherDecorator = first as com.google.android.exoplayer2.drm.b_2.a_2
                val h = second as com.google.android.exoplayer2.drm.b_2
                h.P(threadDispatcherDecorator.a, threadDispatcherDecorator.b)
                return
            }
            5 -> {
                a4.b_2.d(first)
                throw NullPointerException()
            }
            6 -> {
                val threadPoolDecorator = first as cl.s_2
                val k = second as bn.b_2
                // The identity check against the shared sentinel lets this branch store a provider
                // only once; a second run finds b already replaced and throws.
                if (threadPoolDecorator.b !== cl.s_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Take the pending handler and store the provider under the lock, then notify outside it
                val American = synchronized(threadPoolDecorator) {
                    val handler = threadPoolDecorator.a
                    threadPoolDecorator.a = null
                    threadPoolDecorator.b = k
                    handler
                }
                American.i(k)
                return
            }
            7 -> {
                val mContext = first as FragmentActivity
                val e = second as Runnable
                var container: ActivityScope.StopListenerSupportFragment? = ActivityScope.a(
                    ActivityScope.StopListenerSupportFragment::class.java,
                    mContext.getSupportFragmentManager().D("FirestoreOnStopObserverSupportFragment"),
                    "FirestoreOnStopObserverSupportFragment"
                )
                // A new fragment is created when the lookup returns nothing or returns one that is
                // being removed, so the callback is never attached to a fragment on its way out.
                if (container == null || container.isRemoving()) {
                    container = ActivityScope.StopListenerSupportFragment()
                    val supportFragmentManager = mContext.getSupportFragmentManager()
                    val transaction = androidx.fragment.app.a_2(supportFragmentManager)
                    transaction.e(0, container, "FirestoreOnStopObserverSupportFragment", 1)
                    transaction.l()
                    val supportFragmentManager1 = mContext.getSupportFragmentManager()
                    supportFragmentManager1.y(true)
                    supportFragmentManager1.E()
                }
                val callbackList = container.a
                // Adding under the list's own lock keeps this insert from racing any other code
                // that locks the same list.
                synchronized(callbackList) {
                    callbackList.a.add(e)
                }
                return
            }
            8 -> {
                val bFetchDocumentsViaKeyLookup = first as tm.k_2
                val e = second as com.google.protobuf.i_2
                bFetchDocumentsViaKeyLookup.b.h(e)
                return
            }
            else -> {
                val chartUpdateWaveform = first as TimeLineView
                @Suppress("UNCHECKED_CAST")
                val waveformPoints = second as LongSparseArray<Bitmap>
                // Replacing the thumbnail map alone does not redraw; invalidate() asks the view to
                // draw again with the new bitmaps.
                chartUpdateWaveform.thumbnailList = waveformPoints
                chartUpdateWaveform.invalidate()
                return
            }
        }
    }
}
