/*
 * Reward campaign kinds, each carrying a lowercase string in type.
 */
package app.rewards

enum class CampaignType(val type: String) {
    DOWNLOAD("download"),
    REFERRAL("referral"),
    VIDEO_QUIZ("video_quiz"),
    MIXED("mixed")
}
