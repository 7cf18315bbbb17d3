/*
 * Lets the user pick the app's display language from eleven rows and keeps the choice as an index
 * into getLangCode. On start, onCreate reads the saved index from Preference, applies it to the
 * resources through setLaunguage, and marks the matching row with the selected image. Tapping a
 * row marks that row, calls changeLang with the row's language code and saves the row's index.
 * changeLang acts only when the language differs from the current one, and then restarts
 * HomeActivity in a cleared task. setLaunguage is static and needs only a Context and an index, so
 * it does not depend on this screen's views.
 */
package decision.roulette.spintodeside;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

public class ChangelanguageActivity extends AppCompatActivity {
    ListView language_list;
    Preference preference;
    private Context context;
    private Toolbar animtoolbar;
    private AppCompatTextView txt_toolbar_title;
    RelativeLayout layout;

    TextView txt_arabic, txt_french, txt_german, txt_hindi, txt_indonasian, txt_persian, txt_portuguese, txt_russian, txt_spenish, txt_thai, txt_uk;
    LinearLayout lin_arabic, lin_french, lin_german, lin_hindi, lin_indonasin, lin_persian, lin_portuguese, lin_russian, lin_spenish, lin_thai, lin_uk;
    ImageView img_arabic, img_french, img_german, img_hindi, img_indonasian, img_persian, img_portuguese, img_russian, img_spenish, img_thai, img_uk;
    ImageView image;
    Typeface font;
    Typeface font1;

    Integer[] flags = {R.drawable.fl_uk,
            R.drawable.fl_spenish,
            R.drawable.fl_arabic,
            R.drawable.fl_french,

            R.drawable.fl_hindi,
            R.drawable.fl_russian,
            R.drawable.fl_thai,
            R.drawable.fl_german,
            R.drawable.fl_persian,
            R.drawable.fl_indonesian,
    };

