/*
 * Callback receiving integer progress through onProgress and a completion signal through
 * onComplete.
 */
package app.remote.ipc;

public interface StatusListener {
  void onProgress(int progress);

  void onComplete();
}
