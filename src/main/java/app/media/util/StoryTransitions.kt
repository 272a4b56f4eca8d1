/*
 * A global on/off flag and a fixed-size list of six transition names.
 */
package app.media.util

import java.util.Arrays

object StoryTransitions {
    @JvmField
    var enabled = false

    @JvmField
    val TRANSITIONS: List<String> = Arrays.asList(
        "diagbl",
        "smoothleft",
        "smoothright",
        "diagtl",
        "diagtr",
        "diagbr"
    )
}
