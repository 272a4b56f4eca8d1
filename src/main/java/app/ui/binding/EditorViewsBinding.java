/*
 * Abstract base that stores the fifteen editor views of the fragment_edit layout as public final
 * fields and inflates that layout through DataBindingUtil. EditorFragmentBinding and
 * VideoEditorFragmentBinding both extend it, each passing views picked from its own id-to-slot
 * table. Callers can therefore use either subclass through this type. The base keeps no binding
 * state beyond what ViewDataBinding holds.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;

import tv.heyo.app.ui.editor.views.EditorScrollView;
import tv.heyo.app.ui.editor.views.LayerNavigationView;

public abstract class EditorViewsBinding extends ViewDataBinding {
    /**
     * Several parameters share a type: four TextViews, three LinearLayouts and two ImageButtons.
     * Passing them in the wrong order compiles but stores the wrong views, so subclasses must
     * follow this exact order.
     */
    public EditorViewsBinding(Object bindingComponent, View root, LinearLayout buttonsLayout, FrameLayout containerFrame,
                              EditorScrollView containerScrollView,
                              PlayerView clipPlayerView, ImageButton fullscreenButton,
                              ImageButton playButton,
                              LayerNavigationView layerNavigationView,
                              LinearLayout layersContainerView,
                              LinearLayout processingVideoView,
                              TextView replaceButton,
                              RecyclerView timestampList,
                              TextView saveButton,
                              View scrubView, TextView currentPositionText,
                              TextView durationText) {
        // A DEFAULT_FLAGS of 0 is the local field count, so this base reserves no observable-field
        // slots.
        super(bindingComponent, root, DEFAULT_FLAGS);
        this.buttonsLayout = buttonsLayout;
        this.containerFrame = containerFrame;
        this.containerScrollView = containerScrollView;
        this.clipPlayerView = clipPlayerView;
        this.fullscreenButton = fullscreenButton;
        this.playButton = playButton;
        this.layersContainerView = layersContainerView;
        this.replaceButton = replaceButton;
        this.saveButton = saveButton;
        this.scrubView = scrubView;
        this.layerNavigationView = layerNavigationView;
        this.timestampList = timestampList;
        this.currentPositionText = currentPositionText;
        this.processingVideoView = processingVideoView;
        this.durationText = durationText;
    }

    public final LinearLayout buttonsLayout;
    public final FrameLayout containerFrame;
    public final EditorScrollView containerScrollView;
    public final PlayerView clipPlayerView;
    public final ImageButton fullscreenButton;
    public final ImageButton playButton;
    public final View scrubView;
    public final LayerNavigationView layerNavigationView;
    public final TextView currentPositionText;
    public final RecyclerView timestampList;
    public final LinearLayout layersContainerView, processingVideoView;
    public final TextView saveButton, replaceButton;
    public final TextView durationText;
    public static final int DEFAULT_FLAGS = 0;

    public static EditorViewsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Returns the binding class DataBindingUtil has registered for fragment_edit. Which
        // subclass that is depends on the library's generated mapper, not on this method.
        return androidx.databinding.DataBindingUtil.inflate(inflater, glip.gg.R.layout.fragment_edit, parent, attachToParent);
    }
}
