// Branches of DeferredValueProvider that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.chat.callbacks

import tv.heyo.app.ui.publish.PublishFragment
import app.actions.PublishSuccessHandler
import app.media4.GameService
import app.publish.PublishErrorHandler
import app.logging.AppLogger
import app.media3.show

object DeferredValueProviderAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        // There is only an else branch, so every kind runs the publish path.
        when (kind) {
            else -> {
                val fragment = first as PublishFragment
                val gameSpinner = second as Spinner
                // The caption is trimmed, and it is null when the edit text has no text.
                val captions = fragment.captionEditText.text?.toString()?.trim()
                // The spinner's selectedItemId is used as an index into the game ids. Spinner
                // order must match GameService.getGames(), and an id past the end throws
                // IndexOutOfBoundsException.
                val selectedItemId = gameSpinner.selectedItemId.toInt()
                val gameIds = GameService.getGames().map { it.id }
                val gameId = gameIds[selectedItemId]
                val tagUserIds = ArrayList<Int>()
                // Each mention is looked up in tagCounts. Mentions with no entry are skipped, so
                // tagUserIds holds only mapped ids.
                fragment.captionEditText.getMentions().forEach {
                    fragment.tagCounts[it]?.apply {
                        tagUserIds.add(this)
                    }
                }
                val hashTagsMap = StringUtils2.extractTags(captions)
                // Tags come from the "#" key. The result is null when extractTags returns null or
                // has no "#" entry.
                val hashTags = hashTagsMap?.get("#") as ArrayList<String>?

                AppLogger.apply {
                    log("GOING TO PUBLISH VIDEO")
                    log("VIDEO PATH = ${fragment.mediaPath}")
                    log("CAPTION = $captions")
                    log("GAME ID = $gameId")
                    log("MENTIONS = $tagUserIds")
                    log("HASHTAGS = $hashTags")
                }
                // Progress is shown and the button relabelled before publish. Outcomes go to
                // PublishSuccessHandler kind 17 and PublishErrorHandler kind 1.
                fragment.progressBar.show()
                fragment.publishButton.text = fragment.getString(R.string.publishing_video)
                fragment.publishViewModel.publish(
                    fragment.type, gameId, fragment.musicId, captions,
                    hashTags, tagUserIds, false, false, null, null,
                    PublishSuccessHandler(fragment, 17),
                    PublishErrorHandler(fragment, 1)
                )
                return Unit
            }
        }
    }
}
