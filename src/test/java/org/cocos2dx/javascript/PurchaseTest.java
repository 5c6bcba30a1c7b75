/*
 * Drives AppActivity's in-app billing against a BillingClient whose answers arrive on the main
 * looper, and checks the scripts sent to the game. A flow that ends unpaid, or a purchase without
 * a valid signature, grants nothing. Buying before product details arrive gets a not-ready toast.
 * Sync lists the products not yet bought, and a resume queries the purchases again.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

public class PurchaseTest extends AppActivityTestBase {
    static final String PAY_FAILED = "showToast(\"支付失败\");";
    static final String NOT_PURCHASED = "SyncNotPurchasedMsg(\"0,1,3,4,5,6,7\");";

    static Purchase pendingMagic2() throws JSONException {
        // Pending magic2 purchase (state 4) with an empty signature.
        return new Purchase("{\"productIds\":[\"com.melemoe.magic2\"],\"purchaseState\":4,\"purchaseToken\":\"t2\"}", "");
    }

    @Test
    public void unpaidPurchaseTellsTheGameItFailed() {
        launch();
        // Index 2 into INAPP_SKUS; with no flow state set, the flow ends USER_CANCELED.
        AppActivity.PurchaseHandle(2);
        idle();
        assertTrue(sent.contains(PAY_FAILED));
        assertTrue(events.contains("design:purchase_2"));
    }

    @Test
    public void buyingBeforeTheProductDetailsArriveTellsTheGameBillingIsNotReady() {
        // create only, with no idling, so the connection and product-details answers still wait on
        // the looper.
        Robolectric.buildActivity(AppActivity.class).create();
        AppActivity.PurchaseHandle(2);
        assertTrue(sent.contains("showToast(\"支付环境有问题\");"));
    }

    @Test
    public void paidPurchaseThatCannotBeVerifiedGrantsNothing() {
        launch();
        // The next flow ends in a purchased but unsigned purchase, which must fail verification.
        BillingClient.nextFlowPurchaseState = Purchase.PurchaseState.PURCHASED;
        AppActivity.PurchaseHandle(2);
        idle();
        Purchase purchase = BillingClient.purchases.get(0);
        assertEquals(Collections.singletonList(AppActivity.INAPP_SKUS[2]), purchase.getProducts());
        // Unverified, so it is never acknowledged and no PurchaseCallback is sent.
        assertFalse(purchase.isAcknowledged());
        assertTrue(sent.stream().noneMatch(script -> script.startsWith("PurchaseCallback")));
    }

    @Test
    public void syncSendsTheUnpurchasedItemsAndRestoresNothingUnacknowledged() throws JSONException {
        BillingClient.purchases.add(pendingMagic2());
        launch();
        sent.clear();
        AppActivity.SyncNotPurchasedMsg();
        // Every index but 2: the pending magic2 purchase is expected to count as bought.
        assertEquals(Collections.singletonList(NOT_PURCHASED), sent);

        AppActivity.ResumePurchase();
        // Still one script: the pending, unacknowledged purchase restores nothing.
        assertEquals(1, sent.size());
    }

    @Test
    public void returningToTheAppRefreshesPurchases() throws JSONException {
        ActivityController<AppActivity> controller = start();
        // Added after launch, so only the query made on resume can see it.
        BillingClient.purchases.add(pendingMagic2());
        controller.pause().resume();
        idle();
        sent.clear();
        AppActivity.SyncNotPurchasedMsg();
        assertEquals(Collections.singletonList(NOT_PURCHASED), sent);
    }
}
