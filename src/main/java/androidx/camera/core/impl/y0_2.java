/*
 * Wraps an image proxy only after checking that it has image info and that the info's tag map
 * holds an entry for the given tag; if either is missing, IllegalArgumentException is thrown
 * before a is set.
 */
package androidx.camera.core.impl;

public final class y0_2 {

  public final e0.w_2 a;

  public y0_2(e0.w_2 imageProxy, String tag) {
    final e0.v_2 imageInfo = imageProxy.S0();
    if (imageInfo == null) {
      throw new IllegalArgumentException("ImageProxy has no associated ImageInfo");
    }
    final Integer capturedStage = imageInfo.a().a.get(tag);
    if (capturedStage != null) {
      int stageId = capturedStage;
    } else {
      throw new IllegalArgumentException("ImageProxy has no associated tag");
    }
    this.a = imageProxy;
  }
}
