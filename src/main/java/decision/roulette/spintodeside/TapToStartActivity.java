/*
 * Start screen. It applies the stored language before inflating its layout, then shows an
 * endlessly looping GIF, a privacy-policy link and a start button. The start button shows a loaded
 * interstitial after a one-second spinner, and HomeActivity opens when the ad closes; when no ad
 * is loaded, HomeActivity opens directly. Ads are only requested when AdmobUse.isActive_adMob is
 * set and the "ads_const" preference is 0. Back opens ExitActivity instead of leaving. A
 * CloseReceiver registered in onCreate and unregistered in onDestroy finishes this screen when an
 * ACTION_CLOSE broadcast arrives.
 */
package decision.roulette.spintodeside;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class TapToStartActivity extends AppCompatActivity {
    MagicTextView txtStart;
    Typeface face;
    GifImageView gifImage;
    LinearLayout btn_start;
    TextView txt_privacyPolicy;
    int ads_const;
    private CloseReceiver closeReceiver;
    /**
     * Action string the receiver listens for; ExitActivity sends it.
     */
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    KProgressHUD hud;
    public Context mContext;
    RelativeLayout layout;
    SharedPreferences spref;

    InterstitialAd mInterstitialAd;

    public void requestNewInterstitial() {
        if (ads_const == 0) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.tap_to_start));

        }

        // Runs before setContentView, so the layout is inflated after the language is set; the
        // stored position defaults to 0.
        ChangelanguageActivity.setLaunguage(this, new Preference(this).getPosition());
        setContentView(R.layout.taptostart_activity2);
        mContext = TapToStartActivity.this;

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Showing Ads...");

        layout = findViewById(R.id.adView);

        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);

        // Created even when ads are off, so the start button can always call isLoaded; with no
        // load request it reports false and the button goes straight to HomeActivity.
        mInterstitialAd = new InterstitialAd(this);

        if (AdmobUse.isActive_adMob) {
            mInterstitialAd.setAdUnitId(AdmobUse.INTRESTITIAL_AD_PUB_ID);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(TapToStartActivity.this, HomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            });
            requestNewInterstitial();

            if (ads_const == 0) {

                AdView mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(AdmobUse.BANNER_AD_PUB_ID);
                layout.addView(mAdView);


                mAdView.loadAd(new AdRequest.Builder().build());
            }
        }

        face = Typeface.createFromAsset(getAssets(), "fonts/SHOWG.TTF");
        txtStart = findViewById(R.id.txtStart);
        txtStart.setTypeface(face);

        gifImage = findViewById(R.id.gifImage);
        // Assumes the layout gives gifImage a GifDrawable; a loop count of 0 makes the animation
        // repeat without end.
        GifDrawable gif = (GifDrawable) gifImage.getDrawable();
        gif.setLoopCount(0);


        btn_start = findViewById(R.id.btn_start);
        txt_privacyPolicy = findViewById(R.id.txt_privacy);
        // The text is rendered as a link labelled "Privacy Policy", but the click listener below
        // opens the in-app Privacy_Policy_activity.
        txt_privacyPolicy.setText(Html.fromHtml("<a href='" + getString(R.string.privacylink) + "'>Privacy Policy</a>"));
        txt_privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(mContext, Privacy_Policy_activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // When an ad is ready, navigation waits for onAdClosed; the spinner is hidden just
                // before the ad shows after 1000 ms.
                if (mInterstitialAd.isLoaded()) {

                    hud.show();

                    new android.os.Handler().postDelayed(new Runnable() {
                        public void run() {
                            hud.dismiss();

                            mInterstitialAd.show();
                        }
                    }, 1000);

                } else {

                    Intent i = new Intent(TapToStartActivity.this, HomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                }
            }
        });

        // Registration here is paired with unregisterReceiver in onDestroy; unregistering a
        // receiver that was never registered throws IllegalArgumentException, so both must stay
        // together.
        IntentFilter filter = new IntentFilter(ACTION_CLOSE);
        closeReceiver = new CloseReceiver();
        registerReceiver(closeReceiver, filter);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onBackPressed() {
        // Does not call super, so this screen stays open behind ExitActivity until the close
        // broadcast finishes it.
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }

    private void callWhenAdNotVisible() {
    }

    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("CloseReceiver", "CloseReceiver");
            // The filter only delivers ACTION_CLOSE, and this check repeats it before finishing.
            if (intent.getAction().equals(ACTION_CLOSE)) {
                finish();
            }
        }
    }
}
