package tv.heyo.app.feature.profile.avatar

import app.profile.adapter.AvatarStyleAdapter
import android.os.Bundle
import glip.gg.R
import glip.gg.databinding.ChooseAvatarStyleActivityBinding
import app.profile.avatar.CompositeHandler
import app.click2.ClickDispatcher
import app.media3.applyStatusBarColor

class AvatarStylesActivity: tv.heyo.app.BaseActivity() {

    lateinit var binding: ChooseAvatarStyleActivityBinding

    lateinit var adapter: AvatarStyleAdapter

    /**
     * Lazy, so the extra is first read when onCreate takes the styles. A launch without
     * "args" throws there.
     */
    internal val avatarInfo: CreateAvatarInfoResponse by lazy {
        intent.getParcelableExtra<CreateAvatarInfoResponse>("args")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(R.color.background_default, window)
        binding = ChooseAvatarStyleActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        adapter = AvatarStyleAdapter(CompositeHandler(this))
        binding.recyclerView.adapter = adapter
        val styles = avatarInfo.styles
        adapter.styles = styles
        adapter.notifyDataSetChanged()

        // The selected style and the avatarInfo this screen received go on to the photo picker.
        binding.nextBtn.setOnClickListener {
            tryWithReportingException {
                ClickDispatcher(this, 19).onClick(it)
            }
        }
        binding.backBtn.setOnClickListener {
            tryWithReportingException {
                finish()
            }
        }
    }

}
