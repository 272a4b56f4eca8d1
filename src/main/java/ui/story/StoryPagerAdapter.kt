/*
 * Supplies ViewPager2 pages from the stories list, building one StoryDisplayFragment per position
 * with its story, deep-link flag, source and group packed into arguments and the shared
 * PlaybackControl set as its listener.
 */
package ui.story

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cyderen.base.data.models.bralevex.StoryBundle
import story.ui.PlaybackControl
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment

class StoryPagerAdapter(
    fm: FragmentManager,
    private val pageViewOperator: PlaybackControl,
    private val deepLink: Boolean,
    private val source: String,
    private val group: Group?,
    lifeCycle: Lifecycle
) : FragmentStateAdapter(fm, lifeCycle) {
    override fun getItemCount(): Int = stories.size

    /**
     * Assigning a new list calls no notify method; getItemCount simply reads its size.
     */
    var stories: List<StoryBundle> = listOf()

    override fun createFragment(position: Int): Fragment {
        // The position indexes straight into stories, matching the count from getItemCount.
        val story = stories[position]
        val storyDisplayFragment = StoryDisplayFragment().apply {
            arguments = Bundle().apply {
                putInt("EXTRA_POSITION", currentIndex)
                putBoolean("EXTRA_DEEPLINK", deepLink)

                putParcelable("EXTRA_STORY_USER", story)
                putString("EXTRA_SOURCE", source)
                putParcelable("EXTRA_GROUP", group)
            }
            // Every fragment gets the same PlaybackControl instance as its listener.
            listener = pageViewOperator
        }
        return storyDisplayFragment
    }
}
