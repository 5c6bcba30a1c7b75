// Stand-in for Google Play Billing (a billing service: not on any registry here and not rebuilt).
// Every answer comes later on the main looper, as the real client's do. The connection succeeds and
// product details come back for every product asked for. A billing flow answers OK, then the user
// has not paid (USER_CANCELED), unless a test's own call set nextFlowPurchaseState: then the flow
// ends in an unsigned purchase of the product in that state. It signs nothing.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    /** The purchases Play holds for this user: none unless a test puts one here. */
    public static final List<Purchase> purchases = new ArrayList<>();
    /** The Purchase.PurchaseState the next flow ends in: null, the user did not pay, unless a test sets it. */
    public static Integer nextFlowPurchaseState;
    private static int flows;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        MAIN.post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        MAIN.post(() -> detailsListener.onProductDetailsResponse(ok(), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        MAIN.post(() -> purchasesListener.onQueryPurchasesResponse(ok(), new ArrayList<>(purchases)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Integer state = nextFlowPurchaseState;
        nextFlowPurchaseState = null;
        String productId = params.productDetails.getProductId();
        MAIN.post(() -> {
            if (state == null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
                return;
            }
            try {
                // Play's JSON says 0 for purchased and 4 for pending.
                Purchase purchase = new Purchase(new JSONObject().put("productIds", new JSONArray().put(productId))
                        .put("purchaseToken", "token" + ++flows)
                        .put("purchaseState", state == Purchase.PurchaseState.PENDING ? 4 : 0).toString(), "");
                purchases.add(purchase);
                listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        return ok();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                // Changes the held Purchase at once; real Purchase objects never change, only a
                // later query shows the acknowledgement.
                purchase.acknowledged = true;
            }
        }
        MAIN.post(() -> ackListener.onAcknowledgePurchaseResponse(ok()));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        // Removed at once, before the answer is posted.
        purchases.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        MAIN.post(() -> consumeListener.onConsumeResponse(ok(), params.purchaseToken));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing; real builds require this call.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
