package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * Small stand-in for the GIF library's drawable: decodes the image (its first frame) and keeps
 * the loop count it is given.
 */
public class GifDrawable extends BitmapDrawable {
    private int loopCount;

    public GifDrawable(Resources res, int id) {
        super(res, BitmapFactory.decodeResource(res, id));
    }

    /** 0 loops endlessly. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }
}
