/*
 * Checks two settings holders under Robolectric. A fresh Preference gives known defaults, and
 * values set on one instance are read back by a second instance built on the same application
 * context, so the stored values outlive the object that wrote them. PrefManager's first-launch
 * flag is checked the same way.
 */
package decision.roulette.spintodeside;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferenceGivesBackItsDefaultsThenWhatWasStored() {
        Preference preference = new Preference(context);
        // These defaults hold only while nothing has been stored yet in this test's application.
        assertEquals(0, preference.getPosition());
        assertEquals(1, preference.getRadioSelected());
        assertTrue(preference.isKeyChecked());
        assertEquals(0, preference.getLastNotificationTime());
        assertEquals("", preference.getDeletedApp());
        assertTrue(preference.getUpdateApps().isEmpty());

        preference.setPosition(4);
        preference.setRadioSelected(0);
        preference.setKeyChecked(false);
        preference.setLastNotificationTime(42);
        preference.setLastUpdateTime(7);
        preference.setDeleteAppName("Old app");
        preference.setUpdateApps(new ArrayList<>(Arrays.asList("a", "b", "c")));
        preference.setUpdateApps(new ArrayList<>(Arrays.asList("x")));

        // A new instance has to read from storage, not from the first object's fields.
        Preference again = new Preference(context);
        assertEquals(4, again.getPosition());
        assertEquals(0, again.getRadioSelected());
        assertFalse(again.isKeyChecked());
        assertEquals(42, again.getLastNotificationTime());
        assertEquals(7, again.getLastUpdateTime());
        assertEquals("Old app", again.getDeletedApp());
        assertEquals(Arrays.asList("x"), again.getUpdateApps());
    }

    @Test
    public void prefManagerKeepsTheFirstLaunchFlag() {
        assertTrue(new PrefManager(context).isFirstTimeLaunch());
        new PrefManager(context).setFirstTimeLaunch(false);
        assertFalse(new PrefManager(context).isFirstTimeLaunch());
    }
}
