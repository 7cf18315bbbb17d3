/*
 * Typed getters and setters over the app's default SharedPreferences. Every setter writes through
 * the one editor created in the constructor and commits at once. Defaults when a key is absent are
 * 1 for the radio selection, true for the checked flag, 0 for the times and the position, and ""
 * for the app name. The update list is stored as a count plus one string key per entry.
 */
package decision.roulette.spintodeside;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class Preference {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private static final String NOTIFICATION_KEY = "notification";
    private static final String TIME_KEY = "time_key";
    private static final String KEY_SELECTED = "key_selected";
    private static final String KEY_CHECKED = "key_checked";
    private static final String KEY_APP_NAME = "_app_name";
    private static final String KEY_POSITION = "position";
    Context context;
    private static final String KEY_UPDATE = "key_update";
    private static final String KEY_UPDATE_ARRAY = "key_update_array";

    public Preference(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        this.context = context;
    }

    public void setRadioSelected(int position) {
        editor.putInt(KEY_SELECTED, position);
        editor.commit();
    }

    public int getRadioSelected() {
        return preferences.getInt(KEY_SELECTED, 1);
    }

    public void setKeyChecked(boolean value) {
        editor.putBoolean(KEY_CHECKED, value);
        editor.commit();
    }

    public boolean isKeyChecked() {
        return preferences.getBoolean(KEY_CHECKED, true);
    }

    public long getLastNotificationTime() {
        return preferences.getLong(NOTIFICATION_KEY, 0);
    }

    public void setLastNotificationTime(long time) {
        editor.putLong(NOTIFICATION_KEY, time);
        editor.commit();
    }

    public void setServiceTime(long time) {
        editor.putLong(TIME_KEY, time);
        editor.commit();
    }

    public String getDeletedApp() {
        return preferences.getString(KEY_APP_NAME, "");
    }

    public void setDeleteAppName(String name) {
        editor.putString(KEY_APP_NAME, name);
        editor.commit();
    }

    public void setPosition(int position) {
        editor.putInt(KEY_POSITION, position);
        editor.commit();
    }

    public int getPosition() {
        return preferences.getInt(KEY_POSITION, 0);
    }



    public long getLastUpdateTime() {
        return preferences.getLong(KEY_UPDATE, 0);
    }

    public void setLastUpdateTime(long time) {
        editor.putLong(KEY_UPDATE, time);
        editor.commit();
    }

    /**
     * Reads the stored count and then "val0" up to "val(count-1)"; the list is empty when no count
     * was saved, and a missing entry is added as null.
     */
    public ArrayList<String> getUpdateApps() {
        ArrayList<String> Lists = new ArrayList<>();
        int size = preferences.getInt(KEY_UPDATE_ARRAY, 0);
        for (int i = 0; i < size; i++) {
            Lists.add(preferences.getString("val" + i, null));

        }
        return Lists;
    }

    /**
     * Writes each entry before the count, all in one commit; with 3 items, keys val0 to val2 are
     * written and the count becomes 3. Keys left over from a longer earlier list stay stored but
     * are never read, because reads stop at the count.
     */
    public void setUpdateApps(ArrayList<String> Lists) {
        for (int i = 0; i < Lists.size(); i++) {
            editor.putString("val" + i, Lists.get(i));

        }
        editor.putInt(KEY_UPDATE_ARRAY, Lists.size());
        editor.commit();
    }
}
