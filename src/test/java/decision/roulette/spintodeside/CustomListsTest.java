/*
 * Robolectric walkthroughs of the custom lists: making, editing, deleting and spinning them, the
 * limits on item counts, and data coming back in a new process. Screens are reached by clicking
 * through from the home screen, or built directly after globals.listArrayNew has been set by hand.
 * The Flow helpers fetch the started activity, answer the open dialog, idle the looper, wait for
 * saves and start a fresh application. Lists built by hand come from list(), whose item names
 * encode their index.
 */
package decision.roulette.spintodeside;

import static decision.roulette.spintodeside.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import decision.roulette.spintodeside.custom.MainActivityCustom;
import decision.roulette.spintodeside.custom.NewItemsActivity;
import decision.roulette.spintodeside.custom.NewListsActivity;
import decision.roulette.spintodeside.custom.NewListsAdaptor;
import decision.roulette.spintodeside.themeview.PieColor;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomListsTest {
    /**
     * The application object shared by the screens under test; tests write its lists and selection
     * directly.
     */
    private final AppConfiguration globals = (AppConfiguration) RuntimeEnvironment.getApplication();

    private NewListsActivity openCustomLists() {
        HomeActivity home = home();
        home.findViewById(R.id.btnCustom).performClick();
        return next(home, NewListsActivity.class);
    }

    private static TextView listName(GridView grid, int position) {
        // Needs the grid to be laid out, because getChildAt returns only rows that exist as views.
        return grid.getChildAt(position).findViewById(R.id.txtListName);
    }

    private static void addItem(NewItemsActivity items, String name) {
        items.findViewById(R.id.itemsFAB).performClick();
        AlertDialog dialog = (AlertDialog) dialog();
        ((EditText) dialog.findViewById(R.id.txtItemName)).setText(name);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    private NewItemsActivity newList(NewListsActivity lists, String name) {
        lists.findViewById(R.id.btnAddList).performClick();
        ((EditText) dialog().findViewById(R.id.txtListName)).setText(name);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Save on the name dialog adds the list and opens the items editor for it.
        return next(lists, NewItemsActivity.class);
    }

    private static ListObject list(String name, int... colors) {
        ListObject list = new ListObject(name);
        for (int i = 0; i < colors.length; i++) {
            // Each item is named after the list plus its index, so list("Seven", ...) gives Seven0
            // to Seven6, which the wedge test compares against.
            list.addItem(new ItemObject(name + i, new PieColor(colors[i], colors[i])));
        }
        return list;
    }

    @Test
    public void addAListSpinItAndGoBackToTheLists() throws Exception {
        NewListsActivity lists = openCustomLists();
        GridView grid = lists.findViewById(R.id.lvLists);
        // The custom store starts with a single list, Yes / No.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Yes / No", listName(grid, 0).getText().toString());

        NewItemsActivity items = newList(lists, "Lunch");
        for (String name : new String[]{"Soup", "Salad", "Wrap"}) {
            addItem(items, name);
        }
        // Save with three items is accepted, shows Saved and returns to the lists.
        items.findViewById(R.id.linSave).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        lists = next(items, NewListsActivity.class);
        grid = lists.findViewById(R.id.lvLists);
        // The new list is appended after Yes / No, at position 1.
        assertEquals("Lunch", listName(grid, 1).getText().toString());

        grid.getChildAt(1).performClick();
        MainActivityCustom wheel = next(lists, MainActivityCustom.class);
        // Runs the wheel's pending main-thread work so its drawables are in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("Lunch", ((TextView) wheel.findViewById(R.id.txtListTitle)).getText().toString());
        wheel.findViewById(R.id.viewWheel).performClick();
        assertTrue(wheel.isSpinning);
        // Long enough for the spin animation to end and clear isSpinning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(wheel.isSpinning);
        String winner = ((TextView) wheel.findViewById(R.id.txtWinner)).getText().toString();
        // Three items give 120-degree wedges: a resting angle of 250 is item 2, Wrap, and 360
        // folds to 0, item 0, just as displayWinner does.
        assertEquals(new String[]{"Soup", "Salad", "Wrap"}[wheel.fromDegrees % 360 / 120], winner);

        wheel.findViewById(R.id.linCustomRolutte).performClick();
        next(wheel, NewListsActivity.class);

        // After a new process the lists and the selection come back from their file.
        wheel.finish();
        back();
        awaitSaves();
        // Loading into a new application object proves the data came from storage, not memory;
        // selectedList 1 is the earlier tap on Lunch.
        AppConfiguration fresh = newProcess();
        fresh.loadDataNew();
        assertEquals("Lunch", fresh.listArrayNew.get(1).listName);
        assertEquals("Wrap", fresh.listArrayNew.get(1).listItems.get(2).itemName);
        assertEquals(1, fresh.selectedList);
    }

    @Test
    public void anEmptyListIsStruckThroughAndOnlyToasts() {
        NewListsActivity lists = openCustomLists();
        NewItemsActivity items = newList(lists, "Empty");
        assertEquals(View.VISIBLE, items.findViewById(R.id.txtItemsHelpMessage).getVisibility());
        items.findViewById(R.id.linBack).performClick();
        assertTrue(items.isFinishing());
        back();
        GridView grid = lists.findViewById(R.id.lvLists);
        TextView empty = listName(grid, 1);
        // An empty list's name is drawn struck through in the grid.
        assertTrue((empty.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        grid.getChildAt(1).performClick();
        assertEquals(lists.getString(R.string.list_error_0_items), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lists).getNextStartedActivity());
    }

    @Test
    public void deletingAListKeepsTheSelectionOnTheSameList() {
        globals.listArrayNew = new ArrayList<>();
        for (String name : new String[]{"A", "B", "C", "D"}) {
            globals.listArrayNew.add(list(name, Color.RED, Color.BLUE));
        }
        // Selects C, at index 2.
        globals.setCurrentListNew(2);
        NewListsActivity lists = Robolectric.buildActivity(NewListsActivity.class).setup().get();
        NewListsAdaptor adaptor = (NewListsAdaptor) ((GridView) lists.findViewById(R.id.lvLists)).getAdapter();

        adaptor.deleteItem(1);
        // Cancel on the confirm dialog leaves all four lists.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, globals.listArrayNew.size());

        adaptor.deleteItem(1);
        assertEquals("Delete the list B", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, globals.listArrayNew.size());
        // Removing B moves C to index 1, and the selection moves with it.
        assertEquals("C", globals.listArrayNew.get(globals.selectedList).listName);

        adaptor.deleteItem(2);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Removing D, which comes after the selection, leaves the selection on C.
        assertEquals("C", globals.listArrayNew.get(globals.selectedList).listName);

        // Deleting the selected list selects the one before it.
        adaptor.deleteItem(1);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, globals.selectedList);

        // The last list cannot be deleted.
        idle();
        GridView grid = lists.findViewById(R.id.lvLists);
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.btnDeleteList).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWinnerIsTheWedgeUnderThePointer() {
        // 7 wedges of 52 degrees add up to 364: the last one is cut short.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY};
        globals.listArrayNew = new ArrayList<>();
        globals.listArrayNew.add(list("Seven", colors));
        globals.setCurrentListNew(0);
        MainActivityCustom wheel = Robolectric.buildActivity(MainActivityCustom.class).setup().get();
        // Lets the posted drawable setup run after layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View view = wheel.findViewById(R.id.viewWheel);
        Drawable drawable = view.getBackground();
        int w = view.getWidth();
        int h = view.getHeight();
        int radius = Math.min(w, h) / 2;

        // The angles sit on and beside wedge edges: 52 starts wedge 1, 259 and 263 straddle 260 =
        // 5 * 52, and 358 falls in the last wedge, which is cut to 312..360.
        for (int degrees : new int[]{2, 50, 52, 130, 210, 259, 263, 313, 358}) {
            wheel.displayWinner(degrees);
            String winner = ((TextView) wheel.findViewById(R.id.txtWinner)).getText().toString();
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Rotating the canvas clockwise by the given degrees about the centre matches the
            // wheel's turn when it stops at that angle.
            canvas.rotate(degrees, w / 2f, h / 2f);
            // Full view bounds put the wheel's centre on the rotation's pivot.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            // Just left of the pointer's line, where the winner lies when the wheel stops on an edge.
            int underPointer = bitmap.getPixel(w / 2 - 1, h / 2 - radius * 9 / 10);
            // A pixel that matches no item colour gives index -1 and the name Seven-1, which fails
            // the check.
            assertEquals("turned by " + degrees, "Seven" + indexOf(colors, underPointer), winner);
        }
    }

    private static int indexOf(int[] colors, int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        // Also reached for anti-aliased edge or text pixels.
        return -1;
    }

    @Test
    public void itemsEditorAddsEditsDeletesDoublesAndRenames() throws Exception {
        NewListsActivity lists = openCustomLists();
        GridView grid = lists.findViewById(R.id.lvLists);
        // The long press is consumed, so no tap follows it.
        assertTrue(grid.getChildAt(0).performLongClick());
        NewItemsActivity items = next(lists, NewItemsActivity.class);
        ListView lv = items.findViewById(R.id.lvItems);
        // The live item list of Yes / No; the editor writes into it, so its size reflects every
        // step.
        ArrayList<ItemObject> yesNo = globals.listArrayNew.get(0).listItems;

        // Cancel drops the new item.
        items.findViewById(R.id.itemsFAB).performClick();
        // The add button appends a placeholder item at once, taking the count from 8 to 9, before
        // the dialog is answered.
        assertEquals(9, yesNo.size());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(8, yesNo.size());

        // A new item with a colour picked from the palette.
        items.findViewById(R.id.itemsFAB).performClick();
        AlertDialog dialog = (AlertDialog) dialog();
        ((EditText) dialog.findViewById(R.id.txtItemName)).setText("Maybe");
        // Its first child's first child is clicked as the first swatch, which is demo_colors[0],
        // as the assertion shows.
        ViewGroup palette = dialog.findViewById(R.id.palette);
        ((ViewGroup) palette.getChildAt(0)).getChildAt(0).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Maybe", yesNo.get(8).itemName);
        assertEquals(items.getResources().getIntArray(R.array.demo_colors)[0], yesNo.get(8).color.primaryColor);

        // Edit a row: name on Save.
        idle();
        // The idle() call just before this lets the list view lay out rows that can be clicked.
        lv.getChildAt(0).performClick();
        ((EditText) dialog().findViewById(R.id.txtItemName)).setText("Sure");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sure", yesNo.get(0).itemName);

        // Delete a row after confirming.
        idle();
        lv.getChildAt(1).findViewById(R.id.btnDeleteItem).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(8, yesNo.size());
        // The item that was third moves up to index 1.
        assertEquals("Yes", yesNo.get(1).itemName);

        // Rename the list: the title follows.
        items.findViewById(R.id.ivEditListName).performClick();
        ((EditText) dialog().findViewById(R.id.txtListName)).setText("Maybe not");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Maybe not", ((TextView) items.findViewById(R.id.txtListName)).getText().toString());
        // Renaming restarts the editor, and the new one carries the new name as its title.
        items = next(items, NewItemsActivity.class);
        assertEquals("Maybe not", items.getTitle().toString());

        // Double the items once, then back to the lists.
        View twice = items.findViewById(R.id.btnAdd2Times);
        twice.performClick();
        // Doubling 8 items gives 16 and disables the button, so it works only once.
        assertEquals(16, yesNo.size());
        assertFalse(twice.isEnabled());
        next(items, NewListsActivity.class);
    }

    @Test
    public void itemsEditorSavesTwoItemsOrMoreAndAddsUpTo22() {
        globals.listArrayNew = new ArrayList<>();
        globals.listArrayNew.add(list("One", Color.RED));
        // 22 items with colour 0; only the count matters here.
        globals.listArrayNew.add(list("Full", new int[22]));
        globals.listArrayNew.add(list("Eleven", new int[11]));
        // Built with no listId, the editor is expected to open list 0, One, whose single item is
        // too few to save.
        NewItemsActivity items = Robolectric.buildActivity(NewItemsActivity.class).setup().get();
        items.findViewById(R.id.linSave).performClick();
        assertEquals("Please add atleast 2 items", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(items).getNextStartedActivity());
        // The refusal leaves adding enabled, so the list can still be completed.
        assertTrue(items.findViewById(R.id.itemsFAB).isEnabled());

        addItem(items, "Two");
        items.findViewById(R.id.linSave).performClick();
        next(items, NewListsActivity.class);

        // listId 1 opens Full, which is at the 22-item limit, so neither adding nor doubling is
        // allowed.
        items = Robolectric.buildActivity(NewItemsActivity.class,
                new android.content.Intent().putExtra("listId", 1)).setup().get();
        assertFalse(items.findViewById(R.id.itemsFAB).isEnabled());
        assertFalse(items.findViewById(R.id.btnAdd2Times).isEnabled());

        // Doubling would pass 22 from 12 items on.
        items = Robolectric.buildActivity(NewItemsActivity.class, new Intent().putExtra("listId", 2)).setup().get();
        View twice = items.findViewById(R.id.btnAdd2Times);
        // 11 items may still double, to exactly 22.
        assertTrue(twice.isEnabled());
        addItem(items, "Twelve");
        assertFalse(twice.isEnabled());
    }

    @Test
    public void theWheelWithNoListsSendsToTheListsAndStaysOpen() {
        globals.listArrayNew = new ArrayList<>();
        MainActivityCustom wheel = Robolectric.buildActivity(MainActivityCustom.class).setup().get();
        // An empty custom store makes the wheel show a toast and send the user to the lists.
        assertEquals(wheel.getString(R.string.error_no_lists), ShadowToast.getTextOfLatestToast());
        Intent pick = shadowOf(wheel).getNextStartedActivity();
        assertEquals(NewListsActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(wheel).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertFalse(wheel.isFinishing());
    }

    @Test
    public void predefinedEditsSurviveAVisitToTheCustomWheel() throws Exception {
        globals.loadData();
        globals.listArray.get(0).listName = "Edited";
        globals.saveData();
        awaitSaves();
        // A new process that opens only the custom side leaves the predefined store unloaded.
        globals.listArray = null;
        // Only a create-to-stop run of the custom wheel happens before the fresh load, so any save
        // it makes must not write over the predefined file.
        Robolectric.buildActivity(MainActivityCustom.class).setup().stop();
        awaitSaves();
        AppConfiguration fresh = newProcess();
        fresh.loadData();
        assertEquals("Edited", fresh.listArray.get(0).listName);
    }
}
