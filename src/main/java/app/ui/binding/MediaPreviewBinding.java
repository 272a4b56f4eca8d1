/*
 * Binds the montage screen layout to typed fields. inflate inflates activity_montage with no
 * parent and passes the result to bind, which finds every required child by id, stops at the first
 * absent one, and casts each found view into the constructor. The ids array, the views array and
 * the constructor's parameter list share one order, so an index in one names the same view in the
 * others. The constructor only assigns, and getRoot returns the ConstraintLayout root that bind
 * received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import glip.gg.R;
import tv.heyo.app.ui.editor.views.WaveformSeekBar;
import tv.heyo.app.view.WavesView;

/**
 * Views of the montage screen (activity_montage), one field per view id, in id order.
 */
public final class MediaPreviewBinding {
    /**
     * Root of the inflated layout, the same view bind was called on; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    public final LinearLayout btnCreateMontage;

    public final LinearLayout btnSelectVideo;

    public final RadioGroup chooseDurationGrp;

    public final AppCompatTextView clipSelected;

    public final ConstraintLayout errorContainer;

    public final ConstraintLayout initialContent;

    public final ImageView thumbnailView;

    public final ImageButton ivPlay;

    public final ProgressBar progressLoadingInfo;

    public final LinearLayout montageCustomiseContainer;

    public final LinearLayout montageDescription;

    public final LinearLayout montageDurationSelector;

    public final FrameLayout montageProgressContainer;

    public final TextView montageProgressValue;

    public final ConstraintLayout montageSuccessContainer;

    public final TextView montageTitle;

    public final WaveformSeekBar musicSeekbar;

    /**
     * player and playerClipPreview are both PlayerView but come from the separate ids player and
     * player_clip_preview, at array indexes 17 and 18.
     */
    public final PlayerView player;

    public final PlayerView playerClipPreview;

    public final ProgressBar progressBar;

    public final RecyclerView rvInputClips;

    public final RecyclerView rvVideoFrames;

    /**
     * Typed only as View, because bind passes views[22] without a cast.
     */
    public final View scrubView;

    /**
     * Declared as ProgressBar; bind casts the view found for the seek_bar id at index 23 to that
     * type.
     */
    public final ProgressBar seekBar;

    public final AppCompatTextView subTitle;

    /**
     * The four option radio buttons are each resolved by their own id, at indexes 25 to 28, and
     * are not read out of chooseDurationGrp.
     */
    public final AppCompatRadioButton optionOne;

    public final AppCompatRadioButton optionTwo;

    public final AppCompatRadioButton optionThree;

    public final AppCompatRadioButton optionFour;

    public final TextView tvAddMusic;

    public final TextView tvMontageDescription;

    public final TextView tvProgressSubtitle;

    public final TextView tvProgressTitle;

    public final TextView tvProgressTitle2;

    public final TextView viewCustomise;

    public final LinearLayout viewPublish;

    public final TextView viewRecreate;

    public final TextView viewSave;

    public final TextView viewShare;

    public final WavesView wavesView;

    /**
     * Performs no lookup and no null check. bind ensures every argument is non-null before calling
     * it, and passes them in the same order as its ids array.
     */
    public MediaPreviewBinding(ConstraintLayout rootView,
            LinearLayout btnCreateMontage,
            LinearLayout btnSelectVideo,
            RadioGroup chooseDurationGrp,
            AppCompatTextView clipSelected,
            ConstraintLayout errorContainer,
            ConstraintLayout initialContent,
            ImageView thumbnailView,
            ImageButton ivPlay,
            ProgressBar progressLoadingInfo,
            LinearLayout montageCustomiseContainer,
            LinearLayout montageDescription,
            LinearLayout montageDurationSelector,
            FrameLayout montageProgressContainer,
            TextView montageProgressValue,
            ConstraintLayout montageSuccessContainer,
            TextView montageTitle,
            WaveformSeekBar musicSeekbar,
            PlayerView player,
            PlayerView playerClipPreview,
            ProgressBar progressBar,
            RecyclerView rvInputClips,
            RecyclerView rvVideoFrames,
            View scrubView,
            ProgressBar seekBar,
            AppCompatTextView subTitle,
            AppCompatRadioButton optionOne,
            AppCompatRadioButton optionTwo,
            AppCompatRadioButton optionThree,
            AppCompatRadioButton optionFour,
            TextView tvAddMusic,
            TextView tvMontageDescription,
            TextView tvProgressSubtitle,
            TextView tvProgressTitle,
            TextView tvProgressTitle2,
            TextView viewCustomise,
            LinearLayout viewPublish,
            TextView viewRecreate,
            TextView viewSave,
            TextView viewShare,
            WavesView wavesView) {
        this.rootView = rootView;
        this.btnCreateMontage = btnCreateMontage;
        this.btnSelectVideo = btnSelectVideo;
        this.chooseDurationGrp = chooseDurationGrp;
        this.clipSelected = clipSelected;
        this.errorContainer = errorContainer;
        this.initialContent = initialContent;
        this.thumbnailView = thumbnailView;
        this.ivPlay = ivPlay;
        this.progressLoadingInfo = progressLoadingInfo;
        this.montageCustomiseContainer = montageCustomiseContainer;
        this.montageDescription = montageDescription;
        this.montageDurationSelector = montageDurationSelector;
        this.montageProgressContainer = montageProgressContainer;
        this.montageProgressValue = montageProgressValue;
        this.montageSuccessContainer = montageSuccessContainer;
        this.montageTitle = montageTitle;
        this.musicSeekbar = musicSeekbar;
        this.player = player;
        this.playerClipPreview = playerClipPreview;
        this.progressBar = progressBar;
        this.rvInputClips = rvInputClips;
        this.rvVideoFrames = rvVideoFrames;
        this.scrubView = scrubView;
        this.seekBar = seekBar;
        this.subTitle = subTitle;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.tvAddMusic = tvAddMusic;
        this.tvMontageDescription = tvMontageDescription;
        this.tvProgressSubtitle = tvProgressSubtitle;
        this.tvProgressTitle = tvProgressTitle;
        this.tvProgressTitle2 = tvProgressTitle2;
        this.viewCustomise = viewCustomise;
        this.viewPublish = viewPublish;
        this.viewRecreate = viewRecreate;
        this.viewSave = viewSave;
        this.viewShare = viewShare;
        this.wavesView = wavesView;
    }

