package decision.roulette.spintodeside.themeview;

import java.io.Serializable;

/**
 * The colour of one wedge of the wheel. Items are written to files with it, so it is
 * Serializable.
 */
public class PieColor implements Serializable {
    public int primaryColor;
    public int secondaryColor;

    public PieColor(int primaryColor, int secondaryColor) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }
}
