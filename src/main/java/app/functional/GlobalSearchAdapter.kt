/*
 * Renders a global search result as a list of up to four section rows (users, hashtags, music and
 * videos), each holding its own nested list. Each item in the result pairs a list payload with a
 * type code. getItemViewType hands that code to onCreateViewHolder, which inflates the matching
 * binding and holder. onBindViewHolder then casts the payload and fills the row. Every click,
 * whether in a section header or in a nested list, goes to the single ActionLambda passed in. Rows
 * fade in when bound, and the animation is cleared when they are recycled.
 */
package app.functional

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.callback2.CallbackInvoker
import app.callbacks5.ActionDispatcher
import app.callbacks7.ActionLambda
import app.chat.callbacks.ListCallbackWrapper
import app.common.ui.BaseViewHolder
import app.jaldavel.VoiceChatCallback
import app.common.ui.SearchAdapterBase
import app.media4.StringSets
import app.search.adapter.HashtagAdapter
import app.search.adapter.MusicAdapter
import app.search.adapter.UserAdapter
import app.search3.HashtagsViewHolder
import app.search3.SoundTracksViewHolder
import app.search3.UsersViewHolder
import app.search3.VideosViewHolder
import app.ui.binding.GlobalHashtagBinding
import app.ui.binding.HashtagHeaderBaseBinding
import app.ui.binding.UserSearchBaseBinding
import app.ui.binding.VideoSearchBindingBase
import com.cyderen.base.data.models.HashtagsItem
import com.cyderen.base.data.models.User
import com.cyderen.base.data.models.VideoItem
import com.cyderen.base.data.models.search.GlobalSearchResult
import com.cyderen.base.data.models.search.SoundTracksItem
import glip.gg.R
import tv.heyo.app.feature.search.ui.SearchResultAction

