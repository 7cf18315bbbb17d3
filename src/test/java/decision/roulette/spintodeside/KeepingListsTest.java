/*
 * Tests the two list stores in AppConfiguration: the predefined lists in listArray, saved to
 * FILENAME, and the user's lists in listArrayNew, saved to FILENAME_NEW. A test changes the lists
 * in memory, saves, waits through awaitSaves for the writes queued on the serial background
 * executor, and then loads into a second AppConfiguration made by newProcess over the same files,
 * so only what reached disk is seen. Other tests cover the fallback to defaults when a file is
 * missing, holds null or is not a serialized object, and the rule that one list at most carries
 * the current flag.
 */
package decision.roulette.spintodeside;

import static decision.roulette.spintodeside.Flow.*;
import static org.junit.Assert.*;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeepingListsTest {
    private final AppConfiguration globals = (AppConfiguration) RuntimeEnvironment.getApplication();

    /**
     * Replaces the file with the Java serialization of content; passing null leaves a file whose
     * only object is null.
     */
    private void write(String file, Object content) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(globals.openFileOutput(file, Context.MODE_PRIVATE))) {
            out.writeObject(content);
        }
    }

    @Test
    public void bothStoresAreSavedToTheirOwnFilesAndLoadedBack() throws Exception {
        globals.loadData();
        globals.loadDataNew();
        // Renaming list 3 lets the reload tell saved data apart from freshly built defaults.
        globals.listArray.get(3).listName = "Numbers";
        globals.setCurrentList(3);
        globals.listArrayNew.add(new ListObject("Mine"));
        globals.setCurrentListNew(1);
        globals.saveData();
        globals.saveDataNew();
        // Without this wait the fresh instance could read the files as they were before these
        // saves.
        awaitSaves();

        AppConfiguration fresh = newProcess();
        fresh.loadData();
        assertEquals("Numbers", fresh.listArray.get(3).listName);
        // selectedList is one field shared by both stores: loadData sets it to 3 here, and
        // loadDataNew then sets it to 1.
        assertEquals(3, fresh.selectedList);
        fresh.loadDataNew();
        assertEquals(2, fresh.listArrayNew.size());
        assertEquals("Mine", fresh.listArrayNew.get(1).listName);
        assertEquals(1, fresh.selectedList);
    }

    @Test
    public void aMissingEmptyOrUnreadableFileFallsBackToTheDefaultsAndIsWrittenAgain() throws Exception {
        // Each test starts with an empty files directory, so the settings file does not exist yet.
        assertFalse(globals.checkSettingsFileExists());
        globals.loadData();
        assertEquals(7, globals.listArray.size());
        awaitSaves();
        assertTrue(globals.checkSettingsFileExists());

        write(AppConfiguration.FILENAME_NEW, null);
        globals.loadDataNew();
        assertEquals("Yes / No", globals.listArrayNew.get(0).listName);
        awaitSaves();
        AppConfiguration fresh = newProcess();
        fresh.loadDataNew();
        // The defaults written back after reading null hold a single list.
        assertEquals(1, fresh.listArrayNew.size());

        // These raw bytes lack a serialization header, so reading an object from them fails.
        try (FileOutputStream out = globals.openFileOutput(AppConfiguration.FILENAME, Context.MODE_PRIVATE)) {
            out.write("not a list".getBytes());
        }
        fresh = newProcess();
        fresh.loadData();
        assertEquals("Truth or Dare", fresh.listArray.get(6).listName);
        awaitSaves();
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(globals.openFileInput(AppConfiguration.FILENAME))) {
            assertEquals(7, ((ArrayList<?>) in.readObject()).size());
        }
    }

    @Test
    public void setCurrentListFlagsExactlyOneList() {
        globals.loadData();
        globals.setCurrentList(2);
        globals.setCurrentList(4);
        int flagged = 0;
        for (ListObject list : globals.listArray) {
            flagged += list.isCurrentList ? 1 : 0;
        }
        assertEquals(1, flagged);
        assertTrue(globals.listArray.get(4).isCurrentList);

        // Index 7 is one past the last of the seven lists: no list is flagged, yet selectedList
        // still takes 7.
        globals.setCurrentList(7);
        for (ListObject list : globals.listArray) {
            assertFalse(list.isCurrentList);
        }
        assertEquals(7, globals.selectedList);

        // Before the store is loaded, setting the current list loads it.
        globals.listArrayNew = null;
        globals.setCurrentListNew(0);
        assertNotNull(globals.listArrayNew);
    }

    @Test
    public void anItemAddedByNameTakesThePaletteRoundRobin() {
        ListObject list = new ListObject("Colours");
        ArrayList<decision.roulette.spintodeside.themeview.PieColor> three = new ArrayList<>(globals.defaultColors.subList(0, 3));
        for (int i = 0; i < 4; i++) {
            list.addItem("item" + i, three);
        }
        assertEquals(three.get(0).primaryColor, list.listItems.get(3).color.primaryColor);
        assertEquals(three.get(2).primaryColor, list.listItems.get(2).color.primaryColor);
    }
}
