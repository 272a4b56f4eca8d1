// Branches of ViewInitializer that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.chat.callbacks

import tv.heyo.app.ui.feed.FeedFragment

object ViewInitializerAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
      // Kind 6 passes lineTwo, 800 ms, a lambda that yields lineThree, and 1 to fadeIn.
      6 -> {
        return (target as OnboardingVideoActivity).run {
          fadeIn(binding.lineTwo as TextView, 800L, { binding.lineThree }, 1)
          Unit
        }
      }
      2 -> {
        // Kind 2 hands the whole job to textChangeFlow for that layout.
        return TextViewContainerFlowLayout.textChangeFlow(target as TextViewContainerFlowLayout)
      }
      else -> {
        // Any kind other than 6 or 2 switches the FeedFragment to the following feed.
        return (target as FeedFragment).run {
          feedType = "following"
          highlightFollowingTab()
          // Arguments are set only the first time, so a bundle the fragment already has is kept as
          // it is.
          if (this.followingFeed.arguments == null) {
            this.followingFeed.arguments = Bundle().apply {
              this.putString("feed_type", FeedType.FOLLOWING.type)
              this.putString("source", "following_feed")
            }
          }
          val newFollowingFeed: Fragment = this.followingFeed
          // If the manager already holds a fragment tagged "following", that instance is reused.
          // Otherwise the new one is added and a "following" back-stack entry is pushed, so only
          // the first switch can be undone with back.
          val followingFeed: Fragment? = childFragmentManager.findFragmentByTag("following")
          childFragmentManager.beginTransaction().run {
            if (followingFeed != null) {
              replace(R.id.feed_container, followingFeed, "following")
            } else {
              addToBackStack("following")
              replace(R.id.feed_container, newFollowingFeed, "following")
            }
            commit()
          }
          // Both click listeners are set again on each switch: FeedClickListener with kind 1 and
          // PrimaryClickListener with kind 9.
          binding!!.btnFollowing.setOnClickListener(FeedClickListener(this, 1))
          binding!!.ivSearchIcon.setOnClickListener(PrimaryClickListener(this, 9))
          Unit
        }
      }
        }
    }
}
