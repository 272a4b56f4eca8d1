// Stand-in for the scratch-off library's internals (not served here; the app keeps its ScratchPathPoint and ScratchoffState
// under com/elreria/scratchoff), written from the app's calls: not the library.
package scratch

import glip.gg.R

/** View tag keys of the scratch views. */
object ScratchIds {
    /** Holds when the clear of a scratch cover started. */
    val scratch__clear_animation_tag = R.id.scratch__clear_animation_tag
}
