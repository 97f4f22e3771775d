package com.tortetra.betting.tips.vip;

import static com.tortetra.betting.tips.vip.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.widget.Button;

import com.tortetra.betting.tips.vip.utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 8, 9 and 10: the settings switch and the two purchases (no store here, so nothing is paid). */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndPurchasesTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final PrefManager prefs = new PrefManager(app);

    @Test
    public void chargeAdsSwitchIsOnUntilTurnedOffAndStaysOffUntilTurnedOn() {
        SwitchCompat onCharge = Robolectric.setupActivity(ActivitySettings.class).findViewById(R.id.switch_compat);
        assertTrue(onCharge.isChecked());

        onCharge.setChecked(false);
        assertFalse(prefs.isOnChargeAds());
        onCharge = Robolectric.setupActivity(ActivitySettings.class).findViewById(R.id.switch_compat);
        assertFalse(onCharge.isChecked());

        onCharge.setChecked(true);
        assertTrue(prefs.isOnChargeAds());
    }

    @Test
    public void removeAdsAsksTheStoreAndOnlyAPurchaseDisablesAds() throws Exception {
        ActivityRemoveAds activity = Robolectric.setupActivity(ActivityRemoveAds.class);
        idleFor(200);
        activity.findViewById(R.id.btnUpgrade).performClick();
        idleFor(200);
        assertFalse(prefs.isAdsDisabled());

        activity.onProductPurchased(ActivityRemoveAds.SKU_REMOVE_ADS, null);
        assertTrue(prefs.isAdsDisabled());
        assertEquals("PURCHASED \nTHANK YOU!", ((Button) Robolectric.setupActivity(ActivityRemoveAds.class)
                .findViewById(R.id.btnUpgrade)).getText().toString());
    }

    @Test
    public void restoredRemoveAdsPurchaseDisablesAds() {
        ActivityRemoveAds activity = Robolectric.setupActivity(ActivityRemoveAds.class);
        activity.onPurchaseHistoryRestored();
        assertFalse(prefs.isAdsDisabled());

        ownInStoreCache(ActivityRemoveAds.SKU_REMOVE_ADS);
        Robolectric.setupActivity(ActivityRemoveAds.class).onPurchaseHistoryRestored();
        assertTrue(prefs.isAdsDisabled());
    }

    @Test
    public void buyVvipAsksTheStoreAndAPurchaseOpensTheVvipTips() throws Exception {
        ActivityBuyVVIP activity = Robolectric.setupActivity(ActivityBuyVVIP.class);
        idleFor(200);
        activity.findViewById(R.id.btnUpgrade).performClick();
        idleFor(200);
        assertFalse(prefs.isVVIP());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onProductPurchased(ActivityBuyVVIP.SKU_VVIP, null);
        assertTrue(prefs.isVVIP());
        assertEquals(MainActivityVVIP.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restoredVvipPurchaseOpensTheVvipTipsAndAnotherProductDoesNot() {
        ownInStoreCache(ActivityRemoveAds.SKU_REMOVE_ADS);
        ActivityBuyVVIP activity = Robolectric.setupActivity(ActivityBuyVVIP.class);
        activity.onPurchaseHistoryRestored();
        assertFalse(prefs.isVVIP());

        ownInStoreCache(ActivityBuyVVIP.SKU_VVIP);
        activity = Robolectric.setupActivity(ActivityBuyVVIP.class);
        activity.onPurchaseHistoryRestored();
        assertTrue(prefs.isVVIP());
        assertEquals(MainActivityVVIP.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Writes a product into the billing library's own cache of owned products, as a restore does. */
    private void ownInStoreCache(String sku) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getPackageName() + "_preferences.products.cache.v2_6", sku + ">>>>>{}>>>>>signature")
                .commit();
    }
}
