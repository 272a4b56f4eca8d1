package tv.heyo.app.feature.w2e.ui

import android.os.Bundle
import android.widget.FrameLayout
import glip.gg.R
import tv.heyo.app.BaseActivity

/**
 * The watch-to-earn home on a screen of its own (opened from W2ETaskActivity's "my wallet"): it
 * hosts W2EHomeFragmentV2, the page the home's wallet tab shows.
 */
class W2EActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, W2EHomeFragmentV2())
                .commit()
        }
    }
}
