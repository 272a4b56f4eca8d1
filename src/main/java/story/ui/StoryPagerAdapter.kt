package story.ui

import androidx.fragment.app.FragmentActivity
import app.story.touch.StoryTouchListener
import app.ui.binding.StoryDisplayBinding
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment

/**
 * Touch listener for the story pager that keeps the binding and host fragment it works on.
 */
class StoryPagerAdapter(
  val binding: StoryDisplayBinding,
  val fragment: StoryDisplayFragment,
  activity: FragmentActivity?
) : StoryTouchListener(activity!!)
