package decision.roulette.spintodeside.custom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import decision.roulette.spintodeside.AppConfiguration;
import decision.roulette.spintodeside.ListObject;
import decision.roulette.spintodeside.R;

/**
 * The custom lists. A tap picks a list for the wheel, a long press edits its items, and the add
 * control asks for a name and opens the new list's items editor.
 */
public class NewListsActivity extends AppCompatActivity {
    AppConfiguration globals;
    GridView gvLists;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lists);
        globals = (AppConfiguration) getApplication();
        if (globals.listArrayNew == null) {
            globals.loadDataNew();
        }
        gvLists = findViewById(R.id.lvLists);
        gvLists.setAdapter(new NewListsAdaptor(this));
        findViewById(R.id.btnAddList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newList();
            }
        });
    }

    /**
     * Asks for the new list's name; Save adds it and opens its items editor.
     */
    public void newList() {
        final View inflate = getLayoutInflater().inflate(R.layout.dialog_editlistname, null);
        AlertDialog editDialog = new AlertDialog.Builder(this)
                .setView(inflate)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String name = ((EditText) inflate.findViewById(R.id.txtListName)).getText().toString();
                        globals.listArrayNew.add(new ListObject(name));
                        ((NewListsAdaptor) gvLists.getAdapter()).openItemsActivity(globals.listArrayNew.size() - 1, name);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        editDialog.setTitle(R.string.lists_editname);
        editDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NewListsAdaptor) gvLists.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConfiguration.PICK_LIST_RESULT) {
            ((NewListsAdaptor) gvLists.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The adapter's delete and select change the lists without saving them.
        globals.saveDataNew();
    }
}
