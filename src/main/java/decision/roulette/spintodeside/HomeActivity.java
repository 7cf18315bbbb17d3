/*
 * Home screen that sends the user to one of two list screens, sometimes after an interstitial ad,
 * and offers a popup menu for language, rating, sharing, the privacy policy and the developer's
 * store page. onCreate reads the stored ads_const value and, when AdmobUse.isActive_adMob is set
 * and ads_const is 0, requests an interstitial and adds a banner. A click on either main button
 * stores the target in ad_code, shows a spinner for one second and then shows the loaded ad. The
 * ad listener later reads ad_code to open the chosen screen. When no ad is loaded, the screen
 * opens at once.
 */
package decision.roulette.spintodeside;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;

import decision.roulette.spintodeside.custom.NewListsActivity;
import decision.roulette.spintodeside.defaults.Predefined_Activity;

public class HomeActivity extends AppCompatActivity {
    LinearLayout btnDefault, btnCustom;
    LinearLayout linMore;
    Toolbar toolbar;
    KProgressHUD hud;
    InterstitialAd mInterstitialAd;
    /**
     * Which screen to open once the shown interstitial closes: 0 means no ad is waiting to open
     * one, 1 Predefined_Activity, 2 NewListsActivity.
     */
    int ad_code = 0;
    Typeface face;
    RelativeLayout layout;
    SharedPreferences spref;
    /**
     * Copy of "ads_const" from the "pref_ads" file, read once in onCreate; 0 lets interstitial and
     * banner requests through, and any other value blocks both.
     */
    int ads_const;

    /**
     * Asks for the next interstitial only while ads_const is 0; it is called once at startup and
     * again after each ad closes, so a later button click can find a loaded ad.
     */
    public void requestNewInterstitial() {
        if (ads_const == 0) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists from Lollipop on; the status bar only shows the colour when
        // system bar backgrounds are drawn and translucent status is off, hence the two flag
        // changes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.defaultHome));
        }

        setContentView(R.layout.activity_home);

        // Container that the banner is added to further down, so it must be looked up before the
        // ad block runs.
        layout = findViewById(R.id.adView);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Showing Ads...");

        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);

        // Created even when ads are off, so the click handlers always have an object to call
        // isLoaded on; with no load request it stays unloaded and the buttons navigate directly.
        mInterstitialAd = new InterstitialAd(this);

        if (AdmobUse.isActive_adMob) {

            mInterstitialAd.setAdUnitId(AdmobUse.INTRESTITIAL_AD_PUB_ID);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    if (ad_code == 1) {
                        Intent intent = new Intent(HomeActivity.this, Predefined_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    if (ad_code == 2) {
                        Intent intent = new Intent(HomeActivity.this, NewListsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    ad_code = 0;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (ad_code == 1) {
                        Intent intent = new Intent(HomeActivity.this, Predefined_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    if (ad_code == 2) {
                        Intent intent = new Intent(HomeActivity.this, NewListsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            });
            requestNewInterstitial();

            // Built in code only when ads_const is 0; SMART_BANNER sizes the banner to the screen
            // width, and it is attached to layout before its load request.
            if (ads_const == 0) {
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(AdmobUse.BANNER_AD_PUB_ID);
                layout.addView(mAdView);
                mAdView.loadAd(new AdRequest.Builder().build());
            }
        }

        face = Typeface.createFromAsset(getAssets(), "fonts/CarterOne.ttf");

        btnDefault = findViewById(R.id.btnDefault);
        btnCustom = findViewById(R.id.btnCustom);
        linMore = findViewById(R.id.linMore);

        btnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mInterstitialAd == null) {
                    Intent intent = new Intent(HomeActivity.this, Predefined_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    // Loaded-ad path: this handler does not navigate itself; it sets ad_code to 1
                    // so that onAdClosed opens Predefined_Activity after the ad is dismissed.
                    if (mInterstitialAd.isLoaded()) {
                        ad_code = 1;
                        hud.show();

                        // The Handler posts to this thread's looper, so after 1000 ms the spinner
                        // is hidden right before the ad is shown and never covers it.
                        new android.os.Handler().postDelayed(new Runnable() {
                            public void run() {
                                hud.dismiss();
                                mInterstitialAd.show();
                            }
                        }, 1000);
                    } else {
                        // No ad is ready, so the screen opens straight away rather than waiting
                        // for a load.
                        Intent intent = new Intent(HomeActivity.this, Predefined_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        });

        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (mInterstitialAd == null) {
                    Intent intent = new Intent(HomeActivity.this, NewListsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    if (mInterstitialAd.isLoaded()) {
                        // 2 routes onAdClosed to NewListsActivity.
                        ad_code = 2;
                        // Same one-second spinner as the default button; here ad_code 2 makes
                        // onAdClosed open NewListsActivity.
                        hud.show();

                        new android.os.Handler().postDelayed(new Runnable() {
                            public void run() {
                                hud.dismiss();
                                mInterstitialAd.show();
                            }
                        }, 1000);
                    } else {
                        Intent intent = new Intent(HomeActivity.this, NewListsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        });


        linMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The menu is rebuilt from menu_main on every click and anchored under linMore.
                PopupMenu popup = new PopupMenu(HomeActivity.this, linMore);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_main, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Returns true for each handled id and false for any other, which leaves
                        // unknown items to the menu's default handling.
                        switch (item.getItemId()) {
                            case R.id.change_language:
                                Intent ichange = new Intent(HomeActivity.this, ChangelanguageActivity.class);
                                ichange.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(ichange);
                                break;
                            case R.id.rate:
                                // Rate and share both check connectivity first; when offline they
                                // show a centred toast instead of starting an intent.
                                if (isOnline()) {
                                    String appPackageName = getPackageName();
                                    // Opens the store web page for this app's own package name;
                                    // NEW_TASK lets the viewing app run in its own task.
                                    Intent rateI = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                                    rateI.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    rateI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(rateI);
                                } else {
                                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                break;
                            case R.id.share:
                                if (isOnline()) {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    String shareBody = "Hi! I'm using a great Spin To Decide (Decision Roulette) application. Check it out: https://play.google.com/store/apps/details?id=" + getPackageName();
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // The chooser lets the user pick any app that accepts plain
                                    // text and shows it under the "Share with Friends" title.
                                    startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
                                } else {
                                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                break;
                            case R.id.privacy:
                                Intent ipri = new Intent(HomeActivity.this, Privacy_Policy_activity.class);
                                ipri.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(ipri);
                                break;
                            case R.id.contact:
                                // No connectivity check here; if no installed app can open the
                                // URL, startActivity throws ActivityNotFoundException, which is
                                // caught and shown as a toast.
                                try {
                                    Intent contactI = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.moreads)));
                                    startActivity(contactI);
                                } catch (ActivityNotFoundException ignored) {
                                    Toast.makeText(HomeActivity.this, "you_don_t_have_google_play_installed_or_internet_connection", Toast.LENGTH_LONG).show();
                                }
                                break;
                            default:
                                return false;
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });
    }

    /**
     * Returns true when an active network exists and is connected or connecting;
     * getActiveNetworkInfo gives null when there is none, which yields false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
