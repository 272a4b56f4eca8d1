/*
 * Loads the stored overlay URL into the input. On save it writes the text back under the same key,
 * logs an analytics event tagged with the launch source and closes. Launcher is the entry point
 * that supplies that source extra.
 */
package tv.heyo.app.feature.glipping

import analytics.AnalyticsManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import app.prefs.PrefStore
import glip.gg.R
import tv.heyo.app.BaseActivity

/**
 * Sets the overlay page shown over streams. The URL is stored under "stream_overlay_url", which
 * the stream screens (setupStreamOverlayWebView) load while the overlay is enabled.
 */
class StreamOverlaySetupActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stream_overlay_setup)
        val urlInput = findViewById<EditText>(R.id.overlay_url_input)
        urlInput.setText(PrefStore.getValue("", "stream_overlay_url").orEmpty())
        findViewById<Button>(R.id.save_button).setOnClickListener {
            // Only surrounding whitespace is removed, so blank input is stored as an empty string.
            PrefStore.putValue(urlInput.text.trim().toString(), "stream_overlay_url")
            // A launch that skips Launcher has no source extra and logs an empty source.
            AnalyticsManager.logEventWithCategory(
                "stream_overlay_setup",
                "stream",
                mapOf("source" to intent.getStringExtra("source").orEmpty())
            )
            finish()
        }
    }

    object Launcher {
        fun launch(context: Context, source: String) {
            context.startActivity(
                Intent(context, StreamOverlaySetupActivity::class.java).putExtra("source", source)
            )
        }
    }
}
