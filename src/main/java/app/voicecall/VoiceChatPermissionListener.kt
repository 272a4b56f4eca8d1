/*
 * Handles the outcome of the voice chat screen's permission request. A denial leaves the screen. A
 * grant first requires overlay permission, then acts on the screen's action argument. start_call
 * creates and stores a new call, announces it in the group chat and starts the floating service.
 * join_call reads an existing call, and view_call only observes members. Afterwards it sets up the
 * member list, buttons, speaker state and event subscription. The listener keeps no state of its
 * own and writes everything into the activity.
 */
package app.voicecall

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import app.callbacks.ConsumerDispatch
import app.callbacks4.CallbackDispatcher
import app.callbacks4.SharedEvents
import app.chat.callbacks.MessageDatabase
import app.jaldavel.ForwardingSuccessListener
import app.jaldavel.MultiCaseCallback
import app.jaldavel.callDocument
import app.clicks2.ClickDispatcher
import app.callbacks5.CallbackDispatcher as ActivityEventHandler
import app.media4.PermissionHelper
import glip.gg.R
import tv.heyo.app.HeyoApplication
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.creator.creator.RecorderController
import tv.heyo.app.feature.call.VoiceCall
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.getCurrentDisplayName
import tv.heyo.app.feature.chat.getCurrentSender
import tv.heyo.app.feature.chat.currentUserId
import tv.heyo.app.feature.chat.firestore
import tv.heyo.app.feature.chat.loadGroupImage
import tv.heyo.app.feature.chat.models.Message

class VoiceChatPermissionListener(private val activity: VoiceChatActivity) : PermissionHelper.PermissionCallback {

    /**
     * Any denial backs out of the voice chat screen without setting anything up.
     */
    override fun onPermissionDenied(permissions: Array<out String>) {
        activity.onBackPressed()
    }

    /**
     * Without overlay permission this only opens the settings screen for this package and returns.
     * No call state or UI is touched in that case.
     */
    override fun onPermissionGranted(mCustomPermission: Array<out String>) {
        // The floating call bubble needs the draw-over-other-apps permission first
        if (!Settings.canDrawOverlays(activity)) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${activity.packageName}"),
            )
            // Flags on the activity that an overlay request is pending before the settings screen
            // opens.
            activity.waitingForOverlayPermission = true
            activity.startActivityForResult(intent, 333)
        } else {
            // The action checks are separate ifs matched against fixed strings. An unrecognised
            // action skips straight to the shared UI setup below.
            if (activity.args.action == "start_call") {
                val group = activity.group

                var isRecording = FloatingBubbleService.isRecording
                val isVisible = HeyoApplication.isVisible
                FloatingBubbleService.isServiceRunning(HeyoApplication.instance2)

                // document() with no argument gives a new document with a generated ID under
                // voiceRooms/{groupId}/calls. That ID becomes the call's uid.
                val callDocument = firestore().collection("voiceRooms")
                    .document(group.id)
                    .collection("calls").document()
                val members = HashMap<String, VoiceCall.VoiceCallMember>()
                for ((key, value) in group.members) {
                    // Every group member is added. The current user starts as connecting and
                    // everyone else as calling.
                    members[key] = VoiceCall.VoiceCallMember(
                        value,
                        if (key == currentUserId) "connecting" else "calling",
                    )
                }

                val call = VoiceCall(
                    callDocument.id,
                    group.id,
                    group.title + " voice chat",
                    "active",
                    members,
                    getCurrentSender(),
                )

                // The write is neither awaited nor checked, so the steps below run at once.
                callDocument.set(call)

                val msg = activity.getString(R.string.user_started_voice_call, getCurrentDisplayName())

                // Announces the call in the group's chat, using the current user's display name in
                // the message.
                MessageDatabase.sendMessage(msg, activity.group.id)

                // Passes the group and the new call to the floating service as parcelables in the
                // start bundle.
                RecorderController.getInstance().startFloatingService(
                    activity,
                    "com.ggtv.creator.floatingbubbleservice.start_voice_call",
                    Bundle().apply {
                        putParcelable("voice_call_group", activity.group)
                        putParcelable("voice_call", call)
                    },
                )

                // Observes members using the same generated ID that was stored in the document.
                activity.observeCallMembers(call.uid)
            }

            if (activity.args.action == "join_call") {
                val groupId = activity.group.id
                // join_call and view_call both require a call ID, and the !! throws if it is
                // absent.
                val callId = activity.args.callId!!
                val onJoined = CallbackDispatcher(activity, 3)

                var isRecording = FloatingBubbleService.isRecording
                val isVisible = HeyoApplication.isVisible
                FloatingBubbleService.isServiceRunning(HeyoApplication.instance2)

                // Reads the call document once and hands the result to the listener chain built
                // with this group ID.
                callDocument(groupId, callId).get().addOnSuccessListener(
                    ForwardingSuccessListener(0, MultiCaseCallback(0, groupId, onJoined)),
                )
            }

            if (activity.args.action == "view_call") {
                activity.observeCallMembers(activity.args.callId!!)
            }

            // The adapter is created only when none is set, so a repeat grant on the same screen
            // keeps the existing one.
            if (activity.binding.rvMembers.adapter == null) {
                activity.membersAdapter = VoiceMemberAdapter()
                activity.binding.rvMembers.setAdapter(activity.membersAdapter)
            }

            activity.binding.btnLeaveCall.setOnClickListener(VoiceChatClickListener(activity, 0))

            activity.binding.btnEndCall.setOnClickListener(ClickDispatcher(activity, 2))

            loadGroupImage(activity.group, activity.binding.ivGroupImage)

            activity.audioManager =
                activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // The speaker button shows the unmuted background when speakerphone is on. Otherwise
            // it shows the muted background with the volume icon.
            if (activity.audioManager!!.isSpeakerphoneOn) {
                activity.binding.ivSpeaker.setBackgroundResource(R.drawable.bg_voice_call_unmuted)
            } else {
                activity.binding.ivSpeaker.setBackgroundResource(R.drawable.bg_voice_call_muted)
                activity.binding.ivSpeaker.setImageResource(R.drawable.ic_volume)
            }
            activity.binding.ivSpeaker.setOnClickListener(VoiceChatClickListener(activity, 1))

            // The subscription is kept in the activity's disposables so that it is disposed along
            // with them.
            val disposable = SharedEvents.events.subscribe(ConsumerDispatch(3, ActivityEventHandler(activity, 2)))
            activity.disposables.add(disposable)
        }
    }
}
