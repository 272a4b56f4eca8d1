/*
 * On a toggle, passes a non-null title to the adapter's onLinkClick only when isOpen is true, then
 * always rebinds the row at position.
 */
package app.faq2

import app.report.Notice as FaqViewItem

class FaqToggleListener(val item: FaqViewItem, val adapter: FaqAdapter, val position: Int) :
    Function1<Boolean, Unit> {
    override fun invoke(isOpen: Boolean) {
        if (isOpen) {
            (item as FaqViewItem.DetailedNotice).title?.let {
                adapter.onLinkClick(it)
            }
        }
        adapter.notifyItemChanged(position)
    }
}
