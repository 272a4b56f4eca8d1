/*
 * Abstract source whose fetch returns a BundleParcel and may throw RemoteException.
 */
package app.remote.ipc;

import android.os.RemoteException;

public abstract class RemoteSource {
  public abstract BundleParcel fetch() throws RemoteException;
}
