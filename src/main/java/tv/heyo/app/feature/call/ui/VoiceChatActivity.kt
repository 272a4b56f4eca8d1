/*
 * Runs the group voice chat screen. onCreate takes the group either straight from the intent args
 * or by loading it by groupId, then requests audio permissions through
 * VoiceChatPermissionListener. observeCallMembers attaches a snapshot listener to the call
 * document and a Realtime Database listener to the call's users node, and each of them is tied to
 * the activity lifecycle. refreshMembers merges speakingStates into members and hands the adapter
 * a filtered, sorted copy. onResume repeats the permission request once overlay drawing is allowed
 * while waitingForOverlayPermission is set.
 */
package tv.heyo.app.feature.call.ui

import android.content.Intent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.media.AudioManager
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import app.callbacks3.UiCallback
import app.jaldavel.TalkingStatesListener as CallUsersListener
import app.jaldavel.callDocument
import com.google.firebase.database.FirebaseDatabase
import glip.gg.R
import glip.gg.databinding.ActivityVoiceChatBinding
import kotlinx.parcelize.Parcelize
import app.media4.PermissionHelper
import tv.heyo.app.feature.chat.LifecycleAwareValueEventListener as ValueListenerRemover
import app.chat.callbacks.MessageDatabase.loadGroup
import app.prefs.PrefStore
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.glip.IntentLauncher
import app.callbacks7.showToast
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.call.VoiceCall
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.removeOnLifecycleDestroy
import app.voicecall.CallSnapshotListener
import app.voicecall.VoiceChatPermissionListener
import app.voicecall.VoiceMemberAdapter

class VoiceChatActivity : BaseActivity() {

    lateinit var membersAdapter: VoiceMemberAdapter
    lateinit var binding: ActivityVoiceChatBinding
    lateinit var group: Group
    var audioManager: AudioManager? = null
    /**
     * When true, onResume re-requests audio permissions as soon as overlay drawing is allowed,
     * then clears the flag.
     */
    var waitingForOverlayPermission = false
    /**
     * Read lazily from the args extra. A missing extra yields defaults with neither group nor
     * groupId, which onCreate reports with an error toast.
     */
    val args: VoiceCharArgs by lazy {
        intent.getParcelableExtra<VoiceCharArgs>("args") ?: VoiceCharArgs()
    }

    /**
     * Whatever is added here is disposed by clear() in onDestroy.
     */
    val disposables = CompositeDisposable()

    /**
     * The parameter is the call id. group must already be initialized, or the lateinit access
     * throws. The snapshot registration is released through removeOnLifecycleDestroy, and the
     * database listener through the state check below.
     */
    fun observeCallMembers(it: String) {
        removeOnLifecycleDestroy(
            callDocument(group.id, it).addSnapshotListener { value, error -> CallSnapshotListener(this, 0).onEvent(value, error) }
        )

        val groupId = group.id
        val reference = FirebaseDatabase.getInstance()
            .getReference("voiceCalls/$groupId/calls/$it/users")
        val listener = CallUsersListener(UiCallback(this, 3))
        reference.addValueEventListener(listener)
        // Drop the listener right away if the activity is already gone, otherwise on destroy
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            reference.removeEventListener(listener)
        } else {
            lifecycle.addObserver(ValueListenerRemover(reference, listener))
        }
    }


    /**
     * Keyed by member id. Because sortedWith is stable, after asReversed the members of equal
     * status appear in reverse insertion order.
     */
    var members: Map<String, VoiceCall.VoiceCallMember> = linkedMapOf()
    /**
     * Maps member id to a talking flag; an id missing here counts as silent.
     */
    var speakingStates = hashMapOf<String, Boolean>()

    fun refreshMembers() {
        // Writes the flag into each member object in place, so the members map itself is changed
        // before the adapter gets its copy.
        members.forEach { member ->
            member.value.speaking = speakingStates[member.key] ?: false
        }
        // Connected members first, disconnected ones left out
        membersAdapter.members =
            ArrayList(members.values.sortedWith(StatusOrderComparator()).asReversed().filter {
                it.status != "disconnected"
            })
        // A full rebind, since the list is rebuilt from scratch on every refresh.
        membersAdapter.notifyDataSetChanged()
    }


    class StatusOrderComparator : Comparator<VoiceCall.VoiceCallMember> {
        override fun compare(o1: VoiceCall.VoiceCallMember, o2: VoiceCall.VoiceCallMember): Int {
            // Compares booleans, where false sorts before true: a member with any other status
            // against a connected one gives -1. Non-connected members therefore come first until
            // refreshMembers reverses the list.
            return (o1.status == "connected").compareTo(o2.status == "connected")
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoiceChatBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        NotificationManagerCompat.from(this).cancel(78564)

        // With neither a group nor an id there is nothing to load. The screen stays open showing
        // only a toast, and the button listeners below are never set.
        if (args.group == null && args.groupId == null) {
            showToast(
                this,
                getString(R.string.error_viewing_call_info),
                0
            )
            return
        }

        if (args.group != null) {
            group = args.group!!
            PermissionHelper.requestPermissions(
                this,
                PermissionHelper.audioPermissions,
                VoiceChatPermissionListener(this)
            )
        } else {
            // group stays uninitialized until this callback runs. A null result returns early, so
            // no permission request is made.
            loadGroup(args.groupId!!) {
                group = it as Group? ?: return@loadGroup
                PermissionHelper.requestPermissions(
                    this,
                    PermissionHelper.audioPermissions,
                    VoiceChatPermissionListener(this)
                )
            }
        }

        binding.btBack.setOnClickListener {
            onBackPressed()
        }

        binding.btnStartBraleVex.setOnClickListener {
            // Records live_clip_mode under type_mobile_streaming before opening stream setup with
            // voice_chat and STREAM mode.
            PrefStore.putValue("type_mobile_streaming", "live_clip_mode")
            IntentLauncher.openMobileStreamSetUp(this, BaseSettingsActivity.RecorderSettingsArgs("voice_chat", BaseSettingsActivity.SetupMode.STREAM))
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands each permission result on to PermissionHelper, which every permission request in
        // this activity goes through.
        PermissionHelper.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }


    /**
     * Launch arguments carried in the intent under args. action defaults to join_call.
     * StartVoiceChatDialog sets callId only when joining, and onCreate needs either group or
     * groupId.
     */
    @Parcelize
    data class VoiceCharArgs(
        val group: Group? = null,
        val callId: String? = null,
        val action: String = "join_call",
        val groupId: String? = null,
    ) : Parcelable

    override fun onResume() {
        super.onResume()
        // Checked on every resume. The flag is cleared before the request, so a later resume does
        // not ask again.
        if (waitingForOverlayPermission) {
            if (Settings.canDrawOverlays(this)) {
                waitingForOverlayPermission = false
                PermissionHelper.requestPermissions(
                    this,
                    PermissionHelper.audioPermissions,
                    VoiceChatPermissionListener(this)
                )
            }
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
