/*
 * Navigation action to the tutorial screen; its bundle carries the topic string under the "type"
 * key.
 */
package app.creator.tutorial

import android.os.Bundle
import glip.gg.R
import navigation.NavAction

data class TutorialAction(
    val type: String,
) : NavAction {
    override val actionId: Int
        get() = R.id.action_creator_to_tutorialFragment
    override fun toBundle(): Bundle {
        return Bundle().apply {
           putString("type", type)
        }
    }
}
