// Branches of HashtagCallbacks that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.search.hashtag



object HashtagCallbacksAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        // Every kind takes this one branch. It reads the navigation view from arg1, the callback
        // from arg2 and the layer from value, then sets the view's binding for either the default
        // state or the selected state.
        when (kind) {
            else -> {
                val view = arg1 as LayerNavigationView
                val onNavigationCallback = arg2 as (Layer?) -> Unit
                val layer = value as Layer?
                val binding = view.binding
                // A null layer means no layer is chosen. The avatar then shows a close icon, and
                // the default row replaces the selected one.
                if (layer == null) {
                    binding.avatar.setImageResource(R.drawable.ic_close)
                    binding.layerNavigationDefault.show()
                    binding.layerNavigationSelected.hide()

                    // Every listener set in either state calls the callback with null, never with
                    // the current layer.
                    binding.avatar.setOnClickListener { onNavigationCallback(null) }

                    binding.followersCount.setOnClickListener {
                        onNavigationCallback(null)
                    }

                    binding.likesCount.setOnClickListener {
                        onNavigationCallback(null)
                    }
                } else {
                    // With a layer chosen, the avatar shows a back chevron and the selected row
                    // replaces the default one.
                    binding.avatar.setImageResource(R.drawable.ic_chevrons_left)
                    binding.layerNavigationSelected.show()
                    binding.layerNavigationDefault.hide()
                    binding.avatar.setOnClickListener { onNavigationCallback(null) }
                    binding.commentsCount.setOnClickListener {
                        onNavigationCallback(null)
                    }
                    binding.usernameText.setOnClickListener {
                        onNavigationCallback(null)
                    }
                    // Video layers hide the comments count and every other type shows it. Setting
                    // it both ways keeps a reused view from carrying over the previous layer's
                    // visibility.
                    if (layer.type == LayerType.VIDEO) {
                        binding.commentsCount.hide()
                    } else {
                        binding.commentsCount.show()
                    }
                }
            }
        // end of moved branches
        }
    }
}
