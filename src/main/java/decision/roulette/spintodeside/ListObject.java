/*
 * Named, serializable list of ItemObjects. The addItem overloads that take a name pick colours
 * round-robin from a palette. The position is kept in currentColor, so it carries on across calls
 * and survives serialization. The overload that takes a ready ItemObject adds it unchanged and
 * does not advance the colour.
 */
package decision.roulette.spintodeside;

import android.app.Activity;

import decision.roulette.spintodeside.themeview.PieColor;

import java.io.Serializable;
import java.util.ArrayList;

public class ListObject implements Serializable {

    private static final long serialVersionUID = 3828214993217379311L;
    public String listName;
    public ArrayList<ItemObject> listItems;
    private int currentColor = 0;
    boolean isCurrentList;

    public ListObject(String listName) {
        this.listName = listName;
        listItems = new ArrayList<>();
    }

    public void addItem(ItemObject item) {
        listItems.add(item);
    }

    public void addItem(String itemName, ArrayList<PieColor> colors) {
        listItems.add(new ItemObject(itemName, colors.get(currentColor)));
        currentColor++;
        // Wraps the index after the last palette entry; with 3 colours, successive items get
        // indexes 0, 1, 2, then 0 again. The palette must be non-empty, since get(0) throws on an
        // empty list.
        if (currentColor > colors.size() - 1) {
            currentColor = 0;
        }
    }

    public void addItem(Activity context, String itemName) {
        // Uses the application's defaultColors palette; the activity's Application must be an
        // AppConfiguration or this cast throws.
        ArrayList<PieColor> colors = ((AppConfiguration) context.getApplication()).defaultColors;
        listItems.add(new ItemObject(itemName, colors.get(currentColor)));
        currentColor++;
        if (currentColor > colors.size() - 1) {
            currentColor = 0;
        }
    }

    public String toString() {
        return ("Name:" + this.listName);
    }
}
