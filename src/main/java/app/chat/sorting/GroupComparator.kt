package app.chat.sorting

import app.media4.StringSets
import tv.heyo.app.feature.chat.models.Group

/** Kind 4 orders a group list so that the groups the user reported (StringSets.stringSetB) come last. */
class GroupComparator(private val kind: Int) : Comparator<Group> {
    override fun compare(a: Group, b: Group): Int =
        StringSets.stringSetB.contains(a.id).compareTo(StringSets.stringSetB.contains(b.id))
}
