package tv.heyo.app.feature.call

import app.jaldavel.callDocument
import tv.heyo.app.feature.chat.getCurrentUserId

import java.util.Date

object VoiceCallUtils {
  // Updates the voice call and returns the updated voice call
  @JvmStatic
  fun endStaleCall(mVoiceCall: VoiceCall?): VoiceCall? {
    // don't need to end a null call
    mVoiceCall ?: return null;

    // allow current users in connecting
    // status to remain in the call
    if (mVoiceCall.members.containsKey(getCurrentUserId())){
      // Safe because the key was just checked and the map holds no null values.
      val currentUser = mVoiceCall.members[getCurrentUserId()]!!
      if (currentUser.status == VoiceCall.USER_STATUS_CONNECTING){
        return mVoiceCall;
      }
    }

    // call created less than 1 minute ago and some members
    // are still connecting, so keep the call
    if (Date().time - (mVoiceCall.createdAt ?: Date()).time < 60*1000){
      if (mVoiceCall.members.filter { it.value.status == VoiceCall.USER_STATUS_CONNECTING }.isNotEmpty()){
        return mVoiceCall;
      }
    }

    // if call has no connected members , ending the call
    if (mVoiceCall.members.filter { it.value.status == VoiceCall.USER_STATUS_CONNECTED }.isEmpty()){
      mVoiceCall.status = VoiceCall.CALL_STATUS_ENDED
      // The whole call is written back, and the same instance is returned with its status changed.
      callDocument(mVoiceCall.groupId, mVoiceCall.uid).set(mVoiceCall)
    }

    // returning the same updated call
    return mVoiceCall;
  }

}
