package tv.heyo.app.ui.editor.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.ProfileBaseBinding
import app.editor.video.VideoEditManager

class LayerNavigationView : FrameLayout {

    internal val binding = ProfileBaseBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * The buttons have no click handlers until currentLayerLiveData first emits. Each emission
     * replaces the previous handlers, and observation stops when lifecycleOwner is destroyed.
     */
    fun setup(lifecycleOwner: LifecycleOwner, onNavigationCallback: (NavigationAction) -> Unit) {
        // Navigation actions are rebound whenever the selected layer changes
        VideoEditManager.currentLayerLiveData.observe(lifecycleOwner) { _ ->
            binding.backButton.setOnClickListener { onNavigationCallback(NavigationAction.LAYER_GO_BACK) }
            binding.mainButton.setOnClickListener { onNavigationCallback(NavigationAction.LAYER_SAVE) }
            binding.closeButton.setOnClickListener { onNavigationCallback(NavigationAction.EDITOR_CLOSE) }
            binding.deleteButton.setOnClickListener { onNavigationCallback(NavigationAction.LAYER_DELETE) }

            binding.musicButton.setOnClickListener { onNavigationCallback(NavigationAction.MUSIC) }
            binding.sfxButton.setOnClickListener { onNavigationCallback(NavigationAction.SFX) }
        }
    }

    /**
     * Every action goes through the one callback passed to setup.
     */
    enum class NavigationAction {
        EDITOR_CLOSE,
        LAYER_DELETE,
        LAYER_SAVE,
        LAYER_GO_BACK,
        MUSIC,
        SFX
    }
}
