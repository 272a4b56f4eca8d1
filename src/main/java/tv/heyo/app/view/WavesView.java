/*
 * Draws three sine waves that drift sideways and redraws itself every animation frame while shown.
 * The phase comes from the uptime clock, so the drift keeps its speed however often frames arrive.
 * The colour and stroke width set from outside apply to all waves, and each wave takes a share of
 * the paint's alpha.
 */
package tv.heyo.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three moving sine waves across the view, drawn while it is shown (the montage screen's
 * "analysing" animation). Stroke colour and width can be set.
 */
public class WavesView extends View {
    private static final int WAVES = 3;
    private static final long PERIOD_MS = 2000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WavesView(Context context) {
        this(context, null);
    }

    public WavesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WavesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        // The default stroke is 2dp, converted to pixels for this screen's density.
        paint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
    }

    public int getColor() {
        return paint.getColor();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public float getStrokeWidth() {
        return paint.getStrokeWidth();
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Skips drawing before layout, which also keeps the x / w term in the sine from dividing
        // by zero.
        if (w == 0 || h == 0) return;
        // Maps the uptime within each 2000 ms period onto 0..2π, e.g. 500 ms into the period gives
        // π/2, so one full drift takes two seconds.
        float phase = (SystemClock.uptimeMillis() % PERIOD_MS) / (float) PERIOD_MS * (float) (2 * Math.PI);
        // Each wave's alpha is set in the loop, so the caller's alpha is saved here and restored
        // after the loop; otherwise getColor() and the next frame would see the faded value.
        int baseAlpha = paint.getAlpha();
        for (int wave = 0; wave < WAVES; wave++) {
            // 80% of half the height, shrinking by a quarter per wave: for h = 100 the amplitudes
            // are 40, 30 and 20.
            float amplitude = h / 2f * (1f - wave * 0.25f) * 0.8f;
            float shift = phase + wave * (float) Math.PI / WAVES;
            path.reset();
            // Samples every 4 px and fits 1.5 periods across the width; x reaches w exactly only
            // when w is a multiple of 4.
            for (int x = 0; x <= w; x += 4) {
                float y = h / 2f + amplitude * (float) Math.sin(2 * Math.PI * x / w * 1.5 + shift);
                if (x == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            // Integer math fades later waves: a base alpha of 255 gives 255, 170 and 85.
            paint.setAlpha(baseAlpha * (WAVES - wave) / WAVES);
            canvas.drawPath(path, paint);
        }
        paint.setAlpha(baseAlpha);
        // Schedules the next frame only while the view and its ancestors are visible, so the loop
        // stops once it is hidden.
        if (isShown()) postInvalidateOnAnimation();
    }
}
