/* Stand-in for Google Play Billing (com.android.billingclient.api): called members only. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    public static final class OneTimePurchaseOfferDetails {
        private final PricingPhase price;

        OneTimePurchaseOfferDetails(PricingPhase price) {
            this.price = price;
        }

        public String getFormattedPrice() {
            return price.getFormattedPrice();
        }

        public long getPriceAmountMicros() {
            return price.getPriceAmountMicros();
        }

        public String getPriceCurrencyCode() {
            return price.getPriceCurrencyCode();
        }
    }

    public static final class PricingPhase {
        private final long micros;
        private final String currency;
        private final String period;

        PricingPhase(long micros, String currency, String period) {
            this.micros = micros;
            this.currency = currency;
            this.period = period;
        }

        public String getFormattedPrice() {
            // The price is formatted here rather than localized by the store: USD gets a "$"
            // prefix and any other code gets the code and a space, with two decimals, so 990000
            // micros in EUR gives "EUR 0.99".
            return String.format(java.util.Locale.US, "%s%.2f", "USD".equals(currency) ? "$" : currency + " ", micros / 1e6);
        }

        public long getPriceAmountMicros() {
            return micros;
        }

        public String getPriceCurrencyCode() {
            return currency;
        }

        public String getBillingPeriod() {
            return period;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> phases;

        PricingPhases(List<PricingPhase> phases) {
            this.phases = phases;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return phases;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases phases;

        SubscriptionOfferDetails(String offerToken, PricingPhases phases) {
            this.offerToken = offerToken;
            this.phases = phases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return phases;
        }
    }

    private final String productId;
    private final String productType;
    private final String title;
    private final String description;
    private final PricingPhase price;

    ProductDetails(String productId, String productType, String title, String description, long micros, String currency) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.description = description;
        this.price = new PricingPhase(micros, currency, "subs".equals(productType) ? "P1M" : "");
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return "inapp".equals(productType) ? new OneTimePurchaseOfferDetails(price) : null;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        // Each subscription has one offer, whose token is "offer_" plus the product id, and one
        // pricing phase, whose period is always P1M.
        return "subs".equals(productType)
                ? Collections.singletonList(new SubscriptionOfferDetails("offer_" + productId,
                new PricingPhases(Collections.singletonList(price))))
                : null;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + productId + "', productType='" + productType + "', title='" + title + "'}";
    }
}
