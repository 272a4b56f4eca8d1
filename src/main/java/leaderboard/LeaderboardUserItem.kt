/*
 * Display data for one leaderboard row; rank and score are stored as strings, not numbers.
 */
package leaderboard

data class LeaderboardUserItem(
    val username: String,
    val profilePic: String,
    val userId: String,
    val rank: String,
    val glipScore: String,
    val btxType: String = ""
)
