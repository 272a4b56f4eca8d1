// Branches of ArgsProvider that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.callbacks4

import app.onboarding.OnboardingCallback

object ArgsProviderAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            4 -> {
                val ref = target as OnboardingVideoActivity
                val binding = ref.binding
                val view = binding.lineThree as TextView
                // Fades the third line in over 800 ms.
                OnboardingVideoActivity.fadeIn(ref, view, 800L, OnboardingCallback(ref, 8), 1)
                return Unit
            }
        // end of moved branches
        }
    }
}
