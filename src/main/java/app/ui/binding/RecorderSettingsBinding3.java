/*
 * Keeps a recorder settings screen of radio buttons and switches in step with a
 * RecorderSettingsViewModel through the data binding library. The constructor pulls the views out
 * of a 35-slot array filled by mapBindings, creates one ClickListener per clickable view, and
 * marks everything dirty. Clicks come back to onClick with a source id and call setters or toggles
 * on the current view model. LiveData changes arrive through onFieldChange, and setViewModel
 * raises its own flag; each sets bits in mDirtyFlags under the object's lock. executeBindings
 * takes and clears those bits, then refreshes only the groups of views whose mask they touch.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import app.prefs.PrefStore;
import app.prefs.UserPrefs;
import app.ui.publish.RecorderSettingsViewModel;
import app.ui.publish.ViewUtils;

import callback.ClickListener;

import glip.gg.R;

import tv.heyo.app.widget.SubtitleRadioButton;

/**
 * Binds the recorder settings screen to a RecorderSettingsViewModel. Every button click goes back
 * through onClick, and executeBindings() pushes the view model's values onto the views.
 */
public final class RecorderSettingsBinding3 extends SettingsBinding2 implements ClickListener.ClickCallback {
   /**
    * Maps ids of views that are only looked up, not bound, to their slot in the bindings array;
    * mapBindings fills slots 19 to 34 from it, and the constructor reads them back by the same
    * numbers.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();

   // 1: selected tab, 2: tab lock state, 4: view model, 8: initial binding
   public long mDirtyFlags = -1L;

   /**
    * Each button field is filled from a fixed bindings slot in the constructor: fps 9 to 11,
    * resolution 12 to 14, tabs 2 and 3, orientation 4 and 5, quality 6 to 8. During the initial
    * bind it is wired to the listener of its matching onClick case.
    */
   public final AppCompatRadioButton fps2Button;

   public final AppCompatRadioButton fps3Button;

   public final AppCompatRadioButton resolution1Button;

   public final AppCompatRadioButton resolution2Button;

   public final AppCompatRadioButton resolution3Button;

   public final SubtitleRadioButton recorderTab1Button;

   public final SubtitleRadioButton recorderTab2Button;

   public final AppCompatRadioButton orientation1Button;

   public final AppCompatRadioButton orientation2Button;

   public final AppCompatRadioButton quality1Button;

   public final AppCompatRadioButton quality2Button;

   public final AppCompatRadioButton quality3Button;

   public final AppCompatRadioButton fps1Button;

   /**
    * Each listener holds the source id that onClick switches on. The listeners are created
    * once and attached only during the initial bind.
    */
   public final ClickListener mCallback17;

   public final ClickListener mCallback5;

   public final ClickListener mCallback6;

   public final ClickListener mCallback15;

   public final ClickListener mCallback2;

   public final ClickListener mCallback14;

   public final ClickListener mCallback4;

   public final ClickListener mCallback16;

   public final ClickListener mCallback3;

   public final ClickListener mCallback9;

   public final ClickListener mCallback12;

   public final ClickListener mCallback13;

   public final ClickListener mCallback1;

   public final ClickListener mCallback7;

   public final ClickListener mCallback10;

   public final ClickListener mCallback8;

   public final ClickListener mCallback11;

