/*
 * Zero-valued size and count defaults for image requests.
 */
package app.image3

import layout.SizeBounds

object RequestDefaults {
    val defaultSize = SizeBounds.create(0, 0)
    const val defaultCount = 0
}
