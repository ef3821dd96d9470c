// Stand-in for the Qiniu Android SDK: upload settings; they give the address the upload goes to.
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;

public class Configuration {
    final String uploadUrl;

    private Configuration(Builder builder) {
        uploadUrl = (builder.useHttps ? "https://" : "http://") + builder.zone.upHost;
    }

    public static class Builder {
        private boolean useHttps;
        private FixedZone zone;

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Builder zone(FixedZone zone) {
            this.zone = zone;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