   static {
      // Slot numbers must agree with the casts in the private constructor; for example,
      // R.id.choose_fps goes to slot 26, which is cast to RadioGroup. Changing one side alone
      // misplaces or miscasts a view.
      sViewsWithIds.put(R.id.info_replay_recorder, 19);
      sViewsWithIds.put(R.id.info_standard_recorder, 20);
      sViewsWithIds.put(R.id.orientation_txt, 21);
      sViewsWithIds.put(R.id.recorder_orientation, 22);
      sViewsWithIds.put(R.id.choose_quality_txt, 23);
      sViewsWithIds.put(R.id.choose_quality, 24);
      sViewsWithIds.put(R.id.choose_fps_txt, 25);
      sViewsWithIds.put(R.id.choose_fps, 26);
      sViewsWithIds.put(R.id.choose_resolution_txt, 27);
      sViewsWithIds.put(R.id.choose_resolution, 28);
      sViewsWithIds.put(R.id.select_audio, 29);
      sViewsWithIds.put(R.id.device_audio_subtitle, 30);
      sViewsWithIds.put(R.id.select_micro, 31);
      sViewsWithIds.put(R.id.audio_settings, 32);
      sViewsWithIds.put(R.id.camera_overlay, 33);
      sViewsWithIds.put(R.id.select_shake_save, 34);
   }

   public RecorderSettingsBinding3(DataBindingComponent bindingComponent, View root) {
      // 35 is the number of slots mapBindings allocates, so it must exceed the highest index used,
      // which is 34.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 35, null, sViewsWithIds));
   }

