/*
 * Wraps a Bundle passed in as status and exposes it as the field bundle.
 */
package app.remote.ipc;

import android.os.Bundle;

public final class BundleParcel {
  public final Bundle bundle;

  public BundleParcel(Bundle status) {
    this.bundle = status;
  }
}
