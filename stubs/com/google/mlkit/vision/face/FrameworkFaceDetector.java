// Stand-in for ML Kit's face detector (com.google.mlkit:face-detection, not served here), not the library:
// finds faces with the framework's android.media.FaceDetector on a background thread.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class FrameworkFaceDetector implements FaceDetector {
    private static final int MAX_FACES = 10;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public Task<List<Face>> process(InputImage image) {
        return Tasks.call(executor, () -> detect(image.getBitmapInternal()));
    }

    private static List<Face> detect(Bitmap source) {
        // The framework detector reads RGB_565 bitmaps of even width.
        int width = source.getWidth() & ~1;
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, width, source.getHeight()).copy(Bitmap.Config.RGB_565, false);
        android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[MAX_FACES];
        int count = new android.media.FaceDetector(width, bitmap.getHeight(), MAX_FACES).findFaces(bitmap, found);
        List<Face> faces = new ArrayList<>(count);
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            found[i].getMidPoint(mid);
            float half = found[i].eyesDistance();
            // The box is estimated from the eye midpoint and eye distance d (d to the left, right
            // and above, 2d below), whereas ML Kit reports the box of the detected face itself.
            faces.add(new Face(new Rect((int) (mid.x - half), (int) (mid.y - half), (int) (mid.x + half), (int) (mid.y + 2 * half))));
        }
        return faces;
    }

    @Override
    public void close() {
        executor.shutdown();
    }
}
