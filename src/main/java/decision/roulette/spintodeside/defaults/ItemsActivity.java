/*
 * Edits the items of one predefined list held in globals.listArray, chosen by the listId extra or
 * else by globals.editingList. _itemsArray is bound to that list's own item ArrayList, and the
 * ItemsAdaptor shares it, so adding, doubling, removing or renaming changes the shared data
 * directly. The add and double buttons are enabled against a cap of 22 items, checked on open and
 * after each new item is saved. The save and double actions write everything with saveData and
 * return to Predefined_Activity. onPause copies the shown list name back into the list, and onStop
 * saves all data. newListItem first adds a placeholder item, then a dialog either names it or
 * removes it.
 */
package decision.roulette.spintodeside.defaults;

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

public class ItemsActivity extends AppCompatActivity {
    int listId;
    AppConfiguration globals;
    ListView lv;
    TextView lblListName;
    LinearLayout btnAdd2Times;
    LinearLayout itemsFAB;
    LinearLayout linBack;

    LinearLayout linSave;

    ArrayList<ItemObject> _itemsArray;
    SharedPreferences spref;
    int ads_const;

    RelativeLayout layout;
    @Override
    @SuppressLint({"WrongConstant", "NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar color and flags are set only on API 21 and above, where setStatusBarColor
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();




            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.status_list));

        }
        setContentView(R.layout.predefined_activity_item_);
        /***********Admob***************************/
       layout= findViewById(R.id.adView);


        // The banner is added only when AdMob is active and the stored ads_const is 0; any other
        // stored value leaves the ad container empty.
        spref = getSharedPreferences("pref_ads",MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        if (AdmobUse.isActive_adMob && ads_const ==0) {


            AdView mAdView = new AdView(ItemsActivity.this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(AdmobUse.BANNER_AD_PUB_ID);

            layout.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }
        Intent i = getIntent();
        setTitle(i.getStringExtra("listName"));

        globals = (AppConfiguration)getApplication();
        // listArray is loaded on demand when it is null, so the index lookup below has data to
        // read.
        if (globals.listArray == null) {
            globals.loadData();
        }
        // Without a listId extra, the screen falls back to the last edited list. Writing the value
        // back lets onResume and the dialogs find the same list.
        listId = getIntent().getIntExtra("listId", globals.editingList);
        globals.editingList = listId; // Set the global editing List ID
        // This is the list's own ArrayList reference, not a new list, so every change made through
        // it lands in globals.listArray.
        _itemsArray = globals.listArray.get(listId).listItems;


        lblListName = findViewById(R.id.lblListName);
        btnAdd2Times = findViewById(R.id.btnAdd2Times);
         itemsFAB = findViewById(R.id.itemsFAB);
        linBack = findViewById(R.id.linBack);
        linSave = findViewById(R.id.linSave);


        // Adding is disabled at 22 items or more, and doubling from 12, where it would pass 22. The
        // same check is repeated after the adapter is set and after each item is saved.
        if (_itemsArray.size() >= 22) {
            Toast mToast = Toast.makeText(this, "Limit Over", Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
            btnAdd2Times.setEnabled(false);
            itemsFAB.setEnabled(false);

        } else {


            // Example: 11 items may double to exactly 22, so the button is on; at 12 items
            // doubling would give 24, so it is off.
            btnAdd2Times.setEnabled(_itemsArray.size() * 2 <= 22);
            itemsFAB.setEnabled(true);
        }
        btnAdd2Times.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This appends a copy of every current item. For example, 5 items become 10.
                _itemsArray.addAll(_itemsArray);
                // Disabled right after use, so one visit cannot double the list twice before the
                // screen is replaced.
                btnAdd2Times.setEnabled(false);

                globals.saveData();

                // If Predefined_Activity is already in the task, the activities above it, this one
                // included, are finished.
                Intent intent = new Intent(ItemsActivity.this, Predefined_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);



            }
        });

        displayHelpMessageIfRequired();

        itemsFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                newListItem();
            }
        });

        lv = findViewById(R.id.lvItems);
        // The adapter gets the same _itemsArray, so its count matches the list's size in the limit
        // checks below.
        lv.setAdapter(new ItemsAdaptor(this, _itemsArray));
        TextView listName  = findViewById(R.id.txtListName);
        listName.setText(globals.listArray.get(listId).listName);
        ImageView ivEditListName = findViewById(R.id.ivEditListName);
        ivEditListName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editListName();
            }
        });


        Log.d("TTTTTToal Item", "TTTTTotal"+lv.getAdapter().getCount());

        // Repeats the limit rule using the adapter count, which at this point equals
        // _itemsArray.size().
        if (lv.getAdapter().getCount() >= 22) {

            btnAdd2Times.setEnabled(false);
            itemsFAB.setEnabled(false);

        } else {


            btnAdd2Times.setEnabled(_itemsArray.size() * 2 <= 22);
            itemsFAB.setEnabled(true);
        }
        linBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        linSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A list needs at least two items; with zero or one, only the toast is shown and
                // this tap neither saves nor navigates.
                if (_itemsArray.size() <= 1) {
                    Toast mToast = Toast.makeText(ItemsActivity.this, "Please add atleast 2 items", Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();

                } else {


                    globals.saveData();
                    Log.d("DDDDD", "DDD" + _itemsArray.toString());
                    Toast mToast = Toast.makeText(ItemsActivity.this, R.string.general_saved_data, Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();

                    Intent intent = new Intent(ItemsActivity.this, Predefined_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            }
        });

    }

    @SuppressLint("WrongConstant")
    public void displayHelpMessageIfRequired() {
        TextView txtItemsHelpMessage = findViewById(R.id.txtItemsHelpMessage);
        // The help text shows only for an empty list. INVISIBLE keeps its space in the layout, so
        // the screen does not reflow when it hides.
        if(_itemsArray.size()==0) {
            txtItemsHelpMessage.setVisibility(View.VISIBLE);
        } else {
            txtItemsHelpMessage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keep the edited list name
        globals.listArray.get(listId).listName = ((TextView)findViewById(R.id.txtListName)).getText().toString();
    }

    @Override
    public void onStop() {
        super.onStop();
        globals.saveData(); //Store all data
    }

    @Override
    public void onResume() {
        super.onResume();
        if(globals.listArray==null) {
            // Data not loaded yet; load it
            globals.loadData();
        }
        // editingList is shared and is written by each ItemsActivity's onCreate, so reading it
        // again keeps listId on the list most recently opened.
        listId = globals.editingList;
    }

    public void editListName() {
        // The index comes from editingList rather than listId; both are normally equal after
        // onCreate and onResume.
        final int index = globals.editingList;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_editlistname, null);


        EditText editText = dialogView.findViewById(R.id.txtListName);
        editText.setText(globals.listArray.get(index).listName);
        editText.selectAll();

        builder.setView(dialogView)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        globals.listArray.get(index).listName = ((EditText) dialogView.findViewById(R.id.txtListName)).getText().toString();
                        ((TextView) findViewById(R.id.txtListName)).setText(globals.listArray.get(index).listName);

                        dialog.dismiss();
                        // After saving, another ItemsActivity is started on the same index, so its
                        // title comes from the new listName extra.
                        Intent refresh = new Intent(ItemsActivity.this, ItemsActivity.class);
                        refresh.putExtra("listId", index);
                        refresh.putExtra("listName", globals.listArray.get(index).listName);
                        startActivity(refresh);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setTitle(R.string.lists_editname);
        dialog.show();
    }

    @SuppressLint("WrongConstant")
    public void newListItem() {
        try {
            // A placeholder named with new_item is appended before the dialog opens, so its index
            // is the last position. Cancel removes it again, and Save only renames it.
            globals.listArray.get(listId).addItem(this, getString(R.string.new_item));
            final int index = globals.listArray.get(listId).listItems.size()-1;
            final int index_global = globals.editingList;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = this.getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_edititem, null);


            final EditText editText = dialogView.findViewById(R.id.txtItemName);
            editText.setText(globals.listArray.get(index_global).listItems.get(index).itemName);
            editText.selectAll();
            editText.requestFocus();
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the soft keyboard open so the preselected placeholder name can be typed over
            // at once.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);


            SpectrumPalette palette = dialogView.findViewById(R.id.palette);
            int[] colors = getResources().getIntArray(R.array.demo_colors);
            palette.setColors(colors);
            palette.setSelectedColor(globals.listArray.get(index_global).listItems.get(index).color.primaryColor);
            palette.setOnColorSelectedListener(new SpectrumPalette.OnColorSelectedListener() {
                @Override
                public void onColorSelected(@ColorInt int color) {
                    // The chosen color is stored on the item as soon as it is picked, with the
                    // same value for both PieColor arguments; Save later reads only the name.
                    globals.listArray.get(index_global).listItems.get(index).color = new PieColor(color, color);
                }
            });

            builder.setView(dialogView)
                    .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The item is reached through _itemsArray; this is the same object
                            // that index_global and index point to when editingList equals listId.
                            _itemsArray.get(index).itemName = ((EditText) dialogView.findViewById(R.id.txtItemName)).getText().toString();

                            ((ItemsAdaptor) lv.getAdapter()).notifyDataSetChanged();
                            Log.d("TTTTTToal Item", "TTTTTotal"+lv.getAdapter().getCount());

                            // Adding an item can reach the cap, so the buttons are rechecked.
                            // Example: the 22nd item disables both; at 11 items doubling stays
                            // allowed.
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

                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Removes the placeholder by its index. Because setCancelable(false)
                            // is set, the back key or an outside tap cannot close the dialog and
                            // leave the placeholder behind without choosing a button.
                            _itemsArray.remove(index);
                            ((ItemsAdaptor) lv.getAdapter()).notifyDataSetChanged();
                            dialog.cancel();
                        }
                    })
                    .setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.setTitle(R.string.item_edit_title);
            dialog.show();
        } catch(Exception err) {
        }



    }

}