    /**
     * Returns the same root view that bind was given.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MediaPreviewBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent and attach set to false gives the root no parent to build
        // LayoutParams from. The caller must add the returned root to a window or container
        // itself.
        return bind(inflater.inflate(R.layout.activity_montage, null, false));
    }

    /**
     * Looks up each view by its id and throws NullPointerException naming the first one missing.
     */
    public static MediaPreviewBinding bind(View rootView) {
        // Ids are listed in the same order as the constructor's view parameters after rootView, so
        // ids[i] supplies views[i], which becomes argument i+1. For example, ids[16],
        // musicSeekbar, becomes the WaveformSeekBar argument.
        int[] ids = {R.id.btn_create_montage, R.id.btn_select_video, R.id.choose_duration_grp,
            R.id.clip_selected, R.id.error_container, R.id.initial_content,
            R.id.thumbnail_view, R.id.ivPlay, R.id.progress_loading_info,
            R.id.montage_customise_container, R.id.montage_description,
            R.id.montage_duration_selector, R.id.montage_progress_container,
            R.id.montage_progress_value, R.id.montage_success_container, R.id.montage_title,
            R.id.musicSeekbar, R.id.player, R.id.player_clip_preview, R.id.progress_bar,
            R.id.rv_input_clips, R.id.rv_video_frames, R.id.scrubView, R.id.seek_bar,
            R.id.sub_title, R.id.option_one, R.id.option_two, R.id.option_three,
            R.id.option_four, R.id.tv_add_music, R.id.tv_montage_description,
            R.id.tv_progress_subtitle, R.id.tv_progress_title, R.id.tv_progress_title2,
            R.id.view_customise, R.id.view_publish, R.id.view_recreate, R.id.view_save,
            R.id.view_share, R.id.wavesView};
        // Holds each found view by index until all 40 ids have been checked. The constructor is
        // reached only if every lookup succeeds.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the root's children and their descendants but never
            // matches the root itself. It returns null when the root is not a ViewGroup, and in
            // that case the first id, btn_create_montage, is the one reported.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Stopping at the first null means a layout that lacks several ids reports only the
            // earliest one in array order.
            if (views[i] == null) {
                // getResourceName gives the qualified package:type/entry form. A missing player
                // view, for example, yields a message ending in id/player.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Casts follow the declared field types. A view with the right id but the wrong class
        // fails here with ClassCastException rather than in the loop, and a root that is not a
        // ConstraintLayout fails the first cast.
        return new MediaPreviewBinding((ConstraintLayout) rootView,
                (LinearLayout) views[0],
                (LinearLayout) views[1],
                (RadioGroup) views[2],
                (AppCompatTextView) views[3],
                (ConstraintLayout) views[4],
                (ConstraintLayout) views[5],
                (ImageView) views[6],
                (ImageButton) views[7],
                (ProgressBar) views[8],
                (LinearLayout) views[9],
                (LinearLayout) views[10],
                (LinearLayout) views[11],
                (FrameLayout) views[12],
                (TextView) views[13],
                (ConstraintLayout) views[14],
                (TextView) views[15],
                (WaveformSeekBar) views[16],
                (PlayerView) views[17],
                (PlayerView) views[18],
                (ProgressBar) views[19],
                (RecyclerView) views[20],
                (RecyclerView) views[21],
                views[22],
                (ProgressBar) views[23],
                (AppCompatTextView) views[24],
                (AppCompatRadioButton) views[25],
                (AppCompatRadioButton) views[26],
                (AppCompatRadioButton) views[27],
                (AppCompatRadioButton) views[28],
                (TextView) views[29],
                (TextView) views[30],
                (TextView) views[31],
                (TextView) views[32],
                (TextView) views[33],
                (TextView) views[34],
                (LinearLayout) views[35],
                (TextView) views[36],
                (TextView) views[37],
                (TextView) views[38],
                (WavesView) views[39]);
    }
}
