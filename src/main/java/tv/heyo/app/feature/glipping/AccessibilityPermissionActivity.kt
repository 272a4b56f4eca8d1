/*
 * Shows a screen that asks the user to turn on an accessibility service. onCreate inflates the
 * layout, checks that each required child view exists, and wires three buttons. Give permission
 * opens the system accessibility settings, while deny and back close the screen. onResume closes
 * the screen whenever isAccessibilityServiceEnabled reports true, so returning from settings with
 * the service on ends the flow without any extra handling.
 */
package tv.heyo.app.feature.glipping

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import glip.gg.R
import tv.heyo.app.BaseActivity
import app.media3.isAccessibilityServiceEnabled
import app.ui.binding.AccessibilityPermissionBinding

class AccessibilityPermissionActivity : BaseActivity() {
    private lateinit var binding: AccessibilityPermissionBinding
    companion object {
        const val NO_VALUE = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(
            R.layout.accessibility_permission_layout, null, false
        )
        // Reports a child view missing from the inflated layout by its resource name
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        val btnBack = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_back) as ImageView? ?: missingView(R.id.btn_back)
        // The button container and toolbar (also at 38) are only checked for presence and not
        // kept; a missing one still throws through missingView.
        ViewBindings.findChildViewById<android.view.View>(view, R.id.button_container) as LinearLayout? ?: missingView(R.id.button_container)
        val denyPermission =
            ViewBindings.findChildViewById<android.view.View>(view, R.id.deny_permission) as TextView? ?: missingView(R.id.deny_permission)
        val givePermission =
            ViewBindings.findChildViewById<android.view.View>(view, R.id.give_permission) as TextView? ?: missingView(R.id.give_permission)
        ViewBindings.findChildViewById<android.view.View>(view, R.id.toolbar_view) as LinearLayout? ?: missingView(R.id.toolbar_view)
        val root = view as ConstraintLayout
        binding = AccessibilityPermissionBinding(root, btnBack, denyPermission, givePermission)
        setContentView(root)

        binding.givePermission.setOnClickListener {
            // The request code is NO_VALUE (0) and no result is read here; the return from
            // settings is noticed in onResume instead.
            ActivityCompat.startActivityForResult(
                this, Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), NO_VALUE, Bundle.EMPTY
            )
        }
        binding.denyPermission.setOnClickListener {
            finish()
        }
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs on first launch, so if the service is already enabled the screen
        // closes at once.
        if (isAccessibilityServiceEnabled(this)) {
            finish()
        }
    }
}
