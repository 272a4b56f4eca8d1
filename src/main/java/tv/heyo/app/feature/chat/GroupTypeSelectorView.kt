/*
 * A LinearLayout that inflates the group-type settings layout, holds its views in SettingsBinding,
 * and both shows a group's stored settings and reads back what the user picked. bindGroupType
 * writes visibility, mode and permission values into the controls and decides which sections are
 * visible. The read-only properties derive the current choice only from the checked state of the
 * radio buttons and switches. The mode is "follow" only when public is checked and the follow-only
 * switch is on, and in that mode the call and glip flags report false whatever their switches
 * show. No listeners are attached here, so section visibility changes only when bindGroupType
 * runs.
 */
package tv.heyo.app.feature.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SwitchCompat
import app.media3.hide
import app.media3.show2
import glip.gg.R

class GroupTypeSelectorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /** The views of view_group_type_selector that this view reads and sets. */
    class SettingsBinding(
        val callSwitch: SwitchCompat, val followOnlySwitch: SwitchCompat, val followPermission: RelativeLayout,
        val glipSwitch: SwitchCompat, val privateButton: AppCompatRadioButton, val publicButton: AppCompatRadioButton,
        val groupType: RadioGroup, val modsCallPermission: LinearLayout, val modsGlipPermission: LinearLayout,
        val permissionTxt: TextView, val tvGroupFollowInfo: TextView, val tvGroupTypeInfo: TextView
    )

    internal val binding: SettingsBinding

    init {
        // Inflating with attachToRoot false and then calling addView nests the layout's root as
        // the single child of this LinearLayout, with layout params generated from this parent.
        val view = LayoutInflater.from(context).inflate(R.layout.view_group_type_selector, this, false)
        addView(view)

        // Fails the same way a generated view binding does when the layout lacks a view
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup either yields its view or throws, so all twelve fields are set before any
        // property can read them, and a layout missing any id fails while the view is being
        // constructed.
        binding = SettingsBinding(
            callSwitch = view.findViewById<SwitchCompat>(R.id.call_switch) ?: missingView(R.id.call_switch),
            followOnlySwitch = view.findViewById<SwitchCompat>(R.id.follow_only_switch) ?: missingView(R.id.follow_only_switch),
            followPermission = view.findViewById<RelativeLayout>(R.id.follow_permission) ?: missingView(R.id.follow_permission),
            glipSwitch = view.findViewById<SwitchCompat>(R.id.glip_switch) ?: missingView(R.id.glip_switch),
            privateButton = view.findViewById<AppCompatRadioButton>(R.id.group_private) ?: missingView(R.id.group_private),
            publicButton = view.findViewById<AppCompatRadioButton>(R.id.group_public) ?: missingView(R.id.group_public),
            groupType = view.findViewById<RadioGroup>(R.id.group_type) ?: missingView(R.id.group_type),
            modsCallPermission = view.findViewById<LinearLayout>(R.id.mods_call_permission) ?: missingView(R.id.mods_call_permission),
            modsGlipPermission = view.findViewById<LinearLayout>(R.id.mods_glip_permission) ?: missingView(R.id.mods_glip_permission),
            permissionTxt = view.findViewById<TextView>(R.id.permissionTxt) ?: missingView(R.id.permissionTxt),
            tvGroupFollowInfo = view.findViewById<TextView>(R.id.tv_group_follow_info) ?: missingView(R.id.tv_group_follow_info),
            tvGroupTypeInfo = view.findViewById<TextView>(R.id.tv_group_type_info) ?: missingView(R.id.tv_group_type_info)
        )
    }

    val isPublicSelected: Boolean
        get() = binding.publicButton.isChecked

    /**
     * Example: public checked, follow-only on and call switch on gives mode "follow", so this
     * returns false.
     */
    val isCallEnabled: Boolean
        get() = if (selectedGroupMode == "normal") binding.callSwitch.isChecked else false

    val isGlipEnabled: Boolean
        get() = if (selectedGroupMode == "normal") binding.glipSwitch.isChecked else false

    /**
     * A private selection always yields "normal", even if the follow-only switch was left on,
     * because isPublicSelected is checked first.
     */
    val selectedGroupMode: String
        get() = if (isPublicSelected && binding.followOnlySwitch.isChecked) "follow" else "normal"

    /**
     * Any mode other than "follow", including unknown strings, takes the normal path. In the
     * private branch callEnabled, glipEnabled and mode are not applied, so those switches keep
     * their previous state.
     */
    fun bindGroupType(isPublic: Boolean, callEnabled: Boolean, glipEnabled: Boolean, mode: String) {
        if (isPublic) {
            binding.publicButton.isChecked = true
            binding.tvGroupTypeInfo.text = context.getString(R.string.group_type_public_info)
            binding.followPermission.show2()
            binding.tvGroupFollowInfo.show2()
            // Setting the switch here keeps selectedGroupMode in step with the bound mode; for
            // example, bindGroupType(true, true, true, "follow") makes selectedGroupMode "follow"
            // and isCallEnabled false, even though the call switch is left as it was.
            binding.followOnlySwitch.isChecked = mode == "follow"
            if (mode == "follow") {
                binding.modsGlipPermission.hide()
                binding.modsCallPermission.hide()
                binding.permissionTxt.hide()
            } else {
                binding.modsGlipPermission.show2()
                binding.modsCallPermission.show2()
                binding.permissionTxt.show2()
                binding.glipSwitch.isChecked = glipEnabled
                binding.callSwitch.isChecked = callEnabled
            }
        } else {
            // After this, isPublicSelected reads false, so the mode getters report "normal" and
            // the call and glip getters report their switch states.
            binding.privateButton.isChecked = true
            binding.tvGroupTypeInfo.text = context.getString(R.string.group_type_private_info)
            binding.followPermission.hide()
            binding.tvGroupFollowInfo.hide()
            binding.modsGlipPermission.hide()
            binding.modsCallPermission.hide()
            binding.permissionTxt.hide()
        }
    }
}
