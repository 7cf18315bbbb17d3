/*
 * Edits the items of one list held in the application object's listArrayNew. The list is chosen by
 * the "listId" extra or, failing that, the shared editingList index, which onCreate then writes
 * back. The activity and its NewItemsAdaptor work on the very ArrayList inside that list object,
 * so additions, renames, deletions and doubling change that state directly. saveDataNew persists
 * it on Save, on doubling and in onStop. Adding an item first appends a placeholder and opens a
 * dialog that either names it or removes it, and Save needs at least two items.
 */
package decision.roulette.spintodeside.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.thebluealliance.spectrum.SpectrumPalette;

import decision.roulette.spintodeside.AdmobUse;
import decision.roulette.spintodeside.AppConfiguration;
import decision.roulette.spintodeside.ItemObject;
import decision.roulette.spintodeside.R;
import decision.roulette.spintodeside.themeview.PieColor;

import java.util.ArrayList;

public class NewItemsActivity extends AppCompatActivity {
    /**
     * Alias of the list object's listItems, also handed to the adapter; it is only assigned in
     * onCreate, so the activity, the adapter and the list object all see the same contents.
     */
    ArrayList<ItemObject> _itemsArray;

    ListView lv;
    TextView lblListName;
    LinearLayout linBack, linSave, btnAdd2Times;
    LinearLayout itemsFAB;
    AppConfiguration globals;
    /**
     * Index into globals.listArrayNew; set in onCreate and again in onResume from
     * globals.editingList.
     */
    int listId;
    /**
     * Stored flag from "pref_ads"; the banner is built only while it is 0, which is also the value
     * used when nothing is stored.
     */
    int ads_const;
    RelativeLayout layout;
    SharedPreferences spref;

    @SuppressLint({"WrongConstant", "NewApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting the status bar color needs API 21, hence the version check; older devices keep
        // the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.status_list));
        }


        setContentView(R.layout.custom_activity_items_);

        // The view with id adView is a RelativeLayout container; the AdView itself is created in
        // code below and added to it.
        layout = findViewById(R.id.adView);
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);

        if (AdmobUse.isActive_adMob && ads_const == 0) {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(AdmobUse.BANNER_AD_PUB_ID);
            layout.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        Intent intent = getIntent();
        String listName = intent.getStringExtra("listName");
        setTitle(listName);
        globals = (AppConfiguration) getApplication();
        // Loads the saved lists only if the application object has not done so yet; the
        // get(listId) calls below need a non-null listArrayNew.
        if (globals.listArrayNew == null) {
            globals.loadDataNew();
        }


        // When no "listId" extra is passed, the list that was being edited before stays selected.
        listId = intent.getIntExtra("listId", globals.editingList);

        // Written back before the adapter is built, because NewItemsAdaptor reads editingList in
        // its constructor and indexes listArrayNew with it when deleting and editing; newListItem
        // and editListName read it too.
        globals.editingList = listId;


        // This is the list object's own item list, not a copy, so edits made here are what
        // saveDataNew writes.
        _itemsArray = globals.listArrayNew.get(listId).listItems;


        lblListName = findViewById(R.id.lblListName);
        btnAdd2Times = findViewById(R.id.btnAdd2Times);
        linBack = findViewById(R.id.linBack);
        linSave = findViewById(R.id.linSave);
        itemsFAB = findViewById(R.id.itemsFAB);

        // 22 is the item cap: at or above it both add controls are disabled, and doubling is off
        // from 12 items, where it would pass the cap. The same check runs again after the adapter
        // is set and after each new item is saved.
        if (_itemsArray.size() >= 22) {
            Toast toast = Toast.makeText(this, "Limit Over", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            btnAdd2Times.setEnabled(false);
            itemsFAB.setEnabled(false);
        } else {
            btnAdd2Times.setEnabled(_itemsArray.size() * 2 <= 22);
            itemsFAB.setEnabled(true);
        }


        btnAdd2Times.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends a copy of every item, so the list doubles
                _itemsArray.addAll(_itemsArray);
                // ArrayList.addAll copies its argument to an array before appending, so passing
                // the list to itself works: 5 items become 10. The appended entries are the same
                // ItemObject references, not new objects. The button is disabled at once, then the
                // data is saved and NewListsActivity is brought to the front.
                btnAdd2Times.setEnabled(false);
                globals.saveDataNew();
                Intent intent = new Intent(NewItemsActivity.this, NewListsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Shows the help text only when the list is empty; the add dialog and the adapter's delete
        // call it again after changing the list.
        displayHelpMessageIfRequired();
        itemsFAB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                newListItem();
            }
        });