    String languageList[] = {"English US", "Portuguese", "Spenish", "Arabic", "French",

            "Hindi", "Russian", "Thai", "German", "Persian", "Indonasian"};

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changelanguage);

        // The status bar colour is set only on API 21 and above; older devices keep the theme's
        // default bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.status_color));
        }
        // The same Preference instance is read here for the saved index and written by every row
        // listener below.
        preference = new Preference(this);

        context = this;
        animtoolbar = findViewById(R.id.toolBar);
        setSupportActionBar(animtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The default title is hidden because txt_toolbar_title shows the title instead, in the
        // medium Roboto face loaded just above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        layout = findViewById(R.id.adView);
        font = Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf");
        font1 = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.ttf");
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setTypeface(font1);

        // The saved index drives two things: the locale applied on the next line and the row
        // ticked further down. For example, a stored 6 makes setLaunguage choose "ru" and the
        // checks below tick img_russian.
        int position = preference.getPosition();
        setLaunguage(this, preference.getPosition());

        doEngineWork();

        lin_uk = findViewById(R.id.lin_uk);
        lin_portuguese = findViewById(R.id.lin_portuguese);
        lin_spenish = findViewById(R.id.lin_spenish);
        lin_arabic = findViewById(R.id.lin_arabic);
        lin_french = findViewById(R.id.lin_french);
        lin_hindi = findViewById(R.id.lin_hindi);
        lin_russian = findViewById(R.id.lin_russian);
        lin_thai = findViewById(R.id.lin_thai);
        lin_german = findViewById(R.id.lin_german);
        lin_persian = findViewById(R.id.lin_persian);
        lin_indonasin = findViewById(R.id.lin_indonasian);

        txt_uk = findViewById(R.id.txt_uk);
        txt_portuguese = findViewById(R.id.txt_portuguese);
        txt_spenish = findViewById(R.id.txt_spenish);
        txt_arabic = findViewById(R.id.txt_arabic);
        txt_french = findViewById(R.id.txt_french);
        txt_hindi = findViewById(R.id.txt_hindi);
        txt_russian = findViewById(R.id.txt_russian);
        txt_thai = findViewById(R.id.txt_thai);
        txt_german = findViewById(R.id.txt_german);
        txt_persian = findViewById(R.id.txt_persian);
        txt_indonasian = findViewById(R.id.txt_indonasian);


        txt_uk.setTypeface(font);
        txt_portuguese.setTypeface(font);
        txt_spenish.setTypeface(font);
        txt_arabic.setTypeface(font);
        txt_french.setTypeface(font);
        txt_hindi.setTypeface(font);
        txt_russian.setTypeface(font);
        txt_thai.setTypeface(font);
        txt_german.setTypeface(font);
        txt_persian.setTypeface(font);
        txt_indonasian.setTypeface(font);

        img_uk = findViewById(R.id.img_uk);
        img_portuguese = findViewById(R.id.img_portuguese);
        img_spenish = findViewById(R.id.img_spenish);
        img_arabic = findViewById(R.id.img_arabic);
        img_french = findViewById(R.id.img_french);
        img_hindi = findViewById(R.id.img_hindi);
        img_russian = findViewById(R.id.img_russian);
        img_thai = findViewById(R.id.img_thai);
        img_german = findViewById(R.id.img_german);
        img_persian = findViewById(R.id.img_persian);
        img_indonasian = findViewById(R.id.img_indonasian);

        // At most one of these checks matches for an index from 0 to 10. Any other stored value
        // leaves every row without the selected image, while setLaunguage would throw for it
        // first.
        if (position == 0) {
            img_uk.setImageResource(R.drawable.imag_selected);
        }
        if (position == 1) {
            img_portuguese.setImageResource(R.drawable.imag_selected);
        }
        if (position == 2) {
            img_spenish.setImageResource(R.drawable.imag_selected);
        }
        if (position == 3) {
            img_arabic.setImageResource(R.drawable.imag_selected);
        }
        if (position == 4) {
            img_french.setImageResource(R.drawable.imag_selected);
        }
        if (position == 5) {
            img_hindi.setImageResource(R.drawable.imag_selected);
        }
        if (position == 6) {
            img_russian.setImageResource(R.drawable.imag_selected);
        }
        if (position == 7) {
            img_thai.setImageResource(R.drawable.imag_selected);
        }
        if (position == 8) {
            img_german.setImageResource(R.drawable.imag_selected);
        }
        if (position == 9) {
            img_persian.setImageResource(R.drawable.imag_selected);
        }
        if (position == 10) {
            img_indonasian.setImageResource(R.drawable.imag_selected);
        }
        // Every row listener repeats the same steps: tick its own image, call changeLang with its
        // code, then save its index. The index and the code must stay paired as in getLangCode,
        // because setLaunguage later maps the saved index back through that array. For example,
        // the Thai row saves 7, and getLangCode()[7] is "th".
        lin_uk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_uk.setImageResource(R.drawable.imag_selected);
                // Row 0 passes the literal "system". Locale keeps that as the language "system",
                // so it compares unequal to a real language such as "en". Only setLaunguage turns
                // index 0 into the device default.
                changeLang("system");
                // This still runs after changeLang has called finish and started HomeActivity,
                // because both calls return normally. The index is therefore saved whether or not
                // the language changed.
                preference.setPosition(0);
                System.out.println("preference value is 0");

            }
        });
        lin_portuguese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_portuguese.setImageResource(R.drawable.imag_selected);
                changeLang("pt");
                preference.setPosition(1);
                System.out.println("preference value is 1");

            }
        });
        lin_spenish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_spenish.setImageResource(R.drawable.imag_selected);
                changeLang("es");
                preference.setPosition(2);
                System.out.println("preference value is 2");


            }
        });
        lin_arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_arabic.setImageResource(R.drawable.imag_selected);
                changeLang("ar");
                preference.setPosition(3);
                System.out.println("preference value is 3");

            }
        });
        lin_french.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_french.setImageResource(R.drawable.imag_selected);
                changeLang("fr");
                preference.setPosition(4);
                System.out.println("preference value is 4");

            }
        });
        lin_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_hindi.setImageResource(R.drawable.imag_selected);
                changeLang("hi");
                preference.setPosition(5);
                System.out.println("preference value is 5");

            }
        });
        lin_russian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_russian.setImageResource(R.drawable.imag_selected);
                changeLang("ru");
                preference.setPosition(6);
                System.out.println("preference value is 6");

            }
        });
        lin_thai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_thai.setImageResource(R.drawable.imag_selected);
                changeLang("th");
                preference.setPosition(7);
                System.out.println("preference value is 7");

            }
        });
        lin_german.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_german.setImageResource(R.drawable.imag_selected);
                changeLang("de");
                preference.setPosition(8);
                System.out.println("preference value is 8");

            }
        });
        lin_persian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_persian.setImageResource(R.drawable.imag_selected);
                changeLang("fa");
                preference.setPosition(9);
                System.out.println("preference value is 9");

            }
        });
        lin_indonasin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_indonasian.setImageResource(R.drawable.imag_selected);
                changeLang("id");
                preference.setPosition(10);
                System.out.println("preference value is 10");

            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Returns a new array on each call, so callers may change it without affecting others. Its
     * positions are the saved indices: 0 "system", 1 "pt", 2 "es", 3 "ar", and so on up to 10
     * "id".
     */
    public static String[] getLangCode() {
        return new String[]{"system", "pt", "es", "ar", "fr", "hi", "ru", "th", "de", "fa", "id"};
    }

    @SuppressLint("WrongConstant")
    public void changeLang(String lang_code) {

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Only the language parts are compared. Picking "fr" while the resources are already
        // French does nothing: there is no update and no restart.
        if (!conf.locale.getLanguage().equals(new Locale(lang_code).getLanguage())) {
            conf.locale = new Locale(lang_code);
            // The Configuration comes from this activity's Resources and is changed in place, then
            // pushed back with updateConfiguration. Resources loaded from now on use the new
            // language.
            res.updateConfiguration(conf, dm);

            Intent refresh = new Intent(this, HomeActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, including
            // screens inflated under the old language. HomeActivity is then the only screen left,
            // and it is built with the new locale.
            refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
            startActivity(refresh);
        }
    }

    /**
     * Maps a saved index to a language code and writes it into the resources of the given context.
     * Index 0 takes the default locale's language, for example "en" on an English device. Indices
     * 1 to 10 read getLangCode, so 9 gives "fa". Any other value throws
     * ArrayIndexOutOfBoundsException. Unlike changeLang it never restarts an activity, so only
     * views inflated afterwards pick up the change.
     */
    public static void setLaunguage(Context context, int position) {
        Resources res = context.getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        String lang_code;
        if (position == 0) {
            lang_code = Locale.getDefault().getLanguage();
        } else {
            lang_code = getLangCode()[position];
        }
        conf.locale = new Locale(lang_code);

        res.updateConfiguration(conf, dm);

    }

    public void doEngineWork() {
    }
}
