// Stand-in for rtplibrary's GL filters (com.github.pedroSG94.rtmp-rtsp-stream-client-java, JitPack-only,
// not served here), not the library: a filter only keeps what it is given; nothing here draws.
package com.pedro.encoder.input.gl.render.filters

import android.view.View

open class BaseFilterRender

/** Draws an Android view over the stream's frames. */
class AndroidViewFilterRender : BaseFilterRender() {
    var view: View? = null
        private set

    fun setView(view: View?) {
        this.view = view
    }
}
