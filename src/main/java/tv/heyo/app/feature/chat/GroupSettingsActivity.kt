/*
 * Shows the type and permission settings of a group, in one of two modes. In create mode the
 * launch arguments carry a Group object. It is bound at once, and the check icon finishes creation
 * through a click handler. In settings mode only a groupId is given: the group is observed live
 * and re-bound on each update, and the check icon is hidden. bindGroupSettings fills a
 * GroupTypeSelectorView from the group's public flag, call and glip restrictions and group mode,
 * then sends later user changes to dispatcher objects. onGroupCreated logs the creation, opens the
 * new group's message list and closes this screen.
 */
package tv.heyo.app.feature.chat

import androidx.viewbinding.ViewBindings
import android.view.View

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.callbacks.ChatUtils as GroupObserver
import app.media3.hide
import app.click.ClickHandler
import app.callbacks.LambdaDispatcher
import app.callbacks4.CallbackDispatcher2
import app.callbacks5.DispatchFunction
import app.callbacks5.DispatchingCallback
import analytics.AnalyticsManager
import glip.gg.R
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.glip.IntentLauncher

class GroupSettingsActivity : BaseActivity() {

    /**
     * At most one field is expected to be used. A non-null group selects create mode, and
     * otherwise groupId is required.
     */
    data class GroupArgs(
        val group: Group? = null,
        val groupId: String? = null
    ) : Parcelable {
        /**
         * Reads group and then groupId, matching the write order. Either one may come back null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(GroupArgs::class.java.classLoader),
            parcel.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(group, flags)
            dest.writeString(groupId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GroupArgs> {
            override fun createFromParcel(parcel: Parcel): GroupArgs {
                return GroupArgs(parcel)
            }

            override fun newArray(size: Int): Array<GroupArgs?> {
                return arrayOfNulls(size)
            }
        }

    }

    /** The views of activity_group_settings that this screen sets. */
    class SettingsBinding(
        val root: ConstraintLayout, val backButton: ImageView, val typeSelector: GroupTypeSelectorView,
        val checkIcon: ImageView, val labelText: TextView
    )

    /**
     * Lazy, so the intent is read on first use inside onCreate.
     */
    val argsLazy = lazy { intent.getFragmentArgs<GroupArgs>() }
    internal lateinit var binding: SettingsBinding
    /**
     * Set only in onCreate, before the first bind. The labels and the check icon's click behaviour
     * depend on it.
     */
    internal var isCreateMode = false
    /**
     * Comes from the arguments in create mode or from the observer in settings mode, and is always
     * set before bindGroupSettings reads it.
     */
    internal lateinit var group: Group
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_group_settings, null, false)

