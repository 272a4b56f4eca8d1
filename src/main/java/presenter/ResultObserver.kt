/*
 * Passes a media source result to a CropOptions, storing it before updating the held position;
 * null results are dropped.
 */
package presenter

import app.callback.ResultCallback
import media.MediaSourceType

class ResultObserver(val presenter: CropOptions,
                     val position: Int) : ResultCallback<MediaSourceType> {

    override fun onResult(result: MediaSourceType?) {
        if (result == null) return
        presenter.mediaSource = result
        presenter.updatePosition(position)
    }
}
