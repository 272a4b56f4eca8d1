/*
 * Base for the per-provider login screens. It shows a "setting up" view with the provider name and
 * reads StreamAuthArgs from the intent. Its finish helpers set a result code, log an analytics
 * event and close the activity. Launcher picks the subclass by provider and starts it for a result
 * with a request code per provider. Subclasses call super.onCreate first, so the layout and
 * binding exist before they either finish at once or open the browser.
 */
package tv.heyo.app.creator.creator.stream

import tv.heyo.app.feature.chat.withArgs
import androidx.viewbinding.ViewBindings
import android.view.View
import analytics.AnalyticsManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import glip.gg.R
import app.clicks2.StreamProvider
import screenbindings.StreamLoginBinding
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.getFragmentArgs

open class StreamAuthActivity: BaseActivity() {

    /**
     * Written and read in the same order, title then description then provider. createFromParcel
     * uses !! on each string, so a parcel written in another order or with missing fields throws.
     */
    data class StreamAuthArgs(val title: String, val description: String, val provider: String) :
        Parcelable {
        class ArgsCreator : Parcelable.Creator<StreamAuthArgs> {
            override fun createFromParcel(parcel: Parcel): StreamAuthArgs {
                return StreamAuthArgs(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<StreamAuthArgs?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(description)
            dest.writeString(provider)
        }

        override fun describeContents(): Int {
            // 0 means the parcel carries no file descriptors.
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StreamAuthArgs> = ArgsCreator()
        }
    }

    /**
     * Lazy, so the intent is read on the first getArgs call rather than at construction, and the
     * value may be null when the intent carries no args.
     */
    private val argsLazy = lazy { intent.getFragmentArgs<StreamAuthArgs>() }
    /**
     * Set in onCreate; reading it before then throws.
     */
    lateinit var binding: StreamLoginBinding

    fun getArgs(): StreamAuthArgs? = argsLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_stream_login, null, false)
        // Bind the views by hand; a missing view is reported by its resource name
        var id = R.id.connection_text
        val connectionText: TextView? = ViewBindings.findChildViewById(view, id)
        if (connectionText != null) {
            id = R.id.progress_bar
            val progressBar: ProgressBar? = ViewBindings.findChildViewById(view, id)
            if (progressBar != null) {
                val root = view as LinearLayout
                binding = StreamLoginBinding(root, connectionText, progressBar)
                setContentView(root)
                getArgs()?.title
                getArgs()?.description
                // Falls back to an empty provider name when the intent has no args.
                binding.connectionText.text = String.format(
                    getString(R.string.setting_up_stream, getArgs()?.provider ?: ""))
                return
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun finishWithFailure() {
        // Uses the custom code 11 rather than RESULT_CANCELED, so callers must check against
        // RESULT_FAILURE.
        setResult(RESULT_FAILURE)

        val message = getString(R.string.error_auth_stream_provider)

        AnalyticsManager.logEventWithCategory(
                "stream_auth_failure",
                "stream",
                mapOf(
                    Pair("stream_provider", getArgs()?.provider ?: ""),
            ))

        // Subclasses can call this from a coroutine on an IO thread, so the toast is posted to the
        // UI thread.
        runOnUiThread {
            Toast.makeText(this@StreamAuthActivity, message, Toast.LENGTH_SHORT).show()
        }

        finish()
    }

    fun finishWithSuccess() {
        // Success reports code 10 and, unlike failure, shows no toast.
        setResult(RESULT_SUCCESS)

        AnalyticsManager.logEventWithCategory(
        "stream_auth_success",
        "stream",
        mapOf(
            Pair("stream_provider", getArgs()?.provider ?: ""),
        ))

        finish()
    }

    object Launcher{
        /**
         * Only Facebook, YouTube and Twitch have a login activity; any other provider returns
         * without starting anything. Each provider gets its own request code, so the caller can
         * tell in onActivityResult which login finished.
         */
        fun launch(activity: Activity, provider: StreamProvider, args: StreamAuthArgs) {
            val intent: Intent?
            val requestCode: Int
            if (provider == StreamProvider.FACEBOOK){
                intent = Intent(activity, FacebookAuthActivity::class.java)
                requestCode = 725773
            } else if (provider == StreamProvider.YOUTUBE) {
                intent = Intent(activity, YoutubeAuthActivity::class.java)
                requestCode = 725775
            } else if (provider == StreamProvider.TWITCH) {
                intent = Intent(activity, TwitchAuthActivity::class.java)
                requestCode = 725772
            } else {
                return
            }
            // Attaches the args that getArgs reads back in the started activity.
            intent.withArgs(args)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    companion object {

        /**
         * Returned through setResult by finishWithSuccess and finishWithFailure.
         */
        const val RESULT_SUCCESS = 10
        const val RESULT_FAILURE = 11
    }
}
