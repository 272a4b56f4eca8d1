/*
 * Turns the activity_audio_settings layout into one object that holds typed references to its
 * views. A caller either calls inflate, which builds the view tree and passes its root to bind, or
 * calls bind on a tree it already has. bind checks each required id in a fixed order. It wraps the
 * view found under accessibility_container in a nested binding, so callers reach that part through
 * one more field. Once built, the binding only holds references: every field is final and is set
 * once by the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import glip.gg.R;

/**
 * Binds activity_audio_settings: the root and the views that the callers read, each looked up by its id.
 */
public final class ActivityAudioSettingsBinding {
    /**
     * The same object that was passed to bind, after the cast to ConstraintLayout; getRoot returns
     * it.
     */
    public final ConstraintLayout rootView;

    public final TextView btnBack;

    public final AppCompatTextView btnInGameAudio;

    public final TextView btnMicAndGameAudio;

    public final AppCompatTextView btnMute;

    public final TextView tvInfo;

    public final AppCompatTextView btnMicrophone;

    /**
     * A nested binding, not a view. bind builds it from the container view it finds under
     * accessibility_container.
     */
    public final ActivityAudioSettingsAccessibilityContainerBinding accessibilityContainer;

    public final FrameLayout adjustVolumeContainer;

    public final ImageView iconCheck;

    public final ImageView icon;

    public final SeekBar volumeMic;

    public final SeekBar volumeInternal;

    /**
     * Stores each argument as given, with no checks. Through bind, every view argument has already
     * been found non-null.
     */
    public ActivityAudioSettingsBinding(ConstraintLayout rootView,
            TextView btnBack,
            AppCompatTextView btnInGameAudio,
            TextView btnMicAndGameAudio,
            AppCompatTextView btnMute,
            TextView tvInfo,
            AppCompatTextView btnMicrophone,
            ActivityAudioSettingsAccessibilityContainerBinding accessibilityContainer,
            FrameLayout adjustVolumeContainer,
            ImageView iconCheck,
            ImageView icon,
            SeekBar volumeMic,
            SeekBar volumeInternal) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnInGameAudio = btnInGameAudio;
        this.btnMicAndGameAudio = btnMicAndGameAudio;
        this.btnMute = btnMute;
        this.tvInfo = tvInfo;
        this.btnMicrophone = btnMicrophone;
        this.accessibilityContainer = accessibilityContainer;
        this.adjustVolumeContainer = adjustVolumeContainer;
        this.iconCheck = iconCheck;
        this.icon = icon;
        this.volumeMic = volumeMic;
        this.volumeInternal = volumeInternal;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityAudioSettingsBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params for, so the root
        // gets none from the XML.
        return inflate(inflater, null, false);
    }

    public static ActivityAudioSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout params are built for it. attachToRoot is false
        // so the call returns the layout's own root rather than the parent, and bind gets that
        // root. Attaching is done by hand below. If attachToParent is true and parent is null,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_audio_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static ActivityAudioSettingsBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found. For example, if btn_mute is absent, id is still R.id.btn_mute when the block is
        // left.
        int id;
        // A break leaves this labeled block and skips the return, landing on the throw. Only a run
        // in which every lookup succeeds returns a binding.
        missingId:
        {
            id = R.id.btn_back;
            // findChildViewById is generic, so the cast to TextView happens at this assignment. A
            // view with this id but of another class throws ClassCastException here, not the
            // missing-view error.
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_in_game_audio;
            AppCompatTextView btnInGameAudio = ViewBindings.findChildViewById(rootView, id);
            if (btnInGameAudio == null) {
                break missingId;
            }

            id = R.id.btn_mic_and_game_audio;
            TextView btnMicAndGameAudio = ViewBindings.findChildViewById(rootView, id);
            if (btnMicAndGameAudio == null) {
                break missingId;
            }

            id = R.id.btn_mute;
            AppCompatTextView btnMute = ViewBindings.findChildViewById(rootView, id);
            if (btnMute == null) {
                break missingId;
            }

            id = R.id.tv_info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.btn_microphone;
            AppCompatTextView btnMicrophone = ViewBindings.findChildViewById(rootView, id);
            if (btnMicrophone == null) {
                break missingId;
            }

            id = R.id.accessibility_container;
            View accessibilityContainerView = ViewBindings.findChildViewById(rootView, id);
            if (accessibilityContainerView == null) {
                break missingId;
            }
            // The container is checked as a plain View first, so its absence is reported through
            // id like any other child. It is then wrapped before the later lookups run.
            ActivityAudioSettingsAccessibilityContainerBinding accessibilityContainer = ActivityAudioSettingsAccessibilityContainerBinding.bind(accessibilityContainerView);

            id = R.id.adjust_volume_container;
            FrameLayout adjustVolumeContainer = ViewBindings.findChildViewById(rootView, id);
            if (adjustVolumeContainer == null) {
                break missingId;
            }

            id = R.id.icon_check;
            ImageView iconCheck = ViewBindings.findChildViewById(rootView, id);
            if (iconCheck == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.volume_mic;
            SeekBar volumeMic = ViewBindings.findChildViewById(rootView, id);
            if (volumeMic == null) {
                break missingId;
            }

            id = R.id.volume_internal;
            SeekBar volumeInternal = ViewBindings.findChildViewById(rootView, id);
            if (volumeInternal == null) {
                break missingId;
            }

            // The root is cast only after every child lookup has succeeded. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ActivityAudioSettingsBinding((ConstraintLayout) rootView, btnBack, btnInGameAudio, btnMicAndGameAudio, btnMute, tvInfo, btnMicrophone, accessibilityContainer, adjustVolumeContainer, iconCheck, icon, volumeMic, volumeInternal);
        }
        // getResourceName gives the id's full package:type/entry name, so the message shows the
        // resource name instead of the raw int.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
