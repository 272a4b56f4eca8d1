package state

/**
 * Where a paged list's load stands: the first page (LOADING, LOADED, EMPTY, ERROR), the pages
 * after it (LOADING_MORE, LOADED_MORE, ERROR_MORE) and the end of the list (END). The companion
 * names the same states under the other names that the data sources and screens use.
 */
enum class LoadState {
    IDLE,
    LOADING,
    LOADED,
    EMPTY,
    ERROR,
    LOADING_MORE,
    LOADED_MORE,
    ERROR_MORE,
    END;

    /** The state itself, for callers that compare states by their status. */
    val status: LoadState get() = this

    companion object {
        @JvmField val INITIAL_LOADING = LOADING
        @JvmField val LOADING_INITIAL = LOADING
        @JvmField val Loading = LOADING
        @JvmField val INITIAL_LOADED = LOADED
        @JvmField val SUCCESS = LOADED
        @JvmField val Loaded = LOADED
        @JvmField val INITIAL_EMPTY = EMPTY
        @JvmField val INITIAL_ERROR = ERROR
        @JvmField val ERROR_INITIAL = ERROR
        @JvmField val INITIAL_FAILED = ERROR
        @JvmField val FAILED = ERROR
        @JvmField val Failed = ERROR
        @JvmField val LOAD_ERROR = ERROR
        @JvmField val MORE_LOADING = LOADING_MORE
        @JvmField val AFTER_LOADING = LOADING_MORE
        @JvmField val LOADING_AFTER = LOADING_MORE
        @JvmField val MORE_LOADED = LOADED_MORE
        @JvmField val AFTER_LOADED = LOADED_MORE
        @JvmField val LOADED_AFTER = LOADED_MORE
        @JvmField val SUCCESS_MORE = LOADED_MORE
        @JvmField val MORE_ERROR = ERROR_MORE
        @JvmField val ERROR_AFTER = ERROR_MORE
        @JvmField val LOAD_MORE_FAILED = ERROR_MORE
        @JvmField val MORE_ENDED = END
        @JvmField val AFTER_STOPPED = END
    }
}
