/*
 * Supplies ViewPager2 with one media page per item from whichever source list was given. The lists
 * are checked in a fixed order: messages, then message infos, then glips, then URLs. The first
 * non-null list sets both the page count and the fragment type. Message-backed pages use
 * ViewMediaFragment, and video-backed pages use ViewMediaFragmentV2.
 */
package tv.heyo.app.feature.chat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cyderen.base.data.models.Glip
import tv.heyo.app.feature.chat.models.Message

class ViewMediaPagerAdapter(
    manager: FragmentManager,
    val source: String,
    val showActions: Boolean,
    val caption: String?,
    val title: String?,
    val groupId: String?,
    val category: String?,
    val messages: List<Message>?,
    val messageInfos: List<ViewMediaActivity.BasicMessageInfo>?,
    val glips: List<Glip>?,
    val urls: List<String>?,
    lifeCycle: Lifecycle
) :
    FragmentStateAdapter(manager, lifeCycle) {
    override fun getItemCount(): Int {
        // This must keep the same order as createFragment so counts and pages line up. For
        // example, with messages and messageInfos null and five glips, there are five
        // ViewMediaFragmentV2 pages. With every list null, the final messageInfos!! throws.
        return messages?.size ?: messageInfos?.size ?: glips?.size ?: urls?.size
        ?: messageInfos!!.size
    }

    override fun createFragment(position: Int): Fragment {
        // This branch needs the adapter's groupId, since groupId!! throws when it is null. The
        // caption is passed as matchId.
        if (messages != null) {
            return ViewMediaFragment.newInstance(
                groupId = messages[position].groupId,
                source = source,
                message = messages[position],
                messageCollectionRef = groupId!!,
                isShowActions = showActions, matchId = caption, title = title, category = category
            )
        } else if (messageInfos != null) {
            // Each info carries its own collection reference and matchId, so the adapter's groupId
            // and caption are not used here.
            return ViewMediaFragment.newInstance(
                groupId = messageInfos[position].groupId,
                source = source,
                messageID = messageInfos[position].messageId,
                messageCollectionRef = messageInfos[position].messageCollectionRef,
                isShowActions = showActions,
                matchId = messageInfos[position].matchId,
                title = title,
                category = category
            )
        } else if (glips != null) {
            return ViewMediaFragmentV2.newInstance(
                source = source, video = glips[position]
            )
        } else if (urls != null) {
            return ViewMediaFragmentV2.newInstance(
                source = source, videoId = urls[position]
            )
        }

        // should never reach here: every list is null, so this throws
        val infos = requireNotNull<List<ViewMediaActivity.BasicMessageInfo>>(messageInfos)
        return ViewMediaFragment.newInstance(
            groupId = infos[position].groupId,
            source = source,
            messageID = infos[position].messageId,
            messageCollectionRef = infos[position].messageCollectionRef,
            isShowActions = showActions,
            matchId = infos[position].matchId,
            title = title,
            category = category
        )
    }
}
