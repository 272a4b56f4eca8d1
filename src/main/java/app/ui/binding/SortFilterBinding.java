/*
 * Abstract data-binding base for the video settings screen. It holds five radio groups plus a
 * sixth for stream bitrate, nine option buttons, a checkbox, a warning text, a blocker and a
 * divider. A subclass attaches a RecorderSettingsViewModel through bindViewModel(). Three extra
 * fields alias existing views under other names, and the static inflate helpers load
 * activity_video_settings via DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;

import app.ui.publish.RecorderSettingsViewModel;

import glip.gg.R;

import androidx.databinding.ViewDataBinding;

public abstract class SortFilterBinding extends ViewDataBinding {
    /**
     * Twenty-one views fill twenty-four fields: the three aliases repeat checkBox, radioButton6
     * and radioButton8, and every other argument is stored once, in order.
     */
    public SortFilterBinding(Object _bindingComponent, View _root, AppCompatCheckBox checkBox, HorizontalScrollView sortScrollView, FrameLayout blocker, ImageView imageView, RadioGroup group, RadioGroup group2, RadioGroup group3, RadioGroup group4, RadioGroup group5, AppCompatTextView checkBox2, AppCompatRadioButton radioButton, AppCompatRadioButton radioButton2, AppCompatRadioButton radioButton3, AppCompatRadioButton radioButton4, AppCompatRadioButton radioButton5, AppCompatRadioButton radioButton6, AppCompatRadioButton radioButton7, AppCompatRadioButton radioButton8, AppCompatRadioButton radioButton9, View view, RadioGroup group6) {
        super(_bindingComponent, _root, 0);
        this.checkBox = checkBox;
        // The HorizontalScrollView argument is stored as advanceBitrateContainer.
        this.advanceBitrateContainer = sortScrollView;
        this.blocker = blocker;
        this.imageView = imageView;
        this.sortGroup = group;
        this.chooseBitrate = group2;
        this.orderGroup = group3;
        this.chooseResolution = group4;
        this.chooseStreamResolution = group5;
        // checkBox2 is an AppCompatTextView and is stored as the warning text.
        this.highBitrateWarningTxt = checkBox2;
        this.firstOption = radioButton;
        this.secondOption = radioButton2;
        this.thirdOption = radioButton3;
        this.fourthOption = radioButton4;
        this.fifthOption = radioButton5;
        this.sixthOption = radioButton6;
        this.seventhOption = radioButton7;
        this.eighthOption = radioButton8;
        this.ninthOption = radioButton9;
        this.divider = view;
        this.streamChooseBitrate = group6;
        this.advanceBitrateCheckbox = checkBox;
        // resolution1440 is the same button as sixthOption, and resolution4K the same as
        // eighthOption.
        this.resolution1440 = radioButton6;
        this.resolution4K = radioButton8;
    }

    /**
     * Subclasses receive the view model here; the viewModel field below is non-final so it can be
     * assigned after construction.
     */
    public abstract void bindViewModel(RecorderSettingsViewModel recorderSettingsViewModel);

    public final AppCompatCheckBox checkBox;
    public final HorizontalScrollView advanceBitrateContainer;
    public final FrameLayout blocker;
    public final ImageView imageView;
    public final RadioGroup sortGroup;
    public final RadioGroup chooseBitrate;
    public final RadioGroup orderGroup;
    public final RadioGroup chooseResolution;
    public final RadioGroup chooseStreamResolution;
    public final AppCompatTextView highBitrateWarningTxt;
    public final AppCompatRadioButton firstOption;
    public final AppCompatRadioButton secondOption;
    public final AppCompatRadioButton thirdOption;
    public final AppCompatRadioButton fourthOption;
    public final AppCompatRadioButton fifthOption;
    public final AppCompatRadioButton sixthOption;
    public final AppCompatRadioButton seventhOption;
    public final AppCompatRadioButton eighthOption;
    public final AppCompatRadioButton ninthOption;
    /**
     * Starts null, and nothing in this class assigns it.
     */
    public RecorderSettingsViewModel viewModel;
    public final View divider;
    /** The same views under the names VideoSettingsActivity reads (slot 44, resolution 1440, resolution 2160). */
    public final AppCompatCheckBox advanceBitrateCheckbox;
    public final AppCompatRadioButton resolution1440;
    public final AppCompatRadioButton resolution4K;
    public final RadioGroup streamChooseBitrate;


    public static final int NONE = 0;

    public static SortFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil returns the binding registered for activity_video_settings; with
        // attachToParent false, adding the root is left to the caller.
        return DataBindingUtil.inflate(inflater, R.layout.activity_video_settings, parent, attachToParent);
    }

    /**
     * There is no parent, so the root inflates without parent layout params.
     */
    public static SortFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
