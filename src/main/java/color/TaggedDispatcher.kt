package color

import android.database.Cursor
import android.view.MenuItem

import androidx.appcompat.widget.x0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.iwgang.countdownview.CountdownView

import com.google.firebase.firestore.u_2
import com.google.firebase.firestore.w_2
import com.google.gson.JsonIOException

import glip.gg.R

import videopicker.ActivityVideoPickerBinding

import store.BlobStore

import tv.heyo.app.feature.guild.GuildOnboardingFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.w2e.ui.P2EWebFragment
import tv.heyo.app.feature.web.GGTVWebViewWrapper
import tv.heyo.app.ui.base.VideoListFragment

import app.ui.binding.MessageActionsBinding

import async.AsyncAction
import completion.CompletionSource
import factory.InstanceFactory
import functions.MapFunction
import guard.SyncGuard
import input.ParseInput
import parsing.Parser
import app.background.ChatRoomTask
import tasks.FirestoreTask
import tasks.TaskContinuation
import unnamed.ScopeStringUtils
import transform.TransformFunction

/**
 * Shared implementation of several single-method callbacks. [target] is the captured receiver;
 * [kind] selects the mapping done by [apply].
 */
class TaggedDispatcher(
    val target: Any,
    val kind: Int
) :
    DefinitionLambda,
    SyncGuard.CriticalSection,
    TaskContinuation,
    MapFunction,
    TransformFunction,
    AsyncAction,
    CountdownView.b_2,
    InstanceFactory,
    x0_2.a_2,
    SwipeRefreshLayout.e_2,
    SwipeRefreshLayout.f_2 {

    override fun execute(): Any? {
        (target as ChatRoomTask).worker.cleanUp()
        // Always null; callers get no value from the cleanup.
        return null
    }

    override fun subscribe(emitter: CompletionSource.Emitter) {
        val runnable = target as Runnable
        runnable.run()
        // Completion is signalled only after run returns; if run throws, onComplete is never
        // reached.
        emitter.onComplete()
    }

    override fun construct(): Any? {
        val message = target as String
        // Never returns; every call throws with the captured message.
        throw JsonIOException(message)
    }

    override fun apply(value: Any): Any? {
        return when (kind) {
            4 -> {
                val blobStore = target as BlobStore
                val cursor = value as Cursor
                // Expects the int in column 0 and the blob in column 1 of the cursor's current
                // row.
                blobStore.readEntry(cursor.getInt(0), cursor.getBlob(1))
            }
            else -> (target as Parser).parse(value as ParseInput)
        }
    }

    override fun onMenuItemClick(menu: MenuItem?): Boolean {
        val v3 = target as ProfileFragmentV3
        val itemId: Int? = menu?.itemId
        when (itemId) {
            R.id.menu_btn_time -> {
                v3.binding!!.sortText.text = v3.getString(R.string.sort_by_filter, "newest")
                v3.sortBy = v3.getViewModel().applySort("time")
                ScopeStringUtils.sendTrackedEvent("sortBy", "newest", "profile_sort_click", "general")
            }
            R.id.menu_btn_views -> {
                v3.binding!!.sortText.text = v3.getString(R.string.sort_by_filter, "views")
                v3.sortBy = v3.getViewModel().applySort("views")
                ScopeStringUtils.sendTrackedEvent("sortBy", "views", "profile_sort_click", "general")
            }
            else -> {
                // A null or unknown item is reported as not handled.
                return false
            }
        }
        return true
    }

    override fun c(swipeRefreshLayout: SwipeRefreshLayout): Boolean {
        val p2EWebFragment = target as P2EWebFragment
        val webBinding: MessageActionsBinding = p2EWebFragment.binding!!
        // Elvis binds tighter than the comparison, so a missing web view counts as scroll 0 and
        // gives false; the result is true only when the page is scrolled below its top.
        return (webBinding.webViewWrapper as GGTVWebViewWrapper).webView?.scrollY ?: 0 > 0
    }

    override fun b() {
        val guildOnboardingFragment = target as GuildOnboardingFragment
        guildOnboardingFragment.showWinners()
    }

    override fun evaluate(d: Double): Double {
        val curve = target as TransferCurve
        // At or above threshold the power curve applies, below it a straight line; for example
        // scale 1, offset 0, gamma 2 and d = 0.5 give 0.25.
        return if (d >= curve.threshold) Math.pow(curve.scale * d + curve.offset, curve.gamma) else d * curve.linearScale
    }

    override fun d() {
        (target as VideoListFragment).refreshFeed()
    }

    override fun then(task: FirestoreTask): Any {
        val query = target as u_2
        val db = query.b
        // The same db is passed both to the new query and to the result.
        return w_2(u_2(query.a_6, db), task.result as ActivityVideoPickerBinding, db)
    }
}
