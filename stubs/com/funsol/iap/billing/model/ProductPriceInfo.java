// Stand-in for the Funsol billing helper's ProductPriceInfo (com.funsol.iap.billing is not served):
// the price of one product or subscription offer, as the app fills it from Play Billing's
// ProductDetails.
package com.funsol.iap.billing.model;

public final class ProductPriceInfo {
    public String title = "";
    public String type = "";
    public String productId = "";
    public String basePlanId = "";
    public String offerId = "";
    public String price = "";
    public long priceMicro;
    public String currencyCode = "";
    public String duration = "";
}
