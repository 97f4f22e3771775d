/*
 * Sells the VVIP tips through in-app billing and, once a purchase is confirmed or found among
 * restored purchases, stores the VVIP flag and replaces this screen with the VVIP tips. onCreate
 * creates the billing processor with this activity as its handler, and the buy button starts the
 * store flow, whose result comes back through onActivityResult. The flag written by openVVIP is
 * what the welcome and free screens read later to go straight to VVIP.
 */
package com.tortetra.betting.tips.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.tortetra.betting.tips.vip.utils.PrefManager;

/**
 * Sells the VVIP tips; a purchase, or one restored, opens them.
 */
public class ActivityBuyVVIP extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    BillingProcessor vvipPurchase;
    static final String SKU_VVIP = "vvip_tips";
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and setContentView, because
        // window features must be set before any content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name_vip));
        setSupportActionBar(toolbar);

        prefManager = new PrefManager(this);
        vvipPurchase = new BillingProcessor(this, base64EncodedPublicKey, this);

        Button purchaseButton = (Button) findViewById(R.id.btnUpgrade);
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vvipPurchase.purchase(ActivityBuyVVIP.this, SKU_VVIP);
            }
        });

        Button continueButton = (Button) findViewById(R.id.btnNext);
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor verifies the purchase and reports it through onProductPurchased
        if (!vvipPurchase.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Any product reported here opens VVIP, because SKU_VVIP is the only product this screen
        // buys.
        openVVIP();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // A restore lists every owned product, so VVIP opens only when SKU_VVIP is among them;
        // otherwise the user stays on this screen.
        if (vvipPurchase.listOwnedProducts().contains(SKU_VVIP)) {
            openVVIP();
        }
    }

    private void openVVIP() {
        // The flag is saved before the VVIP screen starts and this one finishes, so pressing back
        // from VVIP does not return to the buy screen.
        prefManager.setIsVVIP(true);
        startActivity(new Intent(this, MainActivityVVIP.class));
        finish();
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }
}
