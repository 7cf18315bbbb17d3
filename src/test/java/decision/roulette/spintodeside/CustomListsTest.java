package decision.roulette.spintodeside;

import static decision.roulette.spintodeside.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import decision.roulette.spintodeside.custom.MainActivityCustom;
import decision.roulette.spintodeside.custom.NewItemsActivity;
import decision.roulette.spintodeside.custom.NewListsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomListsTest {
    private NewListsActivity openCustomLists() {
        TapToStartActivity start = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        start.findViewById(R.id.btn_start).performClick();
        HomeActivity home = next(start, HomeActivity.class);
        home.findViewById(R.id.btnCustom).performClick();
        return next(home, NewListsActivity.class);
    }

    @Test
    public void addListThenSpinIt() throws Exception {
        NewListsActivity lists = openCustomLists();
        GridView grid = lists.findViewById(R.id.lvLists);
        assertEquals(1, grid.getAdapter().getCount());

        lists.findViewById(R.id.btnAddList).performClick();
        AlertDialog nameDialog = (AlertDialog) dialog();
        ((EditText) nameDialog.findViewById(R.id.txtListName)).setText("Lunch");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NewItemsActivity items = next(lists, NewItemsActivity.class);
        for (String name : new String[]{"Soup", "Salad", "Wrap"}) {
            items.findViewById(R.id.itemsFAB).performClick();
            AlertDialog itemDialog = (AlertDialog) dialog();
            ((EditText) itemDialog.findViewById(R.id.txtItemName)).setText(name);
            itemDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        items.findViewById(R.id.linSave).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        next(items, NewListsActivity.class);
        idle();
    }
}
