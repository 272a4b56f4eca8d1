/*
 * Holds a settings row's views as final fields, each taken from a constructor argument. Five of
 * them are stored a second time under other names, so callers reading either name share the same
 * view objects. Nothing here inflates, binds or checks the views.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SettingsRowViews {
    /**
     * Three parameters are LinearLayouts and two are ImageViews, so swapping same-typed arguments
     * compiles but fills the wrong fields, and the second names follow whatever was passed.
     */
    public SettingsRowViews(LinearLayout contentRow,
                            AppCompatImageView iconImage,
                            ImageView thumbnailImage,
                            LinearLayout contentWrapper,
                            TextView titleText,
                            LinearLayout wrapContent,
                            SwitchCompat switchButton,
                            ConstraintLayout root,
                            ImageView badgeImage,
                            TextView subtitleText) {
        this.wrapContent = wrapContent;
        this.contentWrapper = contentWrapper;
        this.badgeImage = badgeImage;
        this.iconImage = iconImage;
        this.thumbnailImage = thumbnailImage;
        this.switchButton = switchButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.root = root;
        // The five alias pairs are iconImage and arrowAdditionalSetting, contentWrapper and
        // countdownContainer, wrapContent and floatingButtonContainer, switchButton and
        // toggleSwitch, and root and rootLayout.
        this.arrowAdditionalSetting = iconImage;
        this.countdownContainer = contentWrapper;
        this.floatingButtonContainer = wrapContent;
        this.toggleSwitch = switchButton;
        this.rootLayout = root;
    }

    /** The same views under the names AdditionalSettingsActivity reads. */
    public final AppCompatImageView arrowAdditionalSetting;
    public final LinearLayout countdownContainer, floatingButtonContainer;
    public final SwitchCompat toggleSwitch;
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView iconImage;
    public final LinearLayout wrapContent, contentWrapper;
    public final ImageView thumbnailImage, badgeImage;
    public final TextView titleText, subtitleText;
    public final SwitchCompat switchButton;

    public final ConstraintLayout root;

}