// View types: 0 users, 1 hashtags, 2 music, 3 videos
class GlobalSearchAdapter(
    internal var result: GlobalSearchResult,
    private val searchResultClickAction: ActionLambda,
) :
    SearchAdapterBase<BaseViewHolder<*>>(
        searchResultClickAction,
    ) {
    /**
     * Reads result.items directly, so a reassigned result appears only after the adapter is
     * notified that its data changed.
     */
    override fun getItemCount(): Int = result.items.size

    /**
     * The second element of each pair is the view type; any code outside 0 to 3 makes
     * onCreateViewHolder throw IllegalStateException.
     */
    override fun getItemViewType(position: Int) = result.items[position].second

    /**
     * Chooses the branch by holder class, not by position. Each branch looks up the first item
     * carrying its type code and binds that, so two entries with the same code both show the first
     * entry's payload.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val searchData = result.items
        when (holder) {
            is UsersViewHolder -> {
                // When no item has code 0, nothing is rebound and a recycled row keeps its
                // previous views.
                val userResultData =
                    searchData.filter { item -> item.second == 0 }
                if (userResultData.isNotEmpty()) {
                    // This is an unchecked generic cast: a payload that is a list of something
                    // other than User only fails with ClassCastException when the nested adapter
                    // reads an element.
                    val usersList = userResultData[0].first as List<User>
                    holder.binding.run {
                        userLabel.text = userLabel.context.getString(R.string.users)
                        countTitle.text = userLabel.context.getString(R.string.all_results)
                        // The header tap asks for the full user results through the shared click
                        // action.
                        headerGroup.setOnClickListener {
                            searchResultClickAction.invoke(SearchResultAction.ViewAllUsers)
                        }
                        // Each bind builds a fresh UserAdapter and replaces the previous one, so
                        // the nested list starts from the submitted list every time.
                        searchList.adapter =
                            UserAdapter(
                                ListCallbackWrapper(1, searchResultClickAction),
                                CallbackInvoker(2, searchResultClickAction))
                                .apply {
                                    submitList(usersList)
                                }
                    }
                }
            }
            is VideosViewHolder -> {
                val videoResultData =
                    searchData.filter { item -> item.second == 3 }
                if (videoResultData.isNotEmpty()) {
                    val videoList = videoResultData[0].first as List<VideoItem>
                    // Converts each item to the display model, then drops every video whose id is
                    // in StringSets.stringSetA. For example, three results with one listed id bind
                    // two videos.
                    val videos =
                        videoList.map { it.toVideo() }
                            .filter { !StringSets.stringSetA.contains(it.id) }
                    // Passes the click action as a function reference so the holder reports taps
                    // on its own videos.
                    holder.bind(videos, searchResultClickAction::invoke)
                }
            }
            is HashtagsViewHolder -> {
                val hashtagResultData =
                    searchData.filter { item -> item.second == 1 }
                if (hashtagResultData.isNotEmpty()) {
                    // Uses the same unchecked cast as the other sections; the payload for code 1
                    // has to hold HashtagsItem elements.
                    val hashtagList = hashtagResultData[0].first as List<HashtagsItem>
                    holder.binding.run {
                        titleLabel.text = titleLabel.context.getString(R.string.hashtags)
                        countTitle.text = titleLabel.context.getString(R.string.all_results)
                        headerGroup.setOnClickListener {
                            searchResultClickAction.invoke(SearchResultAction.ViewAllHashtags)
                        }
                        searchList.adapter =
                            HashtagAdapter(ActionDispatcher(searchResultClickAction, 22)).apply {
                                submitList(hashtagList)
                            }
                    }
                }
            }
            is SoundTracksViewHolder -> {
                val musicResultData =
                    searchData.filter { item -> item.second == 2 }
                if (musicResultData.isNotEmpty()) {
                    // The payload for code 2 has to hold SoundTracksItem elements; the row's label
                    // views come from the hashtag header layout chosen in onCreateViewHolder.
                    val soundsList = musicResultData[0].first as List<SoundTracksItem>
                    holder.binding.run {
                        hashtagLabel.text = hashtagLabel.context.getString(R.string.music)
                        subtitleLabel.text = hashtagLabel.context.getString(R.string.all_results)
                        headerGroup.setOnClickListener {
                            searchResultClickAction.invoke(SearchResultAction.ViewAllMusic)
                        }
                        searchResults.adapter =
                            MusicAdapter(VoiceChatCallback(4, searchResultClickAction)).apply {
                                submitList(soundsList)
                            }
                    }
                }
            }
        }
        // Runs after every branch, even when no data matched. It loads the fade-in, starts it and
        // sets it as the view's animation so the row fades in on its next draw.
        holder.itemView.run {
            val fadeInAnim: Animation = AnimationUtils
                .loadAnimation(context, R.anim.item_animation_fade_in)
            fadeInAnim.start()
            animation = fadeInAnim
        }
    }

    /**
     * Maps each type code to its binding and holder. Each binding is inflated against the parent
     * without being attached, because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            3 -> {
                val binding: VideoSearchBindingBase =
                    VideoSearchBindingBase.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                VideosViewHolder(binding)
            }
            2 -> {
                // Music rows reuse the hashtag header layout; its hashtagLabel, subtitleLabel and
                // searchResults views are filled with music content during binding.
                val binding: HashtagHeaderBaseBinding =
                    HashtagHeaderBaseBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                SoundTracksViewHolder(binding)
            }
            1 -> {
                val binding: GlobalHashtagBinding =
                    GlobalHashtagBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                HashtagsViewHolder(binding)
            }
            0 -> {
                val binding: UserSearchBaseBinding =
                    UserSearchBaseBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                UsersViewHolder(binding)
            }
            else -> throw IllegalStateException("illegal view type")
        }
    }

    /**
     * Clears the fade-in so a reused view does not carry a running animation into its next bind.
     */
    override fun onViewRecycled(holder: BaseViewHolder<*>) {
        holder.itemView.clearAnimation()
    }

}
