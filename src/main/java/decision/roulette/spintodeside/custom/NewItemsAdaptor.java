/*
 * Shows each item of the list being edited as a row with its name and a color button. Tapping a
 * row opens a rename-and-recolor dialog, and the delete icon opens a confirmation. Rows are read
 * from _itemsArray, which NewItemsActivity passes as the list object's own listItems. Deletions
 * and color changes go through globals.listArrayNew at the editingList index, so both reach the
 * same list as long as that index is unchanged. Each change ends with notifyDataSetChanged, so the
 * rows are rebuilt with fresh positions.
 */
package decision.roulette.spintodeside.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorInt;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.thebluealliance.spectrum.SpectrumPalette;

import decision.roulette.spintodeside.AppConfiguration;
import decision.roulette.spintodeside.ItemObject;
import decision.roulette.spintodeside.R;
import decision.roulette.spintodeside.themeview.PieColor;

import java.util.ArrayList;

public class NewItemsAdaptor extends BaseAdapter {
    public ArrayList<ItemObject> _itemsArray;

    /**
     * editingList as it was at construction; deleteItem indexes with this value, while editItem
     * reads the global again.
     */
    public int itemsListId;

    private LayoutInflater inflater = null;
    AppConfiguration globals;
    Context context;

    @SuppressLint("WrongConstant")
    public NewItemsAdaptor(NewItemsActivity activity, ArrayList<ItemObject> itemsArray) {
        this.globals = (AppConfiguration) activity.getApplication();
        _itemsArray = itemsArray;
        context = activity;
        itemsListId = globals.editingList;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return _itemsArray.size();
    }

    /**
     * Returns the boxed position, not the ItemObject; rows read their items from _itemsArray
     * directly.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on every call and ignores the recycled view. The click listeners capture
     * position i. That stays correct because every deletion is followed by notifyDataSetChanged,
     * which rebinds the rows with their new positions.
     */
    public View getView(final int i, View view, ViewGroup viewGroup) {

        try {
            View gridView;
            gridView = inflater.inflate(R.layout.custom_gridview_sub_items_, null);

            TextView textview = gridView.findViewById(R.id.txtItemName);
            textview.setText(_itemsArray.get(i).itemName);

            CircleButton colorPreview = gridView.findViewById(R.id.ivItemColor);
            colorPreview.setColor(_itemsArray.get(i).color.getPrimaryColor());

            gridView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editItem(i);
                }
            });

            ImageView btnDeleteItem = gridView.findViewById(R.id.btnDeleteItem);
            btnDeleteItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteItem(i);
                }
            });
            return gridView;
        } catch (Exception e) {
            // If building the row throws, for example on an item with a null color, the error is
            // logged and a row with fixed text and no listeners is returned.
            Log.e("dddd", "" + e, e);
            View gridView;
            gridView = inflater.inflate(R.layout.custom_gridview_sub_items_, null);

            TextView textview = gridView.findViewById(R.id.txtItemName);
            textview.setText("Error getting item name");
            return gridView;
        }
    }

    /**
     * Asks for confirmation before removing the item at position id from the list at itemsListId.
     * The name goes into the question and into the result toast. Cancel is given a null listener,
     * so it only closes the dialog.
     */
    @SuppressLint("WrongConstant")
    public void deleteItem(final int id) {
        try {
               AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(context);
        deleteBuilder.setTitle(R.string.delete_question_title)
                .setCancelable(false)
                .setMessage(context.getString(R.string.delete_item_question) + globals.listArrayNew.get(itemsListId).listItems.get(id).itemName)
                .setNegativeButton(
                        R.string.cancel,
                        null)
                .setPositiveButton(
                        R.string.delete,
                        new DialogInterface.OnClickListener() {
                            @SuppressLint("WrongConstant")
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // The toast text is built before the removal, while the deleted
                                // item's name can still be read.
                                Toast toast = Toast.makeText(context, context.getString(R.string.delete_item_result) + globals.listArrayNew.get(itemsListId).listItems.get(id).itemName, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                // This also removes the entry from _itemsArray, which is the same
                                // list. With 3 items and id 1, the former item 2 becomes position
                                // 1 after the refresh below.
                                globals.listArrayNew.get(itemsListId).listItems.remove(id);
                                notifyDataSetChanged();
                                ((NewItemsActivity) context).displayHelpMessageIfRequired();
                            }
                        }
                );

        deleteBuilder.show();
            }
            catch (Exception e){
                notifyDataSetChanged();
            }
            finally {
                // show() does not wait for the user, so this refresh runs as the dialog opens; the
                // refresh that reflects a deletion is the one in the Delete handler.
                notifyDataSetChanged();
            }

    }

    /**
     * Opens the same dialog layout that adding uses, this time for the existing item at id. Picked
     * colors are applied at once and kept even on Cancel, while the name changes only on Save.
     * Unlike the add dialog, this one can be closed with Back or a tap outside.
     */
    @SuppressLint("WrongConstant")
    public void editItem(final int id) {

        try {
            // Reads editingList now rather than using the itemsListId captured by the constructor.
            final int i = globals.editingList;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater im = ((NewItemsActivity) context).getLayoutInflater();
            final View inflate = im.inflate(R.layout.dialog_edititem, null);

            EditText edittext = inflate.findViewById(R.id.txtItemName);
            edittext.requestFocus();

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            SpectrumPalette palette = inflate.findViewById(R.id.palette);

            palette.setColors(inflate.getResources().getIntArray(R.array.demo_colors));
            palette.setSelectedColor(globals.listArrayNew.get(i).listItems.get(id).color.primaryColor);

            palette.setOnColorSelectedListener(new SpectrumPalette.OnColorSelectedListener() {
                @Override
                public void onColorSelected(@ColorInt int color) {
                    try {
                        globals.listArrayNew.get(i).listItems.get(id).color = new PieColor(color, color);
                    } catch (Exception e) {
                        notifyDataSetChanged();
                    }


                }
            });

            edittext.setText(globals.listArrayNew.get(i).listItems.get(id).itemName);
            edittext.selectAll();

            builder.setView(inflate)
                    .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int _id) {
                            // Writes through _itemsArray, while the color listener writes through
                            // globals.listArrayNew; both reach the same ItemObject.
                            _itemsArray.get(id).itemName = ((EditText) inflate.findViewById(R.id.txtItemName)).getText().toString();
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog editDialog = builder.create();
            editDialog.setTitle(R.string.item_edit_title);
            editDialog.show();
        } catch (Exception e) {
            notifyDataSetChanged();
        }
        finally {
            notifyDataSetChanged();
        }
    }



}
