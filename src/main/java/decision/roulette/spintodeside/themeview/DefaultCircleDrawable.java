package decision.roulette.spintodeside.themeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import decision.roulette.spintodeside.ListObject;

/**
 * The wheel: one wedge of wedgeSize degrees for each item of the list, in the item's colour and
 * with its name. Item 0 ends at the pointer (the top) and the items run anticlockwise from there,
 * so after the wheel turns clockwise by d degrees the item under the pointer is the one whose
 * wedge [wedgeSize * i, wedgeSize * (i + 1)) holds d. The wheel is drawn at the centre of its
 * bounds, the point it spins about.
 */
public class DefaultCircleDrawable extends Drawable {
    private final int radius;
    private final float wedgeSize;
    private final ListObject list;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * centerX and centerY are where createWheel measured the middle of the view before resizing
     * it; the wheel follows the view's bounds instead.
     */
    public DefaultCircleDrawable(int centerX, int centerY, int radius, float wedgeSize, ListObject list, Context context) {
        this.radius = radius;
        this.wedgeSize = wedgeSize;
        this.list = list;
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextSize(radius / 9f);
        for (int i = 0; i < list.listItems.size(); i++) {
            // When the wedges add up to more than 360 degrees, the last one is cut at the first.
            float sweep = Math.min(wedgeSize, 360 - wedgeSize * i);
            if (sweep <= 0) {
                break;
            }
            float start = 270 - wedgeSize * i - sweep;
            int color = list.listItems.get(i).color.primaryColor;
            paint.setColor(color);
            canvas.drawArc(oval, start, sweep, true, paint);

            canvas.save();
            canvas.rotate(start + sweep / 2, cx, cy);
            int light = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
            paint.setColor(light > 150 ? Color.BLACK : Color.WHITE);
            canvas.drawText(list.listItems.get(i).itemName, cx + radius * 0.3f, cy + paint.getTextSize() / 3, paint);
            canvas.restore();
        }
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
