/*
 * Application object that keeps the user's roulette lists in memory, builds built-in default lists
 * and a colour palette, and stores each of two list sets in its own private file using Java
 * serialization. loadData and loadDataNew read their file, and fall back to the defaults and
 * rewrite the file when it is absent or cannot be read. saveData and saveDataNew write on an
 * AsyncTask. setCurrentList and setCurrentListNew flag one list as current and store its index in
 * selectedList, the one index both list sets share, which the loaders restore from the saved flag.
 * The class also wraps one interstitial ad, where createWallAd must run before the other ad
 * methods, and onCreate publishes a static Context and initializes MobileAds.
 */
package decision.roulette.spintodeside;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import decision.roulette.spintodeside.themeview.PieColor;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class AppConfiguration extends MultiDexApplication {
    /**
     * Lists stored in FILENAME. loadData replaces this reference wholesale, either with the
     * deserialized list or with the defaultLists object itself, so nothing should hold on to an
     * older reference.
     */
    public ArrayList<ListObject> listArray;
    /**
     * Counterpart of listArray for FILENAME_NEW, filled by loadDataNew and written by saveDataNew.
     */
    public ArrayList<ListObject> listArrayNew;
    /**
     * Palette of 31 PieColor entries built in the constructor; only the first pairs two different
     * colours, every other entry repeats one colour.
     */
    public ArrayList<PieColor> defaultColors;
    public ArrayList<ListObject> defaultLists;
    public ArrayList<ListObject> defaultListsNew;
    public int editingList;
    /**
     * Index of the current list, shared by listArray and listArrayNew, so it holds whichever value
     * a loader or setter wrote last. It starts at 0 and a loader that finds no flagged list leaves
     * it unchanged.
     */
    public int selectedList = 0;
    /**
     * Name in the app's private file directory. checkSettingsFileExists compares it exactly
     * against fileList(), so renaming it makes saved data look absent and brings back the
     * defaults.
     */
    public static String FILENAME = "roulette.data";
    public static String FILENAME_NEW = "roulettes.data";
    /**
     * Set in onCreate, so getContext returns null before the application has been created.
     */
    private static Context mContext;
    // Request codes to handle the different results from activitys
    public static int PICK_LIST_RESULT = 1;
    public static int SHARE_APP_RESULT = 2;
    /**
     * Null until createWallAd runs; requestNewInterstitial, isAdLoaded and displayLoadedAd
     * dereference it and throw NullPointerException if called earlier.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Runs before onCreate, so it only builds in-memory defaults with no file access. listArray
     * stays null until loadData assigns it.
     */
    public AppConfiguration() {
        setupDefaultColours();
        setupDefaultLists();
        setupDefaultListsNew();
    }
    /**
     * Creates a new interstitial bound to this application with the interstitial unit id. A second
     * call replaces the field, so an ad already loaded on the old instance is no longer reachable.
     */
    public void createWallAd()
    {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AdmobUse.INTRESTITIAL_AD_PUB_ID);
    }
    /**
     * Starts an asynchronous load with a default request. isAdLoaded reports false until the SDK
     * finishes, so a caller that wants to show the ad polls isAdLoaded before calling
     * displayLoadedAd.
     */
    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    public boolean isAdLoaded() {
        return mInterstitialAd.isLoaded();
    }
    public void displayLoadedAd() {
        mInterstitialAd.show();
    }


    /**
     * Rebuilds defaultLists with seven new ListObject instances on every call. createDefaultLists
     * relies on this to get objects that earlier edits have not touched. Each item's PieColor
     * repeats one colour.
     */
    public void setupDefaultLists() {
        defaultLists = new ArrayList<ListObject>();
        // Eight entries, Yes and No alternating four times each, with four colours cycling twice.
        ListObject defualt = new ListObject("Yes / No");
        defualt.addItem(new ItemObject("Yes", new PieColor(Color.parseColor("#ffc400"), Color.parseColor("#ffc400"))));
        defualt.addItem(new ItemObject("No", new PieColor(Color.parseColor("#93073e"), Color.parseColor("#93073e"))));
        defualt.addItem(new ItemObject("Yes", new PieColor(Color.parseColor("#c90035"), Color.parseColor("#c90035"))));
        defualt.addItem(new ItemObject("No", new PieColor(Color.parseColor("#ff5627"), Color.parseColor("#ff5627"))));
        defualt.addItem(new ItemObject("Yes", new PieColor(Color.parseColor("#ffc400"), Color.parseColor("#ffc400"))));
        defualt.addItem(new ItemObject("No", new PieColor(Color.parseColor("#93073e"), Color.parseColor("#93073e"))));
        defualt.addItem(new ItemObject("Yes", new PieColor(Color.parseColor("#c90035"), Color.parseColor("#c90035"))));
        defualt.addItem(new ItemObject("No", new PieColor(Color.parseColor("#ff5627"), Color.parseColor("#ff5627"))));
        defaultLists.add(defualt);

        defualt = new ListObject("What do we eat?");
        // Colours alternate between two values, so neighbouring items always differ.
        defualt.addItem(new ItemObject("Cajun Fries", new PieColor(Color.parseColor("#3da4ab"), Color.parseColor("#3da4ab"))));
        defualt.addItem(new ItemObject("Cheesy Tacos", new PieColor(Color.parseColor("#f6cd61"), Color.parseColor("#f6cd61"))));
        defualt.addItem(new ItemObject("Punjabi", new PieColor(Color.parseColor("#3da4ab"), Color.parseColor("#3da4ab"))));
        defualt.addItem(new ItemObject("McNuggets", new PieColor(Color.parseColor("#f6cd61"), Color.parseColor("#f6cd61"))));
        defualt.addItem(new ItemObject("Pizza", new PieColor(Color.parseColor("#3da4ab"), Color.parseColor("#3da4ab"))));
        defualt.addItem(new ItemObject("Burgers", new PieColor(Color.parseColor("#f6cd61"), Color.parseColor("#f6cd61"))));
        defualt.addItem(new ItemObject("Chinese", new PieColor(Color.parseColor("#3da4ab"), Color.parseColor("#3da4ab"))));
        defualt.addItem(new ItemObject("Pasta", new PieColor(Color.parseColor("#f6cd61"), Color.parseColor("#f6cd61"))));
        defaultLists.add(defualt);

        defualt = new ListObject("Pick a Day");
        // One item for each of the seven days, each in its own colour.
        defualt.addItem(new ItemObject("Monday", new PieColor(Color.parseColor("#feca57"), Color.parseColor("#feca57"))));
        defualt.addItem(new ItemObject("Tuesday", new PieColor(Color.parseColor("#ff9ff3"), Color.parseColor("#ff9ff3"))));
        defualt.addItem(new ItemObject("Wednesday", new PieColor(Color.parseColor("#0e5aa7"), Color.parseColor("#0e5aa7"))));
        defualt.addItem(new ItemObject("Thursday", new PieColor(Color.parseColor("#0e9aa7"), Color.parseColor("#0e9aa7"))));
        defualt.addItem(new ItemObject("Friday", new PieColor(Color.parseColor("#1dd1a1"), Color.parseColor("#1dd1a1"))));
        defualt.addItem(new ItemObject("Saturday", new PieColor(Color.parseColor("#48dbfb"), Color.parseColor("#48dbfb"))));
        defualt.addItem(new ItemObject("Sunday", new PieColor(Color.parseColor("#ff6b6b"), Color.parseColor("#ff6b6b"))));
        defaultLists.add(defualt);

        defualt = new ListObject("Pick a Number");
        // Ten items, with the green shades repeating from item 7 onward.
        defualt.addItem(new ItemObject("1", new PieColor(Color.parseColor("#4dc600"), Color.parseColor("#4dc600"))));
        defualt.addItem(new ItemObject("2", new PieColor(Color.parseColor("#70d32e"), Color.parseColor("#70d32e"))));
        defualt.addItem(new ItemObject("3", new PieColor(Color.parseColor("#93e05c"), Color.parseColor("#93e05c"))));
        defualt.addItem(new ItemObject("4", new PieColor(Color.parseColor("#0f5300"), Color.parseColor("#0f5300"))));
        defualt.addItem(new ItemObject("5", new PieColor(Color.parseColor("#1e7900"), Color.parseColor("#1e7900"))));
        defualt.addItem(new ItemObject("6", new PieColor(Color.parseColor("#32a000"), Color.parseColor("#32a000"))));
        defualt.addItem(new ItemObject("7", new PieColor(Color.parseColor("#4dc600"), Color.parseColor("#4dc600"))));
        defualt.addItem(new ItemObject("8", new PieColor(Color.parseColor("#70d32e"), Color.parseColor("#70d32e"))));
        defualt.addItem(new ItemObject("9", new PieColor(Color.parseColor("#93e05c"), Color.parseColor("#93e05c"))));
        defualt.addItem(new ItemObject("10", new PieColor(Color.parseColor("#1e7900"), Color.parseColor("#1e7900"))));
        defaultLists.add(defualt);

        defualt = new ListObject("Pick a Letter");
        defualt.addItem(new ItemObject("AM", new PieColor(Color.parseColor("#cf855e"), Color.parseColor("#cf855e"))));
        defualt.addItem(new ItemObject("PM", new PieColor(Color.parseColor("#f9a521"), Color.parseColor("#f9a521"))));
        defualt.addItem(new ItemObject("CM", new PieColor(Color.parseColor("#439aae"), Color.parseColor("#439aae"))));
        defualt.addItem(new ItemObject("EAT", new PieColor(Color.parseColor("#004451"), Color.parseColor("#004451"))));
        defualt.addItem(new ItemObject("FAT", new PieColor(Color.parseColor("#1c1f24"), Color.parseColor("#1c1f24"))));
        defualt.addItem(new ItemObject("KITE", new PieColor(Color.parseColor("#462f41"), Color.parseColor("#462f41"))));
        defualt.addItem(new ItemObject("MAN", new PieColor(Color.parseColor("#cf855e"), Color.parseColor("#cf855e"))));
        defualt.addItem(new ItemObject("NO", new PieColor(Color.parseColor("#f9a521"), Color.parseColor("#f9a521"))));
        defualt.addItem(new ItemObject("RGB", new PieColor(Color.parseColor("#439aae"), Color.parseColor("#439aae"))));
        defualt.addItem(new ItemObject("YES", new PieColor(Color.parseColor("#004451"), Color.parseColor("#004451"))));
        defualt.addItem(new ItemObject("LAN", new PieColor(Color.parseColor("#1c1f24"), Color.parseColor("#1c1f24"))));
        defualt.addItem(new ItemObject("WAN", new PieColor(Color.parseColor("#462f41"), Color.parseColor("#462f41"))));
        defaultLists.add(defualt);

        defualt = new ListObject("Rock Paper Scissors");
        // Twelve items: Rock, Scissors and Paper in that order four times, over a six-colour
        // cycle.
        defualt.addItem(new ItemObject("Rock", new PieColor(Color.parseColor("#d597d6"), Color.parseColor("#d597d6"))));
        defualt.addItem(new ItemObject("Scissors", new PieColor(Color.parseColor("#f4d3c4"), Color.parseColor("#f4d3c4"))));
        defualt.addItem(new ItemObject("Paper", new PieColor(Color.parseColor("#f2aebb"), Color.parseColor("#f2aebb"))));
        defualt.addItem(new ItemObject("Rock", new PieColor(Color.parseColor("#a7aae1"), Color.parseColor("#a7aae1"))));
        defualt.addItem(new ItemObject("Scissors", new PieColor(Color.parseColor("#9c8ed1"), Color.parseColor("#9c8ed1"))));
        defualt.addItem(new ItemObject("Paper", new PieColor(Color.parseColor("#696fc7"), Color.parseColor("#696fc7"))));
        defualt.addItem(new ItemObject("Rock", new PieColor(Color.parseColor("#d597d6"), Color.parseColor("#d597d6"))));
        defualt.addItem(new ItemObject("Scissors", new PieColor(Color.parseColor("#f4d3c4"), Color.parseColor("#f4d3c4"))));
        defualt.addItem(new ItemObject("Paper", new PieColor(Color.parseColor("#f2aebb"), Color.parseColor("#f2aebb"))));
        defualt.addItem(new ItemObject("Rock", new PieColor(Color.parseColor("#a7aae1"), Color.parseColor("#a7aae1"))));
        defualt.addItem(new ItemObject("Scissors", new PieColor(Color.parseColor("#9c8ed1"), Color.parseColor("#9c8ed1"))));
        defualt.addItem(new ItemObject("Paper", new PieColor(Color.parseColor("#696fc7"), Color.parseColor("#696fc7"))));
        defaultLists.add(defualt);

        defualt = new ListObject("Truth or Dare");
        // The labels are shortened to fit a slice and are stored exactly as written.
        defualt.addItem(new ItemObject("Tell a joke", new PieColor(Color.parseColor("#e57e88"), Color.parseColor("#e57e88"))));
        defualt.addItem(new ItemObject("What is your...", new PieColor(Color.parseColor("#f2bcaa"), Color.parseColor("#f2bcaa"))));
        defualt.addItem(new ItemObject("Don't blink eye...", new PieColor(Color.parseColor("#562e73"), Color.parseColor("#562e73"))));
        defualt.addItem(new ItemObject("Who are you j...", new PieColor(Color.parseColor("#8f2e99"), Color.parseColor("#8f2e99"))));
        defualt.addItem(new ItemObject("Break two eggs..", new PieColor(Color.parseColor("#b32d91"), Color.parseColor("#b32d91"))));
        defualt.addItem(new ItemObject("Get slapped on...", new PieColor(Color.parseColor("#cc5285"), Color.parseColor("#cc5285"))));
        defualt.addItem(new ItemObject("Kiss the person..", new PieColor(Color.parseColor("#e57e88"), Color.parseColor("#e57e88"))));
        defualt.addItem(new ItemObject("Dance with no...", new PieColor(Color.parseColor("#f2bcaa"), Color.parseColor("#f2bcaa"))));
        defualt.addItem(new ItemObject("Mimic a famous..", new PieColor(Color.parseColor("#562e73"), Color.parseColor("#562e73"))));
        defualt.addItem(new ItemObject("Take a ice c..", new PieColor(Color.parseColor("#562e73"), Color.parseColor("#562e73"))));
        defualt.addItem(new ItemObject("Give a strong..", new PieColor(Color.parseColor("#8f2e99"), Color.parseColor("#8f2e99"))));
        defualt.addItem(new ItemObject("Eating a one...", new PieColor(Color.parseColor("#b32d91"), Color.parseColor("#b32d91"))));
        defaultLists.add(defualt);
    }

    /**
     * Builds only the Yes / No list, with the same eight entries and colours as the first list of
     * setupDefaultLists, again as new objects on each call.
     */
    public void setupDefaultListsNew() {
        defaultListsNew = new ArrayList<ListObject>();
        ListObject defualt = new ListObject("Yes / No");
        defualt.addItem(new ItemObject("Yes", new PieColor(Color.parseColor("#ffc400"), Color.parseColor("#ffc400"))));
        defualt.addItem(new ItemObject("No", new PieColor(Color.parseColor("#93073e"), Color.parseColor("#93073e"))));
        defualt.addItem(new ItemObject("Yes", new PieColor(Color.parseColor("#c90035"), Color.parseColor("#c90035"))));
        defualt.addItem(new ItemObject("No", new PieColor(Color.parseColor("#ff5627"), Color.parseColor("#ff5627"))));
        defualt.addItem(new ItemObject("Yes", new PieColor(Color.parseColor("#ffc400"), Color.parseColor("#ffc400"))));
        defualt.addItem(new ItemObject("No", new PieColor(Color.parseColor("#93073e"), Color.parseColor("#93073e"))));
        defualt.addItem(new ItemObject("Yes", new PieColor(Color.parseColor("#c90035"), Color.parseColor("#c90035"))));
        defualt.addItem(new ItemObject("No", new PieColor(Color.parseColor("#ff5627"), Color.parseColor("#ff5627"))));
        defaultListsNew.add(defualt);
    }

    /**
     * Insertion order decides each colour's index in defaultColors. Entry 0 is the only one whose
     * two colours differ (red and yellow).
     */
    private void setupDefaultColours() {
        defaultColors = new ArrayList<PieColor>();

        defaultColors.add(new PieColor(Color.RED, Color.YELLOW));
        defaultColors.add(new PieColor(Color.parseColor("#cd6155"), Color.parseColor("#cd6155")));
        defaultColors.add(new PieColor(Color.parseColor("#566675"), Color.parseColor("#566675")));
        defaultColors.add(new PieColor(Color.parseColor("#ec7064"), Color.parseColor("#ec7064")));
        defaultColors.add(new PieColor(Color.parseColor("#5d6d7d"), Color.parseColor("#5d6d7d")));
        defaultColors.add(new PieColor(Color.parseColor("#ae7ac5"), Color.parseColor("#ae7ac5")));
        defaultColors.add(new PieColor(Color.parseColor("#58d68d"), Color.parseColor("#58d68d")));
        defaultColors.add(new PieColor(Color.parseColor("#5dade2"), Color.parseColor("#5dade2")));
        defaultColors.add(new PieColor(Color.parseColor("#eb974e"), Color.parseColor("#eb974e")));
        defaultColors.add(new PieColor(Color.parseColor("#a56abe"), Color.parseColor("#a56abe")));
        defaultColors.add(new PieColor(Color.parseColor("#52be80"), Color.parseColor("#52be80")));
        defaultColors.add(new PieColor(Color.parseColor("#e74c2d"), Color.parseColor("#e74c2d")));

        defaultColors.add(new PieColor(Color.parseColor("#cf5152"), Color.parseColor("#cf5152")));
        defaultColors.add(new PieColor(Color.parseColor("#b27cda"), Color.parseColor("#b27cda")));

        defaultColors.add(new PieColor(Color.parseColor("#ed9249"), Color.parseColor("#ed9249")));
        defaultColors.add(new PieColor(Color.parseColor("#49c9b0"), Color.parseColor("#49c9b0")));
        defaultColors.add(new PieColor(Color.parseColor("#46b39e"), Color.parseColor("#46b39e")));

        defaultColors.add(new PieColor(Color.parseColor("#f6b041"), Color.parseColor("#f6b041")));
        defaultColors.add(new PieColor(Color.parseColor("#e2e03e"), Color.parseColor("#e2e03e")));
        defaultColors.add(new PieColor(Color.parseColor("#c4c34d"), Color.parseColor("#c4c34d")));

        defaultColors.add(new PieColor(Color.parseColor("#256f6e"), Color.parseColor("#256f6e")));
        defaultColors.add(new PieColor(Color.parseColor("#53d37e"), Color.parseColor("#53d37e")));
        defaultColors.add(new PieColor(Color.parseColor("#5599c8"), Color.parseColor("#5599c8")));
        defaultColors.add(new PieColor(Color.parseColor("#f4d03e"), Color.parseColor("#f4d03e")));
        defaultColors.add(new PieColor(Color.parseColor("#99a3a4"), Color.parseColor("#99a3a4")));
        defaultColors.add(new PieColor(Color.parseColor("#dd7633"), Color.parseColor("#dd7633")));
        defaultColors.add(new PieColor(Color.parseColor("#182045"), Color.parseColor("#182045")));
        defaultColors.add(new PieColor(Color.parseColor("#3078c0"), Color.parseColor("#3078c0")));
        defaultColors.add(new PieColor(Color.parseColor("#b31b28"), Color.parseColor("#b31b28")));
        defaultColors.add(new PieColor(Color.parseColor("#203882"), Color.parseColor("#203882")));
        defaultColors.add(new PieColor(Color.parseColor("#58bbb8"), Color.parseColor("#58bbb8")));
    }

   /**
    * Scans the private file directory for an exact, case-sensitive match of FILENAME and returns
    * true on the first hit. An empty directory gives false.
    */
   public boolean checkSettingsFileExists() {
        String[] files = fileList();
        for (String fname : files) {
            if (fname.equals(FILENAME)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as checkSettingsFileExists, but for FILENAME_NEW.
     */
    public boolean checkSettingsFileExistsNew() {
        String[] files = fileList();
        for (String fname : files) {
            if (fname.equals(FILENAME_NEW)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills listArray and selectedList. If the file is missing, defaults are used and saved. If it
     * exists, it is deserialized, and any exception (I/O, ClassNotFoundException, a
     * ClassCastException from a different stored type) replaces the lists with defaults and
     * overwrites the file.
     */
    public void loadData() {
        if (checkSettingsFileExists()) {
            try {
                if (listArray == null) {
                    listArray = new ArrayList<ListObject>();
                }
                FileInputStream fis = openFileInput(FILENAME);
                ObjectInputStream ois = new ObjectInputStream(fis);
                // Unchecked cast: an ArrayList of another element type passes here and only fails
                // later, when an element is used as a ListObject.
                listArray = (ArrayList<ListObject>) ois.readObject();
                ois.close();
                fis.close();
                // A stored null is treated as a failure. The exception thrown below lands in the
                // catch, which builds the defaults again and queues a second save.
                if (listArray == null) {
                    createDefaultLists();
                    saveData();
                    throw new Exception();
                }

                // Takes the first list flagged isCurrentList and returns. Example: flags [false,
                // true, true] set selectedList to 1. If no list is flagged, the loop ends and
                // selectedList keeps its previous value.
                int numberOfLists = listArray.size();
                for (int i = 0; i < numberOfLists; i++) {
                    if (listArray.get(i).isCurrentList) {
                        selectedList = i;
                        return;
                    }
                }
            } catch (Exception e) {
                // Any read failure discards what was in the file: the defaults replace listArray
                // and the save overwrites FILENAME.
                createDefaultLists();
                saveData();
                e.printStackTrace();
            }
        } else {
            // First run: nothing has been saved yet, so the defaults are installed and written
            // out.
            createDefaultLists();
            saveData();
        }
    }

    /**
     * Returns at once; the write happens on a background thread and its result is ignored. The
     * task reads listArray when it runs, so it stores the list as it is then, not as it was at
     * this call.
     */
    public void saveData() {
        new SaveData().execute();
    }


    /**
     * Inner class, so it reaches the outer listArray and openFileOutput of this application.
     */
    private class SaveData extends AsyncTask<String, Void, Boolean> {

        @Override
        public Boolean doInBackground(String... params) {
            // Resolves to the inner boolean saveData below, not the outer void method, because
            // Java looks up the innermost class that declares the name. This call therefore does
            // not recurse.
            if (saveData()) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Empty, so a failed write goes unreported.
         */
        @Override
        public void onPostExecute(Boolean result) {
        }

        public boolean saveData() {
            try {
                // MODE_PRIVATE truncates FILENAME, so each save replaces the whole previous
                // contents.
                FileOutputStream fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                // Serialization needs ListObject, ItemObject and PieColor to be Serializable;
                // otherwise NotSerializableException makes the method return false.
                oos.writeObject(listArray);
                // Runs after the object is written. With a null listArray, toArray throws and the
                // method returns false even though a null has already been written.
                Log.d("File Data", "File Data" + Arrays.toString(listArray.toArray()));
                oos.close();
                fos.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    private void createDefaultLists() {
        // Built afresh, so edits to listArray never reach the lists of a later fallback.
        setupDefaultLists();
        // listArray and defaultLists now refer to the same list, so edits made through listArray
        // also change defaultLists until setupDefaultLists runs again.
        listArray = defaultLists;
    }

    private void createDefaultListsNew() {
        // Built afresh, as in createDefaultLists.
        setupDefaultListsNew();
        listArrayNew = defaultListsNew;
    }

    /**
     * This mirrors loadData for the second file. Missing or unreadable data falls back to
     * defaultListsNew and is saved again.
     */
    public void loadDataNew() {
        // The file check and fallback work exactly as in loadData, applied to listArrayNew and
        // FILENAME_NEW.
        if (checkSettingsFileExistsNew()) {
            try {
                if (listArrayNew == null) {
                    listArrayNew = new ArrayList<ListObject>();
                }
                FileInputStream fis = openFileInput(FILENAME_NEW);
                ObjectInputStream ois = new ObjectInputStream(fis);
                // Unchecked cast, as in loadData.
                listArrayNew = (ArrayList<ListObject>) ois.readObject();
                ois.close();
                fis.close();
                // The thrown exception goes to the catch, which rebuilds the defaults and saves
                // again.
                if (listArrayNew == null) {
                    createDefaultListsNew();
                    saveDataNew();
                    throw new Exception();
                }

                int numberOfLists = listArrayNew.size();
                for (int i = 0; i < numberOfLists; i++) {
                    if (listArrayNew.get(i).isCurrentList) {
                        // Writes the same selectedList field as loadData, so calling both loaders
                        // leaves the index from whichever last found a flagged list.
                        selectedList = i;
                        return;
                    }
                }
            } catch (Exception e) {
                // Any failure replaces listArrayNew with the defaults and overwrites FILENAME_NEW.
                createDefaultListsNew();
                saveDataNew();
                e.printStackTrace();
            }
        } else {
            createDefaultListsNew();
            saveDataNew();
        }
    }

    /**
     * Background writer for listArrayNew; it mirrors SaveData.
     */
    private class SaveDataNew extends AsyncTask<String, Void, Boolean> {

        @Override
        public Boolean doInBackground(String... params) {
            // Resolves to the inner boolean saveDataNew, for the same reason as in SaveData.
            if (saveDataNew()) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
        }

        public boolean saveDataNew() {
            try {
                // MODE_PRIVATE truncates FILENAME_NEW before the new contents are written.
                FileOutputStream fos = openFileOutput(FILENAME_NEW, Context.MODE_PRIVATE);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(listArrayNew);
                Log.d("File Data", "File Data" + Arrays.toString(listArrayNew.toArray()));
                oos.close();
                fos.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Returns at once; the write to FILENAME_NEW happens later on a background thread.
     */
    public void saveDataNew() {
        new SaveDataNew().execute();
    }

    public void outputListArray() {
    }


    /**
     * Sets isCurrentList on the list at index and clears it on all others, then stores index in
     * selectedList. Example: with 7 lists and index 2, only list 2 is flagged and selectedList
     * becomes 2. An index outside 0..size-1 clears every flag but is still stored. Nothing is
     * saved here, so the flags reach the file only on the next saveData.
     */
    public void setCurrentList(int index) {
        try {
            int numberOfLists = listArray.size();
            for (int i = 0; i < numberOfLists; i++) {

                if (i == index) {
                    listArray.get(i).isCurrentList = true;

                } else {
                    listArray.get(i).isCurrentList = false;
                }
            }
            selectedList = index;
        } catch (NullPointerException e) {
            loadData();
        }
    }

    /**
     * Same as setCurrentList but for listArrayNew. It writes the shared selectedList, and a
     * NullPointerException triggers loadDataNew without applying the index.
     */
    public void setCurrentListNew(int index) {
        try {
            int numberOfLists = listArrayNew.size();
            for (int i = 0; i < numberOfLists; i++) {

                if (i == index) {
                    listArrayNew.get(i).isCurrentList = true;

                } else {
                    listArrayNew.get(i).isCurrentList = false;
                }
            }
            selectedList = index;
        } catch (NullPointerException e) {
            loadDataNew();
        }
    }
    public void updateCurrentSelection() {
    }
    /**
     * mContext is set first so getContext works for anything that runs during initialization. The
     * AdMob app id comes from the app_id string resource.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        MobileAds.initialize(this, getString(R.string.app_id));

        MultiDex.install(this);
    }

    /**
     * Static access to the application Context; it returns null until onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }

}
