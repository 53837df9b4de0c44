/*
 * Stand-in for the JGoogleAnalytics tracker library (an analytics service, not rebuilt): where the
 * tracker reports.
 */
package com.boxysystems.jgoogleanalytics;

public interface LoggingAdapter {
   void logError(String message);

   void logMessage(String message);
}
