/*
 * Robolectric checks of the ad setting. bannersFollowTheAdsSetting builds each listed screen and
 * counts the children of its adView container, first with default preferences and then after
 * writing ads_const = 1 into pref_ads. The second test makes the interstitial calls with nothing
 * loaded and checks that the home button still starts a screen.
 */
package decision.roulette.spintodeside;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import decision.roulette.spintodeside.custom.MainActivityCustom;
import decision.roulette.spintodeside.custom.NewItemsActivity;
import decision.roulette.spintodeside.defaults.ItemsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final Class<?>[] SCREENS = {TapToStartActivity.class, HomeActivity.class, ExitActivity.class,
            MainActivityCustom.class, NewItemsActivity.class, ItemsActivity.class};

    private static void assertBanners(int expected) {
        for (Class<?> screen : SCREENS) {
            // setup() takes the screen through create, start and resume, so whatever it adds to
            // adView is already in place.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            ViewGroup adView = activity.findViewById(R.id.adView);
            assertEquals(screen.getSimpleName(), expected, adView.getChildCount());
            if (expected > 0) {
                assertTrue(adView.getChildAt(0) instanceof AdView);
            }
        }
    }

    @Test
    public void bannersFollowTheAdsSetting() {
        assertBanners(1);
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_ads", Context.MODE_PRIVATE)
                .edit().putInt("ads_const", 1).commit();
        // commit wrote synchronously, so these newly built screens read ads_const = 1 and add no
        // banner.
        assertBanners(0);
    }

    @Test
    public void noInterstitialEverLoadsSoButtonsGoStraightOn() {
        AppConfiguration globals = (AppConfiguration) RuntimeEnvironment.getApplication();
        globals.createWallAd();
        globals.requestNewInterstitial();
        assertFalse(globals.isAdLoaded());
        // Showing an ad with nothing loaded must not throw.
        globals.displayLoadedAd();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnDefault).performClick();
        assertNotNull(org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
    }
}
