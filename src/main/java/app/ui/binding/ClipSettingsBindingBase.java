package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.publish.RecorderSettingsViewModel;

/**
 * Base for the clip settings binding. It holds 32 final views and a view model that can change.
 */
public abstract class ClipSettingsBindingBase extends m5.g_2 {
    public static final int COMPAT_PADDING = 0;
    @Nullable
    public RecorderSettingsViewModel mViewModel;
    @NonNull
    public final PermissionBinding startLayout;
    @NonNull
    public final FrameLayout menuLayout;
    @NonNull
    public final ConstraintLayout rowOne;
    @NonNull
    public final TextView mProjectDetails;
    @NonNull
    public final TextView mTranscriptionGenerator;
    @NonNull
    public final LinearLayout mExportFilesLayout;
    @NonNull
    public final SwitchCompat streamSwitch;
    @NonNull
    public final ImageView permissionIcon;
    @NonNull
    public final TextView mExportFormat;
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final ConstraintLayout micAudioContainer;
    @NonNull
    public final ConstraintLayout cameraVideoContainer;
    @NonNull
    public final ConstraintLayout rowUnavailable;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final ConstraintLayout rowPending;
    @NonNull
    public final TextView availabilityText;
    @NonNull
    public final LinearLayout qrCodeContainer;
    @NonNull
    public final SwitchCompat watermarkCheckbox;
    @NonNull
    public final AppCompatImageView upArrow;
    @NonNull
    public final AppCompatImageView downArrow;
    @NonNull
    public final AppCompatImageView watermarkArrow;
    @NonNull
    public final AppCompatImageView sizeArrow;
    @NonNull
    public final FrameLayout durationLayout;
    @NonNull
    public final RadioGroup endLayout;
    @NonNull
    public final LinearLayout watermarkDetailLayout;
    @NonNull
    public final SwitchCompat mChroma;
    @NonNull
    public final ConstraintLayout watermarkHeader;
    @NonNull
    public final SwitchCompat audioSwitch;
    @NonNull
    public final FrameLayout watermarkOverlayLayout;
    @NonNull
    public final RadioGroup watermarkOptionsLayout;
    @NonNull
    public final TextView watermarkPositionLabel;
    @NonNull
    public final FrameLayout optionsLayout;

    /**
     * Each parameter goes to the field of the same name. Many share a type: six ConstraintLayouts,
     * five TextViews, and four each of SwitchCompat, AppCompatImageView and FrameLayout. A swapped
     * argument therefore still compiles.
     */
    public ClipSettingsBindingBase(Object dataBindingComponent, View root,     @NonNull PermissionBinding startLayout,
                                   @NonNull FrameLayout menuLayout,
                                   @NonNull ConstraintLayout rowOne,
                                   @NonNull TextView mProjectDetails,
                                   @NonNull TextView mTranscriptionGenerator,
                                   @NonNull LinearLayout mExportFilesLayout,
                                   @NonNull SwitchCompat streamSwitch,
                                   @NonNull ImageView permissionIcon,
                                   @NonNull TextView mExportFormat,
                                   @NonNull ImageView actionIcon,
                                   @NonNull ConstraintLayout micAudioContainer,
                                   @NonNull ConstraintLayout cameraVideoContainer,
                                   @NonNull ConstraintLayout rowUnavailable,
                                   @NonNull ImageView previewImage,
                                   @NonNull ConstraintLayout rowPending,
                                   @NonNull TextView availabilityText,
                                   @NonNull LinearLayout qrCodeContainer,
                                   @NonNull SwitchCompat watermarkCheckbox,
                                   @NonNull AppCompatImageView upArrow,
                                   @NonNull AppCompatImageView downArrow,
                                   @NonNull AppCompatImageView watermarkArrow,
                                   @NonNull AppCompatImageView sizeArrow,
                                   @NonNull FrameLayout durationLayout,
                                   @NonNull RadioGroup endLayout,
                                   @NonNull LinearLayout watermarkDetailLayout,
                                   @NonNull SwitchCompat mChroma,
                                   @NonNull ConstraintLayout watermarkHeader,
                                   @NonNull SwitchCompat audioSwitch,
                                   @NonNull FrameLayout watermarkOverlayLayout,
                                   @NonNull RadioGroup watermarkOptionsLayout,
                                   @NonNull TextView watermarkPositionLabel,
                                   @NonNull FrameLayout optionsLayout) {
        // The fields below are assigned only after this call returns. Code run from the base
        // constructor would still see them as null.
        super(3, root, dataBindingComponent);
        // @NonNull is not checked at run time, so a null passed here is stored as-is.
        this.startLayout = startLayout;
        this.menuLayout = menuLayout;
        this.rowOne = rowOne;
        this.mProjectDetails = mProjectDetails;
        this.mTranscriptionGenerator = mTranscriptionGenerator;
        this.mExportFilesLayout = mExportFilesLayout;
        this.streamSwitch = streamSwitch;
        this.permissionIcon = permissionIcon;
        this.mExportFormat = mExportFormat;
        this.actionIcon = actionIcon;
        this.micAudioContainer = micAudioContainer;
        this.cameraVideoContainer = cameraVideoContainer;
        this.rowUnavailable = rowUnavailable;
        this.previewImage = previewImage;
        this.rowPending = rowPending;
        this.availabilityText = availabilityText;
        this.qrCodeContainer = qrCodeContainer;
        this.watermarkCheckbox = watermarkCheckbox;
        this.upArrow = upArrow;
        this.downArrow = downArrow;
        this.watermarkArrow = watermarkArrow;
        this.sizeArrow = sizeArrow;
        this.durationLayout = durationLayout;
        this.endLayout = endLayout;
        this.watermarkDetailLayout = watermarkDetailLayout;
        this.mChroma = mChroma;
        this.watermarkHeader = watermarkHeader;
        this.audioSwitch = audioSwitch;
        this.watermarkOverlayLayout = watermarkOverlayLayout;
        this.watermarkOptionsLayout = watermarkOptionsLayout;
        this.watermarkPositionLabel = watermarkPositionLabel;
        this.optionsLayout = optionsLayout;
    }

    /**
     * Takes null. How a new view model reaches the views is left to each subclass.
     */
    public abstract void setViewModel( @Nullable RecorderSettingsViewModel viewModel);
}
