/*
 * Builds the post-composing screen: onCreate inflates the binding, loads the current user's avatar
 * and wires a text watcher that toggles the Post button and drives link previews. Each edit scans
 * the text for its first http(s) URL. A new URL is looked up in LinkPreviewCache and, on a miss,
 * fetched in the background, with lastDetectedLink used to drop results for a URL the user has
 * since changed. The attach sheet reports a chosen file through its resultCallback into
 * pendingAttachment. Mention and hashtag queries from the text field go to the search view model,
 * whose Success results are passed to both suggestion adapters.
 */
package tv.heyo.app.feature.socialfeed

import analytics.AnalyticsManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.autocomplete.HashtagAdapter
import app.ui.autocomplete.MentionAdapter
import app.languageid.CreatePostBinding
import glip.gg.R
import app.ui.WinnerListAdapter as LinkPreviewMetadata
import app.follow.SearchType
import app.search4.SearchResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getProfileImageUrl
import tv.heyo.app.feature.chat.helper.LinkPreviewCache
import tv.heyo.app.feature.chat.loadImageWithOptions
import common.LinkPreviewFetcher
import app.feed.callbacks.LinkPreviewCallback
import app.media3.hide
import app.media3.show
import app.functional.SearchViewModel
import java.util.regex.Pattern

/**
 * Screen for composing a new social feed post, with link previews and mention/hashtag suggestions.
 */
class CreatePostActivity : BaseActivity()
{
    companion object
    {
        const val DEFAULT_ID = 0
    }

    internal val viewModel: SearchViewModel by viewModel()

    internal lateinit var binding: CreatePostBinding
    /**
     * Set by the attach sheet's callback and cleared by the remove button; null means no
     * attachment is held.
     */
    internal var pendingAttachment: MediaPath? = null
    /**
     * Emptied together with pendingAttachment when the attachment is removed.
     */
    internal val uploadIndex = HashMap<String, Int>()
    /**
     * The searchState observer uses both adapters, so onCreate assigns them before it registers
     * that observer.
     */
    internal lateinit var mentionAdapter: MentionAdapter
    internal lateinit var hashtagAdapter: HashtagAdapter

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = CreatePostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Resize the layout when the keyboard opens
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        // Load current user's profile picture
        val currentuserid = getCurrentUserId()
        val profileImageUrl = getProfileImageUrl(currentuserid)
        loadImageWithOptions(
            profileImageUrl,
            binding.ivProfileImage,
            placeholder = R.drawable.ic_profile,
            error      = R.drawable.ic_profile)

        // Auto-focus on the content field
        binding.etContent.requestFocus()

