/*
 * Orders clips newest first by comparing b's clippedAt before a's.
 */
package app.selvedex.clips

import tv.heyo.app.feature.glipping.model.LocalGlip

class ClippedAtComparator: Comparator<LocalGlip> {
	override fun compare(a: LocalGlip, b: LocalGlip): Int {
		return compareValues(b.clippedAt, a.clippedAt)
	}
}
