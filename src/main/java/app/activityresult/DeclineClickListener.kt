package app.activityresult

import android.content.DialogInterface

internal class DeclineClickListener(
  private val target: Any,
  private val action: Int,
) : DialogInterface.OnClickListener {
  override fun onClick(
    dialog: DialogInterface,
    which: Int,
  ) {
    // action 0: target is the storage manager; otherwise target is the decline callback
    when (action) {
      0 -> {
        (target as StoragePermissionManager).reset()
      }
      else -> {
        // A target that is not a no-argument function throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        (target as () -> Unit).invoke()
      }
    }
  }
}
