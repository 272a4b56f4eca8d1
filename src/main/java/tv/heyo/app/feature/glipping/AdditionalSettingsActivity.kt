/*
 * Shows recorder settings for storage location, floating button and countdown. onCreate builds the
 * SettingsRowViews holder and writes "Device Storage" when no SD card ids are found. It enables
 * the storage dialog only on Android O and above, then fills the storage and countdown text from
 * UserPrefs.RecorderPrefs. The storage dialog passes choices to StorageChoiceListener along with
 * this activity and the dialog. The countdown list writes the chosen seconds back and refreshes
 * the label through updateCountdownText. The floating button and countdown rows are wired only
 * when the recorder type is "Standard"; otherwise both are hidden.
 */
package tv.heyo.app.feature.glipping

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.format.Formatter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import glip.gg.R
import listeners.FloatingSwitchCheckedListener
import app.selvedex.clips.StorageChoiceListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.activityresult.StoragePermissionManager
import app.prefs.PrefStore
import app.prefs.UserPrefs
import com.anggrayudi.storage.file.DocumentFileCompat as DocumentFileUtils
import tv.heyo.app.BaseActivity
import app.media3.hide
import app.media3.show
import app.ui.binding.SettingsRowViews
import app.ui.publish.RecorderSettingsViewModel

