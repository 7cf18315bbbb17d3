/*
 * Backs the list view of one predefined list's items. getView inflates a row per position and
 * binds tap and delete-button listeners that carry that position into editItem or deleteItem. Both
 * open an AlertDialog on the activity, change the shared ArrayList in place, and call
 * notifyDataSetChanged so every row is rebuilt with current positions. After a removal, deleteItem
 * also calls back into the activity.
 */
package decision.roulette.spintodeside.defaults;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import com.thebluealliance.spectrum.SpectrumPalette;

import decision.roulette.spintodeside.ItemObject;
import decision.roulette.spintodeside.R;
import decision.roulette.spintodeside.themeview.PieColor;

import java.util.ArrayList;

/**
 * The items of one predefined list: a row each with its name and colour. A tap edits the item,
 * the delete button removes it after asking. The array is the list's own, so edits go straight
 * into globals.listArray.
 */
public class ItemsAdaptor extends BaseAdapter {
    /**
     * Supplies the layout inflater, the dialogs' context and resources, and receives the call made
     * after a delete.
     */
    private final ItemsActivity activity;
    private final ArrayList<ItemObject> _itemsArray;

    public ItemsAdaptor(ItemsActivity activity, ArrayList<ItemObject> itemsArray) {
        this.activity = activity;
        _itemsArray = itemsArray;
    }

    public int getCount() {
        return _itemsArray.size();
    }

    public Object getItem(int position) {
        return _itemsArray.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an item above is removed.
        return position;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The recycled view is ignored and a new row is inflated on each call, so the listeners
        // below always carry the position this call was made for.
        View row = activity.getLayoutInflater().inflate(R.layout.custom_gridview_sub_items_, viewGroup, false);
        ((TextView) row.findViewById(R.id.txtItemName)).setText(_itemsArray.get(i).itemName);
        ((CircleButton) row.findViewById(R.id.ivItemColor)).setColor(_itemsArray.get(i).color.getPrimaryColor());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editItem(i);
            }
        });
        row.findViewById(R.id.btnDeleteItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(i);
            }
        });
        return row;
    }

    /**
     * The id is fixed when the dialog opens; nothing changes until Delete is pressed, and Cancel
     * only closes the dialog.
     */
    public void deleteItem(final int id) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.delete_question_title)
                .setMessage(activity.getString(R.string.delete_item_question) + _itemsArray.get(id).itemName)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        _itemsArray.remove(id);
                        notifyDataSetChanged();
                        // Called after the removal and the refresh, so the activity sees the
                        // shorter list, for example zero items once the last one is deleted.
                        activity.displayHelpMessageIfRequired();
                    }
                })
                .show();
    }

    /**
     * A colour pick applies at once; the name applies on Save.
     */
    public void editItem(final int id) {
        // The item object itself is captured, so the listeners below write into the list's entry;
        // Cancel keeps any colour already picked but drops the typed name.
        final ItemObject item = _itemsArray.get(id);
        final View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_edititem, null);
        final EditText edittext = inflate.findViewById(R.id.txtItemName);
        edittext.setText(item.itemName);
        // The old name is preselected, so typing replaces it.
        edittext.selectAll();

        SpectrumPalette palette = inflate.findViewById(R.id.palette);
        palette.setColors(activity.getResources().getIntArray(R.array.demo_colors));
        palette.setSelectedColor(item.color.primaryColor);
        palette.setOnColorSelectedListener(new SpectrumPalette.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // Primary and secondary are both set to the picked colour, and the row refresh
                // shows it while the dialog is still open.
                item.color = new PieColor(color, color);
                notifyDataSetChanged();
            }
        });

        AlertDialog editDialog = new AlertDialog.Builder(activity)
                .setView(inflate)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        item.itemName = edittext.getText().toString();
                        notifyDataSetChanged();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        editDialog.setTitle(R.string.item_edit_title);
        editDialog.show();
    }
}
