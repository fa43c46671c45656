/* Stand-in for the AppLovin Axon SDK: only the members AxonImplAd calls. Sends nothing; it keeps the events tracked. */
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

public class AxonInitializationConfiguration {
    final String key;
    final List<String> testDeviceAdvertisingIds;

    AxonInitializationConfiguration(String key, List<String> ids) {
        this.key = key;
        this.testDeviceAdvertisingIds = ids;
    }

    public static Builder builder(String key) {
        return new Builder(key);
    }

    public static class Builder {
        private final String key;
        private List<String> ids = new ArrayList<>();

        Builder(String key) {
            this.key = key;
        }

        public Builder setTestDeviceAdvertisingIds(List<String> ids) {
            this.ids = ids;
            return this;
        }

        public AxonInitializationConfiguration build() {
            return new AxonInitializationConfiguration(key, ids);
        }
    }
}
