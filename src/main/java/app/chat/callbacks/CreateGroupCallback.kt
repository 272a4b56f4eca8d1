/*
 * Turns a finished group-creation step into a download-URL lookup in Firebase Cloud Storage, then
 * passes the group, activity and progress dialog to a GroupCallbackHandler that receives the
 * successful result.
 */
package app.chat.callbacks

import android.app.ProgressDialog
import com.google.firebase.storage.FirebaseStorage as CloudStorage
import tv.heyo.app.feature.chat.CreateGroupActivity
import tv.heyo.app.feature.chat.models.Group

class CreateGroupCallback(
    private val refPath: String,
    private val groupInfo: Group,
    private val activity: CreateGroupActivity,
    private val progressDialog: ProgressDialog
) : (Any?) -> Unit {

    /**
     * The argument is ignored: only refPath decides which file's URL is fetched, and only a
     * success listener is attached.
     */
    override operator fun invoke(snapshot: Any?) {
        CloudStorage.getInstance().getReference(
            refPath
        )
            .downloadUrl.addOnSuccessListener(
                SuccessDispatcher3(
                    GroupCallbackHandler(
                        groupInfo,
                        activity,
                        progressDialog,
                        0
                    ),
                    0
                )
            )
    }
}
