/*
 * When the given task succeeds, closes the fragment's activity and opens OnBoardingActivity. A
 * failed task leaves the screen unchanged.
 */
package app.profile.ui

import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import tv.heyo.app.feature.onboarding.OnBoardingActivity
import tv.heyo.app.feature.profile.view.ProfileFragment

class ProfileLogoutListener(
    private val fragment: ProfileFragment,
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            // Both calls use the nullable activity, so a detached fragment skips both. finish runs
            // first, yet startActivity still works on the finishing activity.
            fragment.activity?.finish()
            fragment.activity?.startActivity(Intent(fragment.context, OnBoardingActivity::class.java))
        }
    }
}
