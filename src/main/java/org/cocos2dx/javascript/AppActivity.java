/*
 * Hosts the Cocos game in one activity and connects it to Google Play billing, AppLovin MAX ads,
 * consent handling and analytics through Firebase, GameAnalytics and Singular. onCreate stores the
 * activity in static fields and starts the ad SDK, either at once for a CN country or after
 * consent gathering. It also connects billing and starts a five-second usage timer. Public static
 * helpers do their Android work on the UI thread and send results to the script through
 * Cocos2dxJavascriptJavaBridge.evalString on the GL thread. Billing state lives in static LiveData
 * maps keyed by product id, and an SKU's position in INAPP_SKUS is the index the script receives.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.ump.FormError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melemoe.cocoAnimePrincessDressUp.R;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularAdData;
import com.singular.sdk.SingularConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the MAX revenue listener. Each ad object is given the static activity
 * reference cast to that interface, so onAdRevenuePaid receives paid impressions for the rewarded,
 * interstitial and banner ads alike.
 */
@SuppressWarnings("all")
public class AppActivity extends Cocos2dxActivity implements MaxAdRevenueListener {
    /**
     * Static handles to this activity, set in onCreate. The static helpers reach Android through
     * them from any thread, so none of those helpers may run before onCreate has assigned them.
     */
    static Context context;//上下文
    static Cocos2dxActivity cocos;
    static Activity ac;//当前Activity
    /**
     * The window's content frame; AddBannerAds attaches the banner view to it at the bottom.
     */
    static FrameLayout MFrameLayout;
    /**
     * Preferences file named after the package. It holds the ad revenue running total, the
     * rewarded view count and the saved GDPR record. editor is one shared editor reused by
     * AdEventHandle and videoAddNumEvent.
     */
    static SharedPreferences sharedPref;
    static SharedPreferences.Editor editor;
    /**
     * Lets initMaxAdsSdk do its work once per process, because both GDPRHandle and its consent
     * callback may call it.
     */
    static boolean isSdkInit;//sdk是否已初始化

    /**
     * Holds the consent manager's privacy-options requirement after consent gathering succeeds;
     * getPrivacyFlag returns it.
     */
    static boolean isShowPrivacy;//是否显示换GDPR



    public static FirebaseAnalytics firebaseAnalytics;//Firebase
    /**
     * Created only in GDPRHandle, so on the CN path it stays null; GoPrivacy relies on it being
     * set.
     */
    public static GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    private static MaxRewardedAd rewardedAd;//激励视频广告实例
    private static MaxInterstitialAd interstitialAd;//插屏广告实例
    static MaxAdView bannerView;//Banner实例
    /**
     * Seconds of unpaused time counted by TimeCount's task; after each tick it holds one of 0, 5,
     * ... 55.
     */
    int count = 0;
    /**
     * Runs the TimeCount task on its own thread; onDestroy shuts it down.
     */
    ScheduledExecutorService scheduledExecutorService;
    CountDownTimer countDownTimer;
    /**
     * Last value returned by GetMediaPath.
     */
    static String path = "";


    /**
     * True from a banner's first successful load until it is hidden; AddBannerAds returns early
     * while it is set.
     */
    static boolean isShowBanner;
    /**
     * Consecutive load failures of the rewarded ad, and below of the interstitial ad. Each resets
     * to 0 in its onAdLoaded and sets the next retry delay.
     */
    private static int videoRetryAttempt;
    private static int retryAttempt;
    static String TAG = "jswrapper";
    static String PAY_TAG = "pay-jswrapper";
    private static BillingClient billingClient;
    private static boolean billingSetupComplete=false;
    //inapp商品id
    static final String[] INAPP_SKUS = new String[]{"com.melemoe.magic0","com.melemoe.magic1","com.melemoe.magic2","com.melemoe.magic3","com.melemoe.magic4","com.melemoe.magic5","com.melemoe.magic6","com.melemoe.magic7"};
    /**
     * Prices in US dollars, parallel to INAPP_SKUS: SKU_PRICE[i] is reported as the revenue of
     * INAPP_SKUS[i]. Both arrays must keep the same order and length, and that shared index is
     * also what PurchaseCallback passes to the script.
     */
    static final double[] SKU_PRICE = new double[]{2.99,0.99,3.99,3.99,3.99,2.99,1.99,2.99};
    /**
     * Purchase state for each product id, filled by addSkuLiveData. Product ids missing from this
     * map or from productDetailsLiveDataMap are logged as unknown and skipped.
     */
    private static final Map<String, MutableLiveData> skuStateMap = new HashMap<>();
    private static final Map<String, MutableLiveData> productDetailsLiveDataMap = new HashMap<>();
    /**
     * Elapsed-realtime stamp of the last successful details query. Starting at minus the requery
     * interval makes the first staleness check pass: with elapsedRealtime at 1000, 1000 -
     * (-14,400,000) is greater than 14,400,000.
     */
    private long skuDetailsResponseTime = -SKU_DETAILS_REQUERY_TIME;
    /**
     * Lifecycle of one SKU: pending while Play holds the payment, purchased once paid, and
     * purchased-and-acknowledged after acknowledgement. ResumePurchase only replays the last
     * state, and SyncNotPurchasedMsg only lists the first.
     */
    private enum SkuState {
        SKU_STATE_UNPURCHASED,SKU_STATE_PENDING,SKU_STATE_PURCHASED,SKU_STATE_PURCHASED_AND_ACKNOWLEDGED,
    }
    private static final List<String> knownInappSKUs = Arrays.asList(INAPP_SKUS);

    /**
     * Four hours: 4*60*60*1000 = 14,400,000 ms, which fits in int before it widens to long.
     */
    private static final long SKU_DETAILS_REQUERY_TIME = 4 * 60 * 60 * 1000;

    /**
     * The reconnect delay starts at one second and doubles after each failure, up to 900,000 ms
     * (15 minutes).
     */
    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1L * 1000L;
    private static final long RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15 * 60 * 1000L;
    /**
     * Delay for the next reconnect attempt; a successful connection resets it to one second.
     */
    private static long reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
    /**
     * Bound to the main looper, so retried connections, and the setValue they reach in
     * initializeLiveData, run on the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Index into INAPP_SKUS of the product being delivered, or -1 when the product id is not in
     * the array. The acknowledge and consume callbacks share it, and the runnables they post to
     * the GL thread read it.
     */
    static int purchaseIndex=-1;

