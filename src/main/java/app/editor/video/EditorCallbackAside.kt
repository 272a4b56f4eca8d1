// Branches of EditorCallback that no caller builds; they need another version's classes.
// Not compiled (tools/excluded.txt).
package app.editor.video

import android.widget.Toast
import app.media3.hide
import tv.heyo.app.ui.login.LoginActivity
import tv.heyo.app.ui.montage.AutoMontageFragment
import glip.gg.R

object EditorCallbackAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        val caller = target
        val p1 = arg
        // Kind 2 treats the target as a LoginActivity, and every other kind treats it as an
        // AutoMontageFragment, so a mismatched target throws ClassCastException.
        when (kind) {
            //from the LoginActivity
            2 ->{
                val activity = caller as LoginActivity
                val token = p1 as String?
                if(token.isNullOrEmpty()) {
                    // A null or empty token shows a short failure toast, hides the progress bar
                    // and navigates home without calling login.
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.failed_to_get_token),
                        Toast.LENGTH_SHORT
                    ).show()

                    activity.binding.progressBar.hide()
                    activity.navigateToHome()
                }else{
                    // A usable token goes to the view model's login together with the fixed string
                    // "google".
                    activity.viewModel.login(activity, token, "google")
                }
            }

            else ->{
                val activity = caller as AutoMontageFragment
                // The cast is to a non-null String, so a null argument throws here before the
                // montage creator is told.
                val montageId = p1 as String

                activity.montageCreator.onMontageRequestProcessed(montageId)
            }
        }
    }
}
