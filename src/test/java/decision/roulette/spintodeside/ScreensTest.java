/*
 * Checks where each screen's buttons and menus lead: the start screen, Home and its More menu, the
 * exit screen, the privacy page and the custom wheel's menu. Screens opened through Flow are also
 * pushed and popped on its stack, while other checks read the next intent the screen started.
 * offline clears the active network, after which rate, share and contact actions show a centred
 * "No Internet Connection.." toast and start nothing.
 */
package decision.roulette.spintodeside;

import static decision.roulette.spintodeside.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.webkit.WebView;

import decision.roulette.spintodeside.custom.MainActivityCustom;
import decision.roulette.spintodeside.custom.NewListsActivity;
import decision.roulette.spintodeside.defaults.Predefined_Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Setting the active network info to null makes the app find no connection.
     */
    private static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void assertCentredToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // Masking with CENTER passes only when both the horizontal and vertical centre bits are
        // set, whatever other gravity bits are present.
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity() & Gravity.CENTER);
    }

    @Test
    public void startScreenOpensHomePrivacyAndExitAndClosesOnActionClose() {
        TapToStartActivity start = start();
        start.findViewById(R.id.btn_start).performClick();
        next(start, HomeActivity.class);
        // back pops Home and restarts the start screen, so its buttons can be used again.
        back();

        start.findViewById(R.id.txt_privacy).performClick();
        next(start, Privacy_Policy_activity.class);
        back();

        // Back on the start screen opens the exit screen rather than finishing it.
        start.onBackPressed();
        ExitActivity exit = next(start, ExitActivity.class);
        assertFalse(start.isFinishing());
        // Yes finishes the exit screen at once, and once the looper runs, the start screen
        // finishes too.
        exit.findViewById(R.id.btnyes).performClick();
        assertTrue(exit.isFinishing());
        idle();
        assertTrue(start.isFinishing());
    }

    @Test
    public void homeOpensBothListScreensAndItsMenu() {
        HomeActivity home = home();
        home.findViewById(R.id.btnDefault).performClick();
        next(home, Predefined_Activity.class);
        back();
        home.findViewById(R.id.btnCustom).performClick();
        next(home, NewListsActivity.class);
        back();

        // more returns the menu listener's result; true means the item was handled.
        assertTrue(more(home, R.id.change_language));
        next(home, ChangelanguageActivity.class);
        back();
        assertTrue(more(home, R.id.privacy));
        next(home, Privacy_Policy_activity.class);
        back();

        // Rate starts a view intent for the app's store page; share starts a chooser wrapping a
        // text intent that ends with the app id.
        more(home, R.id.rate);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=decision.roulette.spintodeside", rate.getDataString());
        more(home, R.id.share);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=decision.roulette.spintodeside"));
        more(home, R.id.contact);
        assertEquals("https://play.google.com/store/apps/developer?id=developer",
                shadowOf(home).getNextStartedActivity().getDataString());

        offline();
        more(home, R.id.rate);
        assertCentredToast("No Internet Connection..");
        // Clearing the recorded toasts keeps the next check from passing on the rate toast.
        ShadowToast.reset();
        more(home, R.id.share);
        assertCentredToast("No Internet Connection..");
        // Earlier intents were already taken from the queue, so null means neither offline action
        // started one.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void exitScreenAsksForARatingAndClosesOnlyOnYesOrNo() {
        // Building the exit screen shows the rating dialog straight away.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        Dialog rate = dialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.lin_rate_yes).performClick();
        assertFalse(rate.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=decision.roulette.spintodeside",
                shadowOf(exit).getNextStartedActivity().getDataString());

        offline();
        // RateDailog shows the rating dialog again so it can be tried offline.
        exit.RateDailog();
        rate = dialog();
        rate.findViewById(R.id.lin_rate_yes).performClick();
        assertCentredToast("No Internet Connection..");
        assertNull(shadowOf(exit).getNextStartedActivity());
        exit.RateDailog();
        rate = dialog();
        rate.findViewById(R.id.lin_rate_no).performClick();
        assertFalse(rate.isShowing());

        // Back on the exit screen does not close it; only its yes and no buttons do.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        assertTrue(shadowOf(exit).clickMenuItem(R.id.change_language));
        assertEquals(ChangelanguageActivity.class.getName(),
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        // No finishes the exit screen and sends no broadcast to close other screens.
        exit.findViewById(R.id.btnno).performClick();
        assertTrue(exit.isFinishing());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void privacyScreenLoadsTheShippedPageAndTellsOfErrors() {
        Privacy_Policy_activity privacy = Robolectric.buildActivity(Privacy_Policy_activity.class).setup().get();
        WebView webview = privacy.findViewById(R.id.webview);
        String page = "file:///android_asset/privacy_policy.html";
        assertEquals(page, shadowOf(webview).getLastLoadedUrl());
        // The test reads the activity's progressBar field directly to follow the loading dialog.
        ProgressDialog progress = privacy.progressBar;
        assertTrue(progress.isShowing());
        shadowOf(webview).getWebViewClient().onPageFinished(webview, page);
        assertFalse(progress.isShowing());

        // The error's description is what the alert dialog shows as its message.
        shadowOf(webview).getWebViewClient().onReceivedError(webview, -2, "net::ERR_FAILED", page);
        android.app.AlertDialog error = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("net::ERR_FAILED", shadowOf(error).getMessage().toString());
    }

    @Test
    public void customWheelMenuMailsAndOpensPrivacy() {
        MainActivityCustom wheel = Robolectric.buildActivity(MainActivityCustom.class).setup().get();
        // The started intent wraps, under EXTRA_INTENT, a mail intent of type message/rfc822.
        shadowOf(wheel).clickMenuItem(R.id.contact);
        Intent mail = shadowOf(wheel).getNextStartedActivity();
        assertEquals("message/rfc822", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(wheel).clickMenuItem(R.id.privacy);
        assertEquals(Privacy_Policy_activity.class.getName(), shadowOf(wheel).getNextStartedActivity().getComponent().getClassName());
        offline();
        shadowOf(wheel).clickMenuItem(R.id.rate);
        assertCentredToast("No Internet Connection..");
    }
}
