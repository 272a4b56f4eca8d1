package tv.heyo.app.glip

import android.content.Intent
import android.os.Bundle
import databinding.ActivityGlipFeaturesBinding
import tv.heyo.app.BaseActivity
import tv.heyo.app.HomeActivity

/**
 * Each feature tile opens HomeActivity with a "type" extra that names the section to show.
 */
class GlipFeaturesActivity : BaseActivity() {
    private lateinit var binding: ActivityGlipFeaturesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGlipFeaturesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.featureMontage.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("type", "home")
            startActivity(intent)
        }
        binding.featureChat.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("type", "chat")
            startActivity(intent)
        }
        binding.featureSocial.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            // Social passes an empty type instead of a section name.
            intent.putExtra("type", "")
            startActivity(intent)
        }
        binding.featureVideos.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("type", "videos")
            startActivity(intent)
        }
        binding.featureAvatars.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("type", "avatars")
            startActivity(intent)
        }
        binding.featureSymero.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("type", "symero")
            startActivity(intent)
        }
        binding.featureLeaderboard.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("type", "leaderboard")
            startActivity(intent)
        }
        // Tapping outside the tiles acts like back. The tiles handle their own taps.
        binding.root.setOnClickListener {
            onBackPressed()
        }
        binding.featureCrypto.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("type", "crypto")
            startActivity(intent)
        }
        binding.featurePrizes.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("type", "prizes")
            // Only the prizes tile adds a "source" extra, set to "feature".
            intent.putExtra("source", "feature")
            startActivity(intent)
        }
    }
}
