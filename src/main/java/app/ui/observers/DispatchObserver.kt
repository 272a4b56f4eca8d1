/*
 * Routes every LiveData change to one of six handlers, picked by whichCase, each of which casts
 * target to the screen it updates. The handlers show an error toast, replace search groups, set up
 * or reload a chat group, resolve a media URI to a file path and open a chooser, update one feed
 * video's tip count, or swap in a payer list. The observer keeps no state of its own: all changes
 * go to fields and views on target.
 */
package app.ui.observers

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.UiCallback
import app.callbacks5.CallbackDispatcher
import app.chat.callbacks.MessageDatabase
import events.EventBus
import app.media3.FileUriUtils
import app.media4.getImageContentUri
import app.media4.getVideoContentUri
import app.media4.getVolumeName
import app.media4.openWithChooser
import app.prefs.UserPrefs
import com.cyderen.base.data.models.w2e.Payer
import com.cyderen.base.ui.base.BaseFragment
import glip.gg.R
import tv.heyo.app.feature.chat.ChatSearchActivity
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.feature.socialfeed.SocialFeedVideoHolder
import tv.heyo.app.feature.w2e.ui.W2EHomeFragment

/**
 * whichCase must match the concrete type of target: 0 BaseFragment, 1 ChatSearchActivity, 2
 * MessageListActivity, 3 ViewMediaFragmentV2, 4 SocialFeedFragment, and any other value
 * W2EHomeFragment; a mismatched pair throws ClassCastException at the first cast.
 */
