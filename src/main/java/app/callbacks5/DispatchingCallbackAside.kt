// Branches of DispatchingCallback that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.callbacks5

import actions.ClickAction
import actions.IndexedClickAction
import editor.LayerManager
import extensions.pulse
import handlers.ActionClickHandler
import layers.MediaLayer
import searchresults.SearchResultAdapter
import tv.heyo.app.feature.chat.buildGroupEventProps
import tv.heyo.app.feature.chat.groupDisplayName
import tv.heyo.app.feature.chat.isDirectMessage
import events.EventBus

object DispatchingCallbackAside {
    /**
     * Runs the branch for kind, casting target to that branch's type, so a kind paired with a
     * target of another type throws ClassCastException; any other kind does nothing.
     */
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            // Kind 6 fills the group detail screen from the loaded Group; groupInfo is assigned
            // first because every later step reads it.
            6 -> {
                val activity = target as GroupDetailActivity
                val group = p as Group
                activity.groupInfo = group
                // The props are built with an empty first argument, then tagged with their source,
                // and that same map goes with the opened event.
                activity.eventProps = buildGroupEventProps("", group)
                activity.eventProps.put("source", "group_detail_screen")
                AnalyticsManager.logEventWithCategory(
                    "opened_group_details",
                    "android_message",
                    activity.eventProps
                )
                // The user counts as a member only if their id is in member_uids.
                activity.isMember = activity.groupInfo
                    .member_uids
                    .contains(currentUserId())
                activity.isAdmin = GroupRoles.isCurrentUserAdmin(activity.groupInfo)
                activity.isModerator = GroupRoles.isCurrentUserModerator(activity.groupInfo)
                // The call button is hidden for every group that is not a direct message.
                if (!isDirectMessage(activity.groupInfo)) {
                    activity.binding.btnStartCall.hide()
                }
                (activity.binding.tvGroupName as TextView).text = groupDisplayName(activity.groupInfo)
                (activity.binding.tvGroupDescription as TextView).text = activity.groupInfo.description
                // The adapter takes the admin and moderator flags computed above, so those must be
                // set first.
                activity.memberAdapter = GroupMemberAdapter(
                    activity.isAdmin,
                    activity.isModerator,
                    activity.groupInfo,
                    activity,
                    true
                )
                activity.binding.rvMembers.layoutManager = LinearLayoutManager(activity)
                activity.binding.rvMembers.adapter = activity.memberAdapter
                // Members are observed only after rvMembers has its layout manager and adapter.
                activity.observeMembers()
                activity.binding.btnBack.setOnClickListener(ClickHandler(activity, 3))
                loadGroupImage(
                    activity.groupInfo,
                    activity.binding.ivGroupImage as CircleImageView
                )
                // Admins get the edit button, the settings container and the delete-or-leave
                // label; everyone else gets only the leave label.
                if (activity.isAdmin) {
                    activity.binding.btnEditGroup.show()
                    activity.binding.btnEditGroup.setOnClickListener(ActionClickHandler(activity, 5))
                    activity.binding.settinsContainer.show()
                    activity.binding.settinsContainer
                        .setOnClickListener(com.clevertap.android.sdk.inapp.e_2(activity, 5))
                    activity.binding.btnLeaveGroup.text = activity.getString(R.string.delete_leave_group)
                } else {
                    activity.binding.btnLeaveGroup.text = activity.getString(R.string.leave_group)
                }
                activity.binding.btnShare
                    .setOnClickListener(com.clevertap.android.sdk.inapp.f_2(activity, 5))
                activity.binding.btnStartBraleVex.setOnClickListener(ClickAction(activity, 6))
                activity.binding.btnStartCall
                    .setOnClickListener(com.google.android.exoplayer2.ui.r_2(activity, 6))
                activity.binding.btnMore
                    .setOnClickListener(com.google.android.exoplayer2.ui.s_2(activity, 6))
                // Members of non-direct chats may add others; everyone else loses the live clip button.
                if (activity.isMember && !isDirectMessage(activity.groupInfo)) {
                    activity.binding.btnAddMember.show()
                    activity.binding.btnAddMember
                        .setOnClickListener(com.google.android.exoplayer2.ui.a0_2(activity, 5))
                } else {
                    activity.binding.btnStartBraleVex.hide()
                }
                activity.binding.btnLeaveGroup
                    .setOnClickListener(com.google.android.exoplayer2.ui.u_2(activity, 5))
                if (isPublicGroup(activity.groupInfo)) {
                    activity.binding.groupFollowersView.show()
                    // The count is joined to the label text with no separator, so 12 followers
                    // gives "12" followed directly by the label.
                    activity.binding.tvFollowers.text =
                        activity.groupInfo.followerCount.toString() + activity.getString(R.string.followers)
                    activity.binding.groupFollowersView.setOnClickListener(IndexedClickAction(activity, 3))
                }
            }
            // Kind 18 hands a paged list to the search adapter; the cast to PagedListAdapter<Any,
            // *> lets submitList take a PagedList<Any>.
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val adapter = target as SearchResultAdapter as PagedListAdapter<Any, *>
                @Suppress("UNCHECKED_CAST")
                val pagingData = p as PagedList<Any>
                adapter.submitList(pagingData)
            }
            // Kind 22 handles a navigation action from the layer editor; SFX does nothing.
            22 -> {
                val fragment = target as VideoEditFragment
                val action = p as LayerNavigationView.NavigationAction
                when (action) {
                    LayerNavigationView.NavigationAction.LAYER_DELETE -> {
                        val selected = LayerManager.selectedLayer
                        if (selected != null) {
                            // The layer's index in LayerManager is used as its child position in
                            // layerContainer, so the two must keep the same order; with no
                            // selected layer, nothing is removed.
                            val index = LayerManager.indexOf(selected)
                            fragment.binding!!
                                .layerContainer
                                .removeViewAt(index)
                            fragment.selectLayer(null, true)
                            if (selected is MediaLayer) {
                                // Dropping a media layer also clears the fragment's mediaLayer
                                // reference.
                                fragment.mediaLayer = null
                            }
                        }
                    }
                    // Save and go back both clear the selection in LayerManager and in the
                    // fragment.
                    LayerNavigationView.NavigationAction.LAYER_SAVE, LayerNavigationView.NavigationAction.LAYER_GO_BACK -> {
                        LayerManager.select(null)
                        fragment.selectLayer(null, true)
                    }
                    LayerNavigationView.NavigationAction.EDITOR_CLOSE -> fragment.requireActivity().onBackPressed()
                    LayerNavigationView.NavigationAction.MUSIC -> fragment.openMusicPicker()
                    LayerNavigationView.NavigationAction.SFX -> Unit
                }
            }
        // end of moved branches
        }
    }
}
