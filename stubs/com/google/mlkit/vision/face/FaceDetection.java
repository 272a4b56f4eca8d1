// Stand-in for ML Kit's FaceDetection entry point (com.google.mlkit:face-detection, not served here), not the library:
// hands out a detector that hands on to the framework's android.media.FaceDetector.
package com.google.mlkit.vision.face;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FrameworkFaceDetector();
    }
}
