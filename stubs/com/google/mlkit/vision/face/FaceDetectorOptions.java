// Stand-in for ML Kit's FaceDetectorOptions (com.google.mlkit:face-detection, not served here), not the library:
// the default options; the stand-in detector has no modes to set.
package com.google.mlkit.vision.face;

public final class FaceDetectorOptions {
    private FaceDetectorOptions() {
    }

    public static final class Builder {
        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
