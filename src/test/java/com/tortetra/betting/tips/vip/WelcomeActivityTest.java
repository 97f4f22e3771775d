package com.tortetra.betting.tips.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tortetra.betting.tips.vip.utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher leads to the welcome page once, then straight home. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private final PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());

    @Test
    public void firstLaunchShowsWelcomeAndItsButtonStoresTheFlagAndOpensHome() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_start).performClick();

        assertFalse(prefs.isFirstTimeLaunch());
        assertStarted(activity, MainActivityAdMob.class);
    }

    @Test
    public void laterLaunchGoesStraightHomeAndVvipHomeIsTheVvipList() {
        prefs.setFirstTimeLaunch(false);
        assertStarted(Robolectric.setupActivity(WelcomeActivity.class), MainActivityAdMob.class);

        prefs.setIsVVIP(true);
        assertStarted(Robolectric.setupActivity(WelcomeActivity.class), MainActivityVVIP.class);
    }

    private static void assertStarted(WelcomeActivity activity, Class<?> home) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(home.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
