/*
 * Holds one named list of items and gives new items default colors in rotation. currentColor is
 * the palette index for the next item and wraps to 0 after the last entry. The field is not
 * transient, so it is part of the serialized form together with the name, the flag and the items.
 */
package decision.roulette.spintodeside.custom;

import decision.roulette.spintodeside.AppConfiguration;
import decision.roulette.spintodeside.ItemObject;
import decision.roulette.spintodeside.themeview.PieColor;

import java.io.Serializable;
import java.util.ArrayList;

public class NewListObject implements Serializable {
    private static final long serialVersionUID = 3828214993217379311L;
    String listName;
    private int currentColor = 0;
    boolean isCurrentList;
    ArrayList<ItemObject> listItems;

    public NewListObject(String listName) {
        this.listName = listName;
        listItems = new ArrayList<>();
    }

    public void addItem(ItemObject item){
        listItems.add(item);
    }

    public void addItem(String itemText,ArrayList<PieColor> colors){
        listItems.add(new ItemObject(itemText,colors.get(currentColor)));
        currentColor++;
        // Wraps after the last color: with 3 colors, a cursor of 2 uses colors[2], becomes 3, and
        // is reset to 0.
        if(currentColor>(colors.size()-1)){
            currentColor=0;
        }
    }

    public void addItem(NewItemsActivity activity, String itemText){
        AppConfiguration globals=(AppConfiguration)activity.getApplication();
        // Uses the same rotation as the overload above, with the application's defaultColors as
        // the palette.
        ArrayList<PieColor> colors = globals.defaultColors;
        listItems.add(new ItemObject(itemText,colors.get(currentColor)));
        currentColor++;
        if(currentColor>(colors.size()-1)){
            currentColor=0;
        }
    }

    public String toString() {
        return "Name:" + listName;
    }
}
