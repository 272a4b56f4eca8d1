/*
 * Orders chat sections by their index, lowest first, by calling compareValues on the two indexes.
 */
package app.chat.callbacks

import tv.heyo.app.feature.chat.models.ChatSection

class ChatSectionComparator<T> : java.util.Comparator<ChatSection> {
  override fun compare(o1: ChatSection, o2: ChatSection): Int {
    return compareValues(o1.index, o2.index)
  }
}
