package app.repository.adapter

interface VideoListSource {
    suspend fun fetchVideos(
        id: String,
        description: String?,
        tags: List<String>?,
        mentions: List<String>?
    )
}
