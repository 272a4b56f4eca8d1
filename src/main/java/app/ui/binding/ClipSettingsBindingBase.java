/*
 * Declares the typed view fields and the view model slot shared by bindings of the
 * activity_mobile_glipping_setup layout. The static inflate methods go through DataBindingUtil,
 * which builds the concrete binding for that layout; its constructor passes each view up here,
 * where it is kept in a final field. The view model lives in mViewModel and is read through
 * getViewModel(), while setViewModel is left to the concrete class.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.databinding.DataBindingUtil;

import app.ui.publish.RecorderSettingsViewModel;

import glip.gg.R;

/**
 * The rebind machinery, with executeBindings, requestRebind and the lifecycle hooks, comes from
 * ViewDataBinding; this class adds only fields and the view model accessors.
 */
public abstract class ClipSettingsBindingBase extends ViewDataBinding {
    public static final int COMPAT_PADDING = 0;
    @Nullable
    public RecorderSettingsViewModel mViewModel;
    @NonNull
    public final PermissionBinding btnAccessibilityPermission;
    @NonNull
    public final FrameLayout adViewContainer;
    @NonNull
    public final ConstraintLayout addShortcutContainer;
    @NonNull
    public final TextView mProjectDetails;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final LinearLayout mExportFilesLayout;
    @NonNull
    public final SwitchCompat enableSwitch;
    @NonNull
    public final ImageView iconStart;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final ConstraintLayout btnAdditionalSettings;
    @NonNull
    public final ConstraintLayout rowFour;
    @NonNull
    public final ConstraintLayout btnBatteryPermission;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final ConstraintLayout rowTwo;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final LinearLayout cameraOverlay;
    @NonNull
    public final SwitchCompat extraSwitch;
    @NonNull
    public final AppCompatImageView arrowOne;
    @NonNull
    public final AppCompatImageView arrowTwo;
    @NonNull
    public final AppCompatImageView watermarkArrow;
    @NonNull
    public final AppCompatImageView sizeArrow;
    @NonNull
    public final FrameLayout recorderSettingsTabContainer;
    @NonNull
    public final RadioGroup optionsLayout;
    @NonNull
    public final LinearLayout selectShakeSave;
    @NonNull
    public final SwitchCompat switchFive;
    @NonNull
    public final ConstraintLayout showDropNft;
    @NonNull
    public final SwitchCompat switchSix;
    @NonNull
    public final FrameLayout streamSettingsTabContainer;
    @NonNull
    public final RadioGroup radioGroupTwo;
    @NonNull
    public final TextView footerView;
    @NonNull
    public final FrameLayout viewMobileGlipping;

    /** The "additional settings" title (additional_settings_text); the layout's binding sets it. */
    public TextView tvSettingsTitle;

    public ClipSettingsBindingBase(Object dataBindingComponent, View root,     @NonNull PermissionBinding btnAccessibilityPermission,
                                   @NonNull FrameLayout adViewContainer,
                                   @NonNull ConstraintLayout addShortcutContainer,
                                   @NonNull TextView mProjectDetails,
                                   @NonNull TextView subtitleView,
                                   @NonNull LinearLayout mExportFilesLayout,
                                   @NonNull SwitchCompat enableSwitch,
                                   @NonNull ImageView iconStart,
                                   @NonNull TextView labelView,
                                   @NonNull ImageView actionIcon,
                                   @NonNull ConstraintLayout btnAdditionalSettings,
                                   @NonNull ConstraintLayout rowFour,
                                   @NonNull ConstraintLayout btnBatteryPermission,
                                   @NonNull ImageView previewImage,
                                   @NonNull ConstraintLayout rowTwo,
                                   @NonNull TextView detailView,
                                   @NonNull LinearLayout cameraOverlay,
                                   @NonNull SwitchCompat extraSwitch,
                                   @NonNull AppCompatImageView arrowOne,
                                   @NonNull AppCompatImageView arrowTwo,
                                   @NonNull AppCompatImageView watermarkArrow,
                                   @NonNull AppCompatImageView sizeArrow,
                                   @NonNull FrameLayout recorderSettingsTabContainer,
                                   @NonNull RadioGroup optionsLayout,
                                   @NonNull LinearLayout selectShakeSave,
                                   @NonNull SwitchCompat switchFive,
                                   @NonNull ConstraintLayout showDropNft,
                                   @NonNull SwitchCompat switchSix,
                                   @NonNull FrameLayout streamSettingsTabContainer,
                                   @NonNull RadioGroup radioGroupTwo,
                                   @NonNull TextView footerView,
                                   @NonNull FrameLayout viewMobileGlipping) {
        // The base tracks 3 local observable fields for this binding, addressed by onFieldChange's
        // localFieldId 0 to 2.
        super(dataBindingComponent, root, 3);
        this.btnAccessibilityPermission = btnAccessibilityPermission;
        this.adViewContainer = adViewContainer;
        this.addShortcutContainer = addShortcutContainer;
        this.mProjectDetails = mProjectDetails;
        this.subtitleView = subtitleView;
        this.mExportFilesLayout = mExportFilesLayout;
        this.enableSwitch = enableSwitch;
        this.iconStart = iconStart;
        this.labelView = labelView;
        this.actionIcon = actionIcon;
        this.btnAdditionalSettings = btnAdditionalSettings;
        this.rowFour = rowFour;
        this.btnBatteryPermission = btnBatteryPermission;
        this.previewImage = previewImage;
        this.rowTwo = rowTwo;
        this.detailView = detailView;
        this.cameraOverlay = cameraOverlay;
        this.extraSwitch = extraSwitch;
        this.arrowOne = arrowOne;
        this.arrowTwo = arrowTwo;
        this.watermarkArrow = watermarkArrow;
        this.sizeArrow = sizeArrow;
        this.recorderSettingsTabContainer = recorderSettingsTabContainer;
        this.optionsLayout = optionsLayout;
        this.selectShakeSave = selectShakeSave;
        this.switchFive = switchFive;
        this.showDropNft = showDropNft;
        this.switchSix = switchSix;
        this.streamSettingsTabContainer = streamSettingsTabContainer;
        this.radioGroupTwo = radioGroupTwo;
        this.footerView = footerView;
        this.viewMobileGlipping = viewMobileGlipping;
    }

    /**
     * Abstract, so each concrete binding decides how a new view model is stored and which bindings
     * it marks for the next pass; null is a permitted argument.
     */
    public abstract void setViewModel( @Nullable RecorderSettingsViewModel viewModel);

    @Nullable
    public RecorderSettingsViewModel getViewModel() {
        return mViewModel;
    }

    public static ClipSettingsBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil.inflate builds the binding class for this layout and returns it typed to
        // the call site, so a class outside this hierarchy throws ClassCastException here. With
        // attachToParent false, the parent only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.activity_mobile_glipping_setup, parent, attachToParent);
    }

    public static ClipSettingsBindingBase inflate(LayoutInflater inflater) {
        // With no parent the root gets no container layout parameters and is not attached, so the
        // caller must add it to a view tree.
        return inflate(inflater, null, false);
    }
}
