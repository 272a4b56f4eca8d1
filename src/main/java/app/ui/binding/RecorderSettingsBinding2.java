/*
 * Binds the recorder settings screen's views to a RecorderSettingsViewModel: it pushes view-model
 * state into radio buttons, switches and visibility, and turns clicks back into view-model calls.
 * State flows in through executeBindings, which copies and clears dirtyFlags under the object lock
 * and then recomputes only the view groups whose bits are set. Five LiveData fields mark their own
 * bits through onFieldChange, setViewModel marks the view-model bit, and invalidateAll marks the
 * full-rebind bit. Clicks flow out through twenty-one ClickListener instances, each carrying a
 * number that onClick switches on to choose the view-model method and the option index. The
 * constructor calls invalidateAll last, so the first binding pass attaches every listener and sets
 * every view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.prefs.PrefStore;
import app.ui.publish.RecorderSettingsViewModel;
import app.ui.publish.ViewUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.DataBindingComponent;
import databinding.BindingUtils;
import callback.ClickListener;

/**
 * Data binding for the recorder settings screen.
 */
public final class RecorderSettingsBinding2 extends SettingsBaseBinding implements ClickListener.ClickCallback {

    /**
     * Maps layout view ids to slots 27-35 of the array built by mapBindings, which the private
     * constructor then casts to radio groups, labels and the audio row.
     */
    public static final SparseIntArray indexByViewId;

    // Bits 0x1-0x10: observed LiveData fields 0-4, 0x20: view model, 0x40: rebind all.
    public long dirtyFlags = -1L;

    /**
     * Radio buttons, by what executeBindings and onClick tie them to: first to third show
     * fpsOptions 0-2, fourth to sixth show resolutionOptions 0-2, seventh, eighth, tenth and
     * eleventh show extendedFpsOptions 0-3 through setRecorderLength, twelfth and thirteenth use
     * tabIndexes 0-1 for orientation, ninth and fourteenth use recorderTypes 0-1, and
     * fifteenthChoice1-3 use streamBitrateOptions 0-2 for quality.
     */
    public final AppCompatRadioButton firstChoice;
    public final AppCompatRadioButton secondChoice;
    public final AppCompatRadioButton thirdChoice;
    public final AppCompatRadioButton fourthChoice;
    public final AppCompatRadioButton fifthChoice;
    public final AppCompatRadioButton sixthChoice;
    public final AppCompatRadioButton seventhChoice;
    public final AppCompatRadioButton eighthChoice;
    public final AppCompatRadioButton ninthChoice;
    public final AppCompatRadioButton tenthChoice;
    public final AppCompatRadioButton eleventhChoice;
    public final AppCompatRadioButton twelfthChoice;
    public final AppCompatRadioButton thirteenthChoice;
    public final AppCompatRadioButton fourteenthChoice;
    public final AppCompatRadioButton fifteenthChoice1;
    public final AppCompatRadioButton fifteenthChoice2;
    public final AppCompatRadioButton fifteenthChoice3;

    /**
     * Each listener routes its view's click to onClick with the number given at construction.
     * The ids 1-21 are each used exactly once.
     */
    public final ClickListener callback10;
    /**
     * The fields are declared out of numeric order; the number passed to each constructor, not the
     * field's position, decides which onClick case runs.
     */
    public final ClickListener callback14;
    public final ClickListener callback1;
    public final ClickListener callback13;
    public final ClickListener callback3;
    public final ClickListener callback15;
    public final ClickListener callback2;
    public final ClickListener callback20;
    public final ClickListener callback8;
    public final ClickListener callback11;
    public final ClickListener callback9;
    public final ClickListener callback12;
    public final ClickListener callback18;
    public final ClickListener callback6;
    public final ClickListener callback21;
    public final ClickListener callback7;
    public final ClickListener callback19;
    public final ClickListener callback16;
    public final ClickListener callback4;
    public final ClickListener callback5;
    public final ClickListener callback17;

    static {
        // A slot number changed here must also change in the private constructor's casts, or a
        // view lands in the wrong slot and its cast fails or the wrong view is bound.
        indexByViewId = new SparseIntArray();
        indexByViewId.put(glip.gg.R.id.choose_quality_txt, 27);
        indexByViewId.put(glip.gg.R.id.choose_quality, 28);
        indexByViewId.put(glip.gg.R.id.choose_fps_txt, 29);
        indexByViewId.put(glip.gg.R.id.choose_fps, 30);
        indexByViewId.put(glip.gg.R.id.choose_resolution_txt, 31);
        indexByViewId.put(glip.gg.R.id.choose_resolution, 32);
        indexByViewId.put(glip.gg.R.id.orientation_txt, 33);
        indexByViewId.put(glip.gg.R.id.recorder_orientation, 34);
        indexByViewId.put(glip.gg.R.id.select_audio, 35);
    }

