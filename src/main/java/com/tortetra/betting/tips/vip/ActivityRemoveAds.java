/*
 * Shows a screen that sells a single in-app product which turns ads off, and records ownership in
 * PrefManager. A BillingProcessor is created with this activity as its context and its callback
 * handler. The purchase button starts the billing flow, and the flow's result comes back through
 * onActivityResult. The processor then reports a completed purchase through onProductPurchased,
 * and it reports restored purchases through onPurchaseHistoryRestored. Both paths call removeAds,
 * which only saves the flag; the button's "purchased" styling is read from that flag in onCreate
 * alone.
 */
package com.tortetra.betting.tips.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.tortetra.betting.tips.vip.utils.PrefManager;

public class ActivityRemoveAds extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    private Button mPurchaseButton,
            mConsumeButton,
            mContinueButton;
    private Toolbar mToolbar;

    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    BillingProcessor removeAdsPurchase;
    static final String SKU_REMOVE_ADS = "android.test.purchased";
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.app_name_premium));
        setSupportActionBar(mToolbar);

        prefManager = new PrefManager(this);
        // The activity is passed twice, once as the Context and once as the IBillingHandler that
        // receives the purchase callbacks below.
        removeAdsPurchase = new BillingProcessor(this, base64EncodedPublicKey, this);

        mPurchaseButton = (Button) findViewById(R.id.btnUpgrade);

        // The button reflects the stored flag only as it was when the screen was created.
        if (prefManager.isAdsDisabled()) {
            mPurchaseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sticker_3rdparty_added, 0, 0, 0);
            mPurchaseButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_green));
            mPurchaseButton.setText("PURCHASED \nTHANK YOU!");
        }

        mPurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The purchase screen opens over this activity, and its result arrives in
                // onActivityResult.
                removeAdsPurchase.purchase(ActivityRemoveAds.this, SKU_REMOVE_ADS);
            }
        });

        mContinueButton = (Button) findViewById(R.id.btnNext);
        mContinueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor verifies the purchase and reports it through onProductPurchased
        if (!removeAdsPurchase.handleActivityResult(requestCode, resultCode, data)) {
            // Other activity results go to the superclass only when the billing processor does not
            // claim the request code.
            super.onActivityResult(requestCode, resultCode, data);
        }
        // A cancelled flow may deliver no intent
        int responseCode = data != null ? data.getIntExtra("RESPONSE_CODE", 0) : 0;
        // A missing RESPONSE_CODE extra defaults to 0, so RESULT_OK with no extra is logged as a
        // success.
        if (resultCode == Activity.RESULT_OK && responseCode == 0) {
            Log.e("IAB", "onActivityResult:OK SUCCESS " + " requestCode: " + requestCode + " resultCode: " + resultCode + " data: " + data + " responseCode: " + responseCode);
        } else {
            Log.e("IAB", "onActivityResult:ERR " + " requestCode: " + requestCode + " resultCode: " + resultCode + " data: " + data + " responseCode: " + responseCode);
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.e("IAB", "Purchase Status Success-->");
        removeAds();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Only an exact match on SKU_REMOVE_ADS sets the flag, and any other owned products are
        // just logged.
        for (String sku : removeAdsPurchase.listOwnedProducts()) {
            Log.e("IAB", "Owned Purchases--> " + sku);
            if (SKU_REMOVE_ADS.equals(sku)) {
                removeAds();
            }
        }
    }

    /**
     * Other screens read this persisted flag to decide whether to show ads.
     */
    public void removeAds() {
        Log.e("IAB", "purchase Status success,now updating prefs-->");
        prefManager.setIsAdsDisabled(true);
    }

    /**
     * This reverses removeAds: it consumes the owned item so it can be bought again, then clears
     * the flag whatever the consume call returns.
     */
    public void consumePurchases() {
        Log.e("IAB", "consuming purchase,now updating prefs-->");
        removeAdsPurchase.consumePurchase(SKU_REMOVE_ADS);
        prefManager.setIsAdsDisabled(false);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }
}
