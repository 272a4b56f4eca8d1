package tv.heyo.app.feature.leaderboard.views

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.belverix.CallbackRunnable
import app.callbacks5.DispatchingCallback
import app.callbacks7.showToast
import app.click.ModuleSupplier
import app.dispatch5.SwitchRunnable
import app.leaderboard.prizes.PrizesViewModel
import app.leaderboard.ui.playAudioCoroutine
import app.ui.binding.SpinWheelBinding
import com.bumptech.glide.Glide
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseActivity
import tv.heyo.app.data.model.lootbox.Lootbox
import tv.heyo.app.data.model.lootbox.MyPrize
import tv.heyo.app.feature.leaderboard.model.LootboxPrizesResponse

/**
 * The daily wheel: a tap on spin starts the wheel and claims the lootbox; the wheel slows down
 * once the prize is known and, after it stops, the result shows for a second before the earned
 * prize screen opens.
 */
class SpinWheelActivity : BaseActivity() {

    lateinit var binding: SpinWheelBinding
    val args by lazy { ModuleSupplier(this, 6)() as LootBoxArgs }
    private val viewModel: PrizesViewModel by viewModel()
    lateinit var mediaPlayer: MediaPlayer

    /** Degrees the wheel turns each frame; 0 means it stands still. */
    var angleStep = 0f
    var prize: MyPrize? = null
    val pendingPrize: MyPrize?
        get() = prize
    var prizesResponse: LootboxPrizesResponse? = null
    var resultShown = false
    private var spinning = false
    private var lastTickAngle = 0f
    private var hasSound = false

    private val spinFrame = object : Runnable {
        override fun run() {
            if (!spinning || angleStep == 0f) return
            val wheel = binding.ivWheel
            wheel.rotation = (wheel.rotation + angleStep) % 360f
            // One tick sound for every 30 degrees the wheel passes.
            lastTickAngle += angleStep
            if (lastTickAngle >= TICK_DEGREES) {
                lastTickAngle -= TICK_DEGREES
                if (hasSound) playAudioCoroutine()
            }
            // With the prize known the wheel slows down and stops.
            if (prize != null) {
                angleStep *= SLOW_DOWN
                if (angleStep < MIN_STEP) {
                    onWheelStopped()
                    return
                }
            }
            wheel.postOnAnimation(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SpinWheelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // create() gives null when the sound can't be prepared; the wheel then spins silently.
        val tickSound = MediaPlayer.create(this, R.raw.success)
        hasSound = tickSound != null
        mediaPlayer = tickSound ?: MediaPlayer()

        val wheelInfo = args.lootbox.wheelInfo
        if (!wheelInfo?.wheelImage.isNullOrEmpty()) Glide.with(this).load(wheelInfo?.wheelImage).into(binding.ivWheel)
        if (!wheelInfo?.wheelMarkerImage.isNullOrEmpty()) Glide.with(this).load(wheelInfo?.wheelMarkerImage).into(binding.ivMarker)
        if (!wheelInfo?.wheelBackground.isNullOrEmpty()) Glide.with(this).load(wheelInfo?.wheelBackground).into(binding.ivWheelBackground)
        binding.tvResult.text = args.lootbox.title.orEmpty()

        viewModel.lootboxPrizes.observe(this, Observer { event -> event.use { DispatchingCallback(this, 10)(it) } })
        binding.spinButton.setOnClickListener { spin() }
        binding.backButton.setOnClickListener { onBackPressed() }
    }

    private fun spin() {
        if (spinning || resultShown) return
        spinning = true
        prize = null
        angleStep = START_STEP
        binding.spinButton.isEnabled = false
        binding.ivWheel.postOnAnimation(spinFrame)
        val lootboxId = args.lootbox.id.orEmpty()
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.claimLootbox(lootboxId, args.prizeId)
        }
    }

    private fun onWheelStopped() {
        spinning = false
        CallbackRunnable(this, 16).run()
        SwitchRunnable(this, 15).run()
    }

    /** Stops the wheel and shows the message; spinning can be tried again. */
    fun showError(message: String) {
        spinning = false
        angleStep = 0f
        binding.tvResult.text = message
        binding.spinButton.isEnabled = true
        showToast(message, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        spinning = false
        mediaPlayer.release()
    }

    /**
     * lootbox is the wheel to spin; source names the opening screen; prizeId is the user's
     * lootbox entry to claim ("" when none).
     */
    @Parcelize
    data class LootBoxArgs(
        val lootbox: Lootbox,
        val source: String,
        val prizeId: String
    ) : Parcelable

    companion object {
        const val START_STEP = 24f
        const val SLOW_DOWN = 0.985f
        const val MIN_STEP = 0.3f
        const val TICK_DEGREES = 30f
    }
}
