/*
 * Wraps a JGoogleAnalyticsTracker so callers can report a named event synchronously or
 * asynchronously; both paths go through track, which turns the event string into a FocusPoint.
 */
package com.pelmenix.http;

import com.boxysystems.jgoogleanalytics.FocusPoint;
import com.boxysystems.jgoogleanalytics.JGoogleAnalyticsTracker;
import com.boxysystems.jgoogleanalytics.LoggingAdapter;

public class googleAnalytics {
	private JGoogleAnalyticsTracker tracker;
	
	public googleAnalytics(String id, String name, String version) {
        this(id, name, version, null);
	}
	
	public googleAnalytics(String id, String name, String version, LoggingAdapter _logger) {
		// The tracker takes name, version, then id, which is a different order from this
		// constructor's parameters.
		tracker = new JGoogleAnalyticsTracker(name, version, id);
		// A null logger leaves the tracker's logging adapter unset.
		if (_logger != null)
			tracker.setLoggingAdapter(_logger);
	}
	
	public void trackAsync(String event) {
		track(event, true);
	}
	
	public void trackSync(String event) {
		track(event, false);
	}
	
	public void track(String event, boolean async) {
		FocusPoint focusPoint = new FocusPoint(event);
        if (async) {
        	tracker.trackAsynchronously(focusPoint);
        } else {
        	tracker.trackSynchronously(focusPoint);
        }
	}
}
