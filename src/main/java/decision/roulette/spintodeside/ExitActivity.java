/*
 * Shows an exit confirmation screen and, on entry, a rate-the-app dialog over it. onCreate reads
 * the ads_const flag from the pref_ads preferences and loads the typefaces. It then opens the
 * dialog via RateDailog and wires the toolbar, the privacy link and the Yes/No buttons. Yes
 * broadcasts TapToStartActivity.ACTION_CLOSE before closing, No just closes, and the back key is
 * ignored. The options menu offers share, rate, language change, the developer page and the
 * privacy policy, with the share and rate items guarded by isOnline.
 */
package decision.roulette.spintodeside;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The activity itself is the click handler for btnYes and btnNo, and onClick tells them apart by
 * view id.
 */
public class ExitActivity extends AppCompatActivity implements OnClickListener {

    LinearLayout btnYes;
    LinearLayout btnNo;
    MagicTextView txtExit, txtMessage1, txtMessage2, txtYes, txtNo;
    RelativeLayout layout;
    Toolbar toolbar;
    TextView txt_privacy;
    LinearLayout lin_see_all;
    int success = 0;
    ListView listView;
    public Context mContext;
    /**
     * Read from pref_ads in onCreate. A value of 0, which is also the result when the key is
     * absent, allows the banners on the screen and in the dialog; any other value suppresses both.
     */
    int ads_const;
    SharedPreferences spref;
    Typeface face;
    Typeface face1;
    Typeface face2;
    Typeface face3;
    /**
     * Created by RateDailog during onCreate and dismissed in onDestroy.
     */
    Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.tap_to_start));
        }

        setContentView(R.layout.adview_layout_exit1);

        layout = findViewById(R.id.adView);
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);

        // A banner is added to the adView container only when the AdmobUse switch is on and
        // ads_const is 0. Otherwise the container stays empty.
        if (AdmobUse.isActive_adMob && ads_const == 0) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AdmobUse.BANNER_AD_PUB_ID);
            layout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        face = Typeface.createFromAsset(getAssets(), "fonts/SHOWG.TTF");
        face1 = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/sarysoft.otf");
        face3 = Typeface.createFromAsset(getAssets(), "fonts/FontdinerdotcomHuggable.ttf");

        txtExit = findViewById(R.id.txtExit);
        txtMessage1 = findViewById(R.id.txtMessage1);
        txtMessage2 = findViewById(R.id.txtMessage2);
        txtNo = findViewById(R.id.txtNo);
        txtYes = findViewById(R.id.txtYes);
        txtExit.setTypeface(face);
        txtMessage1.setTypeface(face);
        txtMessage2.setTypeface(face);
        txtNo.setTypeface(face);
        txtYes.setTypeface(face);
        mContext = this;
        // Must run after ads_const is read and face1 to face3 are created, because RateDailog uses
        // both. Called earlier, it would get null typefaces and would see ads_const as its field
        // default of 0.
        RateDailog();

        toolbar = findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // This is the private no-argument overload, not Activity.setContentView. It looks up views
        // in the layout set earlier, so it has to come after
        // setContentView(R.layout.adview_layout_exit1).
        setContentView();
    }

    public void RateDailog() {

        // The dialog is kept in a field rather than a local so that onDestroy can dismiss it.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.rate_dialog);
        // A transparent window background lets only the rate_dialog layout's own shape show,
        // without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout adContainer = dialog.findViewById(R.id.adView1);

        if (AdmobUse.isActive_adMob && ads_const == 0) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AdmobUse.BANNER_AD_PUB_ID);
            adContainer.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        LinearLayout lin_rate_no = dialog.findViewById(R.id.lin_rate_no);
        LinearLayout lin_rate_yes = dialog.findViewById(R.id.lin_rate_yes);
        OutlineTextView txtLate = dialog.findViewById(R.id.txtLate);
        OutlineTextView txtRateNow = dialog.findViewById(R.id.txtRateNow);
        TextView txtRateMessage1 = dialog.findViewById(R.id.txtRateMessage1);
        TextView txtRateMessage2 = dialog.findViewById(R.id.txtRateMessage2);
        OutlineTextView txtRateMessage = dialog.findViewById(R.id.txtRateMessage);

        txtRateMessage.setTypeface(face1);
        txtRateMessage1.setTypeface(face2);
        txtRateMessage2.setTypeface(face2);
        txtLate.setTypeface(face3);
        txtRateNow.setTypeface(face3);

        lin_rate_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        lin_rate_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Play Store page opens only when isOnline reports a network. Otherwise a
                // centred toast appears. The dialog is dismissed afterwards in both branches.
                if (isOnline()) {

                    final String appPackageName = mContext.getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "No " + "Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void setContentView() {
        txt_privacy = findViewById(R.id.txt_privacy);
        // The HTML anchor only styles the text, because no movement method is set here. The click
        // listener below decides where the tap goes, and it opens the in-app
        // Privacy_Policy_activity rather than the linked URL.
        txt_privacy.setText(Html.fromHtml("<a href='" + getString(R.string.privacylink) + "'>Privacy Policy</a>"));
        txt_privacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        btnYes = findViewById(R.id.btnyes);
        btnNo = findViewById(R.id.btnno);

        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through without effect, so only the two buttons registered in
        // setContentView do anything.
        switch (v.getId()) {
            case R.id.btnyes:
                // Sends ACTION_CLOSE to any receiver registered for it, then closes this screen. No
                // just closes the screen.
                final Intent close = new Intent(TapToStartActivity.ACTION_CLOSE);
                sendBroadcast(close);
                finish();
                break;
            case R.id.btnno:
                finish();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                // Share is offered only when isOnline is true. With no network a centred toast
                // appears instead, and the item still reports that it was handled.
                if (isOnline()) {
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a great Spin To Decide (Decision Roulette) application. Check it out: https://play.google.com/store/apps/details?id=" + getPackageName());
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(share, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "No " + "Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.rate:
                // Same connectivity guard as share. NEW_TASK is added so that the Play Store page
                // opens in its own task.
                if (isOnline()) {
                    final String appPackageName = getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "No " + "Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            case R.id.change_language:
                Intent intent = new Intent(ExitActivity.this, ChangelanguageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;

            case R.id.contact:
                Intent intent1 = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id="+ getString(R.string.moreads)));
                // This item skips the connectivity check. If no app can handle the URL,
                // startActivity throws ActivityNotFoundException, and the catch shows the literal
                // message string as a toast instead of crashing.
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(
                            this, "you_don_t_have_google_play_installed_or_internet_connection",
                            Toast.LENGTH_LONG).show();
                }

                return true;

            case R.id.privacy:
                Intent intent2 = new Intent(ExitActivity.this, Privacy_Policy_activity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                return true;

            case android.R.id.home:
                // The toolbar home item closes the screen without sending the close broadcast, the
                // same as No.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns true when an active network exists and is connected or connecting. A network that is
     * still connecting counts as online, so a later request can still fail. With no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onDestroy() {
        // dialog is set during onCreate through RateDailog, so it is non-null here. Dismissing it
        // before super.onDestroy keeps its window from outliving the activity.
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }
}
