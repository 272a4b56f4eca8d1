/*
 * Hosts a single DokiContentView full screen. onCreate inflates activity_doki_custom, throws if
 * the doki_content child is missing, and wraps the views in DokiCustomizedBinding. It then sets a
 * close listener that finishes the activity and calls loadContent on the view.
 */
package tv.heyo.app.feature.glipping

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import dev.doubledot.doki.views.DokiContentView
import doki.DokiCustomizedBinding
import glip.gg.R

class DokiCustomizedActivity : AppCompatActivity() {
    private lateinit var binding: DokiCustomizedBinding
    companion object {
        const val NO_VALUE = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(
            R.layout.activity_doki_custom, null, false
        )
        val dokiContent = ViewBindings.findChildViewById<android.view.View>(view, R.id.doki_content) as DokiContentView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.doki_content)
            )
        val layout = view as FrameLayout
        // The same FrameLayout is passed as both the first and the third constructor argument.
        binding = DokiCustomizedBinding(layout, dokiContent, layout)
        setContentView(layout)
        (binding.dokiContent as DokiContentView).apply {
            // The listener is attached before loadContent, so closing the content view ends the
            // activity.
            setOnCloseListener {
                finish()
            }
            loadContent()
        }
    }
}
