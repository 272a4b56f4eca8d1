/*
 * Keeps a screen of recorder and stream setting radio buttons in step with a
 * RecorderSettingsViewModel, in both directions. executeBindings() reads the model's option arrays
 * and current values, gives each button its label and checked state, and on a full pass attaches
 * one ClickListener per button. A click comes back through onClick with that listener's id, which
 * picks an array and an index whose element is passed to a model setter. The lock-guarded
 * dirtyFlags field is the only bookkeeping shared by bindViewModel, invalidateAll,
 * hasPendingBindings and executeBindings. The constructor ends with invalidateAll(), so the first
 * pass attaches the listeners.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import callback.ClickListener;
import app.ui.publish.RecorderSettingsViewModel;

/**
 * The superclass holds the view model and most view fields, and this class adds fifteen button
 * fields. It is also its own click callback: each ClickListener is built with this binding and an
 * integer that onClick switches on, so one switch serves all twenty-four clickable buttons.
 */
public final class StreamSettingsBindingImpl extends SortFilterBinding implements ClickListener.ClickCallback {

    /**
     * Maps layout view ids to slots 25 to 45 of the array that mapBindings fills, and the
     * constructor passes some of those slots to the superclass. Slots 0 to 24 have no entry here
     * and are read by index in the constructor.
     */
    public static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // For example, btn_back is put in slot 26, and the constructor later casts bindings[26] to
        // the ImageView it hands to the superclass.
        viewIds.put(glip.gg.R.id.toolbar_view, 25);
        viewIds.put(glip.gg.R.id.btn_back, 26);
        viewIds.put(glip.gg.R.id.headline, 27);
        viewIds.put(glip.gg.R.id.quality_txt, 28);
        viewIds.put(glip.gg.R.id.choose_quality, 29);
        viewIds.put(glip.gg.R.id.advance_settings, 30);
        viewIds.put(glip.gg.R.id.separator, 31);
        viewIds.put(glip.gg.R.id.advance_txt, 32);
        viewIds.put(glip.gg.R.id.choose_resolution_txt, 33);
        viewIds.put(glip.gg.R.id.choose_resolution, 34);
        viewIds.put(glip.gg.R.id.choose_stream_resolution, 35);
        viewIds.put(glip.gg.R.id.choose_fps_txt, 36);
        viewIds.put(glip.gg.R.id.choose_fps, 37);
        viewIds.put(glip.gg.R.id.choose_bitrate_txt, 38);
        viewIds.put(glip.gg.R.id.choose_bitrate, 39);
        viewIds.put(glip.gg.R.id.stream_choose_bitrate, 40);
        viewIds.put(glip.gg.R.id.advance_bitrate_container, 41);
        viewIds.put(glip.gg.R.id.choose_advance_bitrate, 42);
        viewIds.put(glip.gg.R.id.high_bitrate_warning_txt, 43);
        viewIds.put(glip.gg.R.id.advance_bitrate_checkbox, 44);
        // blocker takes slot 45, the highest slot, which is why the public constructor asks
        // mapBindings for 46 slots.
        viewIds.put(glip.gg.R.id.blocker, 45);
    }
    /**
     * Bit 0x1 marks a new view model; bit 0x2 marks the full pass that also attaches listeners.
     * The field starts with every bit set, and the constructor's invalidateAll() then sets it to exactly 0x2.
     */
    public long dirtyFlags = -1;
    /**
     * Fields for the fifteen bound radio buttons held in slots 10 to 24. Their names do not say
     * what they show: bitrateButton0..3 show stream resolutions, for example, as traced in
     * executeBindings().
     */
    public final AppCompatRadioButton bitrateButton0;
    public final AppCompatRadioButton bitrateButton1;
    public final AppCompatRadioButton bitrateButton2;
    public final AppCompatRadioButton bitrateButton3;
    public final AppCompatRadioButton resolutionButton0;
    public final AppCompatRadioButton resolutionButton1;
    public final AppCompatRadioButton resolutionButton2;
    public final AppCompatRadioButton fpsButton0;
    public final AppCompatRadioButton fpsButton1;
    public final AppCompatRadioButton fpsButton2;
    public final AppCompatRadioButton fpsButton3;
    public final AppCompatRadioButton fpsButton4;
    public final AppCompatRadioButton streamBitrateButton0;
    public final AppCompatRadioButton streamBitrateButton1;
    public final AppCompatRadioButton streamBitrateButton2;
    /**
     * One listener per clickable option, twenty-four in all. Each is created once in the
     * constructor and reused on every pass. The field name says neither which view it is attached
     * to nor which setter it drives.
     */
    public final ClickListener resolutionButton1Listener;
    public final ClickListener groupGListener;
    public final ClickListener resolutionButton2Listener;
    public final ClickListener sectionLListener;
    public final ClickListener sectionEListener;
    public final ClickListener resolutionButton3Listener;
    public final ClickListener sectionJListener;
    public final ClickListener resolutionButton0Listener;
    public final ClickListener sectionIListener;
    public final ClickListener streamBitrateButton1Listener;
    public final ClickListener bitrateButton1Listener;
    public final ClickListener fpsButton2Listener;
    public final ClickListener sectionMListener;
    public final ClickListener bitrateButton2Listener;
    public final ClickListener streamBitrateButton2Listener;
    public final ClickListener sectionKListener;
    public final ClickListener fpsButton0Listener;
    public final ClickListener fpsButton4Listener;
    public final ClickListener sectionFListener;
    public final ClickListener fpsButton3Listener;
    public final ClickListener bitrateButton0Listener;
    public final ClickListener streamBitrateButton0Listener;
    public final ClickListener fpsButton1Listener;
    public final ClickListener sectionHListener;

    /**
     * Public entry point. mapBindings gathers the views under root into an array of 46 slots, and
     * the private constructor unpacks that array.
     */
    public StreamSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 46 is one more than the highest slot used, 45, so every index read in the private
        // constructor is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, null, viewIds));
    }
    /**
     * Each slot must hold the view type it is cast to below, or the cast throws ClassCastException
     * while the binding is built.
     */
    private StreamSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives twenty-one views: ten from slots 26 to 45, then the nine option
        // buttons from slots 1 to 9 in the order 1, 4, 2, 3, 7, 8, 5, 9, 6, then two more from
        // slots 31 and 40. This argument order decides which superclass field each view ends up
        // in.
        super(bindingComponent, root
            , (AppCompatCheckBox) bindings[44]
            , (HorizontalScrollView) bindings[41]
            , (FrameLayout) bindings[45]
            , (ImageView) bindings[26]
            , (RadioGroup) bindings[42]
            , (RadioGroup) bindings[39]
            , (RadioGroup) bindings[29]
            , (RadioGroup) bindings[34]
            , (RadioGroup) bindings[35]
            , (AppCompatTextView) bindings[43]
            , (AppCompatRadioButton) bindings[1]
            , (AppCompatRadioButton) bindings[4]
            , (AppCompatRadioButton) bindings[2]
            , (AppCompatRadioButton) bindings[3]
            , (AppCompatRadioButton) bindings[7]
            , (AppCompatRadioButton) bindings[8]
            , (AppCompatRadioButton) bindings[5]
            , (AppCompatRadioButton) bindings[9]
            , (AppCompatRadioButton) bindings[6]
            , (View) bindings[31]
            , (RadioGroup) bindings[40]
            );
        // Slot 0 is the root scroll view. No field keeps it, but its tag is still cleared like the
        // others.
        NestedScrollView bindingHolder0 = (NestedScrollView) bindings[0];
        bindingHolder0.setTag(null);
        // After each bound view is taken from the array, its tag is set to null, so any tag the
        // layout gave it is gone once the binding exists.
        this.bitrateButton0 = (AppCompatRadioButton) bindings[10];
        this.bitrateButton0.setTag(null);
        this.bitrateButton1 = (AppCompatRadioButton) bindings[11];
        this.bitrateButton1.setTag(null);
        this.bitrateButton2 = (AppCompatRadioButton) bindings[12];
        this.bitrateButton2.setTag(null);
        this.bitrateButton3 = (AppCompatRadioButton) bindings[13];
        this.bitrateButton3.setTag(null);
        this.resolutionButton0 = (AppCompatRadioButton) bindings[14];
        this.resolutionButton0.setTag(null);
        this.resolutionButton1 = (AppCompatRadioButton) bindings[15];
        this.resolutionButton1.setTag(null);
        this.resolutionButton2 = (AppCompatRadioButton) bindings[16];
        this.resolutionButton2.setTag(null);
        this.fpsButton0 = (AppCompatRadioButton) bindings[17];
        this.fpsButton0.setTag(null);
        this.fpsButton1 = (AppCompatRadioButton) bindings[18];
        this.fpsButton1.setTag(null);
        this.fpsButton2 = (AppCompatRadioButton) bindings[19];
        this.fpsButton2.setTag(null);
        this.fpsButton3 = (AppCompatRadioButton) bindings[20];
        this.fpsButton3.setTag(null);
        this.fpsButton4 = (AppCompatRadioButton) bindings[21];
        this.fpsButton4.setTag(null);
        this.streamBitrateButton0 = (AppCompatRadioButton) bindings[22];
        this.streamBitrateButton0.setTag(null);
        this.streamBitrateButton1 = (AppCompatRadioButton) bindings[23];
        this.streamBitrateButton1.setTag(null);
        this.streamBitrateButton2 = (AppCompatRadioButton) bindings[24];
        this.streamBitrateButton2.setTag(null);
        // The nine option buttons are already stored in superclass fields from slots 1 to 9, so
        // only their tags are cleared here.
        this.firstOption.setTag(null);
        this.secondOption.setTag(null);
        this.thirdOption.setTag(null);
        this.fourthOption.setTag(null);
        this.fifthOption.setTag(null);
        this.sixthOption.setTag(null);
        this.seventhOption.setTag(null);
        this.eighthOption.setTag(null);
        this.ninthOption.setTag(null);
        // Stores this binding on the root view under the androidx.databinding.library.R.id.dataBinding key, so code holding
        // only the view can reach the binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        resolutionButton1Listener = new ClickListener(this, 15);
        // The number is the id onClick switches on, and ids 1–24 each occur once. The field a
        // listener is stored in does not decide its view; executeBindings() does. For example,
        // resolutionButton3Listener (id 13) is attached to bitrateButton3.
        groupGListener = new ClickListener(this, 2);
        resolutionButton2Listener = new ClickListener(this, 16);
        sectionLListener = new ClickListener(this, 9);
        // Id 1 is the lowest id. Ids 1 to 4 select qualityNames[0..3], so sectionEListener writes
        // qualityNames[0] when clicked.
        sectionEListener = new ClickListener(this, 1);
        resolutionButton3Listener = new ClickListener(this, 13);
        sectionJListener = new ClickListener(this, 8);
        resolutionButton0Listener = new ClickListener(this, 14);
        sectionIListener = new ClickListener(this, 7);
        streamBitrateButton1Listener = new ClickListener(this, 23);
        bitrateButton1Listener = new ClickListener(this, 11);
        fpsButton2Listener = new ClickListener(this, 19);
        sectionMListener = new ClickListener(this, 6);
        bitrateButton2Listener = new ClickListener(this, 12);
        streamBitrateButton2Listener = new ClickListener(this, 24);
        sectionKListener = new ClickListener(this, 5);
        fpsButton0Listener = new ClickListener(this, 17);
        fpsButton4Listener = new ClickListener(this, 21);
        sectionFListener = new ClickListener(this, 4);
        fpsButton3Listener = new ClickListener(this, 20);
        // Id 10 starts the run 10 to 13, the stream resolution ids. Here 10 minus 10 gives index 0
        // of streamResolutionOptions.
        bitrateButton0Listener = new ClickListener(this, 10);
        streamBitrateButton0Listener = new ClickListener(this, 22);
        fpsButton1Listener = new ClickListener(this, 18);
        sectionHListener = new ClickListener(this, 3);
        // Runs after every listener field above has been assigned. It sets dirtyFlags to 0x2 and
        // schedules the pass that attaches these listeners.
        invalidateAll();
    }

    /**
     * Returns false for every field id. A change reported through this hook never marks anything
     * dirty, so the screen is refreshed only through bindViewModel, setVariable or
     * invalidateAll().
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Stores the model, sets bit 0x1 and schedules a pass. Null is accepted: the next pass then
     * shows every option with the zero and null defaults traced in executeBindings(), and every
     * click does nothing.
     */
    @Override
    public final void bindViewModel(RecorderSettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // The OR keeps a pending 0x2, so the listener pass survives a model that arrives
            // before the first executeBindings().
            dirtyFlags |= 0x1L;
        }
        // Reports property id 3 to registered callbacks. This is the same id that setVariable
        // accepts for the model.
        notifyPropertyChanged(3);
        // Schedules executeBindings() instead of running it now. Because the flags are ORed, bits
        // from several calls made before that pass add up and are applied together.
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, dropping any pending 0x1. executeBindings() still recomputes every
            // value whenever 0x2 is set, so no model change goes unshown.
            dirtyFlags = 0x2L;
        }
        // Schedules the full pass, which both refreshes every value and attaches the listeners
        // again.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set on another thread is seen here.
        synchronized(this) {
            // True while any bit is pending, including the 0x2 set at construction before the
            // first executeBindings().
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Flags are copied and cleared inside one lock. A bit set by bindViewModel or invalidateAll() while this
     * pass runs stays set for the next pass and is not lost.
     */
    @Override
    public final void executeBindings() {
        // This local shadows the field. Every test below uses this copy, not this.dirtyFlags, so a
        // bit set during the pass does not change what this pass does.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel is read only after the flags are cleared. A model bound during this pass
        // raises 0x1 again and is picked up on the next pass.
        RecorderSettingsViewModel viewModel = this.viewModel;
        // Every display value starts at false or null. If the copy has neither bit set, both view
        // blocks below are skipped and no view is touched.
        boolean streamResolution0Checked = false;
        boolean streamResolution1Checked = false;
        boolean streamResolution2Checked = false;
        boolean streamResolution3Checked = false;
        String streamResolution0Text = null;
        String streamResolution1Text = null;
        String streamResolution2Text = null;
        String streamResolution3Text = null;
        boolean fps0Checked = false;
        boolean fps1Checked = false;
        boolean fps2Checked = false;
        String fps0Text = null;
        String fps1Text = null;
        String fps2Text = null;
        boolean qualityBitrate0Checked = false;
        boolean qualityBitrate1Checked = false;
        boolean qualityBitrate2Checked = false;
        boolean qualityBitrate3Checked = false;
        String qualityBitrate0Text = null;
        String qualityBitrate1Text = null;
        String qualityBitrate2Text = null;
        String qualityBitrate3Text = null;
        boolean streamBitrate0Checked = false;
        boolean streamBitrate1Checked = false;
        boolean streamBitrate2Checked = false;
        boolean streamBitrate3Checked = false;
        String streamBitrate0Text = null;
        String streamBitrate1Text = null;
        String streamBitrate2Text = null;
        String streamBitrate3Text = null;
        boolean quality0Checked = false;
        boolean quality1Checked = false;
        boolean quality2Checked = false;
        boolean quality3Checked = false;
        boolean resolution0Checked = false;
        boolean resolution1Checked = false;
        boolean resolution2Checked = false;
        boolean resolution3Checked = false;
        boolean resolution4Checked = false;
        String resolution0Text = null;
        String resolution1Text = null;
        String resolution2Text = null;
        String resolution3Text = null;

        // Values are recomputed when either bit is set, so the 0x2 pass from invalidateAll() refreshes texts
        // and checked states as well as listeners. With a null view model every option and every
        // current value stays 0, so each zero comparison below yields true. For example,
        // fps0Checked, fps1Checked and fps2Checked are then all true at once.
        if ((dirtyFlags & 0x3L) != 0) {
            // Local copies of the model's arrays and values. With a null model they stay null and
            // 0, and those zeros lead to the all-checked case described above.
            int[] viewModelFpsOptions = null;
            int[] viewModelResolutionOptions = null;
            int[] viewModelStreamPublishResolutionOptions = null;
            int[] viewModelQualityBitrates = null;
            int[] viewModelStreamQualityBitrates = null;
            String[] viewModelQualityNames = null;
            String[] viewModelQualityBitrateLabels = null;
            String[] viewModelStreamQualityLabels = null;
            String viewModelRecordingQuality = null;
            int viewModelRecorderFps = 0;
            int viewModelRecorderResolution = 0;
            int viewModelStreamResolution = 0;
            int viewModelRecorderBitrate = 0;
            int viewModelStreamBitrate = 0;

            // Each member is read once into a local, so every comparison in this pass uses the
            // same array reference and the same current value.
            if (viewModel != null) {
                viewModelRecorderFps = viewModel.recorderFps;
                viewModelQualityBitrates = viewModel.qualityBitrates;
                viewModelResolutionOptions = viewModel.resolutionOptions;
                viewModelRecorderBitrate = viewModel.recorderBitrate;
                viewModelStreamQualityBitrates = viewModel.streamQualityBitrates;
                viewModelStreamResolution = viewModel.streamResolution;
                viewModelFpsOptions = viewModel.fpsOptions;
                viewModelRecordingQuality = viewModel.recordingQuality;
                viewModelStreamQualityLabels = viewModel.streamQualityLabels;
                viewModelQualityNames = viewModel.qualityNames;
                viewModelStreamBitrate = viewModel.streamBitrate;
                viewModelQualityBitrateLabels = viewModel.qualityBitrateLabels;
                viewModelRecorderResolution = viewModel.recorderResolution;
                viewModelStreamPublishResolutionOptions = viewModel.streamResolutionOptions;
            }

            // read viewModel.qualityBitrates[0..3]
            int qualityBitrate0 = 0;
            int qualityBitrate1 = 0;
            int qualityBitrate2 = 0;
            int qualityBitrate3 = 0;
            // The indexes read here must match the views bound below: four quality bitrates, five
            // resolutions, four stream bitrates, three fps values, four entries per label list and
            // four stream resolutions. Adding an option needs a view, an index here and a click
            // case in onClick.
            if (viewModelQualityBitrates != null) {
                // getFromArray returns 0 for a null array or an index past the end, without
                // throwing. So a three-element qualityBitrates gives qualityBitrate3 = 0, which
                // then matches a recorderBitrate of 0.
                qualityBitrate2 = getFromArray(viewModelQualityBitrates, 2);
                qualityBitrate0 = getFromArray(viewModelQualityBitrates, 0);
                qualityBitrate3 = getFromArray(viewModelQualityBitrates, 3);
                qualityBitrate1 = getFromArray(viewModelQualityBitrates, 1);
            }
            // read viewModel.resolutionOptions[0..4]
            int resolution0 = 0;
            int resolution1 = 0;
            int resolution2 = 0;
            int resolution3 = 0;
            int resolution4 = 0;
            // Five entries are read here, one more than any other list, because five buttons
            // (fifth to ninth option) show recorder resolutions.
            if (viewModelResolutionOptions != null) {
                resolution3 = getFromArray(viewModelResolutionOptions, 3);
                resolution0 = getFromArray(viewModelResolutionOptions, 0);
                resolution4 = getFromArray(viewModelResolutionOptions, 4);
                resolution1 = getFromArray(viewModelResolutionOptions, 1);
                resolution2 = getFromArray(viewModelResolutionOptions, 2);
            }
            // read viewModel.streamQualityBitrates[0..3]
            int streamBitrate0 = 0;
            int streamBitrate1 = 0;
            int streamBitrate2 = 0;
            int streamBitrate3 = 0;
            // Four stream bitrates are read, but they are shown on fpsButton4 and
            // streamBitrateButton0..2, so index 0 belongs to fpsButton4.
            if (viewModelStreamQualityBitrates != null) {
                streamBitrate1 = getFromArray(viewModelStreamQualityBitrates, 1);
                streamBitrate3 = getFromArray(viewModelStreamQualityBitrates, 3);
                streamBitrate0 = getFromArray(viewModelStreamQualityBitrates, 0);
                streamBitrate2 = getFromArray(viewModelStreamQualityBitrates, 2);
            }
            // read viewModel.fpsOptions[0..2]
            int fps0 = 0;
            int fps1 = 0;
            int fps2 = 0;
            // Three fps values fill the texts of resolutionButton0..2, built from the numbers
            // themselves and not from a label list. For example, fpsOptions {30, 60} gives the
            // texts "30", "60" and "0".
            if (viewModelFpsOptions != null) {
                fps0 = getFromArray(viewModelFpsOptions, 0);
                fps2 = getFromArray(viewModelFpsOptions, 2);
                fps1 = getFromArray(viewModelFpsOptions, 1);
            }
            // read viewModel.streamQualityLabels[0..3]
            String streamQualityLabel0 = null;
            String streamQualityLabel1 = null;
            String streamQualityLabel2 = null;
            String streamQualityLabel3 = null;
            // Label lists use the object-array form of getFromArray, which returns null for a
            // missing index and does not throw.
            if (viewModelStreamQualityLabels != null) {
                streamQualityLabel1 = (String) getFromArray(viewModelStreamQualityLabels, 1);
                streamQualityLabel3 = (String) getFromArray(viewModelStreamQualityLabels, 3);
                streamQualityLabel0 = (String) getFromArray(viewModelStreamQualityLabels, 0);
                streamQualityLabel2 = (String) getFromArray(viewModelStreamQualityLabels, 2);
            }
            // read viewModel.qualityNames[0..3]
            String qualityName0 = null;
            String qualityName1 = null;
            String qualityName2 = null;
            String qualityName3 = null;
            // qualityNames decide only checked states and click values. No text is set from them
            // in this class.
            if (viewModelQualityNames != null) {
                qualityName1 = (String) getFromArray(viewModelQualityNames, 1);
                qualityName2 = (String) getFromArray(viewModelQualityNames, 2);
                qualityName0 = (String) getFromArray(viewModelQualityNames, 0);
                qualityName3 = (String) getFromArray(viewModelQualityNames, 3);
            }
            // read viewModel.qualityBitrateLabels[0..3]
            String qualityBitrateLabel0 = null;
            String qualityBitrateLabel1 = null;
            String qualityBitrateLabel2 = null;
            String qualityBitrateLabel3 = null;
            // These labels, not the qualityBitrates numbers, become the texts of fpsButton0..3. So
            // the text and the value compared for checking come from two arrays that must stay
            // index-aligned.
            if (viewModelQualityBitrateLabels != null) {
                qualityBitrateLabel0 = (String) getFromArray(viewModelQualityBitrateLabels, 0);
                qualityBitrateLabel3 = (String) getFromArray(viewModelQualityBitrateLabels, 3);
                qualityBitrateLabel1 = (String) getFromArray(viewModelQualityBitrateLabels, 1);
                qualityBitrateLabel2 = (String) getFromArray(viewModelQualityBitrateLabels, 2);
            }
            // read viewModel.streamResolutionOptions[0..3]
            int streamResolution0 = 0;
            int streamResolution1 = 0;
            int streamResolution2 = 0;
            int streamResolution3 = 0;
            // Four stream resolutions fill bitrateButton0..3, in index order.
            if (viewModelStreamPublishResolutionOptions != null) {
                streamResolution1 = getFromArray(viewModelStreamPublishResolutionOptions, 1);
                streamResolution2 = getFromArray(viewModelStreamPublishResolutionOptions, 2);
                streamResolution3 = getFromArray(viewModelStreamPublishResolutionOptions, 3);
                streamResolution0 = getFromArray(viewModelStreamPublishResolutionOptions, 0);
            }

            // read (viewModel.recorderBitrate) == (viewModel.qualityBitrates[i])
            qualityBitrate2Checked = viewModelRecorderBitrate == qualityBitrate2;
            qualityBitrate0Checked = viewModelRecorderBitrate == qualityBitrate0;
            qualityBitrate3Checked = viewModelRecorderBitrate == qualityBitrate3;
            qualityBitrate1Checked = viewModelRecorderBitrate == qualityBitrate1;
            // read (viewModel.recorderResolution) == (viewModel.resolutionOptions[i])
            resolution3Checked = viewModelRecorderResolution == resolution3;
            // R.string.res_str is used as a format string with one integer argument. Each text
            // takes its Resources from the button that will show it, and an option of 0 is still
            // formatted rather than left empty.
            resolution3Text = String.format(sixthOption.getResources().getString(glip.gg.R.string.res_str), Integer.valueOf(resolution3));
            resolution0Text = String.format(seventhOption.getResources().getString(glip.gg.R.string.res_str), Integer.valueOf(resolution0));
            resolution0Checked = viewModelRecorderResolution == resolution0;
            resolution4Checked = viewModelRecorderResolution == resolution4;
            resolution1Text = String.format(ninthOption.getResources().getString(glip.gg.R.string.res_str), Integer.valueOf(resolution1));
            resolution1Checked = viewModelRecorderResolution == resolution1;
            resolution2Text = String.format(fifthOption.getResources().getString(glip.gg.R.string.res_str), Integer.valueOf(resolution2));
            resolution2Checked = viewModelRecorderResolution == resolution2;
            // read (viewModel.streamBitrate) == (viewModel.streamQualityBitrates[i])
            streamBitrate1Checked = viewModelStreamBitrate == streamBitrate1;
            streamBitrate3Checked = viewModelStreamBitrate == streamBitrate3;
            streamBitrate0Checked = viewModelStreamBitrate == streamBitrate0;
            streamBitrate2Checked = viewModelStreamBitrate == streamBitrate2;
            // read (viewModel.recorderFps) == (viewModel.fpsOptions[i])
            fps0Checked = viewModelRecorderFps == fps0;
            fps0Text = String.valueOf(fps0);
            fps2Text = String.valueOf(fps2);
            fps2Checked = viewModelRecorderFps == fps2;
            fps1Checked = viewModelRecorderFps == fps1;
            fps1Text = String.valueOf(fps1);
            // read String.valueOf(labels[i])
            streamBitrate1Text = String.valueOf(streamQualityLabel1);
            streamBitrate3Text = String.valueOf(streamQualityLabel3);
            streamBitrate0Text = String.valueOf(streamQualityLabel0);
            streamBitrate2Text = String.valueOf(streamQualityLabel2);
            qualityBitrate0Text = String.valueOf(qualityBitrateLabel0);
            qualityBitrate3Text = String.valueOf(qualityBitrateLabel3);
            qualityBitrate1Text = String.valueOf(qualityBitrateLabel1);
            qualityBitrate2Text = String.valueOf(qualityBitrateLabel2);
            // read (viewModel.streamResolution) == (viewModel.streamResolutionOptions[i])
            streamResolution1Checked = viewModelStreamResolution == streamResolution1;
            streamResolution1Text = String.format(bitrateButton1.getResources().getString(glip.gg.R.string.res_str), Integer.valueOf(streamResolution1));
            streamResolution2Checked = viewModelStreamResolution == streamResolution2;
            streamResolution2Text = String.format(bitrateButton2.getResources().getString(glip.gg.R.string.res_str), Integer.valueOf(streamResolution2));
            streamResolution3Checked = viewModelStreamResolution == streamResolution3;
            streamResolution3Text = String.format(bitrateButton3.getResources().getString(glip.gg.R.string.res_str), Integer.valueOf(streamResolution3));
            streamResolution0Checked = viewModelStreamResolution == streamResolution0;
            streamResolution0Text = String.format(bitrateButton0.getResources().getString(glip.gg.R.string.res_str), Integer.valueOf(streamResolution0));
            // read viewModel.recordingQuality.equalsIgnoreCase(viewModel.qualityNames[i])
            if (viewModelRecordingQuality != null) {
                quality1Checked = viewModelRecordingQuality.equalsIgnoreCase(qualityName1);
                quality2Checked = viewModelRecordingQuality.equalsIgnoreCase(qualityName2);
                quality0Checked = viewModelRecordingQuality.equalsIgnoreCase(qualityName0);
                quality3Checked = viewModelRecordingQuality.equalsIgnoreCase(qualityName3);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Views do not follow their field names. bitrateButton0..3 show
            // streamPublishResolutionOptions[0..3] against streamResolution. resolutionButton0..2
            // show fpsOptions[0..2]. fpsButton0..3 show qualityBitrates[0..3], and fpsButton4 plus
            // streamBitrateButton0..2 show streamQualityBitrates[0..3]. onClick writes back
            // the same index for each view, so moving a view here means changing its click case
            // too.
            CompoundButtonBindingAdapter.setChecked(this.bitrateButton0, streamResolution0Checked);
            TextViewBindingAdapter.setText(this.bitrateButton0, streamResolution0Text);
            CompoundButtonBindingAdapter.setChecked(this.bitrateButton1, streamResolution1Checked);
            TextViewBindingAdapter.setText(this.bitrateButton1, streamResolution1Text);
            CompoundButtonBindingAdapter.setChecked(this.bitrateButton2, streamResolution2Checked);
            TextViewBindingAdapter.setText(this.bitrateButton2, streamResolution2Text);
            CompoundButtonBindingAdapter.setChecked(this.bitrateButton3, streamResolution3Checked);
            TextViewBindingAdapter.setText(this.bitrateButton3, streamResolution3Text);
            CompoundButtonBindingAdapter.setChecked(this.resolutionButton0, fps0Checked);
            TextViewBindingAdapter.setText(this.resolutionButton0, fps0Text);
            CompoundButtonBindingAdapter.setChecked(this.resolutionButton1, fps1Checked);
            TextViewBindingAdapter.setText(this.resolutionButton1, fps1Text);
            CompoundButtonBindingAdapter.setChecked(this.resolutionButton2, fps2Checked);
            TextViewBindingAdapter.setText(this.resolutionButton2, fps2Text);
            CompoundButtonBindingAdapter.setChecked(this.fpsButton0, qualityBitrate0Checked);
            TextViewBindingAdapter.setText(this.fpsButton0, qualityBitrate0Text);
            CompoundButtonBindingAdapter.setChecked(this.fpsButton1, qualityBitrate1Checked);
            TextViewBindingAdapter.setText(this.fpsButton1, qualityBitrate1Text);
            CompoundButtonBindingAdapter.setChecked(this.fpsButton2, qualityBitrate2Checked);
            TextViewBindingAdapter.setText(this.fpsButton2, qualityBitrate2Text);
            CompoundButtonBindingAdapter.setChecked(this.fpsButton3, qualityBitrate3Checked);
            TextViewBindingAdapter.setText(this.fpsButton3, qualityBitrate3Text);
            CompoundButtonBindingAdapter.setChecked(this.fpsButton4, streamBitrate0Checked);
            TextViewBindingAdapter.setText(this.fpsButton4, streamBitrate0Text);
            CompoundButtonBindingAdapter.setChecked(this.streamBitrateButton0, streamBitrate1Checked);
            TextViewBindingAdapter.setText(this.streamBitrateButton0, streamBitrate1Text);
            CompoundButtonBindingAdapter.setChecked(this.streamBitrateButton1, streamBitrate2Checked);
            TextViewBindingAdapter.setText(this.streamBitrateButton1, streamBitrate2Text);
            CompoundButtonBindingAdapter.setChecked(this.streamBitrateButton2, streamBitrate3Checked);
            TextViewBindingAdapter.setText(this.streamBitrateButton2, streamBitrate3Text);
            // The four quality buttons are not in index order. First shows qualityNames[0], second
            // [3], third [1] and fourth [2], matching click ids 1, 4, 2 and 3.
            CompoundButtonBindingAdapter.setChecked(this.firstOption, quality0Checked);
            CompoundButtonBindingAdapter.setChecked(this.secondOption, quality3Checked);
            CompoundButtonBindingAdapter.setChecked(this.thirdOption, quality1Checked);
            CompoundButtonBindingAdapter.setChecked(this.fourthOption, quality2Checked);
            // The fifth to ninth options show resolutionOptions[2], [3], [0], [4] and [1]. The
            // eighth gets only a checked state, and its text is not set in this class.
            CompoundButtonBindingAdapter.setChecked(this.fifthOption, resolution2Checked);
            TextViewBindingAdapter.setText(this.fifthOption, resolution2Text);
            CompoundButtonBindingAdapter.setChecked(this.sixthOption, resolution3Checked);
            TextViewBindingAdapter.setText(this.sixthOption, resolution3Text);
            CompoundButtonBindingAdapter.setChecked(this.seventhOption, resolution0Checked);
            TextViewBindingAdapter.setText(this.seventhOption, resolution0Text);
            CompoundButtonBindingAdapter.setChecked(this.eighthOption, resolution4Checked);
            CompoundButtonBindingAdapter.setChecked(this.ninthOption, resolution1Checked);
            TextViewBindingAdapter.setText(this.ninthOption, resolution1Text);
        }
        // Listeners are attached only on the 0x2 pass from invalidateAll(), not when a model is bound. Each
        // handler reads viewModel when clicked, so a new model needs no new listeners.
        if ((dirtyFlags & 0x2L) != 0) {
            this.bitrateButton0.setOnClickListener(this.bitrateButton0Listener);
            this.bitrateButton1.setOnClickListener(this.bitrateButton1Listener);
            this.bitrateButton2.setOnClickListener(this.bitrateButton2Listener);
            this.bitrateButton3.setOnClickListener(this.resolutionButton3Listener);
            this.resolutionButton0.setOnClickListener(this.resolutionButton0Listener);
            this.resolutionButton1.setOnClickListener(this.resolutionButton1Listener);
            this.resolutionButton2.setOnClickListener(this.resolutionButton2Listener);
            this.fpsButton0.setOnClickListener(this.fpsButton0Listener);
            this.fpsButton1.setOnClickListener(this.fpsButton1Listener);
            this.fpsButton2.setOnClickListener(this.fpsButton2Listener);
            this.fpsButton3.setOnClickListener(this.fpsButton3Listener);
            this.fpsButton4.setOnClickListener(this.fpsButton4Listener);
            this.streamBitrateButton0.setOnClickListener(this.streamBitrateButton0Listener);
            this.streamBitrateButton1.setOnClickListener(this.streamBitrateButton1Listener);
            this.streamBitrateButton2.setOnClickListener(this.streamBitrateButton2Listener);
            // The nine option buttons use the section and group listeners. For example,
            // firstOption gets sectionEListener (id 1), which writes qualityNames[0].
            this.firstOption.setOnClickListener(this.sectionEListener);
            this.secondOption.setOnClickListener(this.sectionFListener);
            this.thirdOption.setOnClickListener(this.groupGListener);
            this.fourthOption.setOnClickListener(this.sectionHListener);
            this.fifthOption.setOnClickListener(this.sectionIListener);
            this.sixthOption.setOnClickListener(this.sectionJListener);
            this.seventhOption.setOnClickListener(this.sectionKListener);
            this.eighthOption.setOnClickListener(this.sectionLListener);
            this.ninthOption.setOnClickListener(this.sectionMListener);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId) {
        // Ids come in runs, and within a run index = id minus the run's first id. 1 to 4 use
        // setRecorderQuality with qualityNames, 5 to 9 setRecorderResolution with
        // resolutionOptions, 10 to 13 setStreamResolution with streamResolutionOptions, 14 to 16
        // setRecorderFps with fpsOptions, 17 to 20 setRecorderBitrate with qualityBitrates, and 21
        // to 24 setStreamBitrate with streamQualityBitrates. For example, id 19 gives 19 minus 17
        // = 2, so qualityBitrates[2]. Any other id matches no case and does nothing.
        switch(sourceId) {
            // Click on bitrateButton0. A null model or a null array makes the click do nothing,
            // and an array too short for the index passes 0 to the setter.
            case 10: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelStreamPublishResolutionOptions = viewModel.streamResolutionOptions;
                    if (viewModelStreamPublishResolutionOptions != null) {
                        viewModel.setStreamResolution(getFromArray(viewModelStreamPublishResolutionOptions, 0));
                    }
                }
                break;
            }
            // resolutionButton0 shows fpsOptions[0], so its click sets the recorder fps, not a
            // resolution.
            case 14: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelFpsOptions = viewModel.fpsOptions;
                    if (viewModelFpsOptions != null) {
                        viewModel.setRecorderFps(getFromArray(viewModelFpsOptions, 0));
                    }
                }
                break;
            }
            // Click on bitrateButton2, writing streamResolutionOptions[2] as the stream
            // resolution.
            case 12: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelStreamPublishResolutionOptions = viewModel.streamResolutionOptions;
                    if (viewModelStreamPublishResolutionOptions != null) {
                        viewModel.setStreamResolution(getFromArray(viewModelStreamPublishResolutionOptions, 2));
                    }
                }
                break;
            }
            // streamBitrateButton0 shows streamQualityBitrates[1], so the index here is 1, one
            // more than the number in its name.
            case 22: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelStreamQualityBitrates = viewModel.streamQualityBitrates;
                    if (viewModelStreamQualityBitrates != null) {
                        viewModel.setStreamBitrate(getFromArray(viewModelStreamQualityBitrates, 1));
                    }
                }
                break;
            }
            // Click on fourthOption, writing qualityNames[2]. A list too short for that index
            // passes null to setRecorderQuality.
            case 3: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    String[] viewModelQualityNames = viewModel.qualityNames;
                    if (viewModelQualityNames != null) {
                        viewModel.setRecorderQuality((String) getFromArray(viewModelQualityNames, 2));
                    }
                }
                break;
            }
            // Click on eighthOption. It is the only click that reads a fifth element,
            // resolutionOptions[4].
            case 9: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelResolutionOptions = viewModel.resolutionOptions;
                    if (viewModelResolutionOptions != null) {
                        viewModel.setRecorderResolution(getFromArray(viewModelResolutionOptions, 4));
                    }
                }
                break;
            }
            // Click on resolutionButton1, writing fpsOptions[1] as the recorder fps.
            case 15: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelFpsOptions = viewModel.fpsOptions;
                    if (viewModelFpsOptions != null) {
                        viewModel.setRecorderFps(getFromArray(viewModelFpsOptions, 1));
                    }
                }
                break;
            }
            // fpsButton0 sets the recorder bitrate to qualityBitrates[0], the same value its
            // checked state is compared with.
            case 17: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelQualityBitrates = viewModel.qualityBitrates;
                    if (viewModelQualityBitrates != null) {
                        viewModel.setRecorderBitrate(getFromArray(viewModelQualityBitrates, 0));
                    }
                }
                break;
            }
            // Click on bitrateButton1, writing streamResolutionOptions[1] as the stream
            // resolution.
            case 11: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelStreamPublishResolutionOptions = viewModel.streamResolutionOptions;
                    if (viewModelStreamPublishResolutionOptions != null) {
                        viewModel.setStreamResolution(getFromArray(viewModelStreamPublishResolutionOptions, 1));
                    }
                }
                break;
            }
            // Click on streamBitrateButton1, writing streamQualityBitrates[2] as the stream
            // bitrate.
            case 23: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelStreamQualityBitrates = viewModel.streamQualityBitrates;
                    if (viewModelStreamQualityBitrates != null) {
                        viewModel.setStreamBitrate(getFromArray(viewModelStreamQualityBitrates, 2));
                    }
                }
                break;
            }
            // Click on streamBitrateButton2, writing streamQualityBitrates[3], the last of the
            // four stream bitrates.
            case 24: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelStreamQualityBitrates = viewModel.streamQualityBitrates;
                    if (viewModelStreamQualityBitrates != null) {
                        viewModel.setStreamBitrate(getFromArray(viewModelStreamQualityBitrates, 3));
                    }
                }
                break;
            }
            // Click on thirdOption, writing qualityNames[1] as the recorder quality.
            case 2: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    String[] viewModelQualityNames = viewModel.qualityNames;
                    if (viewModelQualityNames != null) {
                        viewModel.setRecorderQuality((String) getFromArray(viewModelQualityNames, 1));
                    }
                }
                break;
            }
            // Click on ninthOption, writing resolutionOptions[1] as the recorder resolution.
            case 6: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelResolutionOptions = viewModel.resolutionOptions;
                    if (viewModelResolutionOptions != null) {
                        viewModel.setRecorderResolution(getFromArray(viewModelResolutionOptions, 1));
                    }
                }
                break;
            }
            // Click on seventhOption, writing resolutionOptions[0] as the recorder resolution.
            case 5: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelResolutionOptions = viewModel.resolutionOptions;
                    if (viewModelResolutionOptions != null) {
                        viewModel.setRecorderResolution(getFromArray(viewModelResolutionOptions, 0));
                    }
                }
                break;
            }
            // Click on sixthOption, writing resolutionOptions[3] as the recorder resolution.
            case 8: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelResolutionOptions = viewModel.resolutionOptions;
                    if (viewModelResolutionOptions != null) {
                        viewModel.setRecorderResolution(getFromArray(viewModelResolutionOptions, 3));
                    }
                }
                break;
            }
            // Click on fpsButton2, writing qualityBitrates[2] as the recorder bitrate.
            case 19: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelQualityBitrates = viewModel.qualityBitrates;
                    if (viewModelQualityBitrates != null) {
                        viewModel.setRecorderBitrate(getFromArray(viewModelQualityBitrates, 2));
                    }
                }
                break;
            }
            // Click on fpsButton1, writing qualityBitrates[1] as the recorder bitrate.
            case 18: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelQualityBitrates = viewModel.qualityBitrates;
                    if (viewModelQualityBitrates != null) {
                        viewModel.setRecorderBitrate(getFromArray(viewModelQualityBitrates, 1));
                    }
                }
                break;
            }
            // Click on fpsButton3, writing qualityBitrates[3] as the recorder bitrate.
            case 20: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelQualityBitrates = viewModel.qualityBitrates;
                    if (viewModelQualityBitrates != null) {
                        viewModel.setRecorderBitrate(getFromArray(viewModelQualityBitrates, 3));
                    }
                }
                break;
            }
            // Click on firstOption, writing qualityNames[0] as the recorder quality.
            case 1: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    String[] viewModelQualityNames = viewModel.qualityNames;
                    if (viewModelQualityNames != null) {
                        viewModel.setRecorderQuality((String) getFromArray(viewModelQualityNames, 0));
                    }
                }
                break;
            }
            // Click on secondOption, writing qualityNames[3] as the recorder quality.
            case 4: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    String[] viewModelQualityNames = viewModel.qualityNames;
                    if (viewModelQualityNames != null) {
                        viewModel.setRecorderQuality((String) getFromArray(viewModelQualityNames, 3));
                    }
                }
                break;
            }
            // Click on fifthOption, writing resolutionOptions[2] as the recorder resolution.
            case 7: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelResolutionOptions = viewModel.resolutionOptions;
                    if (viewModelResolutionOptions != null) {
                        viewModel.setRecorderResolution(getFromArray(viewModelResolutionOptions, 2));
                    }
                }
                break;
            }
            // Click on bitrateButton3, which reaches here through resolutionButton3Listener,
            // writing streamResolutionOptions[3] as the stream resolution.
            case 13: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelStreamPublishResolutionOptions = viewModel.streamResolutionOptions;
                    if (viewModelStreamPublishResolutionOptions != null) {
                        viewModel.setStreamResolution(getFromArray(viewModelStreamPublishResolutionOptions, 3));
                    }
                }
                break;
            }
            // Click on resolutionButton2, writing fpsOptions[2] as the recorder fps.
            case 16: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelFpsOptions = viewModel.fpsOptions;
                    if (viewModelFpsOptions != null) {
                        viewModel.setRecorderFps(getFromArray(viewModelFpsOptions, 2));
                    }
                }
                break;
            }
            // Click on fpsButton4, writing streamQualityBitrates[0], the first stream bitrate, as
            // the stream bitrate.
            case 21: {
                // localize variables for thread safety
                RecorderSettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    int[] viewModelStreamQualityBitrates = viewModel.streamQualityBitrates;
                    if (viewModelStreamQualityBitrates != null) {
                        viewModel.setStreamBitrate(getFromArray(viewModelStreamQualityBitrates, 0));
                    }
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the view model's id, as setViewModel reports it to notifyPropertyChanged.
        if (variableId == 3) {
            // The cast throws ClassCastException if another type is passed under id 3. Null passes
            // the cast and leaves the binding with no model.
            bindViewModel((RecorderSettingsViewModel) variable);
            return true;
        }
        // Any other id is reported as not handled and changes nothing.
        return false;
    }
}
