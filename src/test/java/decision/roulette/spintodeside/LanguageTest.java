/*
 * Tests the language screen: picking a language stores its position through Preference, finishes
 * the screen and starts Home in a new, cleared task with labels in that language. A start screen
 * built later applies the stored choice even though the device is back to English, and choosing
 * lin_uk at position 0 returns to the default locale. The other languages take positions 1 to 10
 * in the order of ChangelanguageActivity.getLangCode.
 */
package decision.roulette.spintodeside;

import static decision.roulette.spintodeside.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    /**
     * Each button is a LinearLayout whose first child is the TextView holding its label.
     */
    private static String label(android.app.Activity screen, int button) {
        return ((TextView) ((LinearLayout) screen.findViewById(button)).getChildAt(0)).getText().toString();
    }

    /**
     * The mask keeps only the two task flags, so the check passes whatever other flags the intent
     * carries; Home is then built from that intent as the restarted task would start it.
     */
    private static HomeActivity choose(ChangelanguageActivity languages, int language) {
        languages.findViewById(language).performClick();
        assertTrue(languages.isFinishing());
        Intent restart = shadowOf(languages).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        return Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
    }

    @Test
    public void frenchIsStoredAndShownAndComesBackAtTheNextStart() {
        HomeActivity home = home();
        more(home, R.id.change_language);
        ChangelanguageActivity languages = next(home, ChangelanguageActivity.class);

        home = choose(languages, R.id.lin_french);
        assertEquals(4, new Preference(home).getPosition());
        assertEquals("Prédéfinies", label(home, R.id.btnDefault));

        // A new process starts in the device language until the start screen applies the choice.
        RuntimeEnvironment.setQualifiers("en");
        TapToStartActivity restarted = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        assertEquals("Touchez pour commencer", label(restarted, R.id.btn_start));

        languages = Robolectric.buildActivity(ChangelanguageActivity.class).setup().get();
        home = choose(languages, R.id.lin_uk);
        assertEquals(0, new Preference(home).getPosition());
        assertEquals("Predefined", label(home, R.id.btnDefault));
        restarted = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        // With lin_uk chosen, the start screen keeps the JVM's default language rather than
        // forcing one.
        assertEquals(Locale.getDefault().getLanguage(), restarted.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void everyOtherLanguageHasItsOwnLabels() {
        int[] languages = {R.id.lin_portuguese, R.id.lin_spenish, R.id.lin_arabic, R.id.lin_french, R.id.lin_hindi,
                R.id.lin_russian, R.id.lin_thai, R.id.lin_german, R.id.lin_persian, R.id.lin_indonasian};
        // The array follows getLangCode from index 1, so the i-th language must be stored at
        // position i + 1.
        for (int i = 0; i < languages.length; i++) {
            RuntimeEnvironment.setQualifiers("en");
            ChangelanguageActivity screen = Robolectric.buildActivity(ChangelanguageActivity.class).setup().get();
            HomeActivity home = choose(screen, languages[i]);
            assertEquals(i + 1, new Preference(home).getPosition());
            // Checks only that the label is no longer the English "More"; the language code is the
            // failure message.
            assertNotEquals(ChangelanguageActivity.getLangCode()[i + 1], "More", label(home, R.id.linMore));
        }
    }
}
