// Stand-in for the device-risk SDK, which no registry serves. It collects nothing and reaches no
// server: the device id is computed from the options and the device's Android id.
package com.ishumei.smantifraud;

import android.content.Context;
import android.provider.Settings;

import java.util.Set;
import java.util.UUID;

public class SmAntiFraud {
    private static final String VERSION = "3.0.0";
    private static String deviceId = "";

    /** True when it can start: a context and an organization. */
    public static boolean create(Context context, SmOption option) {
        if (context == null || option.organization == null) {
            return false;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = option.organization + "|" + option.appId + "|" + option.channel + "|" + androidId;
        deviceId = "BD" + UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
        return true;
    }

    /** "" until create has succeeded. */
    public static String getDeviceId() {
        return deviceId;
    }

    public static String getSDKVersion() {
        return VERSION;
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String area;
        private String channel;
        private String url;
        private String confUrl;
        private boolean cloudConf;
        private boolean transport;
        private boolean usingHttps;
        private Set<String> notCollect;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setConfUrl(String confUrl) {
            this.confUrl = confUrl;
        }

        public void setCloudConf(boolean cloudConf) {
            this.cloudConf = cloudConf;
        }

        public void setTransport(boolean transport) {
            this.transport = transport;
        }

        public void setUsingHttps(boolean usingHttps) {
            this.usingHttps = usingHttps;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }
    }
}
