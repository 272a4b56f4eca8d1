/*
 * Shows one or more generated avatars in a horizontal pager and lets the user open or share the
 * first image of the visible avatar. Avatars come from the parcelled args, or, when that list is
 * empty and an id is given, from the view model's status live data, which feeds showAvatars once
 * it emits. Download and share both go through saveAvatar. It first looks for an already saved
 * copy of the avatar. Only when none is found does it request storage permissions and ask the view
 * model to download the image, passing a result handler the share flag. shareImage turns either a
 * content URI or a plain file path into a shareable URI and launches a chooser.
 */
package tv.heyo.app.feature.profile.avatar

import analytics.AnalyticsManager
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.AvatarDetailBinding
import app.media3.applyStatusBarColor
import app.media3.show
import glip.gg.R
import app.media4.getImageContentUri
import app.media4.openWithChooser
import app.media4.PermissionHelper
import java.io.File
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.anggrayudi.storage.file.DocumentFileType
import com.anggrayudi.storage.file.DocumentFileCompat as DocumentFileUtils
import tv.heyo.app.BaseActivity
import app.profile.avatar.AvatarSaveResultHandler
import app.profile.avatar.AvatarViewModel

class AvatarDetailsActivity : BaseActivity() {
    private val viewModel by viewModel<AvatarViewModel>()
    /**
     * Read lazily on first use after the activity has its intent; a missing "args" extra throws
     * here because of the non-null assertion.
     */
    private val args by lazy { intent.getParcelableExtra<AvatarDetailArgs>("args")!! }
    internal lateinit var binding: AvatarDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(R.color.background_default, window)
        binding = AvatarDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AnalyticsManager.logEvent("open_avatar_detail", mapOf("source" to args.source))

        binding.viewPager.setPageTransformer(ScalePageTransformer())
        // Keeps up to two pages on each side of the current one attached, so neighbouring pages
        // stay built while the scale transform runs.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // A non-empty avatar list takes precedence and avatarId is only used when the list is
        // empty; with neither, only the back button does anything.
        if (args.avatarList.isNotEmpty()) {
            showAvatars(args.avatarList)
        } else if (args.avatarId != null) {
            binding.progressBar.show()
            viewModel.getAvatarStatus(args.avatarId!!)
            // Each emission replaces the pager content with a single-item list holding the loaded
            // avatar.
            viewModel.avatarStatusLiveData.observe(this) { avatars ->
                binding.progressBar.visibility = View.GONE
                showAvatars(listOf(avatars))
            }
        }

