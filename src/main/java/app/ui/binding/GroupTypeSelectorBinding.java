/*
 * Holds the icon, selector view, check icon and label of a group type selector row exactly as the
 * caller passes them; it finds no views and checks nothing, so null arguments are kept.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.heyo.app.feature.chat.GroupTypeSelectorView;

public final class GroupTypeSelectorBinding {
    public final ImageView icon;

    public final GroupTypeSelectorView typeSelector;

    public final ImageView checkIcon;

    public final TextView labelText;

    public GroupTypeSelectorBinding(
            ConstraintLayout rootView,
            ImageView icon,
            GroupTypeSelectorView typeSelector,
            ImageView checkIcon,
            TextView labelText
    ) {
        this.icon = icon;
        this.typeSelector = typeSelector;
        this.checkIcon = checkIcon;
        this.labelText = labelText;
    }
}
