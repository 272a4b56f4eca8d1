/*
 * Shows a bottom sheet with one tab per emoji that has reactions on a message. onViewCreated
 * groups the message's reactions by emoji into reactionMap. It hands the map to EmojiTabAdapter,
 * which creates a ReactionListFragment per entry, then gives each tab a custom view showing the
 * emoji. Tabs and pages both come from iterating the same HashMap, so tab i lines up with page i
 * only while the map is left unchanged.
 */
package tv.heyo.app.feature.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import biz.laenger.android.vpbs.ViewPagerBottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import glip.gg.R
import reactions.EmojiListUtils
import reactions.EmojiReaction
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message

class ReactionListPagerFragment : ViewPagerBottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme
    private lateinit var tabs: TabLayout
    private lateinit var pager: ViewPager
    var message: Message? = null
    var group: Group? = null
    /**
     * A HashMap does not keep insertion order, so the tab order follows the map's iteration order,
     * not the order of the filtered emoji list.
     */
    val reactionMap = HashMap<EmojiReaction, List<Message.Reaction>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The message and optional group come from Factory.newInstance; without arguments, message
        // stays null and no tabs are built.
        arguments?.let {
            message = it.getParcelable<Message>("message")
            group = it.getParcelable<Group>("group")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reaction_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pager = view.findViewById(R.id.viewPager)
        tabs = view.findViewById(R.id.tabLayout)

        // collect Emojis
        val emojis = EmojiListUtils.getFilteredEmojis()
        for (emoji in emojis) {
            // Keeps reactions whose id, parsed as an integer, equals this emoji's id. Example:
            // reaction ids 3, 3, 7 against filtered emojis 3, 5, 7 give the entries 3 → two
            // reactions and 7 → one; emoji 5 gets nothing.
            val reactionList = message?.reactions?.mapNotNull {
                if (it.id.toInt() == emoji.emojiItem.id) {
                    it
                } else {
                    null
                }
            }
            // Skipping null or empty lists means no tab is created for an emoji nobody used.
            if (reactionList != null && reactionList.isNotEmpty()) {
                reactionMap[emoji] = reactionList
            }
        }

        // set up the ViewPager with the sections adapter.
        pager.adapter = EmojiTabAdapter(reactionMap, childFragmentManager, group)

        // Builds one tab per adapter page, so the getTabAt calls below find a tab for every map
        // key.
        tabs.setupWithViewPager(pager)
        tabs.addOnTabSelectedListener(TabSelectionListener())

        reactionMap.keys.onEachIndexed { index, emoji ->
            val tabRootView = LayoutInflater.from(context).inflate(
                R.layout.item_emoji_tab,
                null,
                false
            ).apply {
                // The tab shows the emoji's unicode text in the chip view.
                findViewById<TextView>(R.id.chip).text = emoji.emojiItem.unicode
            }
            tabs.getTabAt(index)?.setCustomView(tabRootView)
        }
    }


    /**
     * All three callbacks are empty, so selecting a tab does nothing beyond the pager switching
     * pages.
     */
    class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }
    }

    class EmojiTabAdapter(
        private val reactionMap: HashMap<EmojiReaction, List<Message.Reaction>>,
        fm: FragmentManager, val group: Group?
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * The page count equals the number of emojis that have reactions.
         */
        override fun getCount(): Int =
            reactionMap.size

        override fun getItem(position: Int): Fragment {

            // The map is turned into a list on each call, and position indexes the same iteration
            // order the tab views used.
            val d = reactionMap.toList()[position].second

            return ReactionListFragment().apply {
                arguments = Bundle().apply {
                    // putParcelableArrayList requires an ArrayList, so the list is copied into one
                    // under the "message" key that ReactionListFragment reads.
                    putParcelableArrayList("message", ArrayList(d))
                    this@EmojiTabAdapter.group?.let {
                        putParcelable("group", it)
                    }
                }
            }
        }

    }

    object Factory {
        /**
         * The group is stored only when non-null, and ReactionListFragment then receives null for
         * it as well.
         */
        fun newInstance(message: Message, group: Group?): ReactionListPagerFragment {
            return ReactionListPagerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("message", message)
                    group?.let {
                        putParcelable("group", it)
                    }
                }
            }

        }
    }


}
