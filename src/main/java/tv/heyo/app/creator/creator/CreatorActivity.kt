/*
 * Displays one stream's title, description and id from two string extras.
 * Launcher.launchHeyoStream is the way in: it puts the id and the JSON text under the keys that
 * onCreate reads back.
 */
package tv.heyo.app.creator.creator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import glip.gg.R
import org.json.JSONObject
import tv.heyo.app.BaseActivity

/**
 * Shows the creator's stream on the app's own platform: its title and description, as
 * StreamSelectorActivity sends them ({"title": ..., "description": ...}), under the stream id.
 */
class CreatorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_creator)
        // With no extra, "{}" yields an empty object, so both texts become empty; JSONObject
        // throws on text that is not a JSON object.
        val streamInfo = JSONObject(intent.getStringExtra("stream_info") ?: "{}")
        // optString returns "" for a missing key instead of throwing.
        findViewById<TextView>(R.id.stream_title).text = streamInfo.optString("title")
        findViewById<TextView>(R.id.stream_description).text = streamInfo.optString("description")
        // orEmpty shows an empty id when the extra is absent.
        findViewById<TextView>(R.id.stream_id).text = intent.getStringExtra("stream_id").orEmpty()
    }

    /**
     * Keeps the extra keys in one place with the activity that reads them.
     */
    object Launcher {
        fun launchHeyoStream(context: Context, streamId: String, streamInfo: String) {
            context.startActivity(
                Intent(context, CreatorActivity::class.java)
                    .putExtra("stream_id", streamId)
                    .putExtra("stream_info", streamInfo)
            )
        }
    }
}