    /**
     * Builds a 36-slot view array for root, indices 0-35, with select_audio in the highest slot,
     * and hands it to the private constructor.
     */
    public RecorderSettingsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, BindingUtils.mapBindings(bindingComponent, root, 36, null, indexByViewId));
    }

    /**
     * Pulls every view out of the slot array by fixed index: nine go to SettingsBaseBinding, the
     * radio buttons are kept in fields here, and the rest are only cast. The listeners must be
     * created before invalidateAll, because the pass it schedules attaches them.
     */
    private RecorderSettingsBinding2(DataBindingComponent bindingComponent, View root, Object[] binding) {
        super(
                bindingComponent,
                root,
                (LinearLayout) binding[4],
                (RadioGroup) binding[17],
                (AppCompatTextView) binding[16],
                (SwitchCompat) binding[24],
                (LinearLayout) binding[5],
                (SwitchCompat) binding[6],
                (LinearLayout) binding[25],
                (RadioGroup) binding[1],
                (SwitchCompat) binding[26]
        );

        // Views that are only looked up by id; the casts check their types.
        RadioGroup selectFps = (RadioGroup) binding[30];

        AppCompatTextView fpsTxt = (AppCompatTextView) binding[29];

        RadioGroup selectQuality = (RadioGroup) binding[28];

        AppCompatTextView qualityTxt = (AppCompatTextView) binding[27];

        RadioGroup selectResolution = (RadioGroup) binding[32];

        AppCompatTextView resolutionTxt = (AppCompatTextView) binding[31];

        AppCompatTextView orientationTxt = (AppCompatTextView) binding[33];

        RadioGroup orientationRadioGroup = (RadioGroup) binding[34];

        LinearLayout selectAudioButton = (LinearLayout) binding[35];

        this.container.setTag(null);
        this.optionGroup.setTag(null);
        this.optionLabel.setTag(null);
        // Slot 0 is the ScrollView; it is cast and has its tag cleared but is not kept in a field.
        ScrollView scrollView = (ScrollView) binding[0];
        scrollView.setTag(null);
        this.firstChoice = (AppCompatRadioButton) binding[10];
        this.firstChoice.setTag(null);
        this.secondChoice = (AppCompatRadioButton) binding[11];
        this.secondChoice.setTag(null);
        this.thirdChoice = (AppCompatRadioButton) binding[12];
        this.thirdChoice.setTag(null);
        this.fourthChoice = (AppCompatRadioButton) binding[13];
        this.fourthChoice.setTag(null);
        this.fifthChoice = (AppCompatRadioButton) binding[14];
        this.fifthChoice.setTag(null);
        this.sixthChoice = (AppCompatRadioButton) binding[15];
        this.sixthChoice.setTag(null);
        this.seventhChoice = (AppCompatRadioButton) binding[18];
        this.seventhChoice.setTag(null);
        this.eighthChoice = (AppCompatRadioButton) binding[19];
        this.eighthChoice.setTag(null);
        this.ninthChoice = (AppCompatRadioButton) binding[2];
        this.ninthChoice.setTag(null);
        this.tenthChoice = (AppCompatRadioButton) binding[20];
        this.tenthChoice.setTag(null);
        this.eleventhChoice = (AppCompatRadioButton) binding[21];
        this.eleventhChoice.setTag(null);
        this.twelfthChoice = (AppCompatRadioButton) binding[22];
        this.twelfthChoice.setTag(null);
        this.thirteenthChoice = (AppCompatRadioButton) binding[23];
        this.thirteenthChoice.setTag(null);
        this.fourteenthChoice = (AppCompatRadioButton) binding[3];
        this.fourteenthChoice.setTag(null);
        this.fifteenthChoice1 = (AppCompatRadioButton) binding[7];
        this.fifteenthChoice1.setTag(null);
        this.fifteenthChoice2 = (AppCompatRadioButton) binding[8];
        this.fifteenthChoice2.setTag(null);
        this.fifteenthChoice3 = (AppCompatRadioButton) binding[9];
        this.fifteenthChoice3.setTag(null);
        this.secondarySwitch.setTag(null);
        this.row1.setTag(null);
        this.tertiarySwitch.setTag(null);
        this.row2.setTag(null);
        this.modeGroup.setTag(null);
        this.quaternarySwitch.setTag(null);
        // The binding is stored on the root under androidx.databinding.library.R.id.dataBinding so it can be found
        // again from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Created after root is tagged and before invalidateAll; executeBindings attaches them
        // only under the 0x40 bit, so they must exist before the first binding pass.
        callback10 = new ClickListener(this, 10);
        callback14 = new ClickListener(this, 14);
        callback1 = new ClickListener(this, 1);
        callback13 = new ClickListener(this, 13);
        callback3 = new ClickListener(this, 3);
        callback15 = new ClickListener(this, 15);
        callback2 = new ClickListener(this, 2);
        callback20 = new ClickListener(this, 20);
        callback8 = new ClickListener(this, 8);
        callback11 = new ClickListener(this, 11);
        callback9 = new ClickListener(this, 9);
        callback12 = new ClickListener(this, 12);
        callback18 = new ClickListener(this, 18);
        callback6 = new ClickListener(this, 6);
        callback21 = new ClickListener(this, 21);
        callback7 = new ClickListener(this, 7);
        callback19 = new ClickListener(this, 19);
        callback16 = new ClickListener(this, 16);
        callback4 = new ClickListener(this, 4);
        callback5 = new ClickListener(this, 5);
        callback17 = new ClickListener(this, 17);
        // Replaces the initial all-ones dirtyFlags with just the full-rebind bit, which every mask
        // in executeBindings includes, and asks for a binding pass.
        invalidateAll();
    }

    /**
     * Stores the new view model before taking the lock, then marks bit 0x20. Every section of
     * executeBindings except the listener block checks that bit, so a new view model refreshes all
     * values and LiveData registrations without reattaching listeners.
     */
    @Override
    public final void setViewModel(@Nullable RecorderSettingsViewModel vm) {
        this.viewModel = vm;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        // property id of the view model
        notifyPropertyChanged(3);
        super.requestRebind();

    }

    /**
     * Reads this.viewModel at click time, so a click while no view model is set does nothing, and
     * an actionId outside 1-21 matches no case and also does nothing. Each choice case reads a
     * fixed index of one option array and hands that entry to a setter; a null array skips the
     * call. This method marks no dirty bits, so radio states are reset from the view model only on
     * a pass that covers the 0x60 mask.
     */
    @Override
    public final void onClick(int actionId) {
        RecorderSettingsViewModel vm = this.viewModel;
        switch (actionId) {
            // Cases 1 and 2 come from ninthChoice and fourteenthChoice and pick recorderTypes
            // entry 0 or 1, the same entries executeBindings compares with recorderTab.
            case 1: {
                if (vm != null) {
                    String[] tabs = vm.recorderTypes;
                    if (tabs != null) {
                        vm.setRecorderTab((String) BindingUtils.getStringAt(0, tabs));
                    }
                }
                break;
            }
            case 2: {
                if (vm != null) {
                    String[] tabs = vm.recorderTypes;
                    if (tabs != null) {
                        vm.setRecorderTab((String) BindingUtils.getStringAt(1, tabs));
                    }
                }
                break;
            }
            // Case 3 comes from a click on the container view, whose visibility follows
            // recorderEnabledLive.
            case 3: {
                if (vm != null) {
                    vm.setSelectedTab(glip.gg.R.id.auto_recorder_permission);
                }
                break;
            }
            // Case 4 comes from tertiarySwitch. The field is flipped first, so the stored
            // preference and settingsChanged carry the new value: with notificationsEnabled true
            // before the click, false is written under auto_recorder_enabled. notificationsEnabled
            // is a plain field, so the switch is set from it again only on a 0x20 or 0x40 pass.
            case 4: {
                if (vm != null) {
                    vm.notificationsEnabled = !vm.notificationsEnabled;
                    PrefStore.putValue(vm.notificationsEnabled, "auto_recorder_enabled");
                    vm.settingsChanged.setValue(Boolean.TRUE);
                    vm.setSelectedTab(glip.gg.R.id.select_auto_recorder_button);
                }
                break;
            }
            // Cases 5-7 come from fifteenthChoice1 to fifteenthChoice3 and pass
            // streamBitrateOptions entries 0-2 to setRecorderQuality.
            case 5: {
                if (vm != null) {
                    int[] values = vm.streamBitrateOptions;
                    if (values != null) {
                        vm.setRecorderQuality(BindingUtils.getIntAt(0, values));
                    }
                }
                break;
            }
            case 6: {
                if (vm != null) {
                    int[] values = vm.streamBitrateOptions;
                    if (values != null) {
                        vm.setRecorderQuality(BindingUtils.getIntAt(1, values));
                    }
                }
                break;
            }
            case 7: {
                if (vm != null) {
                    int[] values = vm.streamBitrateOptions;
                    if (values != null) {
                        vm.setRecorderQuality(BindingUtils.getIntAt(2, values));
                    }
                }
                break;
            }
            // Cases 8-10 come from firstChoice to thirdChoice and pass fpsOptions entries 0-2 to
            // setRecorderFps.
            case 8: {
                if (vm != null) {
                    int[] values = vm.fpsOptions;
                    if (values != null) {
                        vm.setRecorderFps(BindingUtils.getIntAt(0, values));
                    }
                }
                break;
            }
            case 9: {
                if (vm != null) {
                    int[] values = vm.fpsOptions;
                    if (values != null) {
                        vm.setRecorderFps(BindingUtils.getIntAt(1, values));
                    }
                }
                break;
            }
            case 10: {
                if (vm != null) {
                    int[] values = vm.fpsOptions;
                    if (values != null) {
                        vm.setRecorderFps(BindingUtils.getIntAt(2, values));
                    }
                }
                break;
            }
            // Cases 11-13 come from fourthChoice to sixthChoice and pass resolutionOptions entries
            // 0-2 to setRecorderResolution.
            case 11: {
                if (vm != null) {
                    int[] values = vm.resolutionOptions;
                    if (values != null) {
                        vm.setRecorderResolution(BindingUtils.getIntAt(0, values));
                    }
                }
                break;
            }
            case 12: {
                if (vm != null) {
                    int[] values = vm.resolutionOptions;
                    if (values != null) {
                        vm.setRecorderResolution(BindingUtils.getIntAt(1, values));
                    }
                }
                break;
            }
            case 13: {
                if (vm != null) {
                    int[] values = vm.resolutionOptions;
                    if (values != null) {
                        vm.setRecorderResolution(BindingUtils.getIntAt(2, values));
                    }
                }
                break;
            }
            // Cases 14-17 come from seventhChoice, eighthChoice, tenthChoice and eleventhChoice in
            // that order and pass extendedFpsOptions entries 0-3 to setRecorderLength. ninthChoice
            // falls outside this run because it is a recorder-type choice.
            case 14: {
                if (vm != null) {
                    int[] values = vm.extendedFpsOptions;
                    if (values != null) {
                        vm.setRecorderLength(BindingUtils.getIntAt(0, values));
                    }
                }
                break;
            }
            case 15: {
                if (vm != null) {
                    int[] values = vm.extendedFpsOptions;
                    if (values != null) {
                        vm.setRecorderLength(BindingUtils.getIntAt(1, values));
                    }
                }
                break;
            }
            case 16: {
                if (vm != null) {
                    int[] values = vm.extendedFpsOptions;
                    if (values != null) {
                        vm.setRecorderLength(BindingUtils.getIntAt(2, values));
                    }
                }
                break;
            }
            case 17: {
                if (vm != null) {
                    int[] values = vm.extendedFpsOptions;
                    if (values != null) {
                        vm.setRecorderLength(BindingUtils.getIntAt(3, values));
                    }
                }
                break;
            }
            // Cases 18 and 19 come from twelfthChoice and thirteenthChoice; their tabIndexes
            // entries feed setRecorderOrientation.
            case 18: {
                if (vm != null) {
                    int[] values = vm.tabIndexes;
                    if (values != null) {
                        vm.setRecorderOrientation(BindingUtils.getIntAt(0, values));
                    }
                }
                break;
            }
            case 19: {
                if (vm != null) {
                    int[] values = vm.tabIndexes;
                    if (values != null) {
                        vm.setRecorderOrientation(BindingUtils.getIntAt(1, values));
                    }
                }
                break;
            }
            // Case 20 comes from secondarySwitch and case 21 from quaternarySwitch; unlike case 4,
            // neither writes a preference in this method.
            case 20: {
                if (vm != null) {
                    vm.toggleSystemAudio();
                }
                break;
            }
            case 21: {
                if (vm != null) {
                    vm.toggleShakeSave();
                }
                break;
            }
        }
    }

    /**
     * Copies and clears dirtyFlags under the lock, so bits that onFieldChange or setViewModel set
     * during the pass stay set for the next pass and are not lost. Values are computed into locals
     * only inside the masks whose bits are set, and each view group is then written under the same
     * mask, so views of clean groups are left as they were. Each mask is one LiveData bit plus
     * 0x20 and 0x40; for example, 0x64 = 0x4 | 0x20 | 0x40 covers the container visibility driven
     * by slot 2.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RecorderSettingsViewModel vm = this.viewModel;

        // These defaults stand when the view model is null. The defaults of a skipped section are
        // never written, because each apply block uses its section's mask.
        boolean recorderType0Checked = false;
        boolean recorderType1Checked = false;
        boolean fps0Checked = false;
        boolean fps1Checked = false;
        boolean fps2Checked = false;
        String fps0Text = null;
        String fps1Text = null;
        String fps2Text = null;
        boolean resolution0Checked = false;
        boolean resolution1Checked = false;
        boolean resolution2Checked = false;
        String resolution0Text = null;
        String resolution1Text = null;
        String resolution2Text = null;
        boolean length0Checked = false;
        boolean length1Checked = false;
        boolean length2Checked = false;
        boolean length3Checked = false;
        String length0Text = null;
        String length1Text = null;
        String length2Text = null;
        String length3Text = null;
        boolean orientation0Checked = false;
        boolean orientation1Checked = false;
        boolean quality0Checked = false;
        boolean quality1Checked = false;
        boolean quality2Checked = false;
        boolean systemAudioChecked = false;
        boolean notificationsChecked = false;
        boolean shakeSaveChecked = false;
        boolean optionsVisible = false;
        int containerVisibility = 0;
        int row1Visibility = 0;
        boolean modeGroupVisible = false;

        // Passes when any of the seven tracked bits is set.
        if ((dirtyFlags & 0x7fL) != 0L) {

            // Recomputes the recorder-type radios when recorderTab changed (0x1), the view model
            // changed (0x20), or on a full rebind (0x40).
            if ((dirtyFlags & 0x61L) != 0L) {
                MutableLiveData recorderTab = null;
                String[] recorderTypes = null;
                if (vm != null) {
                    recorderTab = vm.recorderTab;
                    recorderTypes = vm.recorderTypes;
                }
                // The slot number passed here must equal the case in onFieldChange and the bit
                // set by its handler: slot 0 marks 0x1, slot 1 marks 0x2, slot 2 marks 0x4, slot 3
                // marks 0x8, slot 4 marks 0x10.
                updateLiveDataRegistration(0, recorderTab);

                // Worked case: with recorderTypes {A, B} and recorderTab holding B, type0 is A and
                // type1 is B, so only fourteenthChoice ends up checked. A null tab value leaves
                // both unchecked, and equals never matches a null entry.
                String selectedType = recorderTab != null ? (String) recorderTab.getValue() : null;
                String type0 = null;
                String type1 = null;
                if (recorderTypes != null) {
                    type0 = (String) BindingUtils.getStringAt(0, recorderTypes);
                    type1 = (String) BindingUtils.getStringAt(1, recorderTypes);
                }

                if (selectedType != null) {
                    recorderType0Checked = selectedType.equals(type0);
                    recorderType1Checked = selectedType.equals(type1);
                }
            }
            // 0x60 has no LiveData bit, because these values come from plain view-model fields and
            // arrays. They are read again only when the view model is set or everything is
            // rebound, never on a single field change.
            if ((dirtyFlags & 0x60L) != 0L) {
                int[] streamBitrateOptions = null;
                int[] tabIndexes = null;
                int[] resolutionOptions = null;
                int[] fpsOptions = null;
                int[] extendedFpsOptions = null;
                int recorderFps = 0;
                int recorderLength = 0;
                int recorderQuality = 0;
                int recorderOrientation = 0;
                int recorderResolution = 0;

                if (vm != null) {
                    streamBitrateOptions = vm.streamBitrateOptions;
                    tabIndexes = vm.tabIndexes;
                    recorderFps = vm.recorderFps;
                    resolutionOptions = vm.resolutionOptions;
                    notificationsChecked = vm.notificationsEnabled;
                    fpsOptions = vm.fpsOptions;
                    recorderLength = vm.recorderLength;
                    systemAudioChecked = vm.systemAudioEnabled;
                    recorderQuality = vm.recorderQuality;
                    recorderOrientation = vm.recorderOrientation;
                    recorderResolution = vm.recorderResolution;
                    extendedFpsOptions = vm.extendedFpsOptions;
                    shakeSaveChecked = vm.shakeEnabled;
                }

                // Option values stay 0 when their array is null, because an array is indexed only
                // after its null check.
                int quality0 = 0;
                int quality1 = 0;
                int quality2 = 0;
                if (streamBitrateOptions != null) {
                    quality0 = BindingUtils.getIntAt(0, streamBitrateOptions);
                    quality2 = BindingUtils.getIntAt(2, streamBitrateOptions);
                    quality1 = BindingUtils.getIntAt(1, streamBitrateOptions);
                }
                int orientation0 = 0;
                int orientation1 = 0;
                if (tabIndexes != null) {
                    orientation0 = BindingUtils.getIntAt(0, tabIndexes);
                    orientation1 = BindingUtils.getIntAt(1, tabIndexes);
                }
                int resolution0 = 0;
                int resolution1 = 0;
                int resolution2 = 0;
                if (resolutionOptions != null) {
                    resolution0 = BindingUtils.getIntAt(0, resolutionOptions);
                    resolution1 = BindingUtils.getIntAt(1, resolutionOptions);
                    resolution2 = BindingUtils.getIntAt(2, resolutionOptions);
                }
                int fps0 = 0;
                int fps1 = 0;
                int fps2 = 0;
                if (fpsOptions != null) {
                    fps0 = BindingUtils.getIntAt(0, fpsOptions);
                    fps2 = BindingUtils.getIntAt(2, fpsOptions);
                    fps1 = BindingUtils.getIntAt(1, fpsOptions);
                }
                int length0 = 0;
                int length1 = 0;
                int length2 = 0;
                int length3 = 0;
                if (extendedFpsOptions != null) {
                    length3 = BindingUtils.getIntAt(3, extendedFpsOptions);
                    length0 = BindingUtils.getIntAt(0, extendedFpsOptions);
                    length1 = BindingUtils.getIntAt(1, extendedFpsOptions);
                    length2 = BindingUtils.getIntAt(2, extendedFpsOptions);
                }

                // A radio is checked when the current value equals its option. For example,
                // fpsOptions {24, 30, 60} with recorderFps 30 checks only secondChoice, labelled
                // 30. Equal option entries would check more than one radio in the group.
                quality0Checked = recorderQuality == quality0;
                quality2Checked = recorderQuality == quality2;
                quality1Checked = recorderQuality == quality1;
                orientation0Checked = recorderOrientation == orientation0;
                orientation1Checked = recorderOrientation == orientation1;
                // Resolution labels pass the option through the res_str format resource, read from
                // each button's own resources; the fps and length labels are the bare number.
                resolution0Text = String.format(fourthChoice.getResources().getString(glip.gg.R.string.res_str), Integer.valueOf(resolution0));
                resolution0Checked = recorderResolution == resolution0;
                resolution1Checked = recorderResolution == resolution1;
                resolution1Text = String.format(fifthChoice.getResources().getString(glip.gg.R.string.res_str), Integer.valueOf(resolution1));
                resolution2Text = String.format(sixthChoice.getResources().getString(glip.gg.R.string.res_str), Integer.valueOf(resolution2));
                resolution2Checked = recorderResolution == resolution2;
                fps0Checked = recorderFps == fps0;
                fps0Text = String.valueOf(fps0);
                fps2Text = String.valueOf(fps2);
                fps2Checked = recorderFps == fps2;
                fps1Checked = recorderFps == fps1;
                fps1Text = String.valueOf(fps1);
                length3Text = String.valueOf(length3);
                length3Checked = recorderLength == length3;
                length0Checked = recorderLength == length0;
                length0Text = String.valueOf(length0);
                length1Text = String.valueOf(length1);
                length1Checked = recorderLength == length1;
                length2Text = String.valueOf(length2);
                length2Checked = recorderLength == length2;
            }
            // optionsVisible, registered in slot 1, drives optionGroup, optionLabel and row2
            // together.
            if ((dirtyFlags & 0x62L) != 0L) {
                MutableLiveData optionsVisibleLive = null;
                if (vm != null) {
                    optionsVisibleLive = vm.optionsVisible;
                }
                updateLiveDataRegistration(1, optionsVisibleLive);
                optionsVisible = BindingUtils.safeUnbox(optionsVisibleLive != null ? (Boolean) optionsVisibleLive.getValue() : null);
            }
            // recorderEnabledLive, slot 2, sets the container to VISIBLE or GONE; GONE also takes
            // the view out of the layout, not just out of sight.
            if ((dirtyFlags & 0x64L) != 0L) {
                MutableLiveData recorderEnabledLive = null;
                if (vm != null) {
                    recorderEnabledLive = vm.recorderEnabledLive;
                }
                updateLiveDataRegistration(2, recorderEnabledLive);
                boolean recorderEnabled = BindingUtils.safeUnbox(recorderEnabledLive != null ? (Boolean) recorderEnabledLive.getValue() : null);
                dirtyFlags |= recorderEnabled ? 0x400L : 0x200L;
                containerVisibility = recorderEnabled ? View.VISIBLE : View.GONE;
            }
            // streamEnabledLive, slot 3, shows or hides row1 in the same way.
            if ((dirtyFlags & 0x68L) != 0L) {
                MutableLiveData streamEnabledLive = null;
                if (vm != null) {
                    streamEnabledLive = vm.streamEnabledLive;
                }
                updateLiveDataRegistration(3, streamEnabledLive);
                boolean streamEnabled = BindingUtils.safeUnbox(streamEnabledLive != null ? (Boolean) streamEnabledLive.getValue() : null);
                dirtyFlags |= streamEnabled ? 0x100L : 0x80L;
                row1Visibility = streamEnabled ? View.VISIBLE : View.GONE;
            }
            // overlayEnabled, slot 4, sets only modeGroup's visibility, through ViewUtils.
            if ((dirtyFlags & 0x70L) != 0L) {
                MutableLiveData overlayEnabled = null;
                if (vm != null) {
                    overlayEnabled = vm.overlayEnabled;
                }
                updateLiveDataRegistration(4, overlayEnabled);
                modeGroupVisible = BindingUtils.safeUnbox(overlayEnabled != null ? (Boolean) overlayEnabled.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            this.container.setVisibility(containerVisibility);
        }
        // Listeners are attached only on a full rebind. A new view model does not need them
        // attached again, because onClick reads this.viewModel at click time.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.container.setOnClickListener(callback3);
            this.firstChoice.setOnClickListener(callback8);
            this.secondChoice.setOnClickListener(callback9);
            this.thirdChoice.setOnClickListener(callback10);
            this.fourthChoice.setOnClickListener(callback11);
            this.fifthChoice.setOnClickListener(callback12);
            this.sixthChoice.setOnClickListener(callback13);
            this.seventhChoice.setOnClickListener(callback14);
            this.eighthChoice.setOnClickListener(callback15);
            this.ninthChoice.setOnClickListener(callback1);
            this.tenthChoice.setOnClickListener(callback16);
            this.eleventhChoice.setOnClickListener(callback17);
            this.twelfthChoice.setOnClickListener(callback18);
            this.thirteenthChoice.setOnClickListener(callback19);
            this.fourteenthChoice.setOnClickListener(callback2);
            this.fifteenthChoice1.setOnClickListener(callback5);
            this.fifteenthChoice2.setOnClickListener(callback6);
            this.fifteenthChoice3.setOnClickListener(callback7);
            this.secondarySwitch.setOnClickListener(callback20);
            this.tertiarySwitch.setOnClickListener(callback4);
            this.quaternarySwitch.setOnClickListener(callback21);
        }
        // Like every apply block, this one reuses its compute mask, so a view is written only when
        // the locals that feed it were computed in this pass.
        if ((dirtyFlags & 0x62L) != 0L) {
            ViewUtils.setVisible(this.optionGroup, optionsVisible);
            ViewUtils.setVisible(this.optionLabel, optionsVisible);
            ViewUtils.setVisible(this.row2, optionsVisible);
        }
        // Every value here comes from the 0x60 block. The fps, resolution and length radios get
        // text and checked state, while the orientation and quality radios get only checked state.
        if ((dirtyFlags & 0x60L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(firstChoice, fps0Checked);
            TextViewBindingAdapter.setText(firstChoice, fps0Text);
            CompoundButtonBindingAdapter.setChecked(secondChoice, fps1Checked);
            TextViewBindingAdapter.setText(secondChoice, fps1Text);
            CompoundButtonBindingAdapter.setChecked(thirdChoice, fps2Checked);
            TextViewBindingAdapter.setText(thirdChoice, fps2Text);
            CompoundButtonBindingAdapter.setChecked(fourthChoice, resolution0Checked);
            TextViewBindingAdapter.setText(fourthChoice, resolution0Text);
            CompoundButtonBindingAdapter.setChecked(fifthChoice, resolution1Checked);
            TextViewBindingAdapter.setText(fifthChoice, resolution1Text);
            CompoundButtonBindingAdapter.setChecked(sixthChoice, resolution2Checked);
            TextViewBindingAdapter.setText(sixthChoice, resolution2Text);
            CompoundButtonBindingAdapter.setChecked(seventhChoice, length0Checked);
            TextViewBindingAdapter.setText(seventhChoice, length0Text);
            CompoundButtonBindingAdapter.setChecked(eighthChoice, length1Checked);
            TextViewBindingAdapter.setText(eighthChoice, length1Text);
            CompoundButtonBindingAdapter.setChecked(tenthChoice, length2Checked);
            TextViewBindingAdapter.setText(tenthChoice, length2Text);
            CompoundButtonBindingAdapter.setChecked(eleventhChoice, length3Checked);
            TextViewBindingAdapter.setText(eleventhChoice, length3Text);
            CompoundButtonBindingAdapter.setChecked(twelfthChoice, orientation0Checked);
            CompoundButtonBindingAdapter.setChecked(thirteenthChoice, orientation1Checked);
            CompoundButtonBindingAdapter.setChecked(fifteenthChoice1, quality0Checked);
            CompoundButtonBindingAdapter.setChecked(fifteenthChoice2, quality1Checked);
            CompoundButtonBindingAdapter.setChecked(fifteenthChoice3, quality2Checked);
            // With a null view model these three switches are set unchecked, because their locals
            // stay false.
            CompoundButtonBindingAdapter.setChecked(this.secondarySwitch, systemAudioChecked);
            CompoundButtonBindingAdapter.setChecked(this.tertiarySwitch, notificationsChecked);
            CompoundButtonBindingAdapter.setChecked(this.quaternarySwitch, shakeSaveChecked);
        }
        // ninthChoice and fourteenthChoice are the only radios driven by observed LiveData, so
        // they refresh on every recorderTab change.
        if ((dirtyFlags & 0x61L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(ninthChoice, recorderType0Checked);
            CompoundButtonBindingAdapter.setChecked(fourteenthChoice, recorderType1Checked);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            this.row1.setVisibility(row1Visibility);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            ViewUtils.setVisible(this.modeGroup, modeGroupVisible);
        }
    }

    /**
     * Reports true while any dirty bit is set; it takes the same lock that executeBindings uses to
     * clear the flags.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Assigns the 0x40 bit rather than ORing it in. Every mask includes 0x40, so dropping other
     * pending bits loses no work.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        super.requestRebind();
    }

    /**
     * Routes a change from an observed LiveData by the slot it was registered under in
     * executeBindings; an unknown slot returns false and marks nothing.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelRecorderTab((LiveData) observable, fieldId);
            case 1:
                return onChangeViewModelOptionsVisible((LiveData) observable, fieldId);
            case 2:
                return onChangeViewModelRecorderEnabledLive((LiveData) observable, fieldId);
            case 3:
                return onChangeViewModelStreamEnabledLive((LiveData) observable, fieldId);
            case 4:
                return onChangeViewModelOverlayEnabled((LiveData) observable, fieldId);
        }
        return false;
    }

    /**
     * Each handler marks its bit only for fieldId 0 and returns true just in that case; any other
     * field id leaves dirtyFlags unchanged and returns false.
     */
    private boolean onChangeViewModelRecorderTab(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The 0x2 bit makes executeBindings recompute optionsVisible and the three views it shows or
     * hides.
     */
    private boolean onChangeViewModelOptionsVisible(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * The 0x4 bit reruns the container visibility step.
     */
    private boolean onChangeViewModelRecorderEnabledLive(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The 0x8 bit reruns the row1 visibility step.
     */
    private boolean onChangeViewModelStreamEnabledLive(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * The 0x10 bit reruns the modeGroup visibility step.
     */
    private boolean onChangeViewModelOverlayEnabled(LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts only the view-model variable; any other id returns false and changes nothing. The
     * cast throws ClassCastException if variable is a non-null object of another type.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the view model's id, as setViewModel reports it to notifyPropertyChanged.
        if (variableId == 3) {
            setViewModel((RecorderSettingsViewModel) variable);
            return true;
        }
        return false;
    }
}