   private RecorderSettingsBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Five views go to the superclass, and this class later refers to them through inherited
      // fields such as cameraOverlaySwitch and recorderTabGroup.
      super(bindingComponent, root, (SwitchCompat) bindings[17], (SwitchCompat) bindings[15], (SwitchCompat) bindings[16], (RadioGroup) bindings[1], (SwitchCompat) bindings[18]);
      LinearLayout audioSettingsLayout = (LinearLayout) bindings[32];
      LinearLayout cameraOverlayLayout = (LinearLayout) bindings[33];
      RadioGroup chooseFpsGroup = (RadioGroup) bindings[26];
      AppCompatTextView chooseFpsText = (AppCompatTextView) bindings[25];
      RadioGroup chooseQualityGroup = (RadioGroup) bindings[24];
      AppCompatTextView chooseQualityText = (AppCompatTextView) bindings[23];
      RadioGroup chooseResolutionGroup = (RadioGroup) bindings[28];
      AppCompatTextView chooseResolutionText = (AppCompatTextView) bindings[27];
      AppCompatTextView deviceAudioSubtitle = (AppCompatTextView) bindings[30];
      AppCompatImageView infoReplayRecorder = (AppCompatImageView) bindings[19];
      AppCompatImageView infoStandardRecorder = (AppCompatImageView) bindings[20];
      AppCompatTextView orientationText = (AppCompatTextView) bindings[21];
      RadioGroup recorderOrientationGroup = (RadioGroup) bindings[22];
      LinearLayout selectAudioLayout = (LinearLayout) bindings[29];
      LinearLayout selectMicroLayout = (LinearLayout) bindings[31];
      LinearLayout selectShakeSaveLayout = (LinearLayout) bindings[34];
      // Clearing each bound view's tag removes the layout-time tag that mapBindings used to locate
      // it.
      this.cameraOverlaySwitch.setTag(null);
      ((ScrollView) bindings[0]).setTag(null);
      this.fps2Button = (AppCompatRadioButton) bindings[10];
      this.fps2Button.setTag(null);
      this.fps3Button = (AppCompatRadioButton) bindings[11];
      this.fps3Button.setTag(null);
      this.resolution1Button = (AppCompatRadioButton) bindings[12];
      this.resolution1Button.setTag(null);
      this.resolution2Button = (AppCompatRadioButton) bindings[13];
      this.resolution2Button.setTag(null);
      this.resolution3Button = (AppCompatRadioButton) bindings[14];
      this.resolution3Button.setTag(null);
      this.recorderTab1Button = (SubtitleRadioButton) bindings[2];
      this.recorderTab1Button.setTag(null);
      this.recorderTab2Button = (SubtitleRadioButton) bindings[3];
      this.recorderTab2Button.setTag(null);
      this.orientation1Button = (AppCompatRadioButton) bindings[4];
      this.orientation1Button.setTag(null);
      this.orientation2Button = (AppCompatRadioButton) bindings[5];
      this.orientation2Button.setTag(null);
      this.quality1Button = (AppCompatRadioButton) bindings[6];
      this.quality1Button.setTag(null);
      this.quality2Button = (AppCompatRadioButton) bindings[7];
      this.quality2Button.setTag(null);
      this.quality3Button = (AppCompatRadioButton) bindings[8];
      this.quality3Button.setTag(null);
      this.fps1Button = (AppCompatRadioButton) bindings[9];
      this.fps1Button.setTag(null);
      this.deviceAudioSwitch.setTag(null);
      this.microphoneSwitch.setTag(null);
      this.recorderTabGroup.setTag(null);
      this.shakeSaveSwitch.setTag(null);
      // Storing the binding on the root under the library's dataBinding id lets the library find
      // this binding from the view later.
      root.setTag(androidx.databinding.library.R.id.dataBinding, this);
      // The number given to each listener is the onClick case it runs, and the field suffix
      // matches it; for example, mCallback9 carries 9, which sets fpsOptions[1].
      this.mCallback17 = new ClickListener(this, 17);
      this.mCallback5 = new ClickListener(this, 5);
      this.mCallback6 = new ClickListener(this, 6);
      this.mCallback15 = new ClickListener(this, 15);
      this.mCallback2 = new ClickListener(this, 2);
      this.mCallback14 = new ClickListener(this, 14);
      this.mCallback4 = new ClickListener(this, 4);
      this.mCallback16 = new ClickListener(this, 16);
      this.mCallback3 = new ClickListener(this, 3);
      this.mCallback9 = new ClickListener(this, 9);
      this.mCallback12 = new ClickListener(this, 12);
      this.mCallback13 = new ClickListener(this, 13);
      this.mCallback1 = new ClickListener(this, 1);
      this.mCallback7 = new ClickListener(this, 7);
      this.mCallback10 = new ClickListener(this, 10);
      this.mCallback8 = new ClickListener(this, 8);
      this.mCallback11 = new ClickListener(this, 11);
      // Called last, after every view and listener field is assigned, because it schedules the
      // first executeBindings, which reads all of them.
      this.invalidateAll();
   }

   @Override
   public final void onClick(int sourceId) {
      switch (sourceId) {
         case 1: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               // Tab 1 passes index 0 and tab 2 passes index 1. executeBindings() compares against the same
               // indexes to decide the checked tab, so the two must stay aligned.
               String[] tabs = viewModel.recorderTypes;
               if (tabs != null) {
                  // getFromArray gives null for an index past the end of an object array, so a
                  // recorderTypes with one entry makes tab 2 pass null to setRecorderTab.
                  viewModel.setRecorderTab((String) getFromArray(tabs, 0));
               }
            }
            break;
         }
         case 2: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               String[] tabs = viewModel.recorderTypes;
               if (tabs != null) {
                  viewModel.setRecorderTab((String) getFromArray(tabs, 1));
               }
            }
            break;
         }
         case 3: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               // For orientation, quality, fps and resolution, button n passes index n-1 of its
               // options array, matching the comparisons in executeBindings().
               int[] options = viewModel.tabIndexes;
               if (options != null) {
                  viewModel.setRecorderOrientation(getFromArray(options, 0));
               }
            }
            break;
         }
         case 4: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               int[] options = viewModel.tabIndexes;
               if (options != null) {
                  viewModel.setRecorderOrientation(getFromArray(options, 1));
               }
            }
            break;
         }
         case 5: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               int[] options = viewModel.qualityOptions;
               if (options != null) {
                  viewModel.setRecorderQuality(getFromArray(options, 0));
               }
            }
            break;
         }
         case 6: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               int[] options = viewModel.qualityOptions;
               if (options != null) {
                  viewModel.setRecorderQuality(getFromArray(options, 1));
               }
            }
            break;
         }
         case 7: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               int[] options = viewModel.qualityOptions;
               if (options != null) {
                  // getFromArray returns 0 for an index past the end of an int array, so with
                  // fewer than three quality options this button passes 0.
                  viewModel.setRecorderQuality(getFromArray(options, 2));
               }
            }
            break;
         }
         case 8: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               int[] options = viewModel.fpsOptions;
               if (options != null) {
                  viewModel.setRecorderFps(getFromArray(options, 0));
               }
            }
            break;
         }
         case 9: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               int[] options = viewModel.fpsOptions;
               if (options != null) {
                  viewModel.setRecorderFps(getFromArray(options, 1));
               }
            }
            break;
         }
         case 10: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               int[] options = viewModel.fpsOptions;
               if (options != null) {
                  viewModel.setRecorderFps(getFromArray(options, 2));
               }
            }
            break;
         }
         case 11: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               int[] options = viewModel.resolutionOptions;
               if (options != null) {
                  viewModel.setRecorderResolution(getFromArray(options, 0));
               }
            }
            break;
         }
         case 12: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               int[] options = viewModel.resolutionOptions;
               if (options != null) {
                  viewModel.setRecorderResolution(getFromArray(options, 1));
               }
            }
            break;
         }
         case 13: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               int[] options = viewModel.resolutionOptions;
               if (options != null) {
                  viewModel.setRecorderResolution(getFromArray(options, 2));
               }
            }
            break;
         }
         case 14: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               // Unlike cases 15 and 16, the toggle and any storing happen inside the view model
               // rather than here.
               viewModel.toggleSystemAudio();
            }
            break;
         }
         case 15: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               // The field is flipped first and its new value is what gets stored. Nothing here
               // marks the binding dirty, so executeBindings() does not rebind the switch.
               UserPrefs.RecorderPrefs.setRecordMicrophone(viewModel.micEnabled ^= true);
               // postValue hands the change to the main thread later, so observers of
               // settingsChanged see it after this click returns.
               viewModel.settingsChanged.postValue(Boolean.TRUE);
            }
            break;
         }
         case 16: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               // Same pattern as case 15: the flipped audioEnabled is written under the
               // camera_overlay key, and executeBindings shows that same field on
               // cameraOverlaySwitch.
               PrefStore.putBoolean(viewModel.audioEnabled ^= true, "camera_overlay");
               viewModel.settingsChanged.postValue(Boolean.TRUE);
            }
            break;
         }
         case 17: {
            RecorderSettingsViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.toggleShakeSave();
            }
            break;
         }
         default:
            // Source ids outside 1 to 17 are ignored.
            break;
      }
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      // The flags are copied and cleared under the lock while the views are updated outside it, so
      // a change flagged during the update stays set for the next pass instead of being lost.
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      RecorderSettingsViewModel viewModel = this.viewModel;
      // These defaults are used when a block is skipped or the view model is null. Each result is
      // applied only under the same mask that computed it, so a skipped block's defaults never
      // reach a view.
      boolean tab1Checked = false;
      boolean tab2Checked = false;
      boolean cameraOverlay = false;
      boolean deviceAudio = false;
      boolean microphone = false;
      boolean shakeSave = false;
      boolean orientation1Checked = false;
      boolean orientation2Checked = false;
      boolean quality1Checked = false;
      boolean quality2Checked = false;
      boolean quality3Checked = false;
      boolean fps1Checked = false;
      boolean fps2Checked = false;
      boolean fps3Checked = false;
      boolean resolution1Checked = false;
      boolean resolution2Checked = false;
      boolean resolution3Checked = false;
      boolean tabsDisabled = false;
      String fps1Text = null;
      String fps2Text = null;
      String fps3Text = null;
      String resolution1Text = null;
      String resolution2Text = null;
      String resolution3Text = null;
      // 0xf is the union of all four bits, so any pending flag enters here.
      if ((dirtyFlags & 0xfL) != 0L) {
         // 0xd is initial bind (8), view model (4) and selected tab (1), because the tab state
         // depends on both the LiveData value and the recorderTypes array.
         if ((dirtyFlags & 0xdL) != 0L) {
            MutableLiveData selectedTabData;
            String[] tabs;
            if (viewModel != null) {
               selectedTabData = viewModel.recorderTab;
               tabs = viewModel.recorderTypes;
            } else {
               selectedTabData = null;
               tabs = null;
            }
            // Local field id 0 here matches the localFieldId 0 branch of onFieldChange(), which sets bit 1.
            this.updateLiveDataRegistration(0, selectedTabData);
            String selectedTab;
            if (selectedTabData != null) {
               // A LiveData with no value yet gives null, which leaves both tabs unchecked.
               selectedTab = (String) selectedTabData.getValue();
            } else {
               selectedTab = null;
            }
            String tab1 = null;
            String tab2 = null;
            if (tabs != null) {
               tab1 = (String) getFromArray(tabs, 0);
               tab2 = (String) getFromArray(tabs, 1);
            }
            // For example, recorderTypes {"x", "y"} with a selected value "y" gives tab1Checked
            // false and tab2Checked true; a value matching neither entry leaves both unchecked.
            if (selectedTab != null) {
               tab1Checked = selectedTab.equals(tab1);
               tab2Checked = selectedTab.equals(tab2);
            }
         }
         // 0xc is initial bind and view model only. These values are plain fields, not LiveData,
         // so later changes to them appear only when setViewModel or invalidateAll raises a bit.
         if ((dirtyFlags & 0xcL) != 0L) {
            int[] qualityOptions = null;
            int[] orientationOptions = null;
            int[] resolutionOptions = null;
            int[] fpsOptions = null;
            int fps = 0;
            int quality = 0;
            int orientation = 0;
            int resolution = 0;
            if (viewModel != null) {
               qualityOptions = viewModel.qualityOptions;
               orientationOptions = viewModel.tabIndexes;
               fps = viewModel.recorderFps;
               resolutionOptions = viewModel.resolutionOptions;
               cameraOverlay = viewModel.audioEnabled;
               fpsOptions = viewModel.fpsOptions;
               deviceAudio = viewModel.systemAudioEnabled;
               quality = viewModel.recorderQuality;
               orientation = viewModel.recorderOrientation;
               resolution = viewModel.recorderResolution;
               shakeSave = viewModel.shakeEnabled;
               microphone = viewModel.micEnabled;
            }
            // A button is checked when the current value equals its option. With no view model,
            // every option and every value stays 0, so each of these buttons computes as checked.
            int quality1 = 0;
            int quality2 = 0;
            int quality3 = 0;
            if (qualityOptions != null) {
               quality1 = getFromArray(qualityOptions, 0);
               quality3 = getFromArray(qualityOptions, 2);
               quality2 = getFromArray(qualityOptions, 1);
            }
            int orientation1 = 0;
            int orientation2 = 0;
            if (orientationOptions != null) {
               orientation1 = getFromArray(orientationOptions, 0);
               orientation2 = getFromArray(orientationOptions, 1);
            }
            int resolution1 = 0;
            int resolution2 = 0;
            int resolution3 = 0;
            if (resolutionOptions != null) {
               resolution1 = getFromArray(resolutionOptions, 0);
               resolution2 = getFromArray(resolutionOptions, 1);
               resolution3 = getFromArray(resolutionOptions, 2);
            }
            int fps1 = 0;
            int fps2 = 0;
            int fps3 = 0;
            if (fpsOptions != null) {
               fps1 = getFromArray(fpsOptions, 0);
               fps3 = getFromArray(fpsOptions, 2);
               fps2 = getFromArray(fpsOptions, 1);
            }
            quality1Checked = quality == quality1;
            quality3Checked = quality == quality3;
            quality2Checked = quality == quality2;
            orientation1Checked = orientation == orientation1;
            orientation2Checked = orientation == orientation2;
            resolution1Checked = resolution == resolution1;
            // res_str is used as a format string applied to the option number, while fps labels
            // use the bare number; an fps option of 60 shows as "60".
            resolution1Text = String.format(this.resolution1Button.getResources().getString(R.string.res_str), Integer.valueOf(resolution1));
            resolution2Text = String.format(this.resolution2Button.getResources().getString(R.string.res_str), Integer.valueOf(resolution2));
            resolution2Checked = resolution == resolution2;
            resolution3Checked = resolution == resolution3;
            resolution3Text = String.format(this.resolution3Button.getResources().getString(R.string.res_str), Integer.valueOf(resolution3));
            fps1Checked = fps == fps1;
            fps1Text = String.valueOf(fps1);
            fps3Text = String.valueOf(fps3);
            fps3Checked = fps == fps3;
            fps2Checked = fps == fps2;
            fps2Text = String.valueOf(fps2);
         }
         // 0xe is tab lock (2), view model (4) and initial bind (8). Local field id 1 matches the
         // localFieldId 1 branch of onFieldChange().
         if ((dirtyFlags & 0xeL) != 0L) {
            MutableLiveData tabsDisabledData;
            if (viewModel != null) {
               tabsDisabledData = viewModel.recorderTabDisabled;
            } else {
               tabsDisabledData = null;
            }
            this.updateLiveDataRegistration(1, tabsDisabledData);
            // safeUnbox turns a null Boolean, from a missing LiveData or one with no value, into
            // false, so setDisabled then receives false.
            tabsDisabled = safeUnbox(tabsDisabledData != null ? (Boolean) tabsDisabledData.getValue() : null);
         }
      }
      // Applied under the same mask it was computed in, so a tab-only change (bit 1) or a
      // lock-only change (bit 2) leaves the switches and option buttons untouched.
      if ((dirtyFlags & 0xcL) != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.cameraOverlaySwitch, cameraOverlay);
         CompoundButtonBindingAdapter.setChecked(this.fps2Button, fps2Checked);
         TextViewBindingAdapter.setText(this.fps2Button, fps2Text);
         CompoundButtonBindingAdapter.setChecked(this.fps3Button, fps3Checked);
         TextViewBindingAdapter.setText(this.fps3Button, fps3Text);
         CompoundButtonBindingAdapter.setChecked(this.resolution1Button, resolution1Checked);
         TextViewBindingAdapter.setText(this.resolution1Button, resolution1Text);
         CompoundButtonBindingAdapter.setChecked(this.resolution2Button, resolution2Checked);
         TextViewBindingAdapter.setText(this.resolution2Button, resolution2Text);
         CompoundButtonBindingAdapter.setChecked(this.resolution3Button, resolution3Checked);
         TextViewBindingAdapter.setText(this.resolution3Button, resolution3Text);
         CompoundButtonBindingAdapter.setChecked(this.orientation1Button, orientation1Checked);
         CompoundButtonBindingAdapter.setChecked(this.orientation2Button, orientation2Checked);
         CompoundButtonBindingAdapter.setChecked(this.quality1Button, quality1Checked);
         CompoundButtonBindingAdapter.setChecked(this.quality2Button, quality2Checked);
         CompoundButtonBindingAdapter.setChecked(this.quality3Button, quality3Checked);
         CompoundButtonBindingAdapter.setChecked(this.fps1Button, fps1Checked);
         TextViewBindingAdapter.setText(this.fps1Button, fps1Text);
         CompoundButtonBindingAdapter.setChecked(this.deviceAudioSwitch, deviceAudio);
         CompoundButtonBindingAdapter.setChecked(this.microphoneSwitch, microphone);
         CompoundButtonBindingAdapter.setChecked(this.shakeSaveSwitch, shakeSave);
      }
      // Each listener's number matches the onClick case for its view; for example, mCallback16 on
      // cameraOverlaySwitch runs case 16, and mCallback1 on recorderTab1Button runs case 1.
      if ((dirtyFlags & 8L) != 0L) {
         this.cameraOverlaySwitch.setOnClickListener(this.mCallback16);
         this.fps2Button.setOnClickListener(this.mCallback9);
         this.fps3Button.setOnClickListener(this.mCallback10);
         this.resolution1Button.setOnClickListener(this.mCallback11);
         this.resolution2Button.setOnClickListener(this.mCallback12);
         this.resolution3Button.setOnClickListener(this.mCallback13);
         this.recorderTab1Button.setOnClickListener(this.mCallback1);
         this.recorderTab2Button.setOnClickListener(this.mCallback2);
         this.orientation1Button.setOnClickListener(this.mCallback3);
         this.orientation2Button.setOnClickListener(this.mCallback4);
         this.quality1Button.setOnClickListener(this.mCallback5);
         this.quality2Button.setOnClickListener(this.mCallback6);
         this.quality3Button.setOnClickListener(this.mCallback7);
         this.fps1Button.setOnClickListener(this.mCallback8);
         this.deviceAudioSwitch.setOnClickListener(this.mCallback14);
         this.microphoneSwitch.setOnClickListener(this.mCallback15);
         this.shakeSaveSwitch.setOnClickListener(this.mCallback17);
      }
      // setChecked here changes state without a click, so it does not fire the click listeners
      // just attached and cannot loop back into onClick.
      if ((dirtyFlags & 0xdL) != 0L) {
         CompoundButtonBindingAdapter.setChecked(this.recorderTab1Button, tab1Checked);
         CompoundButtonBindingAdapter.setChecked(this.recorderTab2Button, tab2Checked);
      }
      if ((dirtyFlags & 0xeL) != 0L) {
         ViewUtils.setDisabled(this.recorderTabGroup, tabsDisabled);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         // Any set bit counts as pending, including the 8 that invalidateAll leaves before the
         // first pass.
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // This overwrites the flags with 8 rather than adding it. Bit 8 lies inside every mask
         // executeBindings() tests (0xf, 0xd, 0xc, 0xe), so 8 alone refreshes every view and attaches all
         // listeners.
         this.mDirtyFlags = 8L;
      }
      // requestRebind asks the library to schedule executeBindings, so several invalidations
      // before a frame collapse into one pass.
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Local field 0 is the selected-tab LiveData and 1 is the tab-lock LiveData, as registered
      // in executeBindings; any other id is not handled and returns false.
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            return false;
         }
         LiveData tabsDisabledData = (LiveData) object;
         // LiveData changes are reported with fieldId 0. Only then is the bit set and true
         // returned, which tells the library to schedule a rebind.
         if (fieldId == 0) {
            synchronized (this) {
               this.mDirtyFlags |= 2L;
               changed = true;
            }
         }
         return changed;
      }
      LiveData selectedTabData = (LiveData) object;
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }

   @Override
   public final void setViewModel(RecorderSettingsViewModel viewModel) {
      // The field is set before bit 4 is raised, so the next executeBindings() reads the new view model. Bit 4
      // alone re-runs every view-model-derived block but leaves the listeners attached.
      this.viewModel = viewModel;
      synchronized (this) {
         this.mDirtyFlags |= 4L;
      }

      // Tells anything observing this binding that property 3, the view model, has changed.
      this.notifyPropertyChanged(3);
      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // 3 is the view model's id, as setViewModel reports it to notifyPropertyChanged.
      if (variableId == 3) {
         // An object of another type under id 3 fails this cast with ClassCastException; other ids
         // return false so the caller knows the variable is not handled here.
         setViewModel((RecorderSettingsViewModel) variable);
         return true;
      }
      return false;
   }
}
