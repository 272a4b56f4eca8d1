/*
 * Lambda used to create LocalViewModelStoreOwner; it always returns null.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelStoreOwner

internal val NullOwnerProvider: () -> ViewModelStoreOwner? = { null }
