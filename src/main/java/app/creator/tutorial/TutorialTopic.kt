/*
 * Fixed list of tutorial topics, each pairing a two-line title, an icon, a background drawable and
 * the navigation action that opens that topic's tutorial.
 */
package app.creator.tutorial

import glip.gg.R
import navigation.NavAction

enum class TutorialTopic(
    val title: String,
    val icon: Int,
    val background: Int,
    val action: NavAction
){
    /**
     * Each action's type string is a literal matching the constant's name, for example "MONTAGE",
     * so renaming a constant leaves the string unchanged.
     */
    MONTAGE("How does auto-\nmontage work", R.drawable.ic_group_montage, R.drawable.creator_item_bg_secondary, TutorialAction("MONTAGE")),
    EDIT_CLIPS("How to edit\nyour clips?", R.drawable.ic_scissors_green,R.drawable.edit_clips_item_bg_secondary, TutorialAction("EDIT_CLIPS")),
    SET_UP_RECORDER("How to set-up \nyour recorder", R.drawable.ic_group_replay, R.drawable.creator_item_bg_secondary, TutorialAction("SET_UP_RECORDER")),
    REPLAY_RECORDER("How does replay\nrecorder work?", R.drawable.ic_group_replay, R.drawable.creator_item_bg_secondary, TutorialAction("REPLAY_RECORDER")),
    PUBLISH_CLIP("How to publish\nyour clip", R.drawable.ic_group_publish, R.drawable.creator_item_bg_secondary, TutorialAction("PUBLISH_CLIP"))
}
