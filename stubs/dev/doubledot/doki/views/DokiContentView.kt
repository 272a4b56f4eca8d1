// Stand-in for Doki's DokiContentView (dev.doubledot.doki:library, JCenter-only, not served here), not the library:
// Doki fetches "don't kill my app" advice for the phone's maker from a web service; this plain view shows a fixed
// note for this device's maker instead, with a button that opens the system battery-optimisation settings and a close button.
package dev.doubledot.doki.views

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class DokiContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private var onClose: (() -> Unit)? = null
    private val title = TextView(context).apply { textSize = 20f }
    private val body = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(48, 48, 48, 48)
        addView(title)
        addView(body)
        addView(Button(context).apply {
            text = "Battery settings"
            setOnClickListener {
                runCatching { context.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)) }
            }
        })
        addView(Button(context).apply { text = "Close"; setOnClickListener { onClose?.invoke() } })
    }

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    fun loadContent() {
        title.text = Build.MANUFACTURER.replaceFirstChar { it.uppercaseChar() }
        body.text = "Some phones stop apps that run in the background. To keep recording, allow this app " +
            "to run without battery optimisation in the system settings."
    }
}
