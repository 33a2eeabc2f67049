// Stand-in for the attribution SDK behind ServiceFacade (not available here): it keeps the
// settings it was started with and sends nothing anywhere.
package app.core;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

public class ServiceClient {
    private final ServiceConfig config = new ServiceConfig();
    private SdkConfig sdkConfig;

    public void onCreate(SdkConfig info) {
        sdkConfig = info;
    }

    public boolean isEnabled() {
        return sdkConfig != null && sdkConfig.enabled;
    }

    public String getAppKey() {
        return sdkConfig != null ? sdkConfig.appToken : null;
    }

    public ServiceConfig getConfig() {
        return config;
    }

    public String getSessionId() {
        return null;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void logEvent(String event, JSONObject eventValue) {
    }

    public void registerCallback(Callback callback) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void setReporter(Reporter reporter) {
    }

    public void setFilter(GranularOptionStore filter) {
    }

    public void setUserProperty(String key, String value) {
    }

    public void setUserIdentity(String provider, String identity) {
    }

    public void handleDeepLink(Uri deepLink) {
    }

    public void handleIntentUri(Uri intentUri, Context context) {
    }

    public void startTracking(Context context) {
    }

    public void stopTracking(Context context) {
    }

    public void setChannel(String channel) {
    }

    public void setAppVersion(String version) {
    }

    public void flush() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void setCrashReporting(boolean enabled) {
    }

    public void setRegion(String region) {
    }

    public void bindSession(String sessionId, Context context) {
    }

    public void trackScreen(String screen, Context context) {
    }

    public void release(ReleaseOptions options) {
    }

    public void shutdown() {
    }
}
