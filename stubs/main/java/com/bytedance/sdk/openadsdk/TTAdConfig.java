// Stand-in for the ad SDK's configuration com.bytedance.sdk.openadsdk.TTAdConfig (not available here).
package com.bytedance.sdk.openadsdk;

/** SDK settings passed to TTAdSdk.init; made by its Builder. */
public class TTAdConfig {
    private String appId;
    /**
     * Apart from debug, the settings from here through needClearTaskReset are only stored. No
     * getter exposes them and this stub acts on none of them, unlike the SDK, which applies them.
     */
    private boolean useTextureView;
    private boolean allowShowNotify;
    private boolean debug;
    private int[] directDownloadNetworkType = new int[0];
    private boolean supportMultiProcess;
    private String[] needClearTaskReset = new String[0];
    private TTCustomController customController = new TTCustomController() {
    };

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public TTCustomController getCustomController() {
        return customController;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            config.useTextureView = useTextureView;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            config.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        /** Activities (by class name) whose task may be reset when a downloaded app is opened; none by default. */
        public Builder needClearTaskReset(String... activities) {
            config.needClearTaskReset = activities;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
