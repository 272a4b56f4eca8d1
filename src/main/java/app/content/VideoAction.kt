/*
 * Names each user action a video item can raise, such as viewing, following, liking, commenting,
 * sharing, tipping, deleting or reporting.
 */
package app.content

enum class VideoAction {
    OnVideoViewed,
    OnFollowClick,
    OnLikeClick,
    OnLikeCountClick,
    OnCommentClick,
    OnCommentCountClick,
    OnShareVideoClick,
    MoreClick,
    OnUserProfileClick,
    OnVideoQualityChanged,
    OnHashTagClick,
    OnSoundTrackClick,
    OnGameIconClick,
    OnVideoDetailClick,
    TipButtonClick,
    TipInfoClick,
    DeleteButtonClick,
    ReportButtonClick
}
