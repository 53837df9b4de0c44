/*
 * After trackSync returns, the logger holds exactly one message, and its path joins the
 * application name, version and event as /pivot/2.0/table built.
 */
package com.pelmenix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GoogleAnalyticsTest {
	@Test
	public void synchronousTrackLeavesOneMessageNamingTheEvent() {
		googleAnalyticsLogger logger = new googleAnalyticsLogger();
		new googleAnalytics("UA-1", "pivot", "2.0", logger).trackSync("table built");
		assertEquals(1, logger.Messages().length);
		assertTrue(logger.Messages()[0], logger.Messages()[0].contains("/pivot/2.0/table built"));
	}
}
