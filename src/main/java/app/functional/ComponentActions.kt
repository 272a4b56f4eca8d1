package app.functional

/**
 * Factory for creating component-related navigation actions
 */
object ComponentActions {
    /**
     * Creates an action to navigate to the video component screen
     */
    fun createVideoComponentAction(componentId: String, type: String, componentName: String, componentIcon: String?) =
        SearchToVideoComponentAction(componentId, type, componentName, componentIcon)
}
