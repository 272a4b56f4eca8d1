package tv.heyo.app.feature.profile.view

/** Shows or hides a loading state while an image upload runs (EditProfileFragmentV2). */
interface ImageLoadingIndicatorProvider {
    fun setLoadingIndicator(state: Boolean)
}

/** Base for indicators that only react to the loading state. */
abstract class BaseLoadingIndicator : ImageLoadingIndicatorProvider
