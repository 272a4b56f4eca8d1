/*
 * An activity that binds a layout of feature tiles and gives each tile its own listener object,
 * each built from this activity and an integer code, while a tap on the background root goes back.
 */
package tv.heyo.app.glip

import android.content.Intent
import android.os.Bundle
import databinding.ActivityGlipFeaturesBinding
import tv.heyo.app.BaseActivity
import app.clicks.DispatchClickListener
import app.clicks.PrimaryClickListener
import app.clicks.ViewClickListener2
import app.clicks.ViewClickListener3
import app.dispatch3.ProfileWalletCallback
import app.feed.callbacks.OnClickHandler
import app.selvedex.ui.ActionClickHandler
import app.selvedex.ui.MenuClickHandler
import ui.handlers.OnClickDispatcher

/**
 * Each feature tile opens its own screen (montage, voice chat, feeds, avatars, symero,
 * leaderboard, crypto, prizes) through the shared click dispatchers.
 */
class GlipFeaturesActivity : BaseActivity() {
    /**
     * Set in onCreate before any tile wiring reads it.
     */
    private lateinit var binding: ActivityGlipFeaturesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGlipFeaturesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.featureMontage.setOnClickListener(OnClickDispatcher(this, 1))
        binding.featureChat.setOnClickListener(ActionClickHandler(this, 0))
        binding.featureSocial.setOnClickListener(ViewClickListener3(this, 3))
        binding.featureVideos.setOnClickListener(PrimaryClickListener(this, 2))
        binding.featureAvatars.setOnClickListener(ViewClickListener2(this, 5))
        binding.featureSymero.setOnClickListener(MenuClickHandler(this, 0))
        binding.featureLeaderboard.setOnClickListener(OnClickHandler(this, 8))
        // Only taps that no tile consumes reach the root, and these act like pressing back.
        binding.root.setOnClickListener {
            onBackPressed()
        }
        binding.featureCrypto.setOnClickListener(DispatchClickListener(this, 4))
        // Unlike the other tiles, the prizes callback is not the listener itself, so a new one is
        // built and run on each click.
        binding.featurePrizes.setOnClickListener {
            ProfileWalletCallback(this, 17).run()
        }
    }
}