        binding.backBtn.setOnClickListener {
            finish()
        }
    }

    internal fun showAvatars(list: List<AvatarData>) {
        if (list.isEmpty()) return
        // For the "my_avatar" source the title and page indicator stay hidden; otherwise the
        // indicator appears only when there is more than one page.
        if (args.source != "my_avatar") {
            binding.title.show()
            if (list.size > 1) {
                binding.pageIndicator.show()
                binding.pageIndicator.setupWithViewPager(binding.viewPager)
            }
        }
        // Download and share use the first image of the avatar on the currently visible page.
        binding.download.setOnClickListener {
            // Indexes the same list the adapter was built from, so currentItem always maps to a
            // valid avatar; that avatar needs at least one result image because first() is used.
            val current = list[binding.viewPager.currentItem]
            saveAvatar(current.id, current.resultImages.first(), false)
        }
        binding.shareBtn.setOnClickListener {
            val current = list[binding.viewPager.currentItem]
            saveAvatar(current.id, current.resultImages.first(), true)
        }
        binding.download.show()
        binding.shareBtn.show()
        // The adapter is attached before setCurrentItem so the requested start page exists; a null
        // position starts at page 0.
        binding.viewPager.adapter = AvatarPagerAdapter(this, list)
        binding.viewPager.setCurrentItem(args.position ?: 0)
    }

    class AvatarPagerAdapter(fragmentActivity: FragmentActivity, private val avatarList: List<AvatarData>) :
        FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount() = avatarList.size

        /**
         * Each page only receives the URL of its avatar's first image under the "image" key, or
         * null when the avatar has none; AvatarImageFragment reads that key back.
         */
        override fun createFragment(position: Int): Fragment {
            val fragment = AvatarImageFragment()
            val bundle = Bundle()
            bundle.putString("image", avatarList[position].resultImages.firstOrNull())
            fragment.arguments = bundle
            return fragment
        }
    }

    class ScalePageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            // Vertical scale shrinks linearly with distance from centre: position 0 gives 1.0,
            // position 0.5 gives 0.8, and a neighbour at 1 or -1 gives 0.6.
            page.scaleY = 1 - (0.4f * kotlin.math.abs(position))
        }
    }

    internal fun saveAvatar(avatarName: String, downloadUrl: String, shouldShare: Boolean) {
        // The same name is used to search for an existing copy and as the file name handed to the
        // download.
        val fileName = "avatar_$avatarName"
        // Look for an already saved copy before downloading it again
        var uri: Uri? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val downloadFolderUri = getImageContentUri(this)
            val projection = arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.DISPLAY_NAME
            )
            // Both conditions are LIKE patterns wrapped in %, so they match substrings of the
            // relative path and display name; only the first matching row is used.
            val cursor = contentResolver.query(
                downloadFolderUri,
                projection,
                "${MediaStore.MediaColumns.RELATIVE_PATH} like ? and ${MediaStore.MediaColumns.DISPLAY_NAME} like ?",
                arrayOf("%Pictures/Piclet%", "%$fileName%"),
                null
            )
            cursor?.run {
                if (moveToFirst()) {
                    val index = getColumnIndex(projection[0])
                    val id = getLong(index)
                    // A content URI for the found row is built by appending its _ID to the
                    // collection URI.
                    uri = "$downloadFolderUri/$id".toUri()
                    close()
                } else {
                    close()
                }
            }
        } else {
            // Before Android Q the lookup checks a fixed file under the primary Pictures folder
            // first, then falls back to listing the same folder on the first storage id through
            // DocumentFile.
            val downloadsFolder =
                "${DocumentFileUtils.buildAbsolutePath(
                    this,
                    "primary",
                    Environment.DIRECTORY_PICTURES
                )}/Piclet"
            val folderFile = File(downloadsFolder, "$fileName.png")
            if (folderFile.exists()) {
                uri = folderFile.absolutePath.toUri()
            } else if (DocumentFileUtils.getStorageIds(this).isNotEmpty()) {
                val treeUri = DocumentFileUtils.buildAbsolutePath(
                    this,
                    DocumentFileUtils.getStorageIds(this)[0],
                    Environment.DIRECTORY_PICTURES + "/Piclet"
                )
                val df = DocumentFileUtils.fromFullPath(this, treeUri, DocumentFileType.FOLDER, true, false)
                val avatarFile =
                    df?.listFiles()?.firstOrNull { file -> "$fileName.png" == file.name }
                // Only a regular file with the exact name counts; a folder with that name is
                // ignored.
                if (avatarFile?.isFile == true) {
                    uri = avatarFile.uri
                }
            }
        }
        // An existing copy is reused directly: shared when requested, otherwise opened through a
        // chooser, with no download.
        if (uri != null) {
            if (shouldShare) {
                shareImage(uri.toString())
            } else {
                openWithChooser(this, uri!!)
            }
        } else {
            // With no saved copy the download only starts once storage permissions are granted; a
            // denial leaves the screen unchanged.
            PermissionHelper.requestPermissions(this, PermissionHelper.storagePermissions, object :
                PermissionHelper.PermissionCallback {
                override fun onPermissionDenied(permissions: Array<String>) {
                }

                override fun onPermissionGranted(mCustomPermission: Array<String>) {
                    val progressDialog = ProgressDialog(this@AvatarDetailsActivity)
                    progressDialog.setMessage(getString(R.string.downloading))
                    progressDialog.show()
                    viewModel.downloadImages(
                        downloadUrl,
                        fileName,
                        AvatarSaveResultHandler(this@AvatarDetailsActivity, shouldShare)
                    )
                    if (progressDialog.isShowing)
                        progressDialog.dismiss()
                }
            })
        }
    }

    internal fun shareImage(shareImage: String) {
        val authority = "$packageName.provider"
        // Content URIs are shared as they are; any other string, such as the absolute path from
        // the pre-Q lookup, is treated as a file path and wrapped by FileProvider under the
        // "<packageName>.provider" authority, which must be declared for getUriForFile to succeed.
        val imageUri = when (shareImage.toUri().scheme) {
            "content" -> {
                shareImage.toUri()
            }
            else -> {
                val image = File(shareImage)
                FileProvider.getUriForFile(this, authority, image)
            }
        }
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "image/*"
            // These flags pass the caller's access to the stream URI on to the app chosen from the
            // chooser.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, imageUri)
            putExtra(Intent.EXTRA_TEXT, getString(R.string.avatar_share_msg, "https://avatars.example/CreateAIavatar"))
        }
        startActivity(
            Intent.createChooser(
                shareIntent, getString(R.string.share)
            )
        )
    }

    /**
     * Launch arguments: source picks the analytics value and header visibility, position is the
     * starting page, and avatarList or avatarId supplies the avatars.
     */
    @Parcelize
    data class AvatarDetailArgs(
        val source: String,
        val position: Int?,
        val avatarList: List<AvatarData>,
        val avatarId: String?,
    ) : Parcelable
}
