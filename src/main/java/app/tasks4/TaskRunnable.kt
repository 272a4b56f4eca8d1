/*
 * Bundles deferred UI actions into one Runnable: kind picks the branch in run(), target and
 * payload are cast to that branch's types, and value carries an integer argument.
 */
package app.tasks4

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import app.leaderboard.ui.PrizeClickRunnable
import app.rewards.W2ETaskStore
import tv.heyo.app.data.model.lootbox.Lootbox
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment

class TaskRunnable : Runnable {
    private val kind: Int
    private val value: Int
    private val target: Any?
    private val payload: Any?

    constructor(index: Int, item: Lootbox, fragment: EarnPrizesFragment) {
        // This fixes kind 2, so run() takes the prize branch with index as value.
        kind = 2
        value = index
        target = fragment
        payload = item
    }

    constructor(target: Any?, value: Int, kind: Int, payload: Any?) {
        this.kind = kind
        this.target = target
        this.value = value
        this.payload = payload
    }

    // kind selects which deferred action run() performs
    override fun run() {
        when (kind) {
            0 -> {
                val p = target as androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback
                p.onResultReceived(value, payload)
            }

            1 -> {
                // Grows the view's touch area by value pixels on every side
                val view = target as View
                val parent = payload as View
                val itemRect = Rect()
                // getHitRect gives the bounds in parent coordinates, so with value 10 a rect of
                // 0,0,40,40 becomes -10,-10,50,50.
                view.getHitRect(itemRect)
                itemRect.top -= value
                itemRect.left -= value
                itemRect.bottom += value
                itemRect.right += value
                // A parent holds a single TouchDelegate, so this replaces any delegate already set
                // on it.
                parent.touchDelegate = TouchDelegate(itemRect, view)
            }

            else -> {
                val f = target as EarnPrizesFragment
                val prize = payload as Lootbox
                val isActive = isFragmentActive(f)
                // requireActivity throws when no activity is attached, and this code reaches it
                // only after isFragmentActive returns true.
                if (isActive) {
                    val act = f.requireActivity()
                    W2ETaskStore.runWithWallet(
                        act,
                        "prizes_home",
                        PrizeClickRunnable(value, prize, f),
                    )
                }
            }
        }
    }
}
