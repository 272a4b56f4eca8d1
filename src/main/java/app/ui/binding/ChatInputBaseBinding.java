/*
 * Abstract data-binding holder for a chat input layout. A subclass passes in two progress bars,
 * the container, the text input, the send button and the suggestion list, and each stays fixed as
 * a public final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyderen.base.widget.socialedit.SocialAutoCompleteTextView;

import androidx.databinding.ViewDataBinding;

public abstract class ChatInputBaseBinding extends ViewDataBinding {
    public ChatInputBaseBinding(Object _bindingComponent, View _root
        , ProgressBar progressBar
        , LinearLayout container
        , SocialAutoCompleteTextView input
        , AppCompatImageView sendButton
        , ProgressBar uploadProgress
        , RecyclerView suggestionList
    ) {
        // The 0 is the local field count, so ViewDataBinding reserves no slots for observed fields
        // in this layout.
        super(_bindingComponent, _root, 0);
        this.progressBar = progressBar;
        this.container = container;
        this.input = input;
        this.sendButton = sendButton;
        this.uploadProgress = uploadProgress;
        this.suggestionList = suggestionList;
    }
    public final ProgressBar progressBar;
    public final LinearLayout container;
    public final SocialAutoCompleteTextView input;
    public final AppCompatImageView sendButton;
    public final ProgressBar uploadProgress;
    public final RecyclerView suggestionList;
    public static final int includeId = 0;
}
