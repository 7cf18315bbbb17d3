/*
 * Drives the predefined lists screen, whose grid positions match the indexes of globals.listArray.
 * Tapping a cell opens the wheel for that list and long-pressing opens the items editor. One test
 * spins the wheel, draws it at its stopping angle and compares the colour under the pointer with
 * the shown winner; others check that an emptied list only toasts, that edits to items and the
 * list name survive a new process, and that the editor enforces its minimum and maximum item
 * counts.
 */
package decision.roulette.spintodeside;

import static decision.roulette.spintodeside.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import decision.roulette.spintodeside.defaults.ItemsActivity;
import decision.roulette.spintodeside.defaults.MainActivityDefault;
import decision.roulette.spintodeside.defaults.Predefined_Activity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PredefinedListsTest {
    private final AppConfiguration globals = (AppConfiguration) RuntimeEnvironment.getApplication();

    private Predefined_Activity openPredefinedLists() {
        HomeActivity home = home();
        home.findViewById(R.id.btnDefault).performClick();
        return next(home, Predefined_Activity.class);
    }

    /**
     * Grid cells are TextViews; getChildAt counts only laid-out cells, so the position must be on
     * screen.
     */
    private static String name(GridView grid, int position) {
        return ((TextView) grid.getChildAt(position)).getText().toString();
    }

    /**
     * Native graphics make the wheel's background really draw pixels, which getPixel reads back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickADaySpinsTheWeekdayUnderThePointer() {
        Predefined_Activity lists = openPredefinedLists();
        GridView grid = lists.findViewById(R.id.lvLists);
        assertEquals(7, grid.getAdapter().getCount());
        assertEquals("Pick a Day", name(grid, 2));
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        MainActivityDefault wheel = next(lists, MainActivityDefault.class);
        assertEquals("Pick a Day", ((TextView) wheel.findViewById(R.id.txtListTitle)).getText().toString());

        // Runs posted work so the wheel view is laid out and has a size before it is clicked.
        idle();
        View view = wheel.findViewById(R.id.viewWheel);
        view.performClick();
        // Advances the main looper's clock by seven seconds so the spin runs out; isSpinning being
        // false confirms it ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(wheel.isSpinning);
        String winner = ((TextView) wheel.findViewById(R.id.txtWinner)).getText().toString();

        // The wheel as it stopped: the colour under the pointer is the winner's.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The test takes fromDegrees as the angle the wheel stopped at and rotates the canvas by
        // it about the view's centre.
        canvas.rotate(wheel.fromDegrees, view.getWidth() / 2f, view.getHeight() / 2f);
        view.getBackground().setBounds(0, 0, view.getWidth(), view.getHeight());
        view.getBackground().draw(canvas);
        // The sample sits nine tenths of the radius above the centre: for a 1000 by 800 view,
        // radius 400 puts it at (499, 40).
        int radius = Math.min(view.getWidth(), view.getHeight()) / 2;
        // Just left of the pointer's line, where the winner lies when the wheel stops on a wedge's edge.
        int underPointer = bitmap.getPixel(view.getWidth() / 2 - 1, view.getHeight() / 2 - radius * 9 / 10);
        String dayUnderPointer = null;
        // If two days shared a colour, the later one would win the match.
        for (ItemObject day : globals.listArray.get(2).listItems) {
            if (day.color.primaryColor == underPointer) {
                dayUnderPointer = day.itemName;
            }
        }
        assertEquals(dayUnderPointer, winner);

        // This button opens the predefined lists screen again from the wheel.
        wheel.findViewById(R.id.linCustomRolutte).performClick();
        lists = next(wheel, Predefined_Activity.class);
        grid = lists.findViewById(R.id.lvLists);
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        wheel = next(lists, MainActivityDefault.class);
        assertEquals("Rock Paper Scissors", ((TextView) wheel.findViewById(R.id.txtListTitle)).getText().toString());
        idle();
        wheel.findViewById(R.id.viewWheel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // For this list only the winner's name is checked against its three items, not the drawn
        // colour.
        assertTrue(new ArrayList<>(java.util.Arrays.asList("Rock", "Paper", "Scissors"))
                .contains(((TextView) wheel.findViewById(R.id.txtWinner)).getText().toString()));
    }

    @Test
    public void anEmptiedListToastsAndOpensNoWheel() {
        Predefined_Activity lists = openPredefinedLists();
        // The list is emptied after the grid was built, so the cell is still there to tap.
        globals.listArray.get(6).listItems.clear();
        GridView grid = lists.findViewById(R.id.lvLists);
        grid.performItemClick(grid.getChildAt(6), 6, 6);
        assertEquals(lists.getString(R.string.list_error_0_items), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lists).getNextStartedActivity());
    }

    /**
     * A 1000dp-tall screen lets the items list lay out at least eight rows, so getChildAt(7) finds
     * one.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void editWhatDoWeEatAndKeepItAfterANewProcess() throws Exception {
        Predefined_Activity lists = openPredefinedLists();
        GridView grid = lists.findViewById(R.id.lvLists);
        // Calls the long-click listener directly with position and id 1, the "What do we eat?"
        // list.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        ItemsActivity items = next(lists, ItemsActivity.class);
        assertEquals("What do we eat?", items.getTitle().toString());
        ListView lv = items.findViewById(R.id.lvItems);
        // food is the live list the editor changes, so each assertion sees an edit at once.
        ArrayList<ItemObject> food = globals.listArray.get(1).listItems;

        // The add dialog's palette holds rows of swatches; swatch 1 of the first row gives
        // demo_colors[1], as the assertion checks.
        items.findViewById(R.id.itemsFAB).performClick();
        AlertDialog dialog = (AlertDialog) dialog();
        ((EditText) dialog.findViewById(R.id.txtItemName)).setText("Tacos");
        ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.palette)).getChildAt(0)).getChildAt(1).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The list held eight items, so the added one lands at index 8.
        assertEquals("Tacos", food.get(8).itemName);
        assertEquals(items.getResources().getIntArray(R.array.demo_colors)[1], food.get(8).color.primaryColor);

        idle();
        // Tapping a row opens the edit dialog filled with that item's name.
        lv.getChildAt(4).performClick();
        dialog = (AlertDialog) dialog();
        assertEquals("Pizza", ((EditText) dialog.findViewById(R.id.txtItemName)).getText().toString());
        ((EditText) dialog.findViewById(R.id.txtItemName)).setText("Pizza slice");
        ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.palette)).getChildAt(0)).getChildAt(2).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Pizza slice", food.get(4).itemName);
        assertEquals(items.getResources().getIntArray(R.array.demo_colors)[2], food.get(4).color.primaryColor);

        idle();
        lv.getChildAt(7).findViewById(R.id.btnDeleteItem).performClick();
        // The negative button cancels the deletion, so the count stays at 9.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(9, food.size());
        lv.getChildAt(7).findViewById(R.id.btnDeleteItem).performClick();
        assertEquals("Delete the item Pasta", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // Removing Pasta at index 7 shifts Tacos from index 8 to 7 and leaves 8 items.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(8, food.size());
        assertEquals("Tacos", food.get(7).itemName);

        items.findViewById(R.id.ivEditListName).performClick();
        ((EditText) dialog().findViewById(R.id.txtListName)).setText("Dinner");
        // Accepting the new name makes the editor start itself again, which next checks, showing
        // the new title.
        answer(DialogInterface.BUTTON_POSITIVE);
        items = next(items, ItemsActivity.class);
        assertEquals("Dinner", items.getTitle().toString());
        items.findViewById(R.id.linSave).performClick();
        lists = next(items, Predefined_Activity.class);
        assertEquals("Dinner", name((GridView) lists.findViewById(R.id.lvLists), 1));

        grid = lists.findViewById(R.id.lvLists);
        // Opening the wheel for list 1 makes it the current list, which the reload reports as
        // selectedList 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        next(lists, MainActivityDefault.class);
        awaitSaves();
        AppConfiguration fresh = newProcess();
        fresh.loadData();
        assertEquals("Dinner", fresh.listArray.get(1).listName);
        assertEquals("Pizza slice", fresh.listArray.get(1).listItems.get(4).itemName);
        assertEquals(1, fresh.selectedList);
    }

    @Test
    public void itemsEditorSavesTwoOrMoreAddsUpTo22AndDoublesOnce() {
        globals.loadData();
        // Removes seven items from list 0, which held eight, leaving one, too few to save.
        globals.listArray.get(0).listItems.subList(1, 8).clear();
        ItemsActivity items = Robolectric.buildActivity(ItemsActivity.class, new Intent().putExtra("listId", 0)).setup().get();
        items.findViewById(R.id.linSave).performClick();
        assertEquals("Please add atleast 2 items", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(items).getNextStartedActivity());

        // Doubling one item gives two, and the button is disabled after its single use.
        items.findViewById(R.id.btnAdd2Times).performClick();
        assertEquals(2, globals.listArray.get(0).listItems.size());
        assertFalse(items.findViewById(R.id.btnAdd2Times).isEnabled());
        // By now the editor has started the lists screen, which next checks.
        next(items, Predefined_Activity.class);

        // "Pick a Number" has 10 items: doubled once it is 20, too many to double again, and 2
        // more fill it.
        items = Robolectric.buildActivity(ItemsActivity.class, new Intent().putExtra("listId", 3)).setup().get();
        items.findViewById(R.id.btnAdd2Times).performClick();
        items = Robolectric.buildActivity(ItemsActivity.class, new Intent().putExtra("listId", 3)).setup().get();
        assertFalse(items.findViewById(R.id.btnAdd2Times).isEnabled());
        View add = items.findViewById(R.id.itemsFAB);
        // Each positive answer adds an item: 20 plus 2 reaches 22, and the add button is disabled
        // there.
        for (int i = 0; i < 2; i++) {
            assertTrue(add.isEnabled());
            add.performClick();
            answer(DialogInterface.BUTTON_POSITIVE);
        }
        assertEquals(22, globals.listArray.get(3).listItems.size());
        assertFalse(add.isEnabled());
    }
}
