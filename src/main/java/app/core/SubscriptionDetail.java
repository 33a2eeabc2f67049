/*
 * Mutable holder for one Play Billing subscription offer: product id, offer token, billing period
 * and the library's SubscriptionOfferDetails. Each field has a plain setter and getter with no
 * checks or derived values, and the fields are public, so callers can also write them directly.
 */
package app.core;

import com.android.billingclient.api.ProductDetails;

public class SubscriptionDetail {
    public String productId;
    public String offerIdToken;
    public String billingPeriod;
    public ProductDetails.SubscriptionOfferDetails offerDetails;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setOfferIdToken(String offerIdToken) {
        this.offerIdToken = offerIdToken;
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public void setOfferDetails(ProductDetails.SubscriptionOfferDetails offerDetails) {
        this.offerDetails = offerDetails;
    }

    public String getProductId() {
        return productId;
    }

    public String getOfferIdToken() {
        return offerIdToken;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public ProductDetails.SubscriptionOfferDetails getOfferDetails() {
        return offerDetails;
    }

    @Override
    public String toString() {
        // offerDetails.toString() is called directly, so offerDetails must be set before printing
        // or a NullPointerException is thrown; the three string fields just print "null" when
        // unset.
        return "SubscriptionDetail{" +
                "productId='" + productId + '\'' +
                ", offerIdToken='" + offerIdToken + '\'' +
                ", billingPeriod='" + billingPeriod + '\'' +
                ", offerDetails=" + offerDetails.toString() +
                '}';
    }
}
