/*
 * Shows a blocking update screen. It inflates the layout, binds the update button, attaches a
 * DispatchClickListener to it and swallows back presses, so the user cannot back out of the
 * screen.
 */
package tv.heyo.app.util

import androidx.viewbinding.ViewBindings
import android.view.View
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import bindings.WalletConnectBinding
import app.clicks.DispatchClickListener
import glip.gg.R

class ForceUpdateActivity : AppCompatActivity() {
    private lateinit var binding: WalletConnectBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_force_update, null, false)
        // A missing button fails at once, naming its resource, rather than later on a null.
        val btnUpdate = ViewBindings.findChildViewById<View>(view, R.id.btn_update) as Button?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btn_update))
            )
        binding = WalletConnectBinding(view as LinearLayout, btnUpdate)
        setContentView(binding.root)

        binding.btnUpdate.setOnClickListener(DispatchClickListener(this, 9))
    }

    /**
     * Not calling super keeps the default back handling from finishing the activity.
     */
    override fun onBackPressed() {
        // Back is ignored so this screen cannot be left without updating
    }
}
