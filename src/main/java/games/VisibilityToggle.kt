/*
 * A callable that shows the target when its visible flag is true and hides it otherwise.
 */
package games

class VisibilityToggle(
    private val target: NftGameViewHolder.ToggleTarget
) : () -> Unit {
    override fun invoke() {
        if (target.visible) target.show() else target.hide()
    }
}
