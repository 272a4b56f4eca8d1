package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Two constructors fill the same seven fields from differently shaped layouts. That is why the
 * fields use shared supertypes.
 */
public final class ListPanelBinding {
    @NonNull
    public final ViewGroup containerFrame;
    @NonNull
    public final View optionsLayout;
    @NonNull
    public final TextView durationControl;
    @NonNull
    public final TextView mirrorControl;
    @NonNull
    public final View durationLayout;
    @NonNull
    public final ViewGroup containerScrollView;
    @NonNull
    public final View livestreamLayout;

    /**
     * Scroll form: containerFrame and durationLayout are RecyclerViews, optionsLayout is a Barrier
     * and livestreamLayout is a TextView.
     */
    public ListPanelBinding(@NonNull NestedScrollView containerScrollView, @NonNull RecyclerView containerFrame, @NonNull Barrier mChromaValue, @NonNull TextView mChromaLabel, @NonNull TextView resetLayersButton, @NonNull RecyclerView mChroma, @NonNull TextView bindingLabel) {
        this.containerScrollView = containerScrollView;
        this.containerFrame = containerFrame;
        this.optionsLayout = mChromaValue;
        this.durationControl = mChromaLabel;
        this.mirrorControl = resetLayersButton;
        this.durationLayout = mChroma;
        this.livestreamLayout = bindingLabel;
    }

    /**
     * Constraint form: containerFrame is a LinearLayout and livestreamLayout is a ProgressBar.
     * Code reading a field must check its concrete type before casting.
     */
    public ListPanelBinding(@NonNull ConstraintLayout containerScrollView, @NonNull LinearLayout containerFrame,
                            @NonNull TextView durationControl, @NonNull AppCompatTextView optionsLayout,
                            @NonNull ProgressBar livestreamLayout, @NonNull AppCompatTextView mirrorControl,
                            @NonNull AppCompatTextView durationLayout) {
        this.containerScrollView = containerScrollView;
        this.containerFrame = containerFrame;
        this.durationControl = durationControl;
        this.optionsLayout = optionsLayout;
        this.livestreamLayout = livestreamLayout;
        this.mirrorControl = mirrorControl;
        this.durationLayout = durationLayout;
    }
}