        // Enable/disable Post button based on content
        binding.etContent.addTextChangedListener(object : android.text.TextWatcher
        {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?)
            {
                // Enable post button ONLY when there is actual text
                val hasText = s.toString().length > 0
                // Any non-empty text, including whitespace alone, enables Post; clearing the field
                // disables it again.
                binding.btnPost.isEnabled = hasText

                val currentText = s.toString()

                // --- LINK PREVIEW LOGIC ---
                val pattern = Pattern.compile("(https?://[\\w-]+(\\.[\\w-]+)+(:\\d+)?(/[\\w- ./?%&=]*)?)", Pattern.CASE_INSENSITIVE)
                val matcher = pattern.matcher(currentText)

                // Only the first URL in the text is previewed; any later ones are ignored.
                val foundHttpUrl = if (matcher.find()) {
                    matcher.group(0)
                } else {
                    null
                }

                // With no URL, the preview is hidden and lastDetectedLink is reset, so the same
                // URL typed again later counts as new.
                if (foundHttpUrl.isNullOrEmpty()) {
                    binding.linkPreview.root.hide()
                    lastDetectedLink = ""
                } else if (lastDetectedLink != foundHttpUrl) {
                    lastDetectedLink = foundHttpUrl

                    val cachedMetadata = LinkPreviewCache.getCachedMetadata(foundHttpUrl)
                    if (cachedMetadata != null) {
                        showLinkPreview(cachedMetadata)
                    } else {
                        // Fetch the preview in the background
                        val previewFetcher = LinkPreviewFetcher { metadata ->
                            if (lastDetectedLink == foundHttpUrl) {
                                LinkPreviewCallback(this@CreatePostActivity, foundHttpUrl).setListener(metadata)
                            }
                        }
                        previewFetcher.url = foundHttpUrl
                        previewFetcher.FetchTask().execute()
                    }
                }
            }
        })

        // Attach button — opens bottom sheet
        binding.btnAttach.setOnClickListener {
            val attachFragment = FeedAttachFragment()
            // The sheet passes back the copied file path and its type code; the container is shown
            // once they are stored.
            attachFragment.resultCallback = { path, type ->
                pendingAttachment = MediaPath(path, type)
                binding.attachmentContainer.show()
            }
            attachFragment.show(supportFragmentManager, "FeedAttachFragment")
        }

        // Post button
        binding.btnPost.setOnClickListener {
            Toast.makeText(this, "Feature coming soon!", Toast.LENGTH_SHORT).show()
            finish()
        }

        // Remove attachment
        binding.ivRemoveAttachment.setOnClickListener {
            // Clears both attachment fields so the next attachment starts with empty state.
            pendingAttachment = null
            uploadIndex.clear()
            binding.attachmentContainer.hide()
        }

        // Back button
        binding.ivClose.setOnClickListener { finish() }

        AnalyticsManager.logEvent("feed_visit_create_post", null)

        this.mentionAdapter = MentionAdapter(this@CreatePostActivity)
        // Each adapter is handed to the text field, which presents suggestions from it.
        this.binding.etContent.mentionAdapter = this.mentionAdapter
        this.hashtagAdapter = HashtagAdapter(this@CreatePostActivity)
        this.binding.etContent.hashtagAdapter = this.hashtagAdapter
        // Mention queries search users, hashtag queries search tags; the first argument (the
        // view's helper) is not used.
        this.binding.etContent.setMentionTextChangedListener { query, range ->

            viewModel.onSearchQueryChanged(range, SearchType.USERS)
        }
        this.binding.etContent.setHashtagTextChangedListener { query, range ->

            viewModel.onSearchQueryChanged(range, SearchType.HASHTAGS)
        }

        // Only Success states reach the adapters, and both lists are set from the same result
        // whichever search type produced it; other states leave the current suggestions unchanged.
        viewModel.searchState.observe(this) { state ->

            if (state is SearchResult.Success) {
                mentionAdapter.setUsers(state.users)
                hashtagAdapter.setHashtags(state.hashtags)
            }
        }

    }

    /**
     * Last URL handled by the text watcher, or empty if none. It is compared with each new match
     * and checked again by the fetch callback.
     */
    private var lastDetectedLink: String = ""

    /**
     * Fills the included preview layout with title, description and thumbnail, shows it, and makes
     * a tap open metadata.url through ACTION_VIEW. It is called directly on cache hits.
     */
    fun showLinkPreview(metadata: LinkPreviewMetadata) {
        val preview = binding.linkPreview.root as ConstraintLayout
        preview.show()
        preview.findViewById<TextView>(R.id.linkMessageUsername).text = metadata.title
        preview.findViewById<TextView>(R.id.linkMessageBody).text = metadata.description

        val imgUrl = metadata.imageurl
        val thumbnailView = preview.findViewById<View>(R.id.thumbnail_view) as ImageView
        loadImageWithOptions(imgUrl, thumbnailView, R.drawable.glip_placeholder_mini, true, false, 8)

        // Clicking the preview opens the URL
        binding.linkPreview.root.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(metadata.url)))
        }
    }

    /**
     * Local file path plus the type code produced by FeedAttachFragment: 0 for an image, 1 for a
     * video, 2 for a document.
     */
    class MediaPath(val path: String, val type: Int)
}
