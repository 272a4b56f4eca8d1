/*
 * A LiveData observer whose mode decides both what type target is cast to and how the emitted
 * value is applied. Mode 0 gives group lists to GroupsFragment, and mode 1 makes
 * GamesDiscoveryFragment fetch games. Mode 2 gives a chosen Country to PhoneLoginFragment, and any
 * other mode reports checkpoint progress to GlipIconOnboardingActivity. If mode does not match the
 * real type of target, the first emission fails with a ClassCastException.
 */
package app.chat.callbacks

import androidx.lifecycle.Observer
import com.cyderen.base.data.models.Country
import glip.gg.R
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.chat.hideFragmentLoading
import tv.heyo.app.feature.games.GamesDiscoveryFragment
import tv.heyo.app.feature.profile.view.PhoneLoginFragment
import tv.heyo.app.glip.GlipIconOnboardingActivity
import ui.feedback.ViewFeedback.playLikeTapAnimation
import app.clicks.SecondaryClickListener
import app.media4.UiUtils

class MultiTargetObserver(private val target: Any, private val mode: Int) : Observer<Any?> {

    override fun onChanged(p1: Any?) {
        when (mode) {
            0 -> {
                val frag = target as GroupsFragment
                // Null or empty lists are ignored, so the stored groups and the loading state stay
                // as they were until a non-empty list arrives.
                val list = p1 as List<*>?
                if (list != null && list.isNotEmpty()) {
                    frag.verifiedGroups = list
                    frag.bindGroupStatuses(list)
                    // hideFragmentLoading is called only while the fragment still holds a view
                    // binding.
                    if (frag.binding != null) {
                        frag.hideFragmentLoading()
                    }
                }
            }
            1 -> {
                val frag = target as GamesDiscoveryFragment
                // The emitted value is ignored; any emission starts a new fetch.
                frag.fetchGames()
            }
            2 -> {
                (target as PhoneLoginFragment).apply {
                    // Values that are not a Country are skipped, which leaves the current country
                    // shown.
                    val country = p1 as? Country
                    if (country != null) {
                        this.country = country
                        showCountry()
                    }
                }
            }
            else -> {
                val it = target as GlipIconOnboardingActivity
                // A null or non-Int value ends onChanged without touching the UI.
                p1?.let { p1Value ->
                    val checkpoint = p1Value as? Int ?: return
                    // 15 marks the first checkpoint, 60 the second
                    when (checkpoint) {
                        15 -> {
                            it.isCheckpointOneDone = true
                        }
                        60 -> {
                            it.isCheckpointTwoDone = true

                        }
                        else -> {
                        }
                    }
                    // The flags stay set across emissions, so the screen reflects every value seen
                    // so far. For example, 15 and then 60 first marks checkpoint one done and then
                    // shows the finished state. A 60 alone reaches only the else branch, which
                    // just allows navigating back.
                    if (it.isCheckpointOneDone && !it.isCheckpointTwoDone) {
                        it.binding.apply {
                            progressBar.progress = 100
                            checkpointOne.setImageResource(R.drawable.ic_checkpoint_done)
                            checkpointOne.playLikeTapAnimation()
                            checkpointTwo.alpha = 1f
                            descText.text = it.resources.getString(R.string.glip_desc_longer)
                        }
                    } else if (it.isCheckpointOneDone && it.isCheckpointTwoDone) {
                        it.isCheckpointTwoDone = true
                        it.canNavigateBack = true
                        it.binding.apply {
                            checkpointTwo.setImageResource(R.drawable.ic_checkpoint_done)
                            checkpointTwo.playLikeTapAnimation()
                            descText.text = it.resources.getString(R.string.glip_desc_hurray)
                            UiUtils.fadeIn(getStarted)
                            getStarted.setOnClickListener(SecondaryClickListener(it,3))
                        }
                    } else {
                        it.canNavigateBack = true
                    }
                }

            }
        }
    }
}
