/*
 * Converts AppMetaData into WalletConnectModels.Metadata, passing four fields across plus the
 * nested value of a fifth, which becomes null when that fifth is absent.
 */
package wallet.convert

import com.walletconnect.android.internal.common.model.AppMetaData
import wallet.WalletConnectModels

fun AppMetaData.toMetadata(): WalletConnectModels.Metadata =
    WalletConnectModels.Metadata(
        this.a,
        this.b,
        this.c,
        this.d,
        this.e?.a
    )