    /**
     * Product ids that are consumed instead of acknowledged. Consuming returns such an SKU to
     * unpurchased, so it can be bought again.
     */
    static final String[] AUTOCONSUME_SKUS = new String[]{};
    private static final List<String> knownAutoConsumeSKUs = Arrays.asList(AUTOCONSUME_SKUS);
    /**
     * Purchases with a consume request in flight. consumePurchase skips a purchase already
     * present, so the same one is not consumed twice at once.
     */
    private static final Set<Purchase> purchaseConsumptionInProcess = new HashSet<>();
    /**
     * True from a successful launchBillingFlow until onPurchasesUpdated reports back; resume skips
     * refreshing purchases while it is true.
     */
    private static final MutableLiveData billingFlowInProcess = new MutableLiveData<>();
    /**
     * Posted with a purchase's product ids after a successful consume.
     */
    private static final SingleMediatorLiveEvent<List<String>> purchaseConsumed = new SingleMediatorLiveEvent<>();
    /**
     * Full-screen splash view added in onCreate and hidden by removeSplashImage.
     */
    static ImageView splashImage;
    /**
     * Posted with a purchase's product ids after delivery through either acknowledgement or
     * consumption.
     */
    private static final SingleMediatorLiveEvent<List<String>> newPurchase = new SingleMediatorLiveEvent<>();
    /**
     * Created in onCreate on the main thread, so removeSplashImage can hide the splash from any
     * thread once onCreate has run.
     */
    protected static Handler splashUIHandler;
    /**
     * Receives the result of every billing flow. An OK result with a list goes to
     * processPurchaseList with a null known-SKU list, so SKUs absent from that list keep their
     * current state.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            Log.i(PAY_TAG, "onPurchasesUpdated: "+billingResult.getResponseCode());
            // Every code except OK with a list and ITEM_ALREADY_OWNED only shows a failure toast.
            // ITEM_ALREADY_OWNED instead replays the acknowledged items to the script through
            // ResumePurchase.
            switch (billingResult.getResponseCode()) {
                case BillingClient.BillingResponseCode.OK:
                    if (list != null) {
                        processPurchaseList(list, null);
                        showToast("支付成功");
                    } else {
                        Log.d(PAY_TAG, "Null Purchase List Returned from OK response!");
                        showToast("支付失败");
                    }
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    Log.i(PAY_TAG, "onPurchasesUpdated: User canceled the purchase");
                    showToast("支付失败");
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    Log.i(PAY_TAG, "onPurchasesUpdated: The user already owns this item");
                    ResumePurchase();
                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    Log.e(PAY_TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                            "does not recognize the configuration. If you are just getting started, " +
                            "make sure you have configured the application correctly in the " +
                            "Google Play Console. The SKU product ID must match and the APK you " +
                            "are using must be signed with release keys."
                    );
                    showToast("支付失败");
                    break;
                default:
                    Log.d(PAY_TAG,"BillingResult ["+ billingResult.getResponseCode()+"]: "+ billingResult.getDebugMessage());
                    showToast("支付失败");
            }
            // Runs after every response code. Clearing the flag lets the next resume refresh
            // purchases again.
            billingFlowInProcess.postValue(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any removeSplashImage call, which posts through this handler.
        splashUIHandler = new Handler();
        // Puts the splash over the game view at once; it stays there until the script side leads
        // to removeSplashImage.
        addContentView(createSplashImage(), new WindowManager.LayoutParams(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN));
        SDKWrapper.getInstance().init(this);
        // Path of the install-time asset pack, built by replacing each "base" in this app's
        // package path with install_time_asset_pack. A path ending in base.apk becomes one ending
        // in install_time_asset_pack.apk. prefixSearchPath returns it.
        assetsPath = getPackageResourcePath().replace("base","install_time_asset_pack");
        // The static references are set before any SDK setup below, because the ad, consent and
        // billing callbacks reach the activity through them.
        ac = this;
        context = this;
        cocos = this;
        MFrameLayout = this.getWindow().getDecorView().findViewById(android.R.id.content);
        FullScreen();
        sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        MyApplication.activity=this;
        // Set up before the ad SDK starts, because the revenue and display callbacks log to it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);//初始化Firebase
        // A CN country starts the ad SDK at once. Any other country goes through consent first,
        // and ads start only when the consent manager allows requests or consent gathering ends
        // with an error.
        if(isMainland()){
            Log.i(TAG, "onCreate: 0000");
            //内地包
            initMaxAdsSdk();
        }else{
            Log.i(TAG, "onCreate: 1111");
            //国际包
            GDPRHandle();
        }
        // enablePendingPurchases lets purchases arrive as PENDING, which setSkuStateFromPurchase
        // maps to SKU_STATE_PENDING. Every flow result goes to purchasesUpdatedListener.
        billingClient = BillingClient.newBuilder(context)
                .setListener(this.purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // Connects asynchronously; product details and owned purchases are fetched in the
        // connection callback.
        ConnectGooglePay();

        // Singular and GameAnalytics are started here because the purchase and ad revenue
        // callbacks report to both.
        SingularConfig config = new SingularConfig("YOUR_SINGULAR_API_KEY","YOUR_SINGULAR_SECRET");
        Singular.init(this.getApplicationContext(),config);
        GameAnalytics.setEnabledInfoLog(false);
        GameAnalytics.setEnabledVerboseLog(false);
        GameAnalytics.configureAutoDetectAppVersion(true);
        GameAnalytics.initialize(this,"YOUR_GAMEANALYTICS_GAME_KEY","YOUR_GAMEANALYTICS_SECRET_KEY");

        // Creates the executor that onDestroy shuts down, so onDestroy relies on this call having
        // run.
        TimeCount();//总时长

    }

    //======内购

    private void ConnectGooglePay() {
        // Each attempt registers a new listener. On success it resets the backoff, marks setup
        // complete and fetches details and purchases; on failure or disconnection it schedules
        // another attempt after the current delay.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                // Details and owned purchases are fetched only after a successful connection.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases and details here.
                    Log.i(PAY_TAG, "onBillingSetupFinished: ");
                    reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
                    // resume refreshes purchases only once this is true.
                    billingSetupComplete = true;
                    querySkuDetailsAsync();
                    refreshPurchasesAsync();
                } else {
                    String msg = billingResult.getDebugMessage();
                    Log.e(PAY_TAG, "连接到GooglePay失败    code = " + responseCode + "    msg = " + msg);
                    retryBillingServiceConnectionWithExponentialBackoff();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(PAY_TAG,"连接到GooglePay失败，请重试");
                // Clearing the flag stops resume from querying a disconnected client until setup
                // succeeds again.
                billingSetupComplete=false;
                retryBillingServiceConnectionWithExponentialBackoff();
            }
        });
        // Runs on every connection attempt, retries included. Each run puts new empty LiveData
        // objects into both maps and replaces whatever state or details they held.
        initializeLiveData();
    }
    /**
     * Each SKU gets an empty state LiveData and a details LiveData. The details LiveData
     * re-queries Play in onActive, which runs when it gets its first active observer, if the last
     * successful query is over four hours old. The timestamp is set before querying, so a second
     * activation does not query again right away.
     */
    private void addSkuLiveData(List<String> skuList) {
        for (String sku : skuList) {
            MutableLiveData<SkuState> skuState = new MutableLiveData<>();

            MutableLiveData<ProductDetails> detailsMutableLiveData = new MutableLiveData<ProductDetails>() {
                @Override
                protected void onActive() {
                    if (SystemClock.elapsedRealtime() - skuDetailsResponseTime > SKU_DETAILS_REQUERY_TIME) {
                        skuDetailsResponseTime = SystemClock.elapsedRealtime();
                        Log.v(PAY_TAG, "Skus not fresh, requerying");
                        querySkuDetailsAsync();
                    }
                }
            };
            //保存商品状态，是否已购买等
            skuStateMap.put(sku, skuState);
            //保存商品信息
            productDetailsLiveDataMap.put(sku, detailsMutableLiveData);
        }
    }
    /**
     * setValue must run on the main thread. ConnectGooglePay is reached from onCreate and from the
     * main-looper handler, which are both on that thread.
     */
    private void initializeLiveData() {
        addSkuLiveData(knownInappSKUs);
        billingFlowInProcess.setValue(false);
    }

