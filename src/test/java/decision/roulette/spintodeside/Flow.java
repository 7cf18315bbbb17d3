package decision.roulette.spintodeside;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.PopupMenu;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

/** Steps through the app as a user does: from one screen to the screen it opens. */
public final class Flow {
    private Flow() {
    }

    /** The screens opened through start and next, the top one first. */
    private static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    /** Starts the app's launcher screen. */
    public static TapToStartActivity start() {
        screens.clear();
        ActivityController<TapToStartActivity> controller = Robolectric.buildActivity(TapToStartActivity.class).setup();
        screens.push(controller);
        return controller.get();
    }

    /** Starts the app and taps Start. */
    public static HomeActivity home() {
        TapToStartActivity start = start();
        start.findViewById(R.id.btn_start).performClick();
        return next(start, HomeActivity.class);
    }

    /** Opens Home's More menu and picks an item. */
    public static boolean more(HomeActivity home, int item) {
        home.findViewById(R.id.linMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        return shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Checks that `from` opened `screen` and shows it over `from`, which stops. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> under = screens.peek();
        boolean covered = under != null && under.get() == from;
        if (covered) {
            under.pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        if (covered) {
            under.stop();
        }
        screens.push(controller);
        return controller.get();
    }

    /** The top screen has finished: it goes, and the one under it shows again. */
    public static Activity back() {
        screens.pop().pause().stop().destroy();
        Activity shown = screens.peek().restart().resume().get();
        idle();
        return shown;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog that shows. */
    public static void answer(int button) {
        ((AlertDialog) dialog()).getButton(button).performClick();
        idle();
    }

    /** Waits for the lists' background saves, which run one after another. */
    public static void awaitSaves() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get(10, TimeUnit.SECONDS);
    }

    /** The application as a new process would make it, on the same files. */
    public static AppConfiguration newProcess() {
        AppConfiguration fresh = new AppConfiguration();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, fresh, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        return fresh;
    }
}
