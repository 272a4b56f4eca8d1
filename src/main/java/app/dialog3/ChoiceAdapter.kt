/*
 * Backs a single-choice list in a dialog, with one radio button and one title per row.
 * `selectedIndex` and `disabledIndices` are held here and read on every bind. `ChoiceViewHolder`
 * changes `selectedIndex` on click, then posts payload notifications so the payload bind only
 * flips the radio buttons. The full bind sets the enabled state, checked state, text, selector
 * background and typeface. `onCreateViewHolder` inflates each row and tints its radio button from
 * the explicit colours, the theme, or control-colour fallbacks.
 */
package app.dialog3

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.graphics.drawable.RippleDrawable
import androidx.recyclerview.widget.RecyclerView
import colors.DialogColors
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import dialog.R
import payload.ChoicePayload
import tint.ButtonTint
import util.ThemeUtils

internal class ChoiceAdapter(
    val dialog: AlertDialogBuilder,
    var items: List<CharSequence>,
    disabledIndices: IntArray?,
    var selectedIndex: Int,
    val requiresPositiveButton: Boolean,
    var selectionCallback: ((AlertDialogBuilder, Int, CharSequence) -> Unit)?,
    private val widgetColor: Int,
    private val widgetUncheckedColor: Int
) : RecyclerView.Adapter<ChoiceViewHolder>(),
    SelectionListener<CharSequence, (AlertDialogBuilder, Int, CharSequence) -> Unit> {
    /**
     * A null argument becomes an empty array, so the `contains` check during binding never needs a
     * null test.
     */
    var disabledIndices: IntArray = disabledIndices ?: IntArray(0)

    override fun invokeSelection() {
        // Any index below 0 means nothing is selected, so the callback is skipped.
        if (selectedIndex > -1) {
            selectionCallback?.invoke(dialog, selectedIndex, items[selectedIndex])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: ChoiceViewHolder,
        position: Int
    ) {
        // The disabled state is applied to the row, the radio button and the title together, so a
        // disabled row neither responds nor looks active.
        val isDisabled = disabledIndices.contains(position)

        holder.itemView.isEnabled = !isDisabled
        holder.radioButton.isEnabled = !isDisabled
        holder.titleView.isEnabled = !isDisabled

        @Suppress("DEPRECATION")
        holder.radioButton.isChecked = selectedIndex == position

        holder.titleView.text = items[position]

        val selectorDrawable = ThemeUtils.resolveDrawable(
            dialog.context,
            R.attr.md_item_selector
        )
        // The ripple colour is overridden only when the selector is a `RippleDrawable` and the
        // resolved `md_ripple_color` is non-zero; 0 keeps the drawable's own colour.
        if (selectorDrawable is RippleDrawable) {
            val rippleColor =
                DialogColors.resolveColor(dialog, R.attr.md_ripple_color)
            if (rippleColor != 0) {
                selectorDrawable.setColor(ColorStateList.valueOf(rippleColor))
            }
        }
        holder.itemView.background = selectorDrawable
        dialog.typeface?.run {
            holder.titleView.typeface = this
        }
    }

    override fun onBindViewHolder(
        holder: ChoiceViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked. A payload equal to `androidx.appcompat.widget.m_2.b`
        // checks the button and `UNCHECKED` clears it, while no payload or any other value falls
        // through to the full bind.
        when (payloads.firstOrNull()) {
            androidx.appcompat.widget.m_2.b -> {
                @Suppress("DEPRECATION")
                holder.radioButton.isChecked = true
            }
            ChoicePayload.UNCHECKED -> {
                @Suppress("DEPRECATION")
                holder.radioButton.isChecked = false
            }
            else -> {
                onBindViewHolder(
                    holder,
                    position
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChoiceViewHolder {
        val context = dialog.layoutContext
        val view = LayoutInflater.from(context)
            .inflate(R.layout.md_listitem_singlechoice, parent, false)
        val viewHolder = ChoiceViewHolder(view, this)
        ThemeUtils.applyTextColor(
            viewHolder.titleView,
            context,
            R.attr.md_color_content,
            null
        )

        // Detect theme color for controls when widget color has not been supplied
        val states = arrayOf(
            intArrayOf(
                -android.R.attr.state_checked,
                -android.R.attr.state_focused
            ),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_focused)
        )

        // Reads `md_color_widget` and `md_color_widget_unchecked` from the layout context's theme,
        // with 0 as the default when either is absent.
        val darkTheme = context.theme
        val typedArray = darkTheme.obtainStyledAttributes(
            intArrayOf(
                R.attr.md_color_widget,
                R.attr.md_color_widget_unchecked
            )
        )
        val colors = try {
            List(2) { typedArray.getColor(it, 0) }
        } finally {
            // The `finally` block recycles the `TypedArray` even if `getColor` throws.
            typedArray.recycle()
        }

        // Colours are chosen in two stages: -1 means no constructor colour, so the theme value is
        // used; a result of 0 then falls back to `colorControlActivated` or `colorControlNormal`.
        // For example, a `widgetColor` of -1 with no `md_color_widget` in the theme gives 0, so
        // `colorControlActivated` is used.
        val widgetColor =
            if (widgetColor != -1) widgetColor else colors[0]
        val widgetUncheckedColor =
            if (widgetUncheckedColor != -1) widgetUncheckedColor else colors[1]
        val color =
            if (widgetColor != 0) widgetColor else ThemeUtils.resolveColor(context, attr = R.attr.colorControlActivated)
        val uncheckedColor =
            if (widgetUncheckedColor != 0) widgetUncheckedColor else ThemeUtils.resolveColor(context, attr = R.attr.colorControlNormal)

        // The order matches `states`: unchecked and unfocused get `uncheckedColor`, while checked
        // and focused both get `color`.
        val colorsRadio = intArrayOf(uncheckedColor, color, color)
        val sl = ColorStateList(states, colorsRadio)
        ButtonTint.tint(viewHolder.radioButton, sl)

        return viewHolder
    }
}
