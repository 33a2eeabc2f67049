package app.core;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

public class ServiceFacade {
   public static ServiceClient instance;

   public static void logEvent(String event, JSONObject eventValue) {
      getInstance().logEvent(event, eventValue);
   }

   public static void registerCallback(Callback callback) {
      getInstance().registerCallback(callback);
   }

   public static void setDebugMode(boolean debug) {
      getInstance().setDebugMode(debug);
   }

   public static void setReporter(Reporter reporter) {
      getInstance().setReporter(reporter);
   }

   public static void setFilter(GranularOptionStore filter) {
      getInstance().setFilter(filter);
   }

   public static void setUserProperty(String key, String value) {
      getInstance().setUserProperty(key, value);
   }

   public static void setUserIdentity(String provider, String identity) {
      getInstance().setUserIdentity(provider, identity);
   }

   @Deprecated
   public static void handleDeepLink(Uri deepLink) {
      getInstance().handleDeepLink(deepLink);
   }

   public static void handleIntentUri(Uri intentUri, Context context) {
      getInstance().handleIntentUri(intentUri, context);
   }

   public static void startTracking(Context context) {
      getInstance().startTracking(context);
   }

   public static void stopTracking(Context context) {
      getInstance().stopTracking(context);
   }

   public static String getSessionId() {
      return getInstance().getSessionId();
   }

   public static String getDeviceId(Context context) {
      return DeviceUtils.getDeviceId(context);
   }

   public static ServiceConfig getConfig() {
      return getInstance().getConfig();
   }

   public static synchronized ServiceClient getInstance() {
      if (instance == null) {
         instance = new ServiceClient();
      }

      return instance;
   }

   public static String getAppKey() {
      return getInstance().getAppKey();
   }

   public static boolean isEnabled() {
      return getInstance().isEnabled();
   }

   public static void pause() {
      getInstance().pause();
   }

   public static void resume() {
      getInstance().resume();
   }

   public static void onCreate(SdkConfig info) {
      getInstance().onCreate(info);
   }

   public static void setChannel(String channel) {
      getInstance().setChannel(channel);
   }

   public static void setAppVersion(String version) {
      getInstance().setAppVersion(version);
   }

   public static void flush() {
      getInstance().flush();
   }

   public static void start() {
      getInstance().start();
   }

   public static void stop() {
      getInstance().stop();
   }

   public static void setLogEnabled(boolean enabled) {
      getInstance().setLogEnabled(enabled);
   }

   public static void setCrashReporting(boolean enabled) {
      getInstance().setCrashReporting(enabled);
   }

   public static void setRegion(String region) {
      getInstance().setRegion(region);
   }

   public static void bindSession(String sessionId, Context context) {
      getInstance().bindSession(sessionId, context);
   }

   public static void trackScreen(String screen, Context context) {
      getInstance().trackScreen(screen, context);
   }

   public static void release(ReleaseOptions options) {
      // When requested, the current client is shut down and replaced by a fresh one
      if (options.resetInstance != null && options.resetInstance) {
         if (instance != null) {
            instance.shutdown();
         }

         instance = null;
         Logger.configure(options.logOptions);
      }

      getInstance().release(options);
   }
}
