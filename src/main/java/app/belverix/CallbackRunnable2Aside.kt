// Branches of CallbackRunnable2 that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.belverix

import android.app.ProgressDialog
import androidx.lifecycle.viewModelScope
import callbacks.ProgressDialogCallback
import bralevex.ProfileActionCoroutine
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.chat.isFragmentActive

object CallbackRunnable2Aside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            15 -> {
                val groupsFragment = target as GroupsFragment
                // requireContext throws once the fragment is detached, so the dialog is built and
                // the work launched only while isFragmentActive holds for the fragment.
                if (groupsFragment.isFragmentActive()) {
                    val progressDialog = ProgressDialog(groupsFragment.requireContext())
                    progressDialog.setMessage(groupsFragment.getString(R.string.please_wait))
                    progressDialog.show()
                    val viewModel = groupsFragment.braleVexProfileViewModel.value
                    // The dialog is shown before the work starts and is handed, with the fragment,
                    // to the callback that the coroutine receives; nothing in this branch
                    // dismisses it.
                    val callback = ProgressDialogCallback(2, progressDialog, groupsFragment)
                    viewModel.viewModelScope.launch(
                        UiUtils.exceptionHandler,
                        block = ProfileActionCoroutine(viewModel, callback, null)
                    )
                }
            }
        }
    }
}
