/*
 * Lists the glips stored on the device. onCreate finds four child views by id, wraps them in a
 * PanelBinding, makes the toolbar the action bar and then requests storage permissions. If the
 * user denies them, the screen closes. If the user grants them, the local glips are loaded inside
 * a callable-based Single and the list goes to a callback that holds the adapter, while errors are
 * only logged. The subscription is tied to the activity's lifetime through LifecycleUtils.
 */
package tv.heyo.app.feature.glipping

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.ChatActionCallback3
import app.chat.callbacks.CallbackConsumer
import app.chat.callbacks.ConsumerDispatcher
import app.clicks2.ClickDispatcher2
import app.selvedex.clips.LocalGlipStore
import app.selvedex.clips.RecordedGlipsAdapter
import app.media3.applyStatusBarColor
import app.media4.LifecycleUtils
import app.media4.PermissionHelper
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as CallbackObserver
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable as CallableTask
import app.ui.binding.PanelBinding
import app.media3.logException
import glip.gg.R
import tv.heyo.app.BaseActivity

class RecordedGlipsActivity : BaseActivity() {
    /**
     * This is assigned only once all four views are found. Being lateinit, reading it before that
     * throws.
     */
    lateinit var binding: PanelBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(R.color.background_secondary, window)
        val view = layoutInflater.inflate(R.layout.activity_recorded_glips, null, false)
        // id always names the view being looked up, so the final exception reports the first
        // missing one. For example, if tv_empty is absent, the message names tv_empty.
        var id = R.id.rv_glips
        val rvGlips = ViewBindings.findChildViewById<android.view.View>(view, R.id.rv_glips) as RecyclerView?
        if (rvGlips != null) {
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<android.view.View>(view, R.id.toolbar) as Toolbar?
            if (toolbar != null) {
                id = R.id.tv_empty
                val tvEmpty = ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_empty) as TextView?
                if (tvEmpty != null) {
                    id = R.id.tv_report_issue
                    val tvReportIssue = ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_report_issue) as TextView?
                    if (tvReportIssue != null) {
                        val root = view as LinearLayout
                        // The casts below read leftPane as the RecyclerView, centerPane as the
                        // Toolbar and footer as the report-issue TextView, so this argument order
                        // must keep that mapping.
                        binding = PanelBinding(root, rvGlips, toolbar, tvEmpty, tvReportIssue, 0)
                        setContentView(root)
                        setSupportActionBar(binding.centerPane as Toolbar)
                        val supportActionBar = supportActionBar
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        (binding.centerPane as Toolbar).setNavigationOnClickListener { onBackPressed() }
                        (binding.footer as TextView).setOnClickListener(ClickDispatcher2(this, 9))
                        // The adapter is created and filled only after storage permissions are
                        // granted.
                        PermissionHelper.requestPermissions(
                            this,
                            PermissionHelper.storagePermissions,
                            object : PermissionHelper.PermissionCallback {
                                // Denying the permissions closes the screen, because without them
                                // there is nothing to list.
                                override fun onPermissionDenied(permissions: Array<String>?) {
                                    onBackPressed()
                                }

                                override fun onPermissionGranted(mCustomPermission: Array<String>) {
                                    val adapter = RecordedGlipsAdapter()
                                    (binding.leftPane as RecyclerView).adapter = adapter
                                    val glipsSource = with(LifecycleUtils) {
                                        // The store is read inside the callable, so the load runs
                                        // only once the Single is subscribed.
                                        CallableTask(
                                            {
                                                // Only the map's values are kept, in the map's
                                                // iteration order.
                                                LocalGlipStore.loadLocalGlips().values.toList()
                                            }
                                        ).observeInBackground()
                                    }
                                    // A successful list goes to the CallbackConsumer chain that
                                    // holds the adapter. A failure is passed to logException
                                    // instead of crashing.
                                    val observer = CallbackObserver<Any>(
                                        CallbackConsumer(
                                            1,
                                            ChatActionCallback3(
                                                6,
                                                this@RecordedGlipsActivity,
                                                adapter
                                            )
                                        ),
                                        ConsumerDispatcher(2) { logException(it as Throwable) }
                                    )
                                    glipsSource.subscribe(observer)
                                    // Disposal is tied to the activity, so a load that finishes
                                    // after destruction does not reach the adapter.
                                    LifecycleUtils.disposeWhenDestroyed(this@RecordedGlipsActivity, observer)
                                }
                            })
                        // Returning here skips the exception below.
                        return
                    }
                }
            }
        }
        // This is reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
