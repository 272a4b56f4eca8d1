package app.ui

/**
 * A web link's preview metadata (the name R8 left on it): what a preview card shows and what the
 * link preview cache keeps.
 */
data class WinnerListAdapter(
    var url: String = "",
    var title: String = "",
    var description: String = "",
    var imageurl: String = ""
)
