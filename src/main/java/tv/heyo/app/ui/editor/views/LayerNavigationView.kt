/*
 * A toolbar with six buttons that report clicks to one callback as NavigationAction values. setup
 * wires the clicks inside an observer of VideoEditManager's current layer. Buttons do nothing
 * until that LiveData first delivers a value. setCurrentSelectedLayer shows either the layer group
 * or the editor group of buttons, and it must be called by the owner, because setup does not
 * change visibility.
 */
package tv.heyo.app.ui.editor.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.LayerNavigationBinding
import app.editor.video.VideoEditManager
import app.editor.layer.Layer
import androidx.core.view.isVisible

class LayerNavigationView : FrameLayout {

    internal val binding = LayerNavigationBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun setup(lifecycleOwner: LifecycleOwner, onNavigationCallback: (NavigationAction) -> Unit) {
        // Navigation actions are rebound whenever the selected layer changes
        VideoEditManager.currentLayerLiveData.observe(lifecycleOwner) { _ ->
            binding.backButton.setOnClickListener { onNavigationCallback(NavigationAction.LAYER_GO_BACK) }
            // Each emission replaces these listeners with equal ones, so the clicks do not depend
            // on which layer is current.
            binding.mainButton.setOnClickListener { onNavigationCallback(NavigationAction.LAYER_SAVE) }
            binding.closeButton.setOnClickListener { onNavigationCallback(NavigationAction.EDITOR_CLOSE) }
            binding.deleteButton.setOnClickListener { onNavigationCallback(NavigationAction.LAYER_DELETE) }

            // Calling setup again adds another observer, but the listeners it sets still replace
            // the earlier ones rather than stacking.
            binding.musicButton.setOnClickListener { onNavigationCallback(NavigationAction.MUSIC) }
            binding.sfxButton.setOnClickListener { onNavigationCallback(NavigationAction.SFX) }
        }
    }

    /**
     * With a layer selected the layer actions (back, delete, save) show; with none, the editor
     * actions (close, music, sfx).
     */
    fun setCurrentSelectedLayer(layer: Layer?) {
        val layerSelected = layer != null
        binding.backButton.isVisible = layerSelected
        binding.deleteButton.isVisible = layerSelected
        binding.mainButton.isVisible = layerSelected
        binding.closeButton.isVisible = !layerSelected
        binding.musicButton.isVisible = !layerSelected
        binding.sfxButton.isVisible = !layerSelected
    }

    /**
     * The first four values belong to the layer and editor buttons, and MUSIC and SFX come only
     * from the no-selection group.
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