    /**
     * Schedules a retry with the current delay and then doubles the delay, so successive failures
     * wait 1 s, 2 s, 4 s, 8 s and so on. The tenth doubling, 1,024,000 ms, is capped to 900,000
     * ms, so later retries come every 15 minutes.
     */
    private void retryBillingServiceConnectionWithExponentialBackoff() {
        handler.postDelayed(() -> ConnectGooglePay(), reconnectMilliseconds);
        reconnectMilliseconds = Math.min(reconnectMilliseconds * 2,
                RECONNECT_TIMER_MAX_TIME_MILLISECONDS);
    }
    /**
     * Asks Play for the details of all SKUs in one request and posts each result into that SKU's
     * details LiveData, where launchBillingFlow reads it. A failed query resets the timestamp to
     * minus four hours so the next onActive queries again. A successful one restarts the four-hour
     * window, even when the list is empty.
     */
    private void querySkuDetailsAsync() {
        if (AppActivity.INAPP_SKUS != null && AppActivity.INAPP_SKUS.length > 0) {
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            for (int i = 0; i < INAPP_SKUS.length; i++) {
                productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(INAPP_SKUS[i])
                        .setProductType(BillingClient.ProductType.INAPP).build());
            }
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
            billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<ProductDetails> list) {
                            int responseCode = billingResult.getResponseCode();
                            if (responseCode == BillingClient.BillingResponseCode.OK) {
                                if (list == null || list.isEmpty()) {
                                    Log.e(PAY_TAG, "onSkuDetailsResponse: Found null or empty SkuDetails. Check to see if the SKUs you requested are correctly published in the Google Play Console.");
                                } else {
                                    Log.i(PAY_TAG, "onSkuDetailsResponse: size"+list.size());
                                    for (ProductDetails productDetails : list) {
                                        String sku = productDetails.getProductId();
                                        // 获得商品信息
                                        MutableLiveData detailsMutableLiveData = productDetailsLiveDataMap.get(sku);
                                        if (null != detailsMutableLiveData) {
                                            //更新商品信息
                                            detailsMutableLiveData.postValue(productDetails);
                                        } else {
                                            Log.e(PAY_TAG, "Unknown sku: " + sku);
                                        }
                                    }
                                }
                                skuDetailsResponseTime = SystemClock.elapsedRealtime();
                            } else {
                                Log.e(PAY_TAG,
                                        "Billing queryProductDetailsAsync failed: + " +
                                                billingResult.getResponseCode() + billingResult.getDebugMessage());
                                skuDetailsResponseTime = -SKU_DETAILS_REQUERY_TIME;
                            }
                        }
                    });
        }


    }
    /**
     * Queries owned in-app purchases. An OK result with purchases is checked against the full SKU
     * list, so every listed SKU missing from the result becomes unpurchased. An OK result with an
     * empty list changes no state.
     */
    public void refreshPurchasesAsync() {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                int responseCode = billingResult.getResponseCode();
                if(responseCode == BillingClient.BillingResponseCode.OK){
                    if(list!= null && list.size()>0){
                        processPurchaseList(list,knownInappSKUs);
                    }
                }else {
                    Log.e(PAY_TAG,"Problem getting purchases: "+billingResult.getDebugMessage());
                }
            }
        });
        Log.d(TAG,"Refreshing purchases started.");
    }

    /**
     * Called from onResume. Purchases are refreshed only after setup and while no billing flow is
     * open, so returning from the Play purchase sheet does not query before onPurchasesUpdated
     * clears the flag. A null flag counts as no flow.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        Log.d(PAY_TAG, "ON_RESUME");
        Boolean billingFlowRunning = (Boolean) billingFlowInProcess.getValue();
        //支付流程未进行时刷新购买记录
        if (billingSetupComplete && (billingFlowRunning == null || !billingFlowRunning)) {
            refreshPurchasesAsync();
        }
    }

    /**
     * Handles purchases from both the update listener, where knownSkus is null, and the refresh,
     * where it is the full SKU list. Validly signed PURCHASED purchases are consumed or, if not
     * yet acknowledged, acknowledged. Delivery to the script happens only in those callbacks.
     * Purchases in any other state only update the SKU state.
     */
    private void processPurchaseList(List<Purchase> purchasesList, List<String> knownSkus) {
        HashSet<String> updatePurchases = new HashSet<>();
        if(null!=purchasesList){
            for(Purchase purchase : purchasesList){
                for (String sku : purchase.getProducts()) {
                    MutableLiveData<SkuState> currentSkuState = skuStateMap.get(sku);
                    if (null == currentSkuState) {
                        Log.e(PAY_TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the " +
                                "Play developer console.");
                    }else{
                        // A product is recorded as reported before the signature check, so the
                        // unpurchased reset at the end skips it even if its purchase is rejected
                        // below.
                        updatePurchases.add(sku);
                    }
                }

                int state = purchase.getPurchaseState();
                Log.i(PAY_TAG, "processPurchaseList: state="+state);
                if(state== Purchase.PurchaseState.PURCHASED){
                    // A purchase that fails verification gets no state update, no acknowledgement
                    // and no delivery.
                    if (!isSignatureValid(purchase)) {
                        Log.e(PAY_TAG,
                                "Invalid signature on purchase. Check to make sure your " +
                                        "public key is correct.");
                        continue;
                    }
                    setSkuStateFromPurchase(purchase);
                    // A purchase counts as consumable when its products are in AUTOCONSUME_SKUS. A
                    // non-auto-consume product seen after a consumable one logs an error and
                    // switches to the acknowledge path, so products [consumable, plain] end with
                    // false.
                    boolean isConsumable = false;
                    for(String purchaseSku :purchase.getProducts()){
                        if(knownAutoConsumeSKUs.contains(purchaseSku)){
                            isConsumable = true;
                        }else if(isConsumable){
                            Log.e(PAY_TAG,
                                    "Purchase cannot contain a mixture of consumable" +
                                            "and non-consumable items: " + purchase.getProducts().toString());
                            isConsumable = false;
                            break;
                        }
                    }
                    Log.i(PAY_TAG, "processPurchaseList: "+ isConsumable+ purchase.isAcknowledged());
                    if (isConsumable) {
                        consumePurchase(purchase);
                    } else if (!purchase.isAcknowledged()) {//未确认
                        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                Log.i(PAY_TAG, "processPurchaseList: "+billingResult.getResponseCode());
                                // On OK, each product is marked acknowledged and looked up in
                                // INAPP_SKUS. A found index is passed to the script's
                                // PurchaseCallback on the GL thread and reported as revenue at
                                // SKU_PRICE[index] in USD, plus a purchase<index>Suc event. For
                                // position 2 the script runs PurchaseCallback(2); and the revenue
                                // is 3.99.
                                if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
                                    for (String sku : purchase.getProducts()) {
                                        Log.i(PAY_TAG, "processPurchaseList: "+sku);
                                        setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                                        purchaseIndex=-1;
                                        for (int i = 0;i < INAPP_SKUS.length;i++){
                                            if(sku.equals(INAPP_SKUS[i])){
                                                purchaseIndex=i;
                                                break;
                                            }
                                        }
                                        Log.i(PAY_TAG, "processPurchaseList:购买成功 "+purchaseIndex);
                                        cocos.runOnGLThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(purchaseIndex!=-1){
                                                    String msg="PurchaseCallback("+purchaseIndex+");";
                                                    Cocos2dxJavascriptJavaBridge.evalString(msg);
                                                }
                                            }
                                        });
                                        if(purchaseIndex!=-1){
                                            sendPurchaseEvent(purchase, SKU_PRICE[purchaseIndex],"USD");
                                            EventAnalytics("purchase"+purchaseIndex+"Suc");
                                        }
                                    }
                                    newPurchase.postValue(purchase.getProducts());
                                } else{
                                    // A failed acknowledgement only shows a toast. The purchase
                                    // stays unacknowledged, so the next refresh that sees it as
                                    // PURCHASED tries again.
                                    showToast("支付失败");
                                }
                            }
                        });
                    }
                }else{
                    Log.i(TAG, "processPurchaseList: 未购买");
                    setSkuStateFromPurchase(purchase);
                }
            }

        }else{
            Log.d(PAY_TAG,"Empty purchase list.");
        }

        // Only the refresh passes the full list: every known SKU not reported in any purchase is
        // reset to unpurchased, which is the state SyncNotPurchasedMsg reports.
        if (null != knownSkus) {
            for (String sku : knownSkus) {
                if (!updatePurchases.contains(sku)) {
                    setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                }
            }
        }
    }
    /**
     * Consumes one purchase and, on success, delivers each of its products to the script the same
     * way the acknowledge path does. A purchase already in purchaseConsumptionInProcess is
     * ignored.
     */
    private static void consumePurchase(Purchase purchase) {
        if (purchaseConsumptionInProcess.contains(purchase)) {
            return;
        }
        purchaseConsumptionInProcess.add(purchase);
        billingClient.consumeAsync(ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken()).build(), (billingResult, s) -> {
            // Removed before the result is checked, so a failed consume can be retried by a later
            // refresh.
            purchaseConsumptionInProcess.remove(purchase);
            // Unlike the acknowledge path, each delivered SKU goes back to unpurchased so it can
            // be bought again, and a purchaseSuc event is logged as well as purchase<index>Suc.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d(PAY_TAG, "Consumption successful. Delivering entitlement.");
                purchaseConsumed.postValue(purchase.getProducts());
                for (String sku : purchase.getProducts()) {
                    setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                    purchaseIndex=-1;
                    for (int i = 0;i < INAPP_SKUS.length;i++){
                        if(sku.equals(INAPP_SKUS[i])){
                            purchaseIndex=i;
                            break;
                        }
                    }
                    Log.i(PAY_TAG, "processPurchaseList:购买成功 "+purchaseIndex);
                    cocos.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            if(purchaseIndex!=-1){
                                String msg="PurchaseCallback("+purchaseIndex+");";
                                Cocos2dxJavascriptJavaBridge.evalString(msg);
                            }
                        }
                    });
                    if(purchaseIndex!=-1){
                        sendPurchaseEvent(purchase, SKU_PRICE[purchaseIndex],"USD");
                        EventAnalytics("purchase"+purchaseIndex+"Suc");
                        EventAnalytics("purchaseSuc");
                    }
                }
                newPurchase.postValue(purchase.getProducts());
            } else {
                Log.e(TAG, "Error while consuming: " + billingResult.getDebugMessage());
            }
            Log.d(TAG, "End consumption flow.");
        });
    }
    /**
     * The SKU must be a key in productDetailsLiveDataMap, and its details must have been loaded by
     * querySkuDetailsAsync. Because postValue hands them over later on the main thread, a call
     * right after a query can still find none and only show a toast. Only a successful launch
     * marks a flow as in progress; the outcome arrives in onPurchasesUpdated.
     */
    public static void launchBillingFlow(String sku){
        ProductDetails productDetails = ((MutableLiveData<ProductDetails>)productDetailsLiveDataMap.get(sku)).getValue();
        if(null != productDetails){
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
            productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            );
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
            BillingResult billingResult = billingClient.launchBillingFlow(ac, flowParams);
            if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
                billingFlowInProcess.postValue(true);
            }else{
                Log.e(PAY_TAG,"Billing failed: + "+billingResult.getDebugMessage());
            }
        }else {
            Log.e(PAY_TAG, "SkuDetails not found for: " + sku);
            showToast("支付环境有问题");
        }
    }
    /**
     * Posts instead of setting, so it can run from billing callbacks on any thread. Readers such
     * as SyncNotPurchasedMsg see the change only after the main thread delivers it.
     */
    private static void setSkuState(@NonNull String sku, SkuState skuState) {
        MutableLiveData<SkuState> skuStateMutableLiveData = skuStateMap.get(sku);
        if(null==skuStateMutableLiveData){
            Log.e(PAY_TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the " +
                    "Play developer console.");
        }else{
            skuStateMutableLiveData.postValue(skuState);
        }
    }


    /**
     * Passes the purchase's raw JSON and signature to PurchaseSignatureVerifier; a false result
     * makes processPurchaseList skip the purchase.
     */
    private boolean isSignatureValid(@NonNull Purchase purchase) {
        return PurchaseSignatureVerifier.verify(purchase.getOriginalJson(),purchase.getSignature());
    }


    /**
     * Maps Play's state for every product in the purchase: PENDING to pending, UNSPECIFIED_STATE
     * to unpurchased, and PURCHASED to purchased, or to purchased-and-acknowledged once
     * acknowledged. Any other state is logged and leaves the SKU unchanged.
     */
    private void setSkuStateFromPurchase(Purchase purchase) {
        for (String purchaseSku : purchase.getProducts()) {
            MutableLiveData<SkuState> skuStateLiveData = skuStateMap.get(purchaseSku);
            if (null == skuStateLiveData) {
                Log.e(PAY_TAG,
                        "Unknown SKU " + purchaseSku + ". Check to make sure SKU matches SKUS in the " +
                                "Play developer console.");
                continue;
            }
            Log.i(PAY_TAG, "setSkuStateFromPurchase: "+purchase.getPurchaseState());
            switch (purchase.getPurchaseState()) {
                case Purchase.PurchaseState.PENDING:
                    skuStateLiveData.postValue(SkuState.SKU_STATE_PENDING);
                    break;
                case Purchase.PurchaseState.UNSPECIFIED_STATE:
                    skuStateLiveData.postValue(SkuState.SKU_STATE_UNPURCHASED);
                    break;
                case Purchase.PurchaseState.PURCHASED:
                    if (purchase.isAcknowledged()) {
                        skuStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                    } else {
                        skuStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED);
                    }
                    break;
                default:
                    Log.e(PAY_TAG,"Purchase in unknown state: "+purchase.getPurchaseState());
            }
        }
    }

    //上报购买收入
    public static void sendPurchaseEvent(Purchase purchase, Double price, String currency) {
        // Reports one GameAnalytics business event and one Singular revenue event for each product
        // in the purchase, so a two-product purchase reports the price twice. GameAnalytics gets
        // the amount in cents, as the price times 100 truncated by the int cast, and always in
        // USD. Singular gets the currency argument.
        if (purchase == null) {
            return;
        }
        Log.i(PAY_TAG, "sendPurchaseEvent: start price=" + price);
        for (String sku : purchase.getProducts()) {
            String originalJson = purchase.getOriginalJson();
            String signature = purchase.getSignature();
            GameAnalytics.addBusinessEvent("USD", (int) (price.doubleValue() * 100.0), "item", sku, "boutique",
                    originalJson, "google_play", signature);
            Singular.revenue(currency, price.doubleValue(), purchase);
        }
    }


    //外接函数


    //获取渠道版本
    public static String GetChannel(){
        // Returns a fixed channel label.
        return "outsea";
    }

    //获取渠道配置
    public static String GetConfigName(){
        return "config20240912.json";
    }
    /**
     * Builds a GameAnalytics impression record from the MAX ad and the SDK's country code. A
     * JSONException is only logged, and the object filled so far is still sent. Each ad's
     * onAdDisplayed calls this, apart from the record onAdRevenuePaid sends.
     */
    static void adDisplayed(MaxAd maxAd){
        String countryCode = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
        String ad_unit_format = maxAd.getFormat().getLabel();
        String ad_unit_id = maxAd.getAdUnitId();
        String network_name = maxAd.getNetworkName();
        String placement = maxAd.getPlacement();
        String creative_id = maxAd.getCreativeId();
        double revenue = maxAd.getRevenue();
        JSONObject impressionData = new JSONObject();
        try{
            impressionData.put("country", countryCode);
            impressionData.put("network_name", network_name);
            impressionData.put("adunit_id", ad_unit_id);
            impressionData.put("adunit_format", ad_unit_format);
            impressionData.put("placement", placement);
            impressionData.put("creative_id", creative_id);
            impressionData.put("revenue", revenue);
        }
        catch (JSONException e){
            Log.i(TAG, "adDisplayed: try-catch"+e.getMessage());
        }
        GameAnalytics.addImpressionMaxEvent(AppLovinSdk.VERSION, impressionData);
    }
    /**
     * Logs the ad's revenue to Firebase and adds it to a running total kept in preferences. Once
     * the total reaches 0.01 it is logged as Total_Ads_Revenue_001 and reset. For example, a
     * stored 0.004 plus 0.003 gives 0.007, which is saved; a further 0.005 makes 0.012, which is
     * logged, and the total returns to 0.
     */
    static void AdEventHandle(MaxAd ad) {
        Bundle params = new Bundle();
        double rev = ad.getRevenue();
        params.putDouble("value", rev);
        params.putString("currency", "USD");
        params.putString("adNetwork", ad.getNetworkName());
        params.putString("adFormat", ad.getFormat().toString());//banner / Mrec / interstitial / rewarded / rewarded_interstitial / native / app_open
        firebaseAnalytics.logEvent("Ad_Impression_Revenue", params);
        //==计算troas并打点==
        float lastcache_troas = sharedPref.getFloat("TaichiTroasCache",0.0F);//Taichi累积troas，默认值0
        double tempCache = rev + lastcache_troas;
        float newCache = (float) tempCache;//累积新值
        if(newCache >= 0.01){
            LogTaichiTroasFirebaseAdRevenueEvent(newCache);//发送Firebase回传
            editor.putFloat("TaichiTroasCache", 0.0F);//成功上报后，Taichi累积旧值重置为0
        }else{
            editor.putFloat("TaichiTroasCache", newCache);//不满足上报，Taichi累积新值更新
        }
        // commit writes synchronously, so the new total is saved before this returns, on whatever
        // thread the revenue callback uses.
        editor.commit();//存储完毕
    }
    //上报Troas自定义事件
    private static void LogTaichiTroasFirebaseAdRevenueEvent(float newTroas){
        Bundle bundle = new Bundle();
        // The float running total is widened to double for the bundle value.
        bundle.putDouble("value", newTroas);
        bundle.putString("currency", "USD");
        firebaseAnalytics.logEvent("Total_Ads_Revenue_001", bundle);
    }
    /**
     * Sends the same name as an empty Firebase event and as a GameAnalytics design event; every
     * analytics event name built in this class goes through here.
     */
    static void EventAnalytics(String msg){
        Bundle bundle =new Bundle();
        firebaseAnalytics.logEvent(msg,bundle);
        GameAnalytics.addDesignEvent(msg);

    }
    static void RegisterEvent(){
    }
    /**
     * Lists the INAPP_SKUS indices whose state is unpurchased, joined by commas. If indices 1 and
     * 3 are unpurchased, the script runs SyncNotPurchasedMsg("1,3");. SKUs whose state has not
     * been set yet are not listed, so this depends on a refresh having run.
     */
    public static void SyncNotPurchasedMsg(){//同步未购买项
        Log.i(PAY_TAG, "SyncPurchase: ");
        String notPurchasedMsg = "";
        for (int i = 0;i < INAPP_SKUS.length;i++){
            String sku = INAPP_SKUS[i];
            MutableLiveData<SkuState> skuStateLiveData = skuStateMap.get(sku);
            if (null == skuStateLiveData) {
                Log.e(PAY_TAG,
                        "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the " +
                                "Play developer console.");
                continue;
            }
            if(skuStateLiveData.getValue()==SkuState.SKU_STATE_UNPURCHASED){//未购买
                if(notPurchasedMsg.equals("")){
                    notPurchasedMsg = notPurchasedMsg+i;
                }else {
                    notPurchasedMsg =notPurchasedMsg+","+i;}
            }

        }
        Log.i(PAY_TAG, "SyncNotPurchasedMsg: "+ notPurchasedMsg);
        // The != compares references. The string is still the "" literal only when nothing was
        // appended, because concatenation makes a new string, so the script is called only when at
        // least one index was found.
        if(notPurchasedMsg!=""){
            String msg = "SyncNotPurchasedMsg(\""+notPurchasedMsg+"\");";
            Log.i(PAY_TAG, "SyncNotPurchasedMsg: "+msg);
            cocos.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(msg);
                }
            });
        }
    }



    /**
     * Replays each acknowledged SKU to the script as PurchaseCallback(index,1), with a second
     * argument of 1 unlike the one-argument call made on delivery. The restore toast appears once,
     * for the first SKU replayed, and not at all when none qualify.
     */
    public static void ResumePurchase() {
        //恢复购买，同步已购买项目至服务器
        boolean showMsg = true;
        for (int i = 0;i < INAPP_SKUS.length;i++){
            String sku = INAPP_SKUS[i];
            MutableLiveData<SkuState> skuStateLiveData = skuStateMap.get(sku);
            if (null == skuStateLiveData) {
                Log.e(PAY_TAG,
                        "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the " +
                                "Play developer console.");
                continue;
            }
            if(skuStateLiveData.getValue()== SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED){//已消耗的同步更新
                String msg="PurchaseCallback("+i+",1"+");";
                cocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(msg);
                    }
                });
                if(showMsg){
                    showToast("恢复购买成功");
                    showMsg = false;
                }
            }
        }
    }



    //通用Toast
    static void showToast(String msg){
        // Shows the message through the script's showToast function on the GL thread. The text is
        // placed inside double quotes as it is, so it must not contain a double quote or a
        // backslash.
        cocos.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String msg1="showToast(\""+msg+"\");";
                Cocos2dxJavascriptJavaBridge.evalString(msg1);
            }
        });
    }
    public static int CheckPermission(){
        // Returns PermissionHelper's flag unchanged after logging it.
        int flag=PermissionHelper.check(context);
        Log.i("lqr", "flag:"+flag);
        return flag;
    }
    public static void requestPermission() {
        // Requests WRITE_EXTERNAL_STORAGE, with request code 0, only while it is not yet granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED ) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(ac,permissions, 0);

        }
    }
    public static void OpenSetting(){
        PermissionHelper.openSettings(context);
    }

    /**
     * Copies the TCF strings from the default preferences into this app's own preferences,
     * together with today's date. This happens only when the new TC string is not empty and
     * differs from the saved one. It uses its own editor and apply, not the shared static editor.
     */
    static void updateGDPRMsg(){//更新GDPR信息
        String origin_TCString = sharedPref.getString("IABTCF_TCString","");//原本紀錄值
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String new_IABConsent_AdConsent = sharedPreferences.getString("IABTCF_AddtlConsent", "");
        String new_IABConsent_TCString = sharedPreferences.getString("IABTCF_TCString", "");
        if(!new_IABConsent_TCString.equals("") && (origin_TCString.equals("") || !origin_TCString.equals(new_IABConsent_TCString))){//更新紀錄
            //新状态
            String DateString = getCurrentDate();
            //更新
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("GDPRDate",DateString);
            editor.putString("IABTCF_TCString", new_IABConsent_TCString);
            editor.putString("IABTCF_AddtlConsent", new_IABConsent_AdConsent);
            editor.apply();// 提交修改;

        }
    }

    /**
     * Hides the splash rather than removing it from the view tree, and does so through the
     * main-thread handler so it can be called from the GL thread.
     */
    public static void removeSplashImage() {
        splashUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (splashImage != null) {
                    splashImage.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * On the UI thread, gets the rewarded ad for the unit, sends its revenue to this activity and
     * starts the first load. Hiding, a failed display or a failed load each lead to another load,
     * so one ad is always loading or ready after this runs.
     */
    public static void InitRewardVideo(){
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rewarded ad
                rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID");
                rewardedAd.setRevenueListener((MaxAdRevenueListener) ac);
                rewardedAd.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        videoRetryAttempt = 0;//重置
                        Log.i(TAG, "rewardedAd onAdLoaded: ");
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        // Each display increases the stored rewarded view count before the
                        // impression record is sent.
                        videoAddNumEvent();
                        adDisplayed(ad);
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        Log.i(TAG, "rewardedAd onAdHidden: ");
                        // Starts loading the next ad as soon as this one closes, then calls the
                        // script's SetIntVideoShowTime, as the interstitial does.
                        rewardedAd.loadAd();
                        cocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("SetIntVideoShowTime();");
                            }
                        });
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        // Rewarded ad failed to load.
                        // AppLovin recommends that you retry with exponentially higher delays up to a maximum delay (in this case 64 seconds).
                        Log.i(TAG, "rewardedAd onAdLoadFailed: "+error.getCode()+error.getMessage());
                        Log.i(TAG, "rewardedAd onAdLoadFailed: "+error.getWaterfall());
                        // The delay is 2^min(6, attempt) seconds: 2 s after the first failure,
                        // then 4 s and 8 s, and 64 s from the sixth failure on. onAdLoaded resets
                        // the count.
                        videoRetryAttempt++;
                        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, videoRetryAttempt)));

                        // The retry is posted to the looper of the thread running this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rewardedAd.loadAd();
                            }
                        }, delayMillis);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        // Rewarded ad failed to display. AppLovin recommends that you load the next ad.
                        Log.i(TAG, "rewardedAd onAdDisplayFailed: "+error.getCode()+error.getMessage());
                        rewardedAd.loadAd();
                    }

                    @Override
                    public void onUserRewarded(MaxAd ad, MaxReward reward) {
                        // Rewarded ad was displayed and user should receive the reward.
                        Log.i(TAG, "onUserRewarded: ");
                        //获得奖励
                        cocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // The reward goes to the APKControl component on the Canvas node,
                                // so the running scene must contain both.
                                String msg = "var node=cc.find(\"Canvas\");node.getComponent(\"APKControl\").APKGetReward();";
                                Cocos2dxJavascriptJavaBridge.evalString(msg);
                            }
                        });
                    }
                });

                rewardedAd.loadAd();

            }
        });
    }

    /**
     * Creates a new interstitial on every call, replacing the static one, and keeps it loading
     * with the same retry scheme as the rewarded ad.
     */
    public static void InitIntVideoAds(){
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Interstitial ad
                interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
                interstitialAd.setRevenueListener((MaxAdRevenueListener) ac);
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        Log.i(TAG, "interstitialAd onAdLoaded: ");
                        retryAttempt = 0;//重置
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        adDisplayed(ad);
                        // Logs inter_ plus the name recorded by the last ShowIntVideo; a null name
                        // logs nothing.
                        if(triggerName != null){
                            EventAnalytics("inter_"+triggerName);
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        interstitialAd.loadAd();
                        cocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("SetIntVideoShowTime();");
                            }
                        });
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        // Retry with exponentially higher delays, up to 64 seconds.
                        Log.i(TAG, "interstitialAd onAdLoadFailed: "+error.getCode()+error.getMessage());
                        retryAttempt++;
                        // Same 2 to 64 second schedule as the rewarded retry, with its own
                        // counter.
                        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                interstitialAd.loadAd();
                            }
                        }, delayMillis);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        Log.i(TAG, "interstitialAd onAdDisplayFailed: "+error.getCode()+error.getMessage());
                        Log.i(TAG, "interstitialAd onAdLoadFailed: "+error.getWaterfall());
                        // Reloads after a display failure so a later ShowIntVideo can find a ready
                        // ad.
                        interstitialAd.loadAd();
                    }
                });

                interstitialAd.loadAd();
            }
        });
    }
    /**
     * Same as InitIntVideoAds.
     */
    public static void InitIntAds(){
        InitIntVideoAds();
    }

    /**
     * Records adName for the display event, then shows the ad on the UI thread if it is ready.
     * Otherwise it creates the ad when none exists, or starts a load, and nothing is shown for
     * this call.
     */
    public static void ShowIntVideo(int id,String adName){
        Log.i(TAG, "ShowIntVideo: "+adName);
        triggerName = adName;
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ( interstitialAd != null && interstitialAd.isReady() ){
                    interstitialAd.showAd(ac);
                }
                else if(interstitialAd == null){
                    InitIntVideoAds();
                }else {
                    interstitialAd.loadAd();
                }

            }
        });
    }
    /**
     * Shows the rewarded ad if it is ready. Otherwise it tells the script through videoFailRemind
     * and then creates the ad when none exists, or reloads it, so a later call may succeed.
     */
    public static void ShowRewardVideo(){//激励视频广告展示
            ac.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ( rewardedAd != null && rewardedAd.isReady() ){
                        rewardedAd.showAd(ac);
                    }
                    else{
                        //提示视频未加载
                        cocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                String msg = "var node=cc.find(\"Canvas\");node.getComponent(\"APKControl\").videoFailRemind();";
                                Cocos2dxJavascriptJavaBridge.evalString(msg);
                            }
                        });
                        if(rewardedAd == null){
                            InitRewardVideo();
                        }else {
                            rewardedAd.loadAd();
                        }
                    }
                }
            });
    }
    /**
     * Passes a null name, which clears triggerName so no inter_ event is logged for this display.
     */
    public static void ShowInt(int id){
        ShowIntVideo(id, null);
    }
    /**
     * Name of the placement that asked for the last interstitial. onAdDisplayed reads it later,
     * and it keeps its value until the next ShowIntVideo.
     */
    static String triggerName;
    /**
     * Hides the banner and stops its refresh. isShowBanner is cleared only when a banner exists,
     * and it is written on the UI thread while AddBannerAds reads it on the caller's thread.
     */
    public static void HideBanner(){
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(bannerView != null){
                    bannerView.setVisibility(View.GONE);
                    bannerView.stopAutoRefresh();
                    isShowBanner = false;
                }
            }
        });
    }
    /**
     * The first call creates the banner, sizes it, attaches it and loads it. isShowBanner turns
     * true only in onAdLoaded, so calls made before that first load finishes pass the early return
     * and only make the existing view visible again.
     */
    public static void AddBannerAds(){

        if(isShowBanner){//已经显示就不弹出
            return;
        }
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(bannerView != null){
                    bannerView.setVisibility(View.VISIBLE);
                    bannerView.startAutoRefresh();
                } else {
                    bannerView = new MaxAdView("YOUR_BANNER_AD_UNIT_ID");
                    bannerView.setRevenueListener((MaxAdRevenueListener) ac);
                    bannerView.setListener(new MaxAdViewAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {
                            isShowBanner = true;
                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            adDisplayed(ad);
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            isShowBanner = false;
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            Log.i(TAG, "bannerView onAdLoadFailed: "+error.getCode()+error.getMessage());
                            Log.i(TAG, "banner onAdLoadFailed: "+error.getWaterfall());
                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            Log.i(TAG, "bannerView onAdDisplayFailed: "+error.getCode()+error.getMessage());
                        }

                        @Override
                        public void onAdExpanded(MaxAd ad) {
                        }

                        @Override
                        public void onAdCollapsed(MaxAd ad) {
                        }

                    });

                    // Banner height in pixels comes from the banner_height dimension. The banner
                    // spans the full width and sits at the bottom center of the content frame.
                    int height = ac.getResources().getDimensionPixelSize(R.dimen.banner_height);
                    if(bannerView!=null){
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height , Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        MFrameLayout.addView(bannerView , params);
                    }
                    bannerView.loadAd();
                }
            }
        });
    }
    //求基准日期的天数
    public static int getDaysDifference(String startDateString, String endDateString) {
        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Both dates are parsed at local midnight and the millisecond difference is divided by
        // 86,400,000, truncating. Two dates 30 days apart give 30, an end before the start gives a
        // negative count, and text that does not parse gives -1.
        try {
            // 解析日期字符串为 Date 对象
            Date startDate = sdf.parse(startDateString);
            Date endDate = sdf.parse(endDateString);
            // 创建 Calendar 实例，并将日期设置为指定日期
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startDate);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endDate);
            // 计算日期之间的差值（以天为单位）
            long startTimeMillis = startCalendar.getTimeInMillis();
            long endTimeMillis = endCalendar.getTimeInMillis();
            long differenceMillis = endTimeMillis - startTimeMillis;
            long differenceDays = differenceMillis / (1000 * 60 * 60 * 24); // 1天的毫秒数
            return (int)differenceDays;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1; // 如果解析有错误，则返回 -1
    }
    public static String getCode(){
        // Returns a new random UUID on every call; nothing is stored.
        return  UUID.randomUUID().toString();
    }

    /**
     * Any language-country text containing zh gives "zh", and anything else gives "en". For
     * example, zh-TW gives zh and fr-FR gives en.
     */
    public static String GetLanguage(){//获取当前语言
        String language,country;
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = ac.getResources().getConfiguration().getLocales().get(0);
        }else{
            locale = ac.getResources().getConfiguration().locale;
        }
        language = locale.getLanguage();//获取语言
        country = locale.getCountry();//获取地区
        String result=language+"-"+country;
        Log.i("jsw", "GetLanguage: "+result);
        if(result.contains("zh"))//中文一律使用mandarin
            return "zh";
        else
            return "en";

    }
    public static String GetMediaPath(){
        // Caches the path from MediaPathHelper in the static path field before returning it.
        path=MediaPathHelper.getInstance().getPath();//读取配置文件中定好的存放库
        Log.i("lqr", "GetMediaPath: "+path);
        return path;
    }

    /**
     * Opens the Play Store app on the given package's page. The analytics event with the given
     * name is logged only after the activity starts. Any exception is shown as a toast with the
     * exception's text.
     */
    public static void JumpToStore(String packageName,String name){
        Log.i(TAG, "JumpToStore: ");
        try {

            Uri web = Uri.parse("market://details?id="+packageName);
            Intent intent = new Intent("android.intent.action.VIEW", web);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ac.startActivity(intent);
            EventAnalytics(name);
        }
        catch (Exception e){
            Toast.makeText(context, e.toString(),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * index must be between 0 and 7 to select from INAPP_SKUS; anything else throws. The
     * purchase_<index> event is logged whether or not the flow launched.
     */
    public static void PurchaseHandle(int index){
        Log.i(TAG, "PurchaseHandle: index="+index);
        String sku= INAPP_SKUS[index];
        Log.i(PAY_TAG, "BuyHandle:sku="+sku);
        launchBillingFlow(sku);

        EventAnalytics("purchase_"+index);
    }


    /**
     * Tries the Play Store app first. If nothing can handle that intent, it tries the store's web
     * page. It returns true only when one of the two activities was started.
     */
    public static boolean EvaluateHandle() {
        boolean result = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(context.getPackageManager())!= null) {
                context.startActivity(intent);
                result = true;
            } else {
                // 跳到应用市场
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                if(intent2.resolveActivity(context.getPackageManager())!= null) {
                    context.startActivity(intent2);
                    result = true;
                }
            }
            return result;
        }catch (ActivityNotFoundException e){
            Log.e(TAG, "GoogleMarket Intent not found");
            return result;
        }
    }
    /**
     * Sends a media-scanner broadcast for the given file so the gallery picks up the change.
     */
    public static void RefreshGalleryFolder(String path){
        Log.i("lqr", "RefreshGalleryFolder:123 "+path);
        File file = new File(path);
//数据改变，需要刷新相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);//文件路径
        Log.i("lqr", uri+"");
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
    /**
     * Decodes the image at the path and writes it back to the same file as PNG at quality 100.
     * Decoding finishes before the stream opens, so overwriting the source is possible. It then
     * inserts the file into MediaStore under its file name and broadcasts a scan. Write errors are
     * only logged.
     */
    public static void saveTextureToLocal(String path){
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        String filename = path.substring(path.lastIndexOf("/")+1);
        Log.i(TAG, "saveTextureToLocal: fileName="+filename);
        File file=new File(path);

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Log.d(TAG, "保存成功"+path);
        } catch (FileNotFoundException e) {
            Log.d(TAG, "保存错误1"+e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            Log.d(TAG, "保存错误2"+e.toString());
            e.printStackTrace();
        }
        try {
            MediaStore.Images.Media.insertImage(Cocos2dxActivity.getContext().getApplicationContext().getContentResolver(), file.getAbsolutePath(), filename, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Cocos2dxActivity.getContext().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }


    //===========工具集
    static boolean getPrivacyFlag(){
        return isShowPrivacy;
    }
    /**
     * Formats today as yyyy-MM-dd in the device's default time zone; this is the date
     * updateGDPRMsg stores.
     */
    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }
    String getGDPRDate() {
        // When no date is saved, this returns today's date without storing it.
        return sharedPref.getString("GDPRDate",getCurrentDate());
    }
    static void UploadSecondStay(){
        Log.i(TAG, "UploadSecondStay: 上报次留数据");
        Bundle bundle = new Bundle();
        // Logs an empty secondStay event to Firebase only.
        firebaseAnalytics.logEvent("secondStay", bundle);
    }
    static void videoAddNumEvent(){


        // The count grows by one per rewarded display and is saved each time. Views 1 through 20
        // log videoAddNum1 to videoAddNum20, and from the 21st on, every view logs
        // videoAddNum20up.
        int num = sharedPref.getInt("videoAddNum",0)+1;
        if(num <= 20){
            Bundle bundle = new Bundle();
            String msg = "videoAddNum"+num;
            Log.i(TAG, "videoAddNumEvent: "+msg);
            firebaseAnalytics.logEvent(msg,bundle);
            GameAnalytics.addDesignEvent(msg);
        }else {
            Log.i(TAG, "videoAddNumEvent:20个以上 ");
            Bundle bundle = new Bundle();
            String msg = "videoAddNum20up";
            firebaseAnalytics.logEvent(msg,bundle);
            GameAnalytics.addDesignEvent(msg);
        }
        editor.putInt("videoAddNum",num);
        editor.commit();

    }
    public static String prefixSearchPath(){
        // Returns the path built in onCreate; before onCreate runs it is null.
        Log.i(TAG, "prefixSearchPath: "+assetsPath);
        return assetsPath;
    }




    //=============SDK 接入





    public ImageView createSplashImage() {
        // The view is kept in the static splashImage so removeSplashImage can hide it later.
        // Center-crop fills the screen and trims the image edges.
        splashImage = new ImageView(this);
        splashImage.setImageResource(R.drawable.app_splash);
        splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return splashImage;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Lifecycle and configuration events are forwarded to SDKWrapper. SDKWrapper goes before
        // super for configuration, start, state save and restore, and after super for the rest.
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        // Purchases are refreshed after the wrapper has resumed.
        resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The executor is shut down on every destroy, but the wrapper's destroy runs only when
        // this activity is the task root.
        scheduledExecutorService.shutdown();
        if (!isTaskRoot()) {
            return;
        }

        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing the activity.
        moveTaskToBack(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //返回键抬起时弹出退出确认框
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Returning true for both press and release consumes the back key, so it never reaches
            // the default back handling. The dialog opens only on release, so one press shows it
            // once.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                DoExit();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer, then hands the view to SDKWrapper.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }



    public void FullScreen(){
        // From Android 9 on, hides the status bar and lets content extend into the display cutout
        // on the short edges. Older versions are left unchanged, and any exception is only
        // printed.
        try {//判断当前手机大于9.0时才能使用刘海屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                //全屏显示
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                //9.0后提供了专门的API,全屏并延伸到刘海屏
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }}catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void DoExit(){
        // The yes label sits on the negative button and finishes the activity, then ends the
        // process. The no label sits on the positive button without a listener, so it only closes
        // the dialog.
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ac); // 创建一个对话框构建器
                builder.setTitle(R.string.prompt); // 设置对话框的标题
                builder.setMessage(R.string.message); // 设置对话框的消息内容
                builder.setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ac.finish(); // 关闭界面
                        System.exit(0);//关闭进程
                    }
                });
                builder.setPositiveButton(R.string.no, null); // 设置取消按钮
                builder.show(); // 显示对话框
            }
        });

    }
    void showPrivacy(){
        cocos.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The && guard skips the call when the script's global showPrivacy is falsy.
                Cocos2dxJavascriptJavaBridge.evalString("showPrivacy && showPrivacy();");
            }
        });
    }

    /**
     * Needs googleMobileAdsConsentManager, which only GDPRHandle creates. When the options form
     * closes, any error message is shown as a toast, and the saved consent record is updated
     * either way.
     */
    public static void GoPrivacy(){
        Log.i(TAG, "GoPrivacy: " );
        ac.runOnUiThread(new Runnable() {
            private void handlePrivacyFormResult(FormError formError) {
                if (formError != null) {
                    Toast.makeText(context, formError.getMessage(), Toast.LENGTH_SHORT).show();
                }
                //结束隐私
                Log.i(TAG, "run: showPrivacyOptionsForm" );
                updateGDPRMsg();
            }
            @Override
            public void run() {
                googleMobileAdsConsentManager.showPrivacyOptionsForm(ac, formError -> handlePrivacyFormResult(formError));
            }
        });
    }
    void GDPRHandle(){
        googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(getApplicationContext());

        googleMobileAdsConsentManager.gatherConsent(
                this,
                consentError -> {
                    // If consent gathering fails, ads start anyway. If it succeeds, ads start when
                    // the manager allows requests; the privacy-options requirement is then stored
                    // and, when set, the script is asked to show its privacy entry.
                    boolean mainReady = false;
                    if (consentError != null) {
                        // Consent not obtained in current session.
                        mainReady = true;
                        Log.w(TAG, String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
                    }
                    Log.i(TAG, "GDPRHandle: 222222222222222222222222"+googleMobileAdsConsentManager.isPrivacyOptionsRequired()+googleMobileAdsConsentManager.canRequestAds());
                    if(mainReady){
                            initMaxAdsSdk();
                    }else {
                        if (googleMobileAdsConsentManager.canRequestAds()) {
                            initMaxAdsSdk();
                        }
                        isShowPrivacy = googleMobileAdsConsentManager.isPrivacyOptionsRequired();
                        if (isShowPrivacy) showPrivacy();
                    }

                });

        Log.i(TAG, "GDPRHandle: 000000000000000000"+googleMobileAdsConsentManager.canRequestAds());
        // This can run before the consent callback, so initMaxAdsSdk may be called twice; its
        // isSdkInit flag makes the second call a no-op.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            Log.i(TAG, "GDPRHandle: 11111111111111111111");
            initMaxAdsSdk();
        }

    }
    boolean isMainland(){
        // True only for country code CN, in any letter case; the language is ignored, so en-CN
        // gives true and zh-TW gives false.
        String language,country;
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = ac.getResources().getConfiguration().getLocales().get(0);
        }else{
            locale = ac.getResources().getConfiguration().locale;
        }
        country = locale.getCountry();//获取地区
        if(country.toLowerCase().equals("cn")){
            return  true;
        }
        return false;
    }
    void initMaxAdsSdk(){
        // The flag is set before initializing, so a second call made while initialization is still
        // running also returns. Once the SDK is ready, the app-open manager is created and the
        // rewarded and interstitial ads start loading. The banner is only made in AddBannerAds.
        if(isSdkInit)
            return;
        isSdkInit = true;
        Log.i(TAG, "initMaxAdsSdk");
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY")
                .setMediationProvider("max")
                .build();

        AppLovinSdk.getInstance(AppActivity.this).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                Log.i(TAG, "onSdkInitialized: ");
                MyApplication.appOpenManager = new MyApplication.ExampleAppOpenManager(context);
                // 初始化广告
                InitRewardVideo();
                InitIntVideoAds();
            }
        });
    }

    public static String assetsPath;
    void TimeCount(){
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // Catching every exception keeps the task scheduled, because an exception
                    // escaping run would cancel all later runs of a fixed-rate task.
                    try {
                        if(!MyApplication.isPaused){
                            // Adds 5 seconds every 5 seconds while the app is not paused; after 12
                            // unpaused ticks it logs AddOneMinute and restarts. Paused time is not
                            // counted. The executor is shut down in onDestroy.
                            count+=5;
                            if (count>=60){
                                count=0;
                                EventAnalytics("AddOneMinute");
                            }

                        }
                    }catch (Exception e){
                        Log.i(TAG, "try-catch: "+e.getMessage());
                    }

                }
            };
            // A single background thread runs every tick, so count is changed only there and
            // EventAnalytics is called from that thread.
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // 安排任务在5秒后执行，并每5秒重复执行一次
            scheduledExecutorService.scheduleAtFixedRate(r, 5, 5, TimeUnit.SECONDS);
    }

    //倒计时结束后取消首次标记
    private void createTimer(long seconds) {
        // Counts down the given seconds with one-second ticks that do nothing. When it finishes,
        // MyApplication.isFirst becomes false.
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onFinish() {
                Log.i(TAG, "onFinish: 倒计时结束");
                MyApplication.isFirst = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Zero or negative revenue is dropped before any reporting. Otherwise the revenue goes to
        // Singular, to Firebase as ad_impression, to the running total in AdEventHandle, and to
        // GameAnalytics as an impression record. That record repeats what adDisplayed sends for
        // the same ad, without the creative id.
        double revenue = ad.getRevenue();

        if ( revenue <= 0 ) return;

        // Send ad revenue paid event
        // Ad revenue should only be sent if the ad is not null and the ad revenue is > 0
        SingularAdData data = new SingularAdData("AppLovin", "USD", revenue);
        Singular.adRevenue(data);
        //--------
        String network = ad.getNetworkName();
        String adUnit = ad.getAdUnitId();
        MaxAdFormat adFormat = ad.getFormat();

        Bundle params = new Bundle();
        params.putString("ad_platform", "AppLovin");
        params.putString("ad_source", network);
        params.putString("ad_format", adFormat.getDisplayName());//banner / Mrec / interstitial / rewarded / rewarded_interstitial / native / app_open
        params.putString("ad_unit_name", adUnit);
        params.putDouble("value", revenue);
        params.putString("currency", "USD");
        firebaseAnalytics.logEvent("ad_impression", params);
        AdEventHandle(ad);

        String countryCode = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
        String placement = ad.getPlacement();
        try{
            JSONObject impressionData = new JSONObject();
            impressionData.put("country", countryCode);
            impressionData.put("network_name", network);
            impressionData.put("adunit_id", adUnit);
            // Stores the MaxAdFormat object itself, while adDisplayed stores the format's label
            // string.
            impressionData.put("adunit_format", adFormat);
            impressionData.put("placement", placement);
            impressionData.put("revenue", revenue);
            GameAnalytics.addImpressionMaxEvent(AppLovinSdk.VERSION, impressionData);
        }
        catch (JSONException e){
            Log.i(TAG, "adDisplayed: try-catch"+e.getMessage());
        }
    }
}