        lv = findViewById(R.id.lvItems);
        // The adapter wraps _itemsArray itself, so calling notifyDataSetChanged after a change to
        // the list is enough to refresh the rows.
        lv.setAdapter(new NewItemsAdaptor(this, _itemsArray));

        TextView lblListName = findViewById(R.id.txtListName);
        // The name shown here comes from the list object, not from the "listName" extra used for
        // the title; onPause copies this view's text back into the object.
        lblListName.setText(globals.listArrayNew.get(listId).listName);

        ImageView ivEdiListName = findViewById(R.id.ivEditListName);
        ivEdiListName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editListName();
            }
        });

        Log.d("TTTTTToal Item", "TTTTTotal" + lv.getAdapter().getCount());
        // The adapter count equals _itemsArray.size() here, because the adapter wraps that same
        // list.
        if (lv.getAdapter().getCount() >= 22) {
            btnAdd2Times.setEnabled(false);
            itemsFAB.setEnabled(false);
        } else {
            btnAdd2Times.setEnabled(_itemsArray.size() * 2 <= 22);
            itemsFAB.setEnabled(true);
        }

        linBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // With 0 or 1 items the user stays on this screen and sees a message. From 2 items
                // the lists are saved and NewListsActivity is brought to the front, with CLEAR_TOP
                // removing the activities above it.
                if (_itemsArray.size() > 1) {

                    globals.saveDataNew();
                    Log.d("DDDDD", "DDD" + _itemsArray.toString());
                    Toast toast = Toast.makeText(NewItemsActivity.this, R.string.general_saved_data, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    Intent intent = new Intent(NewItemsActivity.this, NewListsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(NewItemsActivity.this, "Please add atleast 2 items", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
        });

    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden help text keeps its space in the layout. It
     * is public because NewItemsAdaptor calls it after a deletion.
     */
    @SuppressLint("WrongConstant")
    public void displayHelpMessageIfRequired() {
        final TextView helpText = findViewById(R.id.txtItemsHelpMessage);
        int count = this._itemsArray.size();
        if (count == 0) {
            helpText.setVisibility(View.VISIBLE);
        } else {
            helpText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs before onStop, so whatever text the name label holds is already in the list object when
     * onStop saves.
     */
    @Override
    public void onPause() {
        super.onPause();
        globals.listArrayNew.get(listId).listName = ((TextView) findViewById(R.id.txtListName)).getText().toString();
    }

    @Override
    public void onStop() {
        // Persists on every stop, including leaving through Back without pressing Save, so changes
        // already made to the shared list are written either way.
        super.onStop();
        globals.saveDataNew();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (globals.listArrayNew == null) {
            globals.loadDataNew();
        }
        // listId follows the shared editingList on every resume, not the extra this instance was
        // started with.
        listId = globals.editingList;

    }

    /**
     * Renames the list at editingList. Save writes the new name to the list object and the label,
     * then starts a new instance of this activity with the id and name as extras, so its title
     * shows the new name. This instance is not finished and stays beneath the new one. Cancel
     * changes nothing.
     */
    public void editListName() {
        final int i = globals.editingList;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View inflate = inflater.inflate(R.layout.dialog_editlistname, null);

        EditText nameField = inflate.findViewById(R.id.txtListName);
        nameField.setText(globals.listArrayNew.get(i).listName);
        nameField.selectAll();

        builder.setView(inflate)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        globals.listArrayNew.get(i).listName = ((EditText) inflate.findViewById(R.id.txtListName)).getText().toString();
                        ((TextView) findViewById(R.id.txtListName)).setText(globals.listArrayNew.get(i).listName);

                        dialog.dismiss();
                        Intent intent = new Intent(NewItemsActivity.this, NewItemsActivity.class);
                        intent.putExtra("listId", i);
                        intent.putExtra("listName", globals.listArrayNew.get(i).listName);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog editDialog = builder.create();
        editDialog.setTitle(R.string.lists_editname);
        editDialog.show();

    }

    /**
     * Appends a placeholder named new_item, colored by the list's rotating default color, then
     * opens a dialog to name it. Save renames it and re-runs the 22-item cap check; Cancel removes
     * it. Colors picked in the palette are written to the item at once, not on Save. Any exception
     * while setting up the dialog is caught and ignored.
     */
    @SuppressLint("WrongConstant")
    public void newListItem() {
        try {


            globals.listArrayNew.get(listId).addItem(this, getString(R.string.new_item));
            // This is the index of the item just added: with 4 items before the add, the new item is
            // at index 4.
            final int index = globals.listArrayNew.get(listId).listItems.size() - 1;
            // Holds the same value as listId, since onCreate and onResume keep listId equal to
            // editingList.
            final int i = globals.editingList;


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = this.getLayoutInflater();
            final View inflate = inflater.inflate(R.layout.dialog_edititem, null);

            EditText edittext = inflate.findViewById(R.id.txtItemName);
            edittext.setText(globals.listArrayNew.get(i).listItems.get(index).itemName);
            edittext.selectAll();
            edittext.requestFocus();


            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED opens the keyboard at once for the selected text, and it stays open
            // until it is hidden explicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            SpectrumPalette palette = inflate.findViewById(R.id.palette);

            palette.setColors(getResources().getIntArray(R.array.demo_colors));
            // The palette starts on the color that addItem just gave the placeholder.
            palette.setSelectedColor(globals.listArrayNew.get(i).listItems.get(index).color.primaryColor);

            palette.setOnColorSelectedListener(new SpectrumPalette.OnColorSelectedListener() {
                @Override
                public void onColorSelected(@ColorInt int color) {
                    // The picked color is passed as both PieColor arguments. It is applied
                    // immediately, and a later Cancel discards it only because that path removes
                    // the whole item.
                    globals.listArrayNew.get(i).listItems.get(index).color = new PieColor(color, color);
                }
            });

            builder.setView(inflate)

                    .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // _itemsArray is the same list the placeholder was added to, so this
                            // names that item.
                            _itemsArray.get(index).itemName = ((EditText) inflate.findViewById(R.id.txtItemName)).getText().toString();
                            ((NewItemsAdaptor) lv.getAdapter()).notifyDataSetChanged();
                            Log.d("TTTTTToal Item", "TTTTTotal" + lv.getAdapter().getCount());
                            if (lv.getAdapter().getCount() >= 22) {
                                btnAdd2Times.setEnabled(false);
                                itemsFAB.setEnabled(false);
                            } else {
                                btnAdd2Times.setEnabled(_itemsArray.size() * 2 <= 22);
                                itemsFAB.setEnabled(true);
                            }

                            displayHelpMessageIfRequired();

                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Discard the placeholder item added when the dialog opened
                            _itemsArray.remove(index);
                            ((NewItemsAdaptor) lv.getAdapter()).notifyDataSetChanged();
                            dialog.cancel();
                        }
                    })
                    .setCancelable(false);

            AlertDialog editDialog = builder.create();
            editDialog.setTitle(R.string.item_edit_title);
            editDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
