/*
 * Shows a single create-wallet button, logs an open event tagged with the caller's source extra,
 * and hands that source to the wallet login flow; the activity finishes when the login callback
 * fires.
 */
package tv.heyo.app.feature.w2e.ui

import analytics.AnalyticsManager
import android.os.Bundle
import glip.gg.R
import glip.gg.databinding.CreateWalletActivityBinding
import org.koin.android.ext.android.inject
import avatar.repository.UserDataSource
import tv.heyo.app.BaseActivity
import app.media3.applyStatusBarColor
import tv.heyo.app.wallet.WalletHelper

class CreateWalletActivity : BaseActivity() {
    private lateinit var binding: CreateWalletActivityBinding
    private val userDataSource by inject<UserDataSource>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyStatusBarColor(R.color.background_default, window)

        binding = CreateWalletActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // May be null when the launching intent carries no source; analytics receives the null as
        // is, while the login call substitutes an empty string.
        val source = intent.getStringExtra("source")

        AnalyticsManager.logEvent("open_create_wallet", mapOf("source" to source))

        binding.btnCreateWallet.setOnClickListener {
            // The wallet login connects the wallet; this screen closes once it has.
            WalletHelper.startLogin(it.context, source.orEmpty()) { finish() }
        }
    }

}
