package decision.roulette.spintodeside.themeview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The pointer over the wheel: a triangle at the top of the wheel pointing at its centre, and a hub
 * in the middle. It is drawn at the centre of its bounds, as the wheel is.
 */
public class SelecterOverlayDrawable extends Drawable {
    private final int radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SelecterOverlayDrawable(int centerX, int centerY, int radius) {
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        float top = cy - radius;
        float size = radius / 8f;
        Path pointer = new Path();
        pointer.moveTo(cx - size, top);
        pointer.lineTo(cx + size, top);
        pointer.lineTo(cx, top + size * 1.5f);
        pointer.close();
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, paint);
        canvas.drawCircle(cx, cy, size, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
