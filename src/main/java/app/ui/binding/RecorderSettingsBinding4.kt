/*
 * Binds a recorder settings layout to a RecorderSettingsViewModel: the constructor maps the
 * layout's views into a 63-slot array, hands most of them to ClipSettingsBindingBase and keeps six
 * radio buttons and nine click listeners itself. A bitmask in mDirtyFlags records what changed
 * (three LiveData sources, the view model itself, or everything), and executeBindings consumes it
 * to recompute only the affected switch, radio and visibility states. Clicks flow the other way:
 * each ClickListener sends a fixed id to onClick, which updates the view model and PrefStore.
 * Every flag write and the read-and-clear happen under synchronized(this).
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import callback.ClickListener
import app.prefs.PrefStore
import app.ui.publish.RecorderSettingsViewModel
import app.ui.publish.ViewUtils
import androidx.databinding.adapters.TextViewBindingAdapter as BindingAdapters
import androidx.databinding.adapters.CompoundButtonBindingAdapter as CheckedBindingAdapter
import androidx.databinding.library.R.id as BindingIds
import androidx.databinding.DataBindingComponent as BindingComponent
import databinding.BindingUtils
import glip.gg.R
import tv.heyo.app.widget.SubtitleRadioButton

/**
 * The primary constructor is private and takes the already filled slot array; each index is fixed,
 * so bindings[15] is the view with id accessibility_container in viewIdIndexes, which
 * PermissionBinding.bind wraps. A slot holding another view type, or null, makes its cast throw
 * here.
 */
