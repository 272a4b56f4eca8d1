/*
 * Inflates floating_bubble with no parent and builds the binding from two findViewById lookups on
 * the BubbleLayout root. It makes no null check, so a missing id leaves saveButton or label null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import glip.gg.R;
import tv.heyo.app.creator.creator.floatingbubble.BubbleLayout;

/**
 * Binds floating_bubble, the recorder's bubble: its save button and the label beside it.
 */
public final class FloatingBubbleBinding {
    public final BubbleLayout root;

    public final View saveButton;

    public final TextView label;

    public FloatingBubbleBinding(BubbleLayout root, View saveButton, TextView label) {
        this.root = root;
        this.saveButton = saveButton;
        this.label = label;
    }

    public BubbleLayout getRoot() {
        return root;
    }

    public static FloatingBubbleBinding inflate(LayoutInflater inflater) {
        // Cast to BubbleLayout; the layout's root must be that type or ClassCastException is
        // thrown.
        BubbleLayout root = (BubbleLayout) inflater.inflate(R.layout.floating_bubble, null, false);
        return new FloatingBubbleBinding(root, root.findViewById(R.id.saveButton),
                root.findViewById(R.id.bubble_label));
    }
}
