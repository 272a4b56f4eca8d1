/*
 * Incoming-call screen that can appear over the lock screen and turn the display on. It shows the
 * caller title and, when a group id is supplied, the group's image from the local chat database.
 * Three buttons get listeners, and a MissedCallTimer built from the intent extras runs until the
 * activity is destroyed.
 */
package tv.heyo.app.glip

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import app.chat.callbacks.GroupImageObserver
import app.callbacks7.observeOnceWithoutOwner
import app.clicks.ViewClickListener3
import app.feed.ActionClickListener
import app.feed.callbacks.OnClickHandler
import app.selvedex.ui.MissedCallTimer
import viewbinding.ActivityFullScreenCallBinding
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.db.ChatDatabase

class FullScreenCallActivity : BaseActivity() {

    private lateinit var binding: ActivityFullScreenCallBinding
    private var countDownTimer: MissedCallTimer? = null

    companion object {
        const val defaultCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lock-screen settings are applied before super.onCreate so the window shows over the
        // keyguard from the start. API 27 and later use the activity methods; older versions use
        // the window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        super.onCreate(savedInstanceState)
        binding = ActivityFullScreenCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val groupId: String? = intent?.extras?.getString("group_id")
        // Without a group id, no image lookup happens and the chat button receives null.
        groupId?.also { groupId ->
            ChatDatabase.ChatDatabaseProvider.getInstance().groupDao().getGroupLiveData(groupId).observeOnceWithoutOwner(GroupImageObserver(binding.profileImage, groupId))
        }
        binding.title.text = intent?.extras?.getString("title")
        binding.callDisconnectView.setOnClickListener(OnClickHandler(this, 7))
        binding.callConnectView.setOnClickListener(ViewClickListener3(this, 2))
        binding.callChatConnect.setOnClickListener(
            ActionClickListener(
                10,
                this,
                groupId
            )
        )
        // The timer exists only when the intent carries extras; onDestroy cancels it so it stops
        // with the screen.
        intent?.extras?.let { countDownTimer = MissedCallTimer(this, it).also { timer -> timer.start() } }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }
}
