/*
 * Holds an image button with its title and subtitle texts. The ConstraintLayout root argument is
 * accepted but not stored, so only the three child views can be reached through this object.
 */
package app.ui.binding;

import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonTextsBinding {

    public ButtonTextsBinding(ConstraintLayout rootView, ImageButton imageButton, AppCompatTextView textView, AppCompatTextView textView2) {
        this.button = imageButton;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    public final ImageButton button;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

}
