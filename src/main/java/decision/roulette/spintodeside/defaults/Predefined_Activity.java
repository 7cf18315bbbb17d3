/*
 * Shares the custom lists' layout, with its add button hidden. Grid positions index
 * globals.listArray directly, because onResume builds the adapter's names in store order each
 * time; the tap and long-press handlers rely on this to find their list. The store is loaded on
 * first use and saved on stop.
 */
package decision.roulette.spintodeside.defaults;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import decision.roulette.spintodeside.AppConfiguration;
import decision.roulette.spintodeside.ListObject;
import decision.roulette.spintodeside.R;

import java.util.ArrayList;

/**
 * The predefined lists, by name. A tap selects a list and spins it on the predefined wheel; a
 * long press edits its items.
 */
public class Predefined_Activity extends AppCompatActivity {
    AppConfiguration globals;
    GridView gvLists;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lists);
        ((TextView) findViewById(R.id.txtTitle)).setText(R.string.predefined);
        // Predefined lists cannot be added, so the shared layout's add button is hidden.
        findViewById(R.id.btnAddList).setVisibility(View.GONE);
        globals = (AppConfiguration) getApplication();
        if (globals.listArray == null) {
            globals.loadData();
        }
        gvLists = findViewById(R.id.lvLists);
        gvLists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty list would leave the wheel with no item to name, so it is refused here.
                if (globals.listArray.get(position).listItems.size() <= 0) {
                    Toast toast = Toast.makeText(Predefined_Activity.this, R.string.list_error_0_items, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // The wheel reads globals.selectedList in its onCreate, so the selection is made
                // before the wheel is started.
                globals.setCurrentList(position);
                startActivity(new Intent(Predefined_Activity.this, MainActivityDefault.class));
            }
        });
        gvLists.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Predefined_Activity.this, ItemsActivity.class);
                // The editor finds the list by its index; the name is passed alongside.
                intent.putExtra("listId", position);
                intent.putExtra("listName", globals.listArray.get(position).listName);
                startActivity(intent);
                // Returning true consumes the long press, so no tap follows and the wheel is not
                // opened as well.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt each time, so names changed in the items editor show.
        ArrayList<String> names = new ArrayList<>();
        for (ListObject list : globals.listArray) {
            names.add(list.listName);
        }
        gvLists.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps the selected list's flag for the next start.
        globals.saveData();
    }
}
