/*
 * Carries a price-limit setting: whether the limit is on, the limit amount and the currency of
 * that amount, with getters, setters and a readable toString.
 */
package io.dordabex.android.common.network.model.request;

public class NotificationPrice {

    private boolean isPriceLimitEnabled;

    /**
     * Stored as a double, so an amount such as 19.99 may not be exact in binary.
     */
    private double priceLimit;

    private String priceLimitCurrency;

    public NotificationPrice(boolean isPriceLimitEnabled, double priceLimit, String priceLimitCurrency) {
        this.isPriceLimitEnabled = isPriceLimitEnabled;
        this.priceLimit = priceLimit;
        this.priceLimitCurrency = priceLimitCurrency;
    }

    public boolean isPriceLimitEnabled() {
        return isPriceLimitEnabled;
    }

    public void setPriceLimitEnabled(boolean priceLimitEnabled) {
        isPriceLimitEnabled = priceLimitEnabled;
    }

    public double getPriceLimit() {
        return priceLimit;
    }

    public void setPriceLimit(double priceLimit) {
        this.priceLimit = priceLimit;
    }

    public String getPriceLimitCurrency() {
        return priceLimitCurrency;
    }

    public void setPriceLimitCurrency(String priceLimitCurrency) {
        this.priceLimitCurrency = priceLimitCurrency;
    }

    @Override
    public String toString() {
        // priceLimit is printed inside quotes even though it is a number; for example 19.99
        // appears as priceLimit='19.99'.
        return "NotificationPrice{" +
                "isPriceLimitEnabled=" + isPriceLimitEnabled +
                ", priceLimit='" + priceLimit + '\'' +
                ", priceLimitCurrency='" + priceLimitCurrency + '\'' +
                '}';
    }
}