class RecorderSettingsBinding4 private constructor(
   component: BindingComponent?,
   view: View,
   bindings: Array<Any?>,
) : ClipSettingsBindingBase(component, view, PermissionBinding.bind(bindings[15] as View),
   bindings[62] as FrameLayout,
   bindings[56] as ConstraintLayout,
   bindings[40] as TextView,
   bindings[35] as TextView,
   bindings[51] as LinearLayout,
   bindings[14] as SwitchCompat,
   bindings[18] as ImageView,
   bindings[53] as TextView,
   bindings[59] as ImageView,
   bindings[37] as ConstraintLayout,
   bindings[32] as ConstraintLayout,
   bindings[52] as ConstraintLayout,
   bindings[55] as ImageView,
   bindings[28] as ConstraintLayout,
   bindings[61] as TextView,
   bindings[43] as LinearLayout,
   bindings[11] as SwitchCompat,
   bindings[21] as AppCompatImageView,
   bindings[22] as AppCompatImageView,
   bindings[24] as AppCompatImageView,
   bindings[25] as AppCompatImageView,
   bindings[20] as FrameLayout,
   bindings[2] as RadioGroup,
   bindings[48] as LinearLayout,
   bindings[13] as SwitchCompat,
   bindings[44] as ConstraintLayout,
   bindings[12] as SwitchCompat,
   bindings[23] as FrameLayout,
   bindings[5] as RadioGroup,
   bindings[10] as TextView,
   bindings[60] as FrameLayout), ClickListener.ClickCallback {

  /**
   * Public entry point: mapBindings fills 63 slots, indices 0 to 62, with viewIdIndexes passed as
   * the id-to-slot table, and the result feeds the private constructor.
   */
  constructor(component: BindingComponent?, view: View) : this(component, view,
     BindingUtils.mapBindings(component, view, 63, null, viewIdIndexes))

  /**
   * Bits: 0x1 recorderTabLive, 0x2 streamSourceLive, 0x4 overlayEnabled, 0x8 view model replaced,
   * 0x10 full rebind. The initial -1 is overwritten by invalidateAll at the end of init; zero
   * means nothing is pending.
   */
  var mDirtyFlags: Long = -1

  /**
   * Radio buttons from slots 3, 4, 6, 7, 8 and 9; their checked state is set in executeBindings
   * and their clicks go to onClick ids 1, 2, 3, 4, 5 and 6, in that order.
   */
  val firstVideoOption: SubtitleRadioButton
  val secondVideoOption: SubtitleRadioButton
  val firstStreamTab: SubtitleRadioButton
  val secondStreamTab: SubtitleRadioButton
  val firstOrientation: AppCompatRadioButton
  val secondOrientation: AppCompatRadioButton

  /**
   * Created once in init and attached in executeBindings only when the 0x10 bit is set.
   */
  val mCallback44: ClickListener
  val mCallback50: ClickListener
  val mCallback46: ClickListener
  val mCallback48: ClickListener
  val mCallback41: ClickListener
  val mCallback43: ClickListener
  val mCallback45: ClickListener
  val mCallback39: ClickListener
  val mCallback40: ClickListener

  init {
    // Slot 39 is additional_settings_text in viewIdIndexes; it is assigned to the base class field
    // here rather than through the superclass constructor.
    tvSettingsTitle = bindings[39] as TextView
    enableSwitch.setTag(null)
    extraSwitch.setTag(null)
    (bindings[0] as ConstraintLayout).setTag(null)
    (bindings[1] as ConstraintLayout).setTag(null)
    firstVideoOption = bindings[3] as SubtitleRadioButton
    firstVideoOption.setTag(null)
    secondVideoOption = bindings[4] as SubtitleRadioButton
    secondVideoOption.setTag(null)
    firstStreamTab = bindings[6] as SubtitleRadioButton
    firstStreamTab.setTag(null)
    secondStreamTab = bindings[7] as SubtitleRadioButton
    secondStreamTab.setTag(null)
    firstOrientation = bindings[8] as AppCompatRadioButton
    firstOrientation.setTag(null)
    secondOrientation = bindings[9] as AppCompatRadioButton
    secondOrientation.setTag(null)
    optionsLayout.setTag(null)
    switchFive.setTag(null)
    switchSix.setTag(null)
    radioGroupTwo.setTag(null)
    footerView.setTag(null)
    // Stores this binding on the root view under the dataBinding id, so code holding only the view
    // can reach the binding.
    view.setTag(BindingIds.dataBinding, this)
    // The second argument is the id routed to onClick, not the number in the field
    // name. For example, mCallback44 sends 9.
    mCallback50 = ClickListener(this, 8)
    mCallback48 = ClickListener(this, 6)
    mCallback44 = ClickListener(this, 9)
    mCallback46 = ClickListener(this, 7)
    mCallback39 = ClickListener(this, 3)
    mCallback45 = ClickListener(this, 5)
    mCallback43 = ClickListener(this, 4)
    mCallback40 = ClickListener(this, 1)
    mCallback41 = ClickListener(this, 2)
    // Runs last: it sets mDirtyFlags to 0x10 and requests a rebind, and the 0x10 pass attaches the
    // listeners, so they have to be assigned by then.
    invalidateAll()
  }

  /**
   * The view model is stored before the flag is raised, so the rebind reads the new instance. Bit
   * 0x8 is inside every group mask (0x19, 0x18, 0x1a, 0x1c), e.g. 0x8 and 0x19 gives 0x8, so all
   * bound values are recomputed; listeners are not reattached because they read mViewModel at
   * click time.
   */
  override fun setViewModel(viewModel: RecorderSettingsViewModel?) {
    mViewModel = viewModel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x8L
    }
    notifyPropertyChanged(3)
    requestRebind()
  }

  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    // 3 is the view model's id, as setViewModel reports it to notifyPropertyChanged.
    if (variableId == 3) {
      // A non-null object that is not a RecorderSettingsViewModel throws ClassCastException here
      // instead of returning false; any other id is ignored and reported as false.
      setViewModel(variable as RecorderSettingsViewModel?)
      return true
    }
    return false
  }

  /**
   * True from construction until executeBindings clears the flags, and again after any
   * setViewModel, invalidateAll or observed LiveData change.
   */
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    return false
  }

  /**
   * Assigns rather than ors 0x10; since 0x10 is in every mask, the next executeBindings recomputes
   * all values and reattaches the click listeners, so the other bits are not needed.
   */
  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L
    }
    requestRebind()
  }

  /**
   * localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0
   * recorderTabLive, 1 streamSourceLive, 2 overlayEnabled. Other slots return false.
   */
  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
      0 -> return onChangeVMRecorderTabLive(`object` as LiveData<*>?, fieldId)
      1 -> return onChangeVMStreamSourceLive(`object` as LiveData<*>?, fieldId)
      2 -> return onChangeVMOverlayEnabled(`object` as LiveData<*>?, fieldId)
    }
    return false
  }

  /**
   * Only fieldId 0 marks the tab state dirty (bit 0x1) and returns true; any other field id is
   * ignored. The next two handlers follow the same rule with bits 0x2 and 0x4.
   */
  private fun onChangeVMRecorderTabLive(liveData: LiveData<*>?, fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x1L
      }
      return true
    }
    return false
  }

  private fun onChangeVMStreamSourceLive(liveData: LiveData<*>?, fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x2L
      }
      return true
    }
    return false
  }

  private fun onChangeVMOverlayEnabled(liveData: LiveData<*>?, fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x4L
      }
      return true
    }
    return false
  }

  override fun executeBindings() {
    var mDirtyFlags = 0L
    // Snapshot and clear under the lock, so a change that lands while the views are being updated
    // sets fresh bits for another pass instead of being lost.
    synchronized(this) {
      mDirtyFlags = this.mDirtyFlags
      this.mDirtyFlags = 0
    }
    val viewModel = mViewModel
    var firstRecorderTabChecked = false
    var secondRecorderTabChecked = false
    var streamAudioEnabled = false
    var audioEnabled = false
    var shakeEnabled = false
    var firstOrientationChecked = false
    var secondOrientationChecked = false
    var overlayVisible = false
    var secondStreamTabChecked = false
    var firstStreamTabChecked = false
    var storageLocationText: String? = null
    var cameraEnabled = false
    // 0x1f is the union of all five bits; this block only computes values, and the blocks further
    // down write them to the views using the same masks.
    if (mDirtyFlags and 0x1fL != 0L) {
      // 0x19 is full rebind, view model or recorderTabLive. A tab is checked when the live value
      // equals recorderTypes at 0 or 1: with types {"a", "b"} and value "b", only
      // secondRecorderTabChecked becomes true; a null value leaves both false.
      if (mDirtyFlags and 0x19L != 0L) {
        val recorderTabLive = viewModel?.recorderTabLive
        val recorderTypes = viewModel?.recorderTypes
        // Observes recorderTabLive under slot 0, so its later changes arrive at onFieldChange as
        // localFieldId 0 and set bit 0x1.
        updateLiveDataRegistration(0, recorderTabLive)
        var recorderTab: String? = null
        if (recorderTabLive != null) {
          recorderTab = recorderTabLive.value as String?
        }
        var firstType: String? = null
        var secondType: String? = null
        if (recorderTypes != null) {
          firstType = BindingUtils.arrayItem(0, recorderTypes) as String?
          secondType = BindingUtils.arrayItem(1, recorderTypes) as String?
        }
        if (recorderTab != null) {
          firstRecorderTabChecked = recorderTab == firstType
          secondRecorderTabChecked = recorderTab == secondType
        }
      }
      // 0x18 is full rebind or view model only: these are plain properties with no LiveData
      // registration, so changing them on the view model sets no flag; they are reread only after
      // setViewModel or invalidateAll.
      if (mDirtyFlags and 0x18L != 0L) {
        var tabIndexes: IntArray? = null
        var storageLocation: String? = null
        var orientation = 0
        if (viewModel != null) {
          tabIndexes = viewModel.tabIndexes
          streamAudioEnabled = viewModel.streamAudioEnabled
          cameraEnabled = viewModel.cameraEnabled
          audioEnabled = viewModel.audioEnabled
          storageLocation = viewModel.storageLocation
          orientation = viewModel.recorderOrientation
          shakeEnabled = viewModel.shakeEnabled
        }
        var firstIndex = 0
        var secondIndex = 0
        if (tabIndexes != null) {
          firstIndex = BindingUtils.intArrayItem(0, tabIndexes)
          secondIndex = BindingUtils.intArrayItem(1, tabIndexes)
        }
        storageLocationText = storageLocation.toString()
        // An orientation is checked when it equals tabIndexes at 0 or 1; with tabIndexes {4, 7}
        // and recorderOrientation 7, only the second orientation button is checked.
        firstOrientationChecked = orientation == firstIndex
        secondOrientationChecked = orientation == secondIndex
      }
      // 0x1a is full rebind, view model or streamSourceLive; the stream tabs are matched against
      // tabKeys the same way the recorder tabs are matched against recorderTypes, and the LiveData
      // registers under slot 1.
      if (mDirtyFlags and 0x1aL != 0L) {
        val streamSourceLive = viewModel?.streamSourceLive
        val tabKeys = viewModel?.tabKeys
        updateLiveDataRegistration(1, streamSourceLive)
        var streamSource: String? = null
        if (streamSourceLive != null) {
          streamSource = streamSourceLive.value as String?
        }
        var firstKey: String? = null
        var secondKey: String? = null
        if (tabKeys != null) {
          secondKey = BindingUtils.arrayItem(1, tabKeys) as String?
          firstKey = BindingUtils.arrayItem(0, tabKeys) as String?
        }
        if (streamSource != null) {
          secondStreamTabChecked = streamSource == secondKey
          firstStreamTabChecked = streamSource == firstKey
        }
      }
      // 0x1c is full rebind, view model or overlayEnabled; one Boolean drives the visibility of
      // both optionsLayout and radioGroupTwo, and the LiveData registers under slot 2.
      if (mDirtyFlags and 0x1cL != 0L) {
        val overlayEnabledLive = viewModel?.overlayEnabled
        updateLiveDataRegistration(2, overlayEnabledLive)
        overlayVisible = BindingUtils.safeUnbox(overlayEnabledLive?.value as Boolean?)
      }
    }
    // Writes the 0x18 group. switchSix only gets its checked state here; it receives no click
    // listener below.
    if (mDirtyFlags and 0x18L != 0L) {
      CheckedBindingAdapter.setChecked(
         enableSwitch,
         cameraEnabled)
      CheckedBindingAdapter.setChecked(
         extraSwitch,
         audioEnabled)
      CheckedBindingAdapter.setChecked(
         firstOrientation,
         firstOrientationChecked)
      CheckedBindingAdapter.setChecked(
         secondOrientation,
         secondOrientationChecked)
      CheckedBindingAdapter.setChecked(
         switchFive,
         shakeEnabled)
      CheckedBindingAdapter.setChecked(switchSix, streamAudioEnabled)
      BindingAdapters.setText(
         footerView,
         storageLocationText)
    }
    // Listener wiring by onClick id: enableSwitch 9, extraSwitch 7, the video options 1 and 2, the
    // stream tabs 3 and 4, the orientations 5 and 6, switchFive 8.
    if (mDirtyFlags and 0x10L != 0L) {
      enableSwitch.setOnClickListener(mCallback44)
      extraSwitch.setOnClickListener(mCallback46)
      firstVideoOption.setOnClickListener(mCallback40)
      secondVideoOption.setOnClickListener(mCallback41)
      firstStreamTab.setOnClickListener(mCallback39)
      secondStreamTab.setOnClickListener(mCallback43)
      firstOrientation.setOnClickListener(mCallback45)
      secondOrientation.setOnClickListener(mCallback48)
      switchFive.setOnClickListener(mCallback50)
    }
    // Uses the same masks as the compute blocks, so a view is written only when its inputs may
    // have changed; for example a change of streamSourceLive alone (0x2) skips this block, the
    // 0x18 block and the 0x1c block.
    if (mDirtyFlags and 0x19L != 0L) {
      CheckedBindingAdapter.setChecked(
         firstVideoOption,
         firstRecorderTabChecked)
      CheckedBindingAdapter.setChecked(
         secondVideoOption,
         secondRecorderTabChecked)
    }
    if (mDirtyFlags and 0x1aL != 0L) {
      CheckedBindingAdapter.setChecked(
         firstStreamTab,
         firstStreamTabChecked)
      CheckedBindingAdapter.setChecked(
         secondStreamTab,
         secondStreamTabChecked)
    }
    if (mDirtyFlags and 0x1cL != 0L) {
      ViewUtils.setVisible(optionsLayout, overlayVisible)
      ViewUtils.setVisible(radioGroupTwo,
         overlayVisible)
    }
  }

  /**
   * Handles the ids sent by the ClickListeners. Each case reads mViewModel at click time and does
   * nothing when it or the needed array is null; an array item that is null fails the cast to
   * String. None of the cases touches the views directly.
   */
  override fun onClick(id: Int) {
    when (id) {
      // Ids 1 and 2 select recorderTypes at 0 and 1, the same items executeBindings compares
      // recorderTabLive against.
      1 -> {
        val viewModel = mViewModel
        if (viewModel != null) {
          val recorderTypes = viewModel.recorderTypes
          if (recorderTypes != null) {
            viewModel.setRecorderTab(BindingUtils.arrayItem(0,
               recorderTypes) as String)
          }
        }
      }
      2 -> {
        val viewModel = mViewModel
        if (viewModel != null) {
          val recorderTypes = viewModel.recorderTypes
          if (recorderTypes != null) {
            viewModel.setRecorderTab(BindingUtils.arrayItem(1,
               recorderTypes) as String)
          }
        }
      }
      // Ids 3 and 4 write tabKeys at 0 or 1 into streamSource, hand the key with "stream_type" to
      // PrefStore and set settingsChanged to true.
      3 -> {
        val viewModel = mViewModel
        if (viewModel != null) {
          val tabKeys = viewModel.tabKeys
          if (tabKeys != null) {
            val tab = BindingUtils.arrayItem(0, tabKeys) as String
            viewModel.streamSource.value = tab
            PrefStore.putString(tab, "stream_type")
            viewModel.settingsChanged.value = true
          }
        }
      }
      4 -> {
        val viewModel = mViewModel
        if (viewModel != null) {
          val tabKeys = viewModel.tabKeys
          if (tabKeys != null) {
            val tab = BindingUtils.arrayItem(1, tabKeys) as String
            viewModel.streamSource.value = tab
            PrefStore.putString(tab, "stream_type")
            viewModel.settingsChanged.value = true
          }
        }
      }
      // Ids 5 and 6 pass tabIndexes at 0 or 1, the same values executeBindings compares
      // recorderOrientation with.
      5 -> {
        val viewModel = mViewModel
        if (viewModel != null) {
          val tabIndexes = viewModel.tabIndexes
          if (tabIndexes != null) {
            viewModel.setRecorderOrientation(BindingUtils.intArrayItem(0, tabIndexes))
          }
        }
      }
      6 -> {
        val viewModel = mViewModel
        if (viewModel != null) {
          val tabIndexes = viewModel.tabIndexes
          if (tabIndexes != null) {
            viewModel.setRecorderOrientation(BindingUtils.intArrayItem(1, tabIndexes))
          }
        }
      }
      // Ids 7 and 9 flip a Boolean on the view model, pass the new value to PrefStore and set
      // settingsChanged; these properties are not observed, so the switches are not re-bound from
      // them until the next setViewModel or invalidateAll.
      7 -> {
        val viewModel = mViewModel
        if (viewModel != null) {
          viewModel.audioEnabled = !viewModel.audioEnabled
          PrefStore.putBoolean(viewModel.audioEnabled, "camera_overlay")
          viewModel.settingsChanged.value = true
        }
      }
      // Id 8 delegates entirely to toggleShakeSave and, unlike the other cases, does not set
      // settingsChanged here.
      8 -> {
        val viewModel = mViewModel
        viewModel?.toggleShakeSave()

      }
      9 -> {
        val viewModel = mViewModel
        if (viewModel != null) {
          viewModel.cameraEnabled = !viewModel.cameraEnabled
          PrefStore.putBoolean(viewModel.cameraEnabled, "recorder_auto_start")
          viewModel.settingsChanged.value = true
        }
      }
    }
  }

  companion object {

    /**
     * Maps layout ids to slots 15 to 62 in the array passed to mapBindings; slots 0 to 14, read in
     * init and the constructor, are not in this table.
     */
    val viewIdIndexes: SparseIntArray

    init {
      viewIdIndexes = SparseIntArray().also { it ->
        it.put(R.id.accessibility_container, 15)
        it.put(R.id.appBar, 16)
        it.put(R.id.toolbar, 17)
        it.put(R.id.bt_back, 18)
        it.put(R.id.recorder_options, 19)
        it.put(R.id.recorder_settings_tab_container, 20)
        it.put(R.id.info_replay_recorder, 21)
        it.put(R.id.info_standard_recorder, 22)
        it.put(R.id.stream_settings_tab_container, 23)
        it.put(R.id.info_stream_game, 24)
        it.put(R.id.info_stream_user, 25)
        it.put(R.id.orientation_txt, 26)
        it.put(R.id.recorder_orientation, 27)
        it.put(R.id.btn_video_settings, 28)
        it.put(R.id.icon, 29)
        it.put(R.id.mic_and_in_game, 30)
        it.put(R.id.icon_check, 31)
        it.put(R.id.btn_audio_settings, 32)
        it.put(R.id.icon_audio, 33)
        it.put(R.id.audio_settings_text, 34)
        it.put(R.id.audio_settings_text_subtitle, 35)
        it.put(R.id.icon_check_audio, 36)
        it.put(R.id.btn_additional_settings, 37)
        it.put(R.id.icon_settings, 38)
        it.put(R.id.additional_settings_text, 39)
        it.put(R.id.additional_settings_subtext, 40)
        it.put(R.id.arrow_additional_setting, 41)
        it.put(R.id.audio_settings, 42)
        it.put(R.id.camera_overlay, 43)
        it.put(R.id.show_drop_nft, 44)
        it.put(R.id.icon_nft, 45)
        it.put(R.id.nft_drop_text, 46)
        it.put(R.id.nft_drop_subtext, 47)
        it.put(R.id.select_shake_save, 48)
        it.put(R.id.shake_title, 49)
        it.put(R.id.shake_desc, 50)
        it.put(R.id.autostart_recorder, 51)
        it.put(R.id.btn_battery_permission, 52)
        it.put(R.id.bt_title, 53)
        it.put(R.id.bt_subtitle, 54)
        it.put(R.id.btn_bt_permission, 55)
        it.put(R.id.add_shortcut_container, 56)
        it.put(R.id.title, 57)
        it.put(R.id.subtitle, 58)
        it.put(R.id.btn_add_shortcut, 59)
        it.put(R.id.view_mobile_glipping, 60)
        it.put(R.id.button_start_capture, 61)
        // 62 is the highest slot, which is why mapBindings is asked for 63.
        it.put(R.id.ad_view_container, 62)
      }
    }
  }
}
