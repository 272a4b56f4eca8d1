/*
 * Singleton LiveData holders for one message and one group, each starting as null.
 */
package app.chat.callbacks

import androidx.lifecycle.MutableLiveData
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message

object ChatLiveData {
  val messageLiveData = MutableLiveData<Message?>(null)
  val groupLiveData = MutableLiveData<Group?>(null)
}
