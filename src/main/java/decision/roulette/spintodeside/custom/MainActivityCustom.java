/*
 * Draws a decision wheel from the list selected in the shared AppConfiguration application object,
 * spins it by a random amount on tap and shows the item whose wedge the final angle falls in.
 * Setup runs through afterCreate on both create and resume: it loads the lists if needed, picks
 * the current list, posts createWheel and binds the tap to spinWheel. When the spin animation
 * ends, spinWheel hands the normalized angle to displayWinner. Whenever no usable list exists,
 * NewListsActivity is opened for a result, and onActivityResult rebuilds the wheel from the new
 * selection.
 */
package decision.roulette.spintodeside.custom;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import decision.roulette.spintodeside.AdmobUse;
import decision.roulette.spintodeside.AppConfiguration;
import decision.roulette.spintodeside.ChangelanguageActivity;
import decision.roulette.spintodeside.ListObject;
import decision.roulette.spintodeside.MagicTextView;
import decision.roulette.spintodeside.OutlineTextView;
import decision.roulette.spintodeside.Privacy_Policy_activity;
import decision.roulette.spintodeside.R;
import decision.roulette.spintodeside.themeview.DefaultCircleDrawable;
import decision.roulette.spintodeside.themeview.SelecterOverlayDrawable;

import java.util.Random;

public class MainActivityCustom extends AppCompatActivity {

    private AppConfiguration globals;
    private ListObject currentListObject;
    /**
     * Fallback index into the lists, used only when globals.selectedList is negative; if the index
     * is out of range the lookup's exception is swallowed and the previous list is kept.
     */
    private int currentListObjectIndex = 1;
    private View viewOverlay;
    private View viewWheel;
    /**
     * Start angle of the next spin. It begins at 0, and after each spin it holds the end angle
     * reduced into the range 1 to 360, so a new animation starts from where the wheel visibly
     * stopped.
     */
    public int fromDegrees = 0;
    /**
     * Absolute end angle of the current spin, between 4000 and 9999 degrees as produced by
     * getRandomDegrees.
     */
    public int toDegrees;
    /**
     * Angle each item occupies, set by createWheel and read by displayWinner; it is never below
     * 360 divided by the item count.
     */
    private float wedgeSize;
    /**
     * True from the start of spinWheel until its animation ends; the wheel's click listener
     * ignores taps while it is set, so two rotations never overlap.
     */
    public boolean isSpinning = false;
    OutlineTextView txtWinner ;
    MagicTextView txtListTitle ;
    MagicTextView toolbar_text ;
    Toolbar toolbar;
    RelativeLayout layout ;
    SharedPreferences spref;
    Typeface face,face1,face2;
    LinearLayout linCustomRolutte;

