package decision.roulette.spintodeside;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is drawn with a dark outline, so light text stays readable on any
 * background.
 */
public class OutlineTextView extends TextView {
    private boolean outlining;

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ColorStateList fill = getTextColors();
        // setTextColor invalidates; outlining keeps that from asking for another draw.
        outlining = true;
        setTextColor(Color.DKGRAY);
        getPaint().setStyle(Paint.Style.STROKE);
        getPaint().setStrokeWidth(getTextSize() / 8);
        super.onDraw(canvas);
        setTextColor(fill);
        getPaint().setStyle(Paint.Style.FILL);
        outlining = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!outlining) {
            super.invalidate();
        }
    }
}
