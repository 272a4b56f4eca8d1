/*
 * Dialog callback that sets WalletHelper.chainId before running approved, so the action sees the
 * new chain, then dismisses the dialog.
 */
package app.ui.helper

import com.afollestad.materialdialogs.MaterialDialog as f_2
import tv.heyo.app.wallet.WalletHelper

class ApproveChainDialogCallback(
    private val chainId: Int,
    private val approved: () -> Unit
) : (f_2) -> Unit {
    override fun invoke(dialog: f_2) {
        WalletHelper.chainId = chainId
        approved.invoke()
        dialog.dismiss()
    }
}