    /**
     * Read from the "pref_ads" preferences; a missing key reads as 0, which allows the banner.
     */
    int ads_const ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21; the translucent flag is cleared and the
        // system-bar-background flag added so that the colour set next is actually drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.theme1));
        }
        setContentView(R.layout.activity_main_default_theme);

        layout = findViewById(R.id.adView);

        spref = getSharedPreferences("pref_ads",Context.MODE_PRIVATE);
        ads_const = spref.getInt("ads_const",0);


        // The banner is created in code and added to the adView container only when ads are
        // switched on globally and the stored flag is 0; otherwise the container stays empty.
        if (AdmobUse.isActive_adMob && ads_const == 0) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AdmobUse.BANNER_AD_PUB_ID);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);


        }

        txtWinner = findViewById(R.id.txtWinner);
        txtListTitle = findViewById(R.id.txtListTitle);
        toolbar_text  = findViewById(R.id.toolbar_text);
        linCustomRolutte = findViewById(R.id.linCustomRolutte);

        toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        face = Typeface.createFromAsset(getAssets(), "fonts/FontdinerdotcomHuggable.ttf");
        face2 =Typeface.createFromAsset(getAssets(), "fonts/KOMIKAX.ttf");
        face1 = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");


        txtWinner.setTypeface(face);
        txtListTitle.setTypeface(face1);
        toolbar_text.setTypeface(face2);


        //Below  code is to change font
        txtWinner.setTypeface(face);
        txtListTitle.setTypeface(face1);
        toolbar_text.setTypeface(face2);

        Log.d("TTTTT IFFF","TTTT IFFF" +txtListTitle.getText().toString());


        // Back arrow: the drawable's bitmap is scaled to 50 by 50 pixels and tinted white with
        // SRC_ATOP, which keeps the icon's alpha shape and replaces its colour.
        Bitmap bitmap_back = ((BitmapDrawable) getResources().getDrawable(R.drawable.theme1_back_icon)).getBitmap();

        Bitmap bitmap_back_scaled = Bitmap.createScaledBitmap(bitmap_back, 50, 50, true);


        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap_back_scaled);
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(drawable);


        // The overflow icon is scaled to 70 by 70 pixels but keeps its own colours.
        Bitmap bitmap_overflow = ((BitmapDrawable) getResources().getDrawable(R.drawable.theme2_overflow_icon)).getBitmap();

        Bitmap bitmap_overflow_scaled = Bitmap.createScaledBitmap(bitmap_overflow, 70,70, true);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap_overflow_scaled);

        toolbar.setOverflowIcon(bitmapDrawable);


        // Android calls onResume right after onCreate, and onResume runs afterCreate too, so on
        // first start the list lookup, the posted createWheel and the click listener are set up
        // twice, the second pass replacing the first.
        afterCreate();
        // Reads globals, so it must run after afterCreate has assigned it. With no lists there is
        // no title to show.
        if (globals.listArrayNew.size() > 0) {
            setListTitleText();
        }

        Log.d("TTTTT" ,"TTTT" +txtListTitle.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        afterCreate();

    }

    /**
     * Shared setup for create and resume. It fetches the application object, loads the lists only
     * when they have not been loaded yet, and rebinds the toolbar. If no list has any item,
     * checkThereAreLists has already opened NewListsActivity and nothing else happens; otherwise
     * the current list, title, wheel and tap handler are set.
     */
    private void afterCreate() {


        globals = (AppConfiguration) getApplication();
        if (globals.listArrayNew == null) {
            globals.loadDataNew();
        }


        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);


        if (checkThereAreLists() == false) {
        } else {
            // set the current list object
            try {
                // A negative selectedList means no list was chosen, so the fallback index is
                // tried; any exception from get, such as an index out of range, leaves
                // currentListObject unchanged.
                if (globals.selectedList >= 0) {
                    currentListObject = globals.listArrayNew.get(globals.selectedList);
                } else {
                    currentListObject = globals.listArrayNew.get(currentListObjectIndex);
                }
            } catch (Exception e) {
            }

            // check validity
            checkCurrentListIsValid();

            // set the List Title TextView to the current list name
            setListTitleText();

            viewOverlay = findViewById(R.id.viewOverlay);
            viewWheel = findViewById(R.id.viewWheel);
            // Posting runs createWheel on a later pass of the main thread's queue instead of
            // inline, which gives the view a chance to be measured; if its size is still zero,
            // createWheel shows the wheel error as the title instead.
            viewWheel.postDelayed(new Runnable() {
                public void run() {
                    createWheel();
                }
            }, 1);

            viewWheel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isSpinning) {
                        spinWheel();
                    }
                }
            });
        }

    }

    /**
     * Reads globals.selectedList directly rather than currentListObject, so the title follows the
     * selection held in the application object.
     */
    private void setListTitleText() {

            txtListTitle.setText(globals.listArrayNew.get(globals.selectedList).listName);

    }


    @SuppressLint("WrongConstant")
    private boolean checkThereAreLists() {
        if (globals.listArrayNew.size() > 0) {
            // There are lists, but do they have items?
            boolean listsHaveItems = false;
            for (ListObject lo : globals.listArrayNew) {
                if (lo.listItems.size() > 0) {
                    listsHaveItems = true;
                    break;
                }
            }

            if (listsHaveItems) {
                return true;
            } else {
                // Lists exist, but they have no items
                Toast toast = Toast.makeText(MainActivityCustom.this, R.string.error_list_no_items, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();

                Intent intent = new Intent(MainActivityCustom.this, NewListsActivity.class);
                startActivityForResult(intent, AppConfiguration.PICK_LIST_RESULT);

                return false;
            }
        }else {

            Toast toast = Toast.makeText(MainActivityCustom.this, R.string.error_no_lists, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            // Start Choose List Activity
            Intent intent = new Intent(MainActivityCustom.this, NewListsActivity.class);
            startActivityForResult(intent, AppConfiguration.PICK_LIST_RESULT);

            return false;
        }
    }

    /**
     * Opens the list screen with the request code that onActivityResult uses to rebuild the wheel.
     */
    public void pressSettings(){
        Intent intent = new Intent(this, NewListsActivity.class);
        startActivityForResult(intent, AppConfiguration.PICK_LIST_RESULT);
    }
    /**
     * Starts the same list screen with the same request code as pressSettings.
     */
    public void pressSettingsNew(){
        Intent intent = new Intent(this, NewListsActivity.class);
        startActivityForResult(intent, AppConfiguration.PICK_LIST_RESULT);
    }

    @SuppressLint("WrongConstant")
    private void checkCurrentListIsValid() {
        if (globals.listArrayNew.get(globals.selectedList).listItems.size() <= 0) {
            // List exists but no items in it
            Toast toast = Toast.makeText(MainActivityCustom.this, R.string.list_error_0_items, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            // Start Choose List Activity
            Intent intent = new Intent(MainActivityCustom.this, NewListsActivity.class);
            startActivityForResult(intent, AppConfiguration.PICK_LIST_RESULT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        globals = (AppConfiguration) getApplication();
        if (globals.listArrayNew == null) {
            globals.loadDataNew();
        }

        if (checkThereAreLists()) {
            checkCurrentListIsValid();
        }

        // Check which request we're responding to
        if (requestCode == AppConfiguration.PICK_LIST_RESULT) {
            // Any failure while rebuilding, such as an out-of-range selectedList or a missing
            // view, replaces the title with the wheel error and logs the exception.
            try{

                currentListObject = globals.listArrayNew.get(globals.selectedList);

                viewOverlay = findViewById(R.id.viewOverlay);
                viewWheel = findViewById(R.id.viewWheel);
                createWheel();
                setListTitleText();

            }
            catch (Exception e){
                TextView txtListTitle = findViewById(R.id.txtListTitle);
                txtListTitle.setText(R.string.main_wheel_error);
                Log.e("exeption", e.toString(), e);
            }

        }
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    public void createWheel() {
        if (currentListObject.listItems.size() <= 0) {
            Toast toast = Toast.makeText(MainActivityCustom.this, R.string.error_list_no_items, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            // Start Choose List Activity
            Intent intent = new Intent(MainActivityCustom.this, NewListsActivity.class);
            startActivityForResult(intent, AppConfiguration.PICK_LIST_RESULT);
        } else {
            // Stretches the wheel's layout params to the window's measured size; getWidth and
            // getHeight below return the size from the last layout pass, not these new params.
            viewWheel.getLayoutParams().width = getWindow().getDecorView().getMeasuredWidth();
            viewWheel.getLayoutParams().height = getWindow().getDecorView().getMeasuredHeight();
            viewWheel.setLayoutParams(viewWheel.getLayoutParams());

            int wheelRadiusH = viewWheel.getWidth() / 2;
            int wheelRadiusV = viewWheel.getHeight() / 2;
            int wheelRadius = 0;

            if (wheelRadiusH < wheelRadiusV) {
                wheelRadius = wheelRadiusH;
            } else {
                wheelRadius = wheelRadiusV;
            }
            // A size of zero means the view has not been laid out yet, so no wheel is drawn.
            if (wheelRadius <= 0) {
                TextView txtListTitle = findViewById(R.id.txtListTitle);
                txtListTitle.setText(R.string.main_wheel_error);
                return;
            }
            viewWheel.getLayoutParams().height = wheelRadius * 2;
            viewWheel.setLayoutParams(viewWheel.getLayoutParams());

            viewOverlay.getLayoutParams().height = wheelRadius * 2;
            viewOverlay.setLayoutParams(viewOverlay.getLayoutParams());

            // Determine size of wedges needed
            float wedges = 360 / currentListObject.listItems.size();
            while ((wedges * currentListObject.listItems.size()) < 360) {
                wedges++;
            }
            wedgeSize = wedges;

            final DefaultCircleDrawable bgDrawable = new DefaultCircleDrawable(wheelRadiusH, wheelRadiusV, wheelRadius, wedgeSize, currentListObject, this);

            viewWheel.setBackground(bgDrawable);
            viewOverlay.setBackground(new SelecterOverlayDrawable(wheelRadiusH, wheelRadiusV, wheelRadius));
        }
    }





    /**
     * Returns 4000 to 9999 degrees, so even the shortest spin makes more than eleven full turns.
     */
    private int getRandomDegrees() {
        Random random = new Random();
        return 4000 + random.nextInt(6000);
    }

    /**
     * Returns 1000 to 5999 milliseconds.
     */
    private int getRandomDuration() {
        Random random = new Random();
        return 1000 + random.nextInt(5000);
    }

    /**
     * Starts one spin: it clears the previous winner, marks the wheel as spinning and rotates it
     * about its centre from fromDegrees to a fresh random end angle, easing in and out.
     */
    public void spinWheel() {
        TextView txtWinner = findViewById(R.id.txtWinner);
        txtWinner.setText("");

        isSpinning = true;


        viewWheel = findViewById(R.id.viewWheel);

        toDegrees = getRandomDegrees();

        RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // Keeping the final transform leaves the wheel drawn where it stopped, which is the
        // orientation fromDegrees records for the next spin.
        anim.setFillAfter(true);
        int duration = getRandomDuration();

        anim.setDuration(duration);

        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Removes whole turns while the angle is above 360, so the result lies in 1 to
                // 360: 4500 becomes 180, and a multiple of 360 such as 4320 becomes 360, not 0.
                fromDegrees = toDegrees;
                while (fromDegrees > 360) {
                    fromDegrees = fromDegrees - 360;
                }


                displayWinner(fromDegrees);

                // The flag is cleared only after the winner is shown, and this is what lets taps
                // start a new spin.
                isSpinning = false;
            }
        });

        viewWheel.setAnimation(anim);
        viewWheel.startAnimation(anim);
    }

    /**
     * Picks the first item i whose range from wedgeSize*i up to wedgeSize*(i+1) contains the
     * angle. With 7 items and a wedge size of 52, an angle of 180 gives item 3 (156 to 208). When
     * no range matches, item 0 is shown; with 3 items this happens at exactly 360.
     */
    public void displayWinner(float degrees) {
        int selectedItem = 0;
        for (int i = 0; i < currentListObject.listItems.size(); i++) {
            if ((degrees >= (wedgeSize * i)) && (degrees < (wedgeSize * i + wedgeSize))) {
                selectedItem = i;
                break;
            }
        }

        TextView txtWinner = findViewById(R.id.txtWinner);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        txtWinner.setText(currentListObject.listItems.get(selectedItem).itemName);
        txtWinner.setAnimation(anim);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Persists the custom lists this wheel shows each time the activity leaves the screen.
        globals.saveDataNew();
    }

    /**
     * Returns a new bitmap with backBitmap's size and config, with the front image drawn centred
     * over the back one. The offsets are computed in integer arithmetic before conversion, so an
     * odd difference rounds down: a back 100 pixels wide and a front 41 pixels wide give an offset
     * of 29.
     */
    public static Bitmap mergeToPin(Bitmap backBitmap, Bitmap frontBitmap) {
        Bitmap result = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), backBitmap.getConfig());
        Canvas canvas = new Canvas(result);
        float widthDiff = (backBitmap.getWidth() - frontBitmap.getWidth()) / 2;
        float heightDiff = (backBitmap.getHeight() - frontBitmap.getHeight()) / 2;
        canvas.drawBitmap(backBitmap, 0f, 0f, null);
        canvas.drawBitmap(frontBitmap, widthDiff, heightDiff, null);
        return result;
    }

    /**
     * The View parameter matches the signature Android requires for a click handler named in a
     * layout's onClick attribute; the view itself is not used.
     */
    public void openAct(View view) {
        pressSettings();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

                return true;

            case R.id.change_language:
                i = new Intent(this, ChangelanguageActivity.class);
                // CLEAR_TOP brings forward an existing instance of the target activity and
                // finishes the activities above it, instead of stacking a second copy.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;
            case R.id.contact:
                Intent email = new Intent(Intent.ACTION_SEND);

                // The message/rfc822 type asks for apps that handle email messages; when no app
                // can handle it, the exception is swallowed and nothing is shown.
                email.setType("message/rfc822");

                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@app.example"});

                email.putExtra(Intent.EXTRA_SUBJECT, "");

                email.putExtra(Intent.EXTRA_TEXT, "");

                try {

                    startActivity(Intent.createChooser(email, "Send mail..."));

                } catch (ActivityNotFoundException ex) {

                }
                return true;
            case R.id.privacy:
                i = new Intent(this, Privacy_Policy_activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;

            case R.id.rate:
                // Both rate and share first check connectivity and show a centred toast when
                // offline instead of starting the intent.
                if (isOnline()) {
                    final String appPackageName = getPackageName(); // package name of the app
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK lets the store page open in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.share:
                if (isOnline()) {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");


                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi! I'm using a great Spin To Decide (Decision Roulette) application. Check it out: http://play.google.com/store/apps/details?id=" + getPackageName());
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                }


                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * A network that is still connecting counts as online; with no active network,
     * getActiveNetworkInfo returns null and the method returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            // connected to the internet
            return true;
        }
        return false;
    }

}
