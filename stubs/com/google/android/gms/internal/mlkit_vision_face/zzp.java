// Stand-in for ML Kit face detection's frame-metadata parcel (com.google.mlkit:face-detection, not served here),
// not the library: the values a face-detection request carries about one camera frame.
package com.google.android.gms.internal.mlkit_vision_face;

public final class zzp {
    public final int width;
    public final int height;
    public final int id;
    public final long timestampMillis;
    public final int rotation;

    public zzp(int width, int height, int id, long timestampMillis, int rotation) {
        this.width = width;
        this.height = height;
        this.id = id;
        this.timestampMillis = timestampMillis;
        this.rotation = rotation;
    }
}
