/*
 * Holds the image view and the text view of a floating bubble, both set once in the constructor
 * and read directly as final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import tv.heyo.app.creator.creator.floatingbubble.BubbleLayout;

public final class BubbleViewBinding {
    public final View bubbleImage;

    public final TextView bubbleText;

    public BubbleViewBinding(BubbleLayout rootView, View viewRoundProfilePic,
            TextView textViewJoinRoom) {
        this.bubbleImage = viewRoundProfilePic;
        this.bubbleText = textViewJoinRoom;
    }
}
