/*
 * Shows each list in globals.listArrayNew as a grid row, keyed by position, and acts on that
 * shared data in place. A tap on a list that has items selects it and opens MainActivityCustom. A
 * long press opens NewItemsActivity for a result. The delete button asks for confirmation, then
 * removes the list and moves globals.selectedList so it still points at a valid list. The casts to
 * NewListsActivity mean the adapter must be built with that activity as its context.
 */
package decision.roulette.spintodeside.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import decision.roulette.spintodeside.AppConfiguration;
import decision.roulette.spintodeside.R;

public class NewListsAdaptor extends BaseAdapter {
    public Context context;
    private LayoutInflater inflater = null;
    /**
     * Application object cast to AppConfiguration; it owns listArrayNew and selectedList, which
     * this adapter both reads and changes, so every count and row reflects that shared state.
     */
    public AppConfiguration globals;

    @SuppressLint("WrongConstant")
    public  NewListsAdaptor(Activity context) {
        //Get pointer to the global config file
        globals = (AppConfiguration) context.getApplication();
        this.context = context;

        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Any exception while reading the shared list, such as a null listArrayNew, is reported as
        // zero rows instead of stopping the grid.
        try {
            return globals.listArrayNew.size();
        } catch (Exception err) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a list object; rows look up their data in
        // globals.listArrayNew by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("WrongConstant")
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi;
        // A new row is inflated on every call and convertView is not reused, so each listener
        // below is bound to this call's position.
        vi = inflater.inflate(R.layout.custom_gridview_items, null);
        TextView lblName = vi.findViewById(R.id.txtListName);
        ImageView img = vi.findViewById(R.id.img_company);
        img.setImageResource(R.drawable.customthumb);
        try {
            lblName.setText(globals.listArrayNew.get(position).listName);

        } catch(Exception err) {
            notifyDataSetChanged();
        }
//          Check if lists is valid

        boolean listError = false;
        // A list with no items is struck through and drawn white on red; listError then keeps the
        // selected-list highlight from replacing those colors.
        if(globals.listArrayNew.get(position).listItems.size()<=0) {
            lblName.setPaintFlags(lblName.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
            listError = true;
            lblName.setTextColor(Color.WHITE);
            lblName.setBackgroundColor(Color.RED);
        }

        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The item count is checked again at tap time, since items may have changed
                    // after the row was drawn.
                    if(globals.listArrayNew.get(position).listItems.size()<=0) {
                        Toast mToast = Toast.makeText(context, R.string.list_error_0_items, Toast.LENGTH_SHORT);
                        mToast.setGravity(Gravity.CENTER, 0, 0);
                        mToast.show();
                        return;
                    }
                    // Selects the tapped list and marks the host NewListsActivity's result as OK.
                    // CLEAR_TOP finishes any activities above an existing MainActivityCustom in
                    // the task.
                    globals.setCurrentListNew(position);
                    ((NewListsActivity) context).setResult(Activity.RESULT_OK);
                    Intent intent = new Intent(context, MainActivityCustom.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } catch (Exception err) {
                    notifyDataSetChanged();
                }

            }
        });

        vi.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The list index is passed on as the listId extra, and the name as listName, so
                // the editor opens this exact list.
                openItemsActivity(position, globals.listArrayNew.get(position).listName);
                // Consumed, so the release does not also count as a tap.
                return true;
            }
        });

        // If the current selected list, highlight it
        if(globals.selectedList==position && !listError) {
            lblName.setTypeface(null, Typeface.BOLD);
            lblName.setTextColor(Color.parseColor("#D46E70"));
        }

        //Implement Delete Button for list
        TextView btnDeleteList = vi.findViewById(R.id.btnDeleteList);


        //If there is only one list, do not allow deleting it
        if(getCount()==1) {
            // With one list left, the button is made invisible rather than gone, so the row keeps
            // its layout.
            btnDeleteList.setVisibility(View.INVISIBLE);
        } else {
            btnDeleteList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteItem(position);
                }
            });
        }

        return vi;
    }

    /**
     * Asks before deleting. Every change happens in the positive-button callback, and the dialog
     * cannot be dismissed without choosing a button.
     */
    public void deleteItem(final int position) {

        try {

            AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
            alt_bld.setTitle(R.string.delete_question_title);
            alt_bld.setMessage(context.getString(R.string.delete_list_question)+globals.listArrayNew.get(position).listName);
            alt_bld.setNegativeButton(R.string.cancel, null);
            alt_bld.setCancelable(false);
            alt_bld.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The name is read for the toast before the removal below, while position
                    // still refers to the deleted list.
                    Toast mToast = Toast.makeText(context, context.getString(R.string.delete_list_result)+globals.listArrayNew.get(position).listName, Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                    // Removal shifts later lists down by one, so the selection is moved with them.
                    // Example: with four lists and selectedList 2, deleting position 1 gives 1,
                    // which is the same list; deleting position 3 leaves it at 2.
                    globals.listArrayNew.remove(position);
                    // If the deleted list was at or before the current list
                    if(position<=globals.selectedList) {
                        globals.selectedList--;
                    }
                    // Keep the selection from going below the first list
                    if(globals.selectedList < 0) {
                        globals.selectedList = 0;
                    }
                    // If the selection is past the last list, select the last list that has items
                    if(globals.selectedList>=globals.listArrayNew.size()) {
                        // Scans indices size-1 down to 1 and selects the first list that has
                        // items; index 0 is not checked, and if nothing matches, selectedList is
                        // left as it is.
                        for(int i=1;i<globals.listArrayNew.size();i++) {
                            if(globals.listArrayNew.get((globals.listArrayNew.size()-i)).listItems.size()>0) {
                                globals.setCurrentListNew((globals.listArrayNew.size()-i));
                                break;
                            }
                        }
                    }

                    // Redrawing recomputes getCount, so the delete buttons hide once only one list
                    // remains.
                    notifyDataSetChanged();
                }
            });
            alt_bld.show();
        } catch (Exception err) {
            notifyDataSetChanged();
        }
    }

    /**
     * Started for a result with PICK_LIST_RESULT through the host NewListsActivity, so that
     * activity receives the outcome when the editor closes.
     */
    public void openItemsActivity(int listId, String listName) {
        Intent newActivity = new Intent(context, NewItemsActivity.class);
        newActivity.putExtra("listId", listId);
        newActivity.putExtra("listName", listName);
        ((NewListsActivity)context).startActivityForResult(newActivity, AppConfiguration.PICK_LIST_RESULT);
    }

}
