/*
 * Stand-in for the JGoogleAnalytics tracker library (an analytics service, not rebuilt): an event
 * to track.
 */
package com.boxysystems.jgoogleanalytics;

public class FocusPoint {
   private final String name;

   public FocusPoint(String name) {
      this.name = name;
   }

   public String getName() {
      return name;
   }
}
