// Stand-in for AppMetrica's Revenue: a purchase's price in micros, currency, product, quantity,
// payload and store receipt.
package com.yandex.metrica;

import java.util.Currency;

public class Revenue {

    /**
     * Only this joined text is kept. For example, 990000 micros in RUB with quantity 1 gives
     * "990000 RUB quantity=1". The real Revenue keeps price, currency and the rest as separate
     * fields.
     */
    private final String text;

    private Revenue(String text) {
        this.text = text;
    }

    public static Builder newBuilderWithMicros(long priceMicros, Currency currency) {
        return new Builder(priceMicros + " " + currency.getCurrencyCode());
    }

    @Override
    public String toString() {
        return text;
    }

    public static final class Builder {
        private final StringBuilder text;

        private Builder(String price) {
            text = new StringBuilder(price);
        }

        public Builder withProductID(String productID) {
            text.append(" productID=").append(productID);
            return this;
        }

        public Builder withQuantity(Integer quantity) {
            text.append(" quantity=").append(quantity);
            return this;
        }

        public Builder withPayload(String payload) {
            text.append(" payload=").append(payload);
            return this;
        }

        public Builder withReceipt(Receipt receipt) {
            text.append(" receipt=").append(receipt.text);
            return this;
        }

        public Revenue build() {
            return new Revenue(text.toString());
        }
    }

    public static class Receipt {
        private final String text;

        private Receipt(String text) {
            this.text = text;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String data;
            private String signature;

            private Builder() {
            }

            public Builder withData(String data) {
                this.data = data;
                return this;
            }

            public Builder withSignature(String signature) {
                this.signature = signature;
                return this;
            }

            public Receipt build() {
                return new Receipt("{data=" + data + ", signature=" + signature + "}");
            }
        }
    }
}
