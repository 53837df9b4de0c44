/*
 * Stand-in for the JGoogleAnalytics tracker library: an analytics service is not rebuilt. It sends
 * nothing over the network; each hit is recorded, for the page /appName/appVersion/focusPoint,
 * through the logging adapter (by default one that prints).
 */
package com.boxysystems.jgoogleanalytics;

public class JGoogleAnalyticsTracker {
   private final String appName;
   private final String appVersion;
   private final String trackingCode;
   private LoggingAdapter loggingAdapter = new LoggingAdapter() {
      public void logError(String message) {
         System.err.println(message);
      }

      public void logMessage(String message) {
         System.out.println(message);
      }
   };

   public JGoogleAnalyticsTracker(String appName, String appVersion, String trackingCode) {
      this.appName = appName;
      this.appVersion = appVersion;
      this.trackingCode = trackingCode;
   }

   public void setLoggingAdapter(LoggingAdapter loggingAdapter) {
      this.loggingAdapter = loggingAdapter;
   }

   public void trackSynchronously(FocusPoint focusPoint) {
      loggingAdapter.logMessage("Tracked /" + appName + "/" + appVersion + "/" + focusPoint.getName() + " for " + trackingCode);
   }

   public void trackAsynchronously(final FocusPoint focusPoint) {
      new Thread(new Runnable() {
         public void run() {
            trackSynchronously(focusPoint);
         }
      }).start();
   }
}
