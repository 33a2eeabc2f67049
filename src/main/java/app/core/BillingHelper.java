/*
 * Wraps the Play Billing client as a process-wide singleton that loads product details, launches
 * purchases and records owned items in the application object. initBillingClient builds the client
 * with this object as both its connection listener and its purchase listener, then connects. Once
 * setup succeeds, details for the fixed product ids and the owned purchases are queried through
 * TaskRunner. The query results fill productDetailsMap and offers, which getPrice and
 * launchPurchaseFlow read. Purchases pass through processPurchases, which keeps only
 * signature-checked PURCHASED items; handlePurchases then records the acknowledged ones and
 * acknowledges the rest, reporting outcomes to the PurchaseListener.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.alvirex.apphider.MApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingHelper implements BillingClientStateListener, PurchasesUpdatedListener {

    public static final String TYPE_INAPP = BillingClient.ProductType.INAPP;//一次性商品

    public static final String TYPE_SUBS = BillingClient.ProductType.SUBS;//订阅型

    public static boolean enabled = true;

    public static final String TAG = "IabHelper";

    public static class InstanceHolder {
        /**
         * Initialised on first access to InstanceHolder, which happens inside getInstance.
         */
        public static BillingHelper INSTANCE = new BillingHelper();
    }

    public static BillingHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * disconnect() sets this to null; initBillingClient then takes the running application again.
     */
    public Context context = MApp.getInstance();

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Null until initBillingClient runs. reconnect, the query methods and launchPurchaseFlow
     * dereference it directly, so initBillingClient has to be called first.
     */
    public BillingClient billingClient;

    public PurchaseListener listener;

    public void setListener2(PurchaseListener listener) {
        this.listener = listener;
    }

    /**
     * Product type of the purchase in progress. launchPurchaseFlow sets it, and onPurchasesUpdated
     * clears it once a result has been handled.
     */
    public String pendingProductType;

    /**
     * Holds the offerToken argument of the last launch; launchPurchaseFlow compares that value
     * with the billing period of each stored offer.
     */
    public String pendingOfferToken = "";

    public List<SubscriptionDetail> offers = new ArrayList<>();//订阅商品offer

    /**
     * Maps product id to its details. It is cleared on each successful setup and then filled only
     * with ids not already present.
     */
    public Map<String, ProductDetails> productDetailsMap = new HashMap<>();

    public List<Purchase> subscriptionPurchases = new ArrayList<>();//已订阅且自动续订的商品

    /**
     * One entry per recorded subscription purchase, giving its isAutoRenewing value. A true entry
     * is always added together with that purchase in subscriptionPurchases, and both lists are
     * cleared together, so subscriptionPurchases.get(0) exists whenever this list contains true.
     */
    public List<Boolean> autoRenewFlags = new ArrayList<>();

    public PurchaseListener getListener() {
        return listener;
    }

    /**
     * Returns the billing period of the first stored offer for productId, which is the value
     * launchPurchaseFlow expects as offerToken, or an empty string when no offer matches.
     */
    public String getOfferToken(String productId) {
        if (offers != null)
            for (SubscriptionDetail offer : offers) {
                if (offer.getProductId().equals(productId))
                    return offer.getBillingPeriod();
            }
        return "";
    }

    public String getFormattedPrice2(ProductDetails productDetails) {
        // Stays an empty string when the product has neither subscription offers nor one-time
        // offer details.
        String price = "";
            if (productDetails.getProductType().equals(TYPE_SUBS)) {//订阅商品价格，取最后一个offer的首个定价阶段
                if (productDetails.getSubscriptionOfferDetails()!=null&&productDetails.getSubscriptionOfferDetails().size()>0) {
                    ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails().get(productDetails.getSubscriptionOfferDetails().size() - 1);
                    price = subscriptionOfferDetails.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                }
            } else {
                if (productDetails.getOneTimePurchaseOfferDetails()!=null) {
                    price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();//一次性商品
                }
            }
        return price;
    }

    public Map<String, ProductDetails> getProductDetailsMap() {
        return productDetailsMap;
    }

    public String getPrice(String productId) {
        ProductDetails productDetails = productDetailsMap.get(productId);
        if (productDetails != null)
            return getFormattedPrice2(productDetails);

        // While no details are loaded for the id, fixed display prices are returned by product id,
        // and any other id gets the default price.
        switch (productId) {
            case "vip_year":
                return "US$29.99";
            case "vip_lifetime":
                return "US$34.99";
        }

        return "US$9.99";
    }

    public BillingResult launchPurchaseFlow(Activity activity, String productId, String productType, String offerToken) {

        // Both values are stored before the empty-id check, so even a call that returns null
        // overwrites the pending type and offer.
        pendingProductType = productType;
        pendingOfferToken = offerToken;

        if (TextUtils.isEmpty(productId)) return null;

        ProductDetails productDetails = productDetailsMap.get(productId);
        if (productDetails != null) {
            String offToken = "";
            // For subscriptions the offerToken argument holds a billing period, and the real offer
            // token comes from the stored offer with the same product id and period. Example:
            // "vip_year" with a period equal to one of its offers' periods yields that offer's
            // token.
            if (productType.equals(TYPE_SUBS) && !TextUtils.isEmpty(offerToken)) {
                if (offers.size()>0) {
                    for (SubscriptionDetail offer:offers) {
                        if (productId.equals(offer.getProductId()) && offerToken.equals(offer.getBillingPeriod())) {
                            offToken = offer.getOfferIdToken();
                            break;
                        }
                    }
                }
            }

            // A subscription with no matching offer returns null without launching; a one-time
            // product continues without an offer token.
            if (TextUtils.isEmpty(offToken)) {
                if (productType.equals(TYPE_SUBS)) return null;//订阅商品未找到offer时直接返回

                pendingOfferToken = "";
            }

            BillingFlowParams.ProductDetailsParams.Builder productDetailBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
            productDetailBuilder.setProductDetails(productDetails);
            if (productType.equals(TYPE_SUBS)) {
                productDetailBuilder.setOfferToken(offToken);
            }
            BillingFlowParams.ProductDetailsParams productDetailsParams = productDetailBuilder.build();


            BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(productDetailsParams));

            // When any recorded subscription is auto-renewing, the new purchase replaces the first
            // auto-renewing subscription, identified by its purchase token.
            if (autoRenewFlags.contains(true) && pendingProductType.equals(TYPE_SUBS))//当识别到已启用自动续订订阅商品时
            {
                flowParamsBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(subscriptionPurchases.get(0).getPurchaseToken())
                        .setSubscriptionReplacementMode(1).build());//1: WITH_TIME_PRORATION
            }

            BillingFlowParams flowParams = flowParamsBuilder.setIsOfferPersonalized(true).build();

            // Launch the billing flow
            return billingClient.launchBillingFlow(activity, flowParams);
        }

        // Also reached when no details have been loaded for productId yet.
        return null;
    }

    public void initBillingClient() {
        // Pending purchases are enabled for one-time products.
        PendingPurchasesParams params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        // Falls back to the application instance when disconnect() has cleared the context.
        if (context == null) setContext(MApp.getInstance());

        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(params)
                .build();

        // The connection result arrives in onBillingSetupFinished.
        reconnect();
    }

    public boolean isReady() {
        if (billingClient != null)
            return billingClient.isReady();
        return false;
    }

    /**
     * True in two cases: the app reports VIP and at least one recorded subscription is not
     * auto-renewing, or the app does not report VIP and PremiumStore has the purchased flag set.
     */
    public boolean hasActiveVip() {
        return (MApp.getInstance().isVip() && autoRenewFlags.contains(false)) || (!MApp.getInstance().isVip() && PremiumStore.isPurchased());
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        //收到连接建立信息后重新加载商品详情与已购商品
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // The BillingClient is ready. You can query purchases here.
            productDetailsMap.clear();
            // Both collections are cleared first because onProductDetailsQueried skips ids already
            // present; without the clear, details from this connection would not replace old ones.
            offers.clear();
            TaskRunner.getInstance().when(()->{refreshPurchases();});
        }
    }

    private void refreshPurchases() {//刷新商品详情与已购项
        queryProductDetails(TYPE_INAPP);
        queryProductDetails(TYPE_SUBS);
        queryPurchases(TYPE_INAPP);
        // Subscription purchases are queried only when the feature check returns OK.
        if (isSubscriptionSupported()) {
            queryPurchases(TYPE_SUBS);
        }
    }

    public void queryPurchases(String productType) {//productType: BillingClient.ProductType.INAPP OR BillingClient.ProductType.SUBS

        // The callback runs asynchronously, and productType is passed through so processPurchases
        // knows which kind of purchase it has received.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), (result, purchases) -> {
            onPurchasesQueried(productType, result, purchases);
        });
    }

    private void onPurchasesQueried(String productType, BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            processPurchases(purchases, productType);
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            reconnect();
        } else {
            // Any other failure clears both the pending and the hidden package records kept by the
            // application.
            MApp.getInstance().clearPendingPackages();
            MApp.getInstance().clearHiddenPackages();
        }
    }

    public final void queryProductDetails(String productType) {
        List<String> skuList = new ArrayList<>();
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        // Product ids are fixed: the subscription query asks for "vip_year" and "vip_month", and
        // any other type asks for "vip_lifetime".
        if (productType.equals(TYPE_SUBS)) {
            skuList.add("vip_year");
            skuList.add("vip_month");
        } else {
            skuList.add("vip_lifetime");
        }
        for (String id : skuList) {
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(productType).build());
        }

        if (productList.isEmpty()) return;

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, this::onProductDetailsQueried);
    }

    private void onProductDetailsQueried(BillingResult billingResult, List<ProductDetails> productDetails) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log2.debug(TAG, "list size:" + productDetails.size());
            for (ProductDetails skuDetail : productDetails) {
                Log2.debug(TAG, "skuDetail:" + skuDetail);
                // Ids already known are skipped, so between two clears each product's offers are
                // added to offers only once.
                if (!productDetailsMap.containsKey(skuDetail.getProductId())) {
                    productDetailsMap.put(skuDetail.getProductId(), skuDetail);
                    List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = skuDetail.getSubscriptionOfferDetails();
                    if (subscriptionOfferDetailsList != null && subscriptionOfferDetailsList.size() > 0) {
                        for (ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails : subscriptionOfferDetailsList) {
                            SubscriptionDetail offerDetail = new SubscriptionDetail();
                            offerDetail.setProductId(skuDetail.getProductId());
                            // Each offer is identified by the billing period of its first pricing
                            // phase; getOfferToken returns this value and launchPurchaseFlow
                            // matches against it.
                            offerDetail.setBillingPeriod(subscriptionOfferDetails.getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod());
                            offerDetail.setOfferIdToken(subscriptionOfferDetails.getOfferToken());
                            offerDetail.setOfferDetails(subscriptionOfferDetails);
                            offers.add(offerDetail);
                        }
                    }
                }
            }
        }
    }

    public void disconnect() {
        if (context != null) {
            context = null;
        }

        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // A successful update is processed only when a launch recorded its product type; the type
        // is then cleared, so later updates that arrive with no launch in progress are ignored.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            if (!TextUtils.isEmpty(pendingProductType)) {
                processPurchases(purchases, pendingProductType);
                pendingProductType = "";
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Handle an error caused by a user trying to subscribe to a product that's already subscribed.
            // You can query for existing purchases and process the purchases by calling queryPurchasesAsync().
            if (listener != null) {
                // Success is reported at once, before the re-query below completes.
                listener.onSuccess();
            }
            if (!TextUtils.isEmpty(pendingProductType)) {
                queryPurchases(pendingProductType);
                pendingProductType = "";
            }
        } else if (BillingClient.BillingResponseCode.SERVICE_DISCONNECTED == billingResult.getResponseCode()) {
            if (listener != null) {
                // The listener is told of the failure before a new connection is attempted.
                listener.onError();
            }
            reconnect();
        } else if (BillingClient.BillingResponseCode.USER_CANCELED == billingResult.getResponseCode() || BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE == billingResult.getResponseCode() ||
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE == billingResult.getResponseCode() || BillingClient.BillingResponseCode.ITEM_UNAVAILABLE == billingResult.getResponseCode()
                || BillingClient.BillingResponseCode.DEVELOPER_ERROR == billingResult.getResponseCode() || BillingClient.BillingResponseCode.ERROR == billingResult.getResponseCode()
                || BillingClient.BillingResponseCode.ITEM_NOT_OWNED == billingResult.getResponseCode() || BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED == billingResult.getResponseCode()
                || -3 == billingResult.getResponseCode()) {//-3: SERVICE_TIMEOUT
//             Handle any other error codes.
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public final void processPurchases(List<Purchase> purchases, String productType) {
        // Only purchases in the PURCHASED state with a valid signature are kept, so pending
        // purchases are dropped here.
        List<Purchase> validPurchases = new ArrayList<>(purchases.size());
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                //验证签名
                if (verifySignature(purchase)) {// Grant entitlement to the user.
                    validPurchases.add(purchase);
                }
            }
        }

        // An empty result, including one from an empty input list, reaches the listener as
        // onError.
        if (validPurchases.size() > 0)
            handlePurchases(validPurchases, productType);
        else{
            if(listener!=null) listener.onError();
        }

    }

    public final void handlePurchases(List<Purchase> purchases, String productType) {
        // Replaces the recorded state for the given type before any purchase is added again. For
        // subscriptions the auto-renew lists and pending records are reset; for one-time products
        // the hidden packages and purchases are reset.
        if (productType.equals(TYPE_SUBS)) {//订阅商品
            subscriptionPurchases.clear();
            autoRenewFlags.clear();
            MApp.getInstance().clearPendingPackages();
            MApp.getInstance().resetPendingPurchases();
        } else {//一次性商品
            MApp.getInstance().clearHiddenPackages();
            MApp.getInstance().clearPendingPurchases();
        }

        for (Purchase purchase : purchases) {
            if (purchase.isAcknowledged()) {//已确认的购买直接记录，未确认的先确认
                if (productType.equals(TYPE_SUBS)) {//订阅商品
                    autoRenewFlags.add(purchase.isAutoRenewing());
                    if (purchase.isAutoRenewing()) subscriptionPurchases.add(purchase);//自动续订的订阅
                    // Only the first product id of each purchase is recorded.
                    MApp.getInstance().addPendingPackage(purchase.getProducts().get(0));
                    MApp.getInstance().addPendingPurchase(purchase);
                } else {
                    MApp.getInstance().addHiddenPackage(purchase.getProducts().get(0));
                    MApp.getInstance().addPurchase(purchase);
                }
                // Called once per acknowledged purchase, so several purchases produce several
                // onSuccess calls.
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                // Acknowledgement completes asynchronously; handleAcknowledged records the
                // purchase only if acknowledgement succeeds.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, result -> {
                    handleAcknowledged(purchase, result);
                });
            }
        }
    }

    private void handleAcknowledged(Purchase purchase, BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // The recorded state depends on the product id: "vip_year" is stored as a subscription
            // and "vip_lifetime" as a one-time item. Other ids are not recorded but still reach
            // onSuccess and set the purchased flag.
            switch (purchase.getProducts().get(0)) {
                case "vip_year":
                    autoRenewFlags.add(purchase.isAutoRenewing());
                    if (purchase.isAutoRenewing())//自动续订的订阅
                        subscriptionPurchases.add(purchase);
                    MApp.getInstance().addPendingPackage(purchase.getProducts().get(0));
                    MApp.getInstance().addPendingPurchase(purchase);
                    break;
                case "vip_lifetime":
                    MApp.getInstance().addHiddenPackage(purchase.getProducts().get(0));
                    MApp.getInstance().addPurchase(purchase);
                    break;
            }
            if (listener != null) {
                listener.onSuccess();
            }
            // The persisted purchased flag is set only here, after an acknowledgement succeeds;
            // purchases that were already acknowledged do not set it in handlePurchases.
            PremiumStore.setPurchased(true);
        } else {
            if (listener != null) {
                listener.onError();
            }
        }
    }

    // 消耗型
    public final void consumePurchase(Purchase purchase) {
        // The consume result is handled asynchronously in handleConsumed.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) -> handleConsumed(purchase, billingResult, purchaseToken));
    }

    public static void handleConsumed(Purchase purchase, BillingResult billingResult, String purchaseToken) {
        // Removes the purchase's first sku from the hidden packages whatever the consume result
        // code is.
        MApp.getInstance().removeHiddenPackage(purchase.getSkus().get(0));
    }

    public final boolean isSubscriptionSupported() {
        String billingFeature = BillingClient.FeatureType.SUBSCRIPTIONS;
        if (billingClient != null) {
            BillingResult billingResult = billingClient.isFeatureSupported(billingFeature);
            int responseCode = billingResult.getResponseCode();
            // Only OK returns true. A disconnected client triggers reconnect, and a null client or
            // any other code also gives false.
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                return true;
            } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                // Consider the support failure soft and proceed with onBillingSetupFinished()
                // notify the user as well, if necessary
                reconnect();
                return false;
            }
        }
        return false;
    }

    public final void reconnect() {
        // Does nothing when the client is already connected. Exceptions from startConnection are
        // caught and dropped, so a failed attempt leaves the client disconnected until the next
        // call.
        if (!billingClient.isReady()) {
            try {
                billingClient.startConnection(this);
            } catch (Exception e) {}
        }
    }

    /**
     * 校验购买数据的签名
     */
    public final boolean verifySignature(Purchase purchase) {
        return BillingVerifier.getInstance().verifyPurchase(
                "YOUR_BASE64_ENCODED_PUBLIC_KEY"
                , purchase.getOriginalJson(), purchase.getSignature());
    }

    /**
     * Receives purchase outcomes; within one flow, onSuccess can fire once for each recorded
     * purchase.
     */
    public interface PurchaseListener {
        void onSuccess();

        void onError();
    }

    public BillingHelper() {
    }
}
