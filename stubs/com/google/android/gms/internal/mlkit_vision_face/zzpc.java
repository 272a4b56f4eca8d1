// Stand-in for ML Kit face detection's landmark parcel (com.google.mlkit:face-detection, not served here),
// not the library: one landmark type and its point.
package com.google.android.gms.internal.mlkit_vision_face;

import android.graphics.PointF;

public final class zzpc {
    public final int type;
    public final PointF position;

    public zzpc(int type, PointF position) {
        this.type = type;
        this.position = position;
    }
}