class AdditionalSettingsActivity : BaseActivity() {
    internal val viewModel by viewModel<RecorderSettingsViewModel>()
    internal val permissionHelper = StoragePermissionManager(this)
    /**
     * Parallel to countdownLabels: the dialog item index picks the value at the same index. For
     * example, item 2 ("5s") stores 5 and item 0 ("off") stores 0, so both lists must keep the
     * same order and length.
     */
    internal val countdownOptions = listOf(0, 3, 5, 10)
    /**
     * Filled in onCreate because getString needs the activity's resources.
     */
    internal lateinit var countdownLabels: List<String>
    private lateinit var binding: SettingsRowViews
    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Builds a three-line subtitle from the stored location name, the absolute Movies/Glip path on
     * that volume, and the volume's free space followed by the localized "free" word. Only the
     * exact strings "Device Storage" and "SD Card" are matched. Any other value gives an empty
     * path and size, so the text becomes the name, an empty line, and " free".
     */
    fun updateStorageInfo() {
        val location = UserPrefs.RecorderPrefs.storageLocation
        val storagePath = when (location) {
            "Device Storage" -> {
                val freeSpace =
                    Formatter.formatFileSize(this, DocumentFileUtils.getFreeSpace(this, "primary"))
                val rootPath =
                    DocumentFileUtils.buildAbsolutePath(
                        this,
                        "primary",
                        "${Environment.DIRECTORY_MOVIES}/Glip"
                    )
                // The pair is (free space, path); the subtitle reads second before first.
                freeSpace to rootPath
            }

            "SD Card" -> {
                // Only the first SD card id is used when several are present.
                val volume = DocumentFileUtils.getSdCardIds(this)[0]
                val freeSpace = Formatter.formatFileSize(this, DocumentFileUtils.getFreeSpace(this, volume))
                val rootPath =
                    DocumentFileUtils.buildAbsolutePath(
                        this,
                        volume,
                        "${Environment.DIRECTORY_MOVIES}/Glip"
                    )
                freeSpace to rootPath
            }

            else -> Pair("", "")
        }
        // For "Device Storage" with 2.1 GB available, this gives "Device Storage", then the
        // Movies/Glip path on the primary volume, then "2.1 GB free".
        binding.subtitleText.text =
            location + "\n${storagePath.second}\n${storagePath.first} ${getString(R.string.free)}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(
            R.layout.activity_additional_settings, null, false
        )
        // Reports a child view missing from the inflated layout by its resource name
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        // Every lookup throws through missingView if its view is absent; headline, title and
        // toolbar_view (158, 163, 164) are checked but not kept.
        val arrowAdditionalSetting = ViewBindings.findChildViewById<android.view.View>(view, R.id.arrow_additional_setting) as AppCompatImageView?
            ?: missingView(R.id.arrow_additional_setting)
        val btnBack = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_back) as ImageView? ?: missingView(R.id.btn_back)
        val countdownContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.countdown_container) as LinearLayout?
            ?: missingView(R.id.countdown_container)
        val countdownStatus = ViewBindings.findChildViewById<android.view.View>(view, R.id.countdown_status) as TextView?
            ?: missingView(R.id.countdown_status)
        val floatingButtonContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.floating_button_container) as LinearLayout?
            ?: missingView(R.id.floating_button_container)
        val floatingButtonSwitch = ViewBindings.findChildViewById<android.view.View>(view, R.id.floating_button_switch) as SwitchCompat?
            ?: missingView(R.id.floating_button_switch)
        ViewBindings.findChildViewById<android.view.View>(view, R.id.headline) as AppCompatTextView? ?: missingView(R.id.headline)
        val selectStorageLocation = ViewBindings.findChildViewById<android.view.View>(view, R.id.select_storage_location) as ConstraintLayout?
            ?: missingView(R.id.select_storage_location)
        val storageIcon = ViewBindings.findChildViewById<android.view.View>(view, R.id.storage_icon) as ImageView? ?: missingView(R.id.storage_icon)
        val storagePath = ViewBindings.findChildViewById<android.view.View>(view, R.id.storage_path) as TextView? ?: missingView(R.id.storage_path)
        ViewBindings.findChildViewById<android.view.View>(view, R.id.title) as TextView? ?: missingView(R.id.title)
        ViewBindings.findChildViewById<android.view.View>(view, R.id.toolbar_view) as ConstraintLayout? ?: missingView(R.id.toolbar_view)
        val root = view as LinearLayout
        // The arguments are positional and must follow the SettingsRowViews constructor order. The
        // property names used below (thumbnailImage, rootLayout, titleText, toggleSwitch,
        // subtitleText) differ from these local names, so check that class before reordering
        // anything.
        binding = SettingsRowViews(
            root,
            arrowAdditionalSetting,
            btnBack,
            countdownContainer,
            countdownStatus,
            floatingButtonContainer,
            floatingButtonSwitch,
            selectStorageLocation,
            storageIcon,
            storagePath
        )
        setContentView(root)
        countdownLabels = listOf(
            getString(R.string.off),
            "3s",
            "5s",
            "10s"
        )
        binding.thumbnailImage.setOnClickListener {
            finish()
        }
        val sdCards = DocumentFileUtils.getSdCardIds(this)
        // Runs before the first updateStorageInfo call so the initial subtitle is built after this
        // default is written.
        if (sdCards.isEmpty()) {
            PrefStore.putValue("Device Storage", "storage_location")
        }
        // On versions below O the arrow is hidden and no click listener is set, so the storage row
        // cannot open the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.arrowAdditionalSetting.show()
            binding.rootLayout.setOnClickListener {
                showStorageDialog()
            }
        } else {
            binding.arrowAdditionalSetting.hide()
        }
        updateStorageInfo() // Initial update
        if (UserPrefs.RecorderPrefs.recorderType == "Standard") {
            binding.floatingButtonContainer.show()
            // The stored state is applied before the listener is attached, so setting it does not
            // trigger FloatingSwitchCheckedListener.
            binding.toggleSwitch.isChecked = UserPrefs.RecorderPrefs.isFloatingIcon
            binding.toggleSwitch.setOnCheckedChangeListener(FloatingSwitchCheckedListener())
            binding.countdownContainer.setOnClickListener {
                AlertDialog.Builder(this)
                    .setItems(countdownLabels.toTypedArray()) { _, which ->
                        UserPrefs.RecorderPrefs.countdownTime = countdownOptions[which]
                        updateCountdownText()
                    }
                    .show()
            }
            // Sets the label from the stored value before any tap.
            updateCountdownText()
        } else {
            binding.floatingButtonContainer.hide()
            binding.countdownContainer.hide()
        }
    }

    /**
     * Opens a themed dialog with one radio option per storage location. sd_card is pre-selected
     * only when the stored value is exactly "SD Card"; every other value selects device_storage.
     * The initial check is made before StorageChoiceListener is attached, so pre-selecting does
     * not count as a user choice.
     */
    fun showStorageDialog() {
        val dialog = Dialog(this, R.style.AlertDialogDarkTheme)
        dialog.setContentView(R.layout.dialog_storage_selector)
        dialog.findViewById<RadioGroup>(R.id.radio_group).apply {
            check(
                if (UserPrefs.RecorderPrefs.storageLocation == "SD Card") {
                    R.id.sd_card
                } else R.id.device_storage
            )
            setOnCheckedChangeListener(
                StorageChoiceListener(
                    this@AdditionalSettingsActivity,
                    dialog
                )
            )
        }
        dialog.show()
    }

    /**
     * A stored 0 shows the localized "off" label; any other value shows seconds, so 10 becomes
     * "10s", even if the value is not one of countdownOptions.
     */
    fun updateCountdownText() {
        val time = UserPrefs.RecorderPrefs.countdownTime
        if (time == 0) {
            binding.titleText.text = getString(R.string.off)
        } else {
            binding.titleText.text = "${time}s"
        }
    }
}
