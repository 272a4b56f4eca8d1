/*
 * A LayerView for sound-effect layers that inflates its layout into itself on construction and
 * shows selection by swapping its own background drawable. bindLayer only casts the layer, so
 * binding a layer of another type throws ClassCastException.
 */
package tv.heyo.app.ui.editor.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.ui.binding.RootLayoutBaseBinding as LayerSfxBinding
import glip.gg.R
import app.editor.layer.OverlayLayer as SfxLayer

class SfxLayerView : LayerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        LayerSfxBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun select() {
        background = ContextCompat.getDrawable(context, R.drawable.bg_layer_select)
    }

    override fun deselect() {
        background = null
    }

    override fun bindLayer() {
        // Only checks that the bound layer is an SfxLayer
        val layer = layer as SfxLayer
    }
}