        // Look up every required child view; the first one missing aborts with its resource name
        var missingId = R.id.bt_back
        val btBack = ViewBindings.findChildViewById<View>(view, R.id.bt_back) as ImageView?
        if (btBack != null) {
            missingId = R.id.groupPermissionsView
            val groupPermissionsView = ViewBindings.findChildViewById<View>(view, R.id.groupPermissionsView) as GroupTypeSelectorView?
            if (groupPermissionsView != null) {
                missingId = R.id.next
                val next = ViewBindings.findChildViewById<View>(view, R.id.next) as ImageView?
                if (next != null) {
                    missingId = R.id.toolbar
                    // The toolbar only has to be present. It is not kept in the binding.
                    if ((ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar?) != null) {
                        missingId = R.id.tvGroupTitle
                        val tvGroupTitle = ViewBindings.findChildViewById<View>(view, R.id.tvGroupTitle) as TextView?
                        if (tvGroupTitle != null) {
                            val root = view as ConstraintLayout
                            binding = SettingsBinding(root, btBack, groupPermissionsView, next, tvGroupTitle)
                            setContentView(root)
                            // When a group is passed, groupId is ignored. Otherwise groupId must
                            // be non-null, or the !! assertion throws.
                            if (argsLazy.value.group != null) {
                                isCreateMode = true
                                group = argsLazy.value.group!!
                                bindGroupSettings()
                            } else {
                                // A null group is skipped. Each update re-binds the selector with
                                // the latest values.
                                GroupObserver.observeGroup(this, argsLazy.value.groupId!!) {
                                    group = it ?: return@observeGroup
                                    bindGroupSettings()
                                }
                            }
                            // Create mode shows the "create new group" label. Settings mode shows
                            // the settings label and hides the check icon, so its finish-on-click
                            // branch does not take effect while the icon is hidden.
                            if (isCreateMode) {
                                binding.labelText.text = getString(R.string.create_new_group)
                            } else {
                                binding.labelText.text = getString(R.string.settings)
                                binding.checkIcon.hide()
                            }
                            binding.backButton.setOnClickListener {
                                finish()
                            }
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; missingId names the first view that was missing.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }


    /**
     * Can run many times in settings mode. The local helpers below turn each selector change into
     * the value that its dispatcher receives.
     */
    fun bindGroupSettings() {
        val group = this.group

        fun onGroupTypeChanged(checkedId: Int) {
            // The value is true only when the checked button is group_public. Any other checked id
            // gives false.
            LambdaDispatcher(this, 5).invoke(checkedId == R.id.group_public)
        }

        fun onCallAccessChanged(isChecked: Boolean) {
            CallbackDispatcher2(this, 6).invoke(isChecked)
        }

        fun onChannelTypeChanged(isChecked: Boolean) {
            // Switch on gives GROUP_MODE_FOLLOW, and switch off gives GROUP_MODE_NORMAL.
            DispatchFunction(this, 4).invoke(if (isChecked) Group.GROUP_MODE_FOLLOW else Group.GROUP_MODE_NORMAL)
        }

        fun onGroupAccessChanged(isChecked: Boolean) {
            DispatchingCallback(this, 7).invoke(isChecked)
        }

        val typeSelector = this.binding.typeSelector
        val selectorBinding = typeSelector.binding
        selectorBinding.groupType.setOnCheckedChangeListener(null)
        selectorBinding.callSwitch.setOnCheckedChangeListener(null)
        selectorBinding.glipSwitch.setOnCheckedChangeListener(null)
        selectorBinding.followOnlySwitch.setOnCheckedChangeListener(null)
        // The selector is filled after earlier listeners are detached and before this call attaches
        // its listeners, so the initial values do not reach any handlers.
        typeSelector.bindGroupType(
            group.isPublic,
            group.onlyModsCanCall(),
            group.onlyModsCanGlip(), group.groupMode
        )
        // The mapping is: groupType to the public/private handler, callSwitch to call access,
        // glipSwitch to onGroupAccessChanged, and followOnlySwitch to the group mode.
        selectorBinding.groupType.setOnCheckedChangeListener { _, checkedId ->
            onGroupTypeChanged(checkedId)
        }
        selectorBinding.callSwitch.setOnCheckedChangeListener { _, isChecked ->
            onCallAccessChanged(isChecked)
        }
        selectorBinding.glipSwitch.setOnCheckedChangeListener { _, isChecked ->
            onGroupAccessChanged(isChecked)
        }
        selectorBinding.followOnlySwitch.setOnCheckedChangeListener { _, isChecked ->
            onChannelTypeChanged(isChecked)
        }

        // In create mode, a tap dispatches to ClickHandler. In settings mode, a tap closes the
        // screen.
        this.binding.checkIcon.setOnClickListener {
            if (isCreateMode) {
                ClickHandler(this, 4).onClick(it)
            } else {
                this.finish()
            }

        }
    }

    /**
     * The analytics properties are built from an empty first argument and the group, with source
     * set to "create_group_cta". The message list opens with the same source. finish() then takes
     * this screen off the back stack.
     */
    fun onGroupCreated(group: Group) {
        val params = buildGroupProperties(
            "",
            group,
        ).apply {
            put("source", "create_group_cta")
        }
        AnalyticsManager.logEventWithCategory(
            "created_group",
            "android_message",
            params,
        )
        IntentLauncher.openMessageList(
            this,
            MessageListActivity.ChatArgs(group, "create_group_cta"),
        )
        this.finish()
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }

}
