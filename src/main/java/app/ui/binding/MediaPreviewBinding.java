package app.ui.binding;

import android.view.View;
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

import com.google.android.exoplayer2.ui.PlayerView;

import tv.heyo.app.ui.editor.views.WaveformSeekBar;
import tv.heyo.app.view.WavesView;

/**
 * Views of the media preview panel. Several constructor parameters are stored under different
 * field names, so wiring must follow the assignments below, not the parameter names.
 */
public final class MediaPreviewBinding {
    public final LinearLayout panelHeader;

    public final LinearLayout panelFooter;

    public final RadioGroup panelOptionGroup;

    public final AppCompatTextView panelTitleView;

    public final ConstraintLayout layoutPanelTop;

    public final ConstraintLayout layoutPanelBottom;

    public final ImageView thumbnailView;

    public final ImageButton buttonPlay;

    public final ProgressBar progressLoadingInfo;

    public final LinearLayout panelOptionsOne;

    public final LinearLayout panelOptionsTwo;

    public final LinearLayout panelOptionsThree;

    public final FrameLayout layoutIndicators;

    public final TextView mediaDuration;

    public final ConstraintLayout layoutControls;

    public final TextView mediaTime;

    public final WaveformSeekBar mediaSeekbar;

    public final PlayerView audioPlayerView;

    public final PlayerView audioPlayerViewTwo;

    public final ProgressBar progressMediaInfo;

    public final RecyclerView listSearchedFiles;

    public final RecyclerView listBriefInfo;

    public final View viewStroke;

    public final ProgressBar progressBar;

    public final AppCompatTextView info;

    public final AppCompatRadioButton radioOne;

    public final AppCompatRadioButton radioTwo;

    public final AppCompatRadioButton radioThree;

    public final AppCompatRadioButton radioFour;

    public final TextView textPlaysCount;

    public final TextView textViewerCount;

    public final TextView textLikes;

    public final TextView textShares;

    public final TextView textClips;

    public final TextView textDateAndUser;

    public final LinearLayout mediaMetaData;

    public final TextView textMediaTitle;

    public final TextView textMediaDescription;

    public final TextView textMetadataInfo;

    public final WavesView wavesView;

    public MediaPreviewBinding(ConstraintLayout rootView, LinearLayout panelHeader,
            LinearLayout panelFooter, RadioGroup panelOptionGroup,
            AppCompatTextView panelTitleView,
            ConstraintLayout panelPreviewInfoLayout, ConstraintLayout panelBottomLayout,
            ImageView imageView, ImageButton imageButton,
            ProgressBar progressBar, LinearLayout panelOptionsOne,
            LinearLayout panelOptionsTwo, LinearLayout panelOptionsThree,
            FrameLayout layoutIndicators, TextView textView,
            ConstraintLayout layoutControls, TextView textView2,
            WaveformSeekBar playerSeekbar, PlayerView exoPlayerViewSearch,
            PlayerView exoPlayerViewMedia,
            ProgressBar progressMediaInfo, RecyclerView listSearchedFiles,
            RecyclerView listBriefInfo, View viewStroke,
            ProgressBar progressBar2, AppCompatTextView info,
            AppCompatRadioButton radioOne, AppCompatRadioButton radioTwo,
            AppCompatRadioButton radioThree, AppCompatRadioButton radioFour,
            TextView textPlaysCount, TextView textViewerCount,
            TextView textLikes, TextView textShares,
            TextView textClips, TextView textDateAndUser,
            LinearLayout mediaMetaData, TextView textMediaTitle,
            TextView fileSizeText, TextView textImageUrl,
            WavesView waveView) {
        this.panelHeader = panelHeader;
        this.panelFooter = panelFooter;
        this.panelOptionGroup = panelOptionGroup;
        this.panelTitleView = panelTitleView;
        // panelPreviewInfoLayout becomes layoutPanelTop and panelBottomLayout becomes
        // layoutPanelBottom.
        this.layoutPanelTop = panelPreviewInfoLayout;
        this.layoutPanelBottom = panelBottomLayout;
        // imageView is the thumbnail and imageButton is the play button.
        this.thumbnailView = imageView;
        this.buttonPlay = imageButton;
        // The parameter named progressBar is stored in progressLoadingInfo. The field progressBar
        // is filled from progressBar2 further down. Passing them in the wrong order compiles and
        // shows progress on the wrong bar.
        this.progressLoadingInfo = progressBar;
        this.panelOptionsOne = panelOptionsOne;
        this.panelOptionsTwo = panelOptionsTwo;
        this.panelOptionsThree = panelOptionsThree;
        this.layoutIndicators = layoutIndicators;
        // textView is the media duration and textView2 is the media time. Both are plain
        // TextViews, so their order is not checked by the compiler.
        this.mediaDuration = textView;
        this.layoutControls = layoutControls;
        this.mediaTime = textView2;
        this.mediaSeekbar = playerSeekbar;
        // exoPlayerViewSearch maps to audioPlayerView and exoPlayerViewMedia maps to
        // audioPlayerViewTwo.
        this.audioPlayerView = exoPlayerViewSearch;
        this.audioPlayerViewTwo = exoPlayerViewMedia;
        this.progressMediaInfo = progressMediaInfo;
        this.listSearchedFiles = listSearchedFiles;
        this.listBriefInfo = listBriefInfo;
        this.viewStroke = viewStroke;
        this.progressBar = progressBar2;
        this.info = info;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.textPlaysCount = textPlaysCount;
        this.textViewerCount = textViewerCount;
        this.textLikes = textLikes;
        this.textShares = textShares;
        this.textClips = textClips;
        this.textDateAndUser = textDateAndUser;
        this.mediaMetaData = mediaMetaData;
        this.textMediaTitle = textMediaTitle;
        // fileSizeText lands in textMediaDescription and textImageUrl lands in textMetadataInfo.
        this.textMediaDescription = fileSizeText;
        this.textMetadataInfo = textImageUrl;
        this.wavesView = waveView;
    }
}
