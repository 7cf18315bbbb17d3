/*
 * Serializable pair of an item label and the PieColor it is drawn with; toString gives "Name:"
 * followed by the label.
 */
package decision.roulette.spintodeside;

import decision.roulette.spintodeside.themeview.PieColor;

import java.io.Serializable;

public class ItemObject implements Serializable {
    public String itemName;
    public PieColor color;

    public ItemObject(String itemName, PieColor color) {
        this.itemName = itemName;
        this.color = color;
    }

    public String toString() {
        return ("Name:" + this.itemName);
    }
}