class DispatchObserver(val target: Any?, val whichCase: Int) :
    Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (whichCase) {
            1 -> {
                val target = target as ChatSearchActivity
                // A null list leaves the current groups as they are; a non-null list replaces them
                // completely before updateUserIds runs on the new contents.
                val groups = it as List<Group>?
                if (groups != null) {
                    target.groups.clear()
                    target.groups.addAll(groups)
                    target.updateUserIds()
                }
            }

            0 -> {
                val target = target as BaseFragment<*, *>
                // After this bare cast, Kotlin smart-casts it to String?, so it can go to
                // makeText; a null value shows no toast.
                it as String?
                if (it != null) {
                    Toast.makeText(target.requireActivity(), it, Toast.LENGTH_LONG).show()
                }
            }

            2 -> {
                val target = target as MessageListActivity
                it as Group?
                if (it == null) {
                    MessageDatabase.loadGroup(
                        target.chatArgs.groupId,
                        UiCallback(target, 8)
                    )
                } else {
                    target.group = it
                    target.setupGroupUi()
                    MessageDatabase.loadGroup(
                        target.chatArgs.groupId,
                        CallbackDispatcher(target, 4)::invoke
                    )
                }
            }

            3 -> {
                val target = target as ViewMediaFragmentV2
                // binding!! throws once the view binding is gone; the button label is reset before
                // the media is opened.
                val downloadText: TextView? = target.binding!!.downloadBtn
                if (downloadText != null) {
                    downloadText.text = target.getString(R.string.download_glip)
                }
                // Any value that is not a Uri fails this cast.
                val imageUri: Uri = it as Uri
                val context: Context = target.requireContext()
                // Resolve a file path for the media URI; falls back to the URI itself
                var mFilePath: String? = null
                val sdk = Build.VERSION.SDK_INT
                // Document URIs are matched by provider authority; any other authority leaves the
                // path null.
                if (DocumentsContract.isDocumentUri(context, imageUri)) {
                    when {
                        "com.android.externalstorage.documents" == imageUri.authority -> {
                            val docId = DocumentsContract.getDocumentId(imageUri)
                            // Example: docId "primary:DCIM/a.mp4" splits into ["primary",
                            // "DCIM/a.mp4"], giving the external storage directory +
                            // "/DCIM/a.mp4"; any volume other than primary leaves the path null.
                            val split = docId.split(":".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
                            val type = split[0]
                            if ("primary".equals(type, ignoreCase = true)) {
                                mFilePath = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                            }
                        }
                        "com.android.providers.downloads.documents" == imageUri.authority -> {
                            val id = DocumentsContract.getDocumentId(imageUri)
                            // A downloads document id that is not numeric leaves the path null.
                            val numericId = id.toLongOrNull()
                            if (numericId != null) {
                                val contentUri: Uri = ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"), numericId
                                )
                                mFilePath = FileUriUtils.getDataColumn(context, contentUri, null, null)
                            }
                        }
                        "com.android.providers.media.documents" == imageUri.authority -> {
                            val docId = DocumentsContract.getDocumentId(imageUri)
                            // Example: docId "image:1234" gives type "image", and "1234" becomes
                            // the _id selection argument below.
                            val split = docId.split(":".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
                            val type = split[0]
                            var contentUri: Uri? = null
                            // Any other type leaves contentUri null, and that null is still passed
                            // to getDataColumn.
                            when (type) {
                                "image" -> {
                                    contentUri = getImageContentUri(context)
                                }
                                "video" -> {
                                    contentUri = getVideoContentUri(context)
                                }
                                "audio" -> {
                                    contentUri =
                                        if (UserPrefs.RecorderPrefs.getStorageLocation() == "SD Card") {
                                            if (sdk >= 29) {
                                                MediaStore.Audio.Media.getContentUri(
                                                    getVolumeName(context)
                                                )
                                            } else {
                                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                            }
                                        } else {
                                            if (sdk >= 29) {
                                                MediaStore.Audio.Media.getContentUri(
                                                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                                                )
                                            } else {
                                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                            }
                                        }
                                }
                            }
                            val selection = "_id=?"
                            val selectionArgs = arrayOf(
                                split[1]
                            )
                            mFilePath = FileUriUtils.getDataColumn(
                                context,
                                contentUri,
                                selection, selectionArgs
                            )
                        }
                    }
                } else if ("content".equals(imageUri.scheme, ignoreCase = true)) {
                    // For this Photos authority, the URI's last path segment is used as the path.
                    mFilePath = if ("com.google.android.apps.photos.content" == imageUri.authority) {
                        imageUri.lastPathSegment
                    } else {
                        FileUriUtils.getDataColumn(context, imageUri, null, null)
                    }
                } else if ("file".equals(imageUri.scheme, ignoreCase = true)) {
                    mFilePath = imageUri.path
                }

                // A resolved path is parsed back into a Uri for the chooser;
                // "/storage/emulated/0/a.mp4" parses with no scheme. With no path, the original
                // URI is opened.
                if (mFilePath != null) {
                    openWithChooser(target.requireContext(), Uri.parse(mFilePath))
                } else {
                    openWithChooser(target.requireContext(), imageUri)
                }
                // Posted after the chooser call, whichever URI was used.
                EventBus.post(22)

            }

            4 -> {
                val fa = target as SocialFeedFragment
                // Expects Pair(video id String, tip total Number); Pair("v1", 12L) sets the total
                // to 12. A value that is not a pair is skipped, but a pair with other element
                // types throws.
                val pair = it as? Pair<*, *>
                if (pair != null) {
                    val videoId = pair.first as String
                    val totalTips = (pair.second as Number).toInt()
                    // The video at the found index is checked again by id before any change, so a
                    // mismatched index never alters another video.
                    val idx = fa.feedAdapter.indexOfVideo(videoId)
                    if (idx >= 0) {
                        val video = fa.feedAdapter.getVideoAt(idx)
                        if (video != null && video.id == videoId) {
                            video.totalTips = totalTips
                            // Only a visible row is refreshed; findViewHolderForAdapterPosition
                            // returns null for a row that is not laid out, and then no view is
                            // touched.
                            if (fa.binding != null) {
                                val holder =
                                    (fa.binding!!.rvFeed as RecyclerView).findViewHolderForAdapterPosition(idx) as SocialFeedVideoHolder?
                                if (holder != null) {
                                    holder.feedView.setTipsCount(video.totalTips)
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                val fa = target as W2EHomeFragment
                if (it != null) {
                    // A value that is not a List is skipped; generic erasure means the element
                    // type is not checked here, and notifyDataSetChanged rebinds every row.
                    val payers = it as? List<Payer>
                    if (payers != null) {
                        fa.adapter.payers = payers
                        fa.adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

}
