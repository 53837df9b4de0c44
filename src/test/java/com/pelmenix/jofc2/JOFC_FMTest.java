/*
 * Builds a two-line chart with two x labels, then parses its JSON to check the title, the second
 * line's type and colours, the x labels, and a y range that covers every value. The debug string
 * must parse to the same JSON.
 */
package com.pelmenix.jofc2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;

public class JOFC_FMTest {
	@Test
	public void chartJsonHoldsLinesLabelsAndRange() {
		JOFC_FM chart = new JOFC_FM("Sales", "#f9f9f9");
		chart.addXtitles("Jan");
		chart.addXtitles("Feb");
		chart.addLine(new double[] {10, 30}, "#0000FF", "north");
		chart.addLine(new double[] {-5, 20}, "#FF0000", "south");
		chart.setAxis("#DDDEE1", "#d8d8d8", JOFC_FM.Axises.BOTH);
		chart.build(5);

		JSONObject json = (JSONObject) JSONValue.parse(chart.getString());
		// The debug form may differ in layout, but it must parse to the same object.
		assertEquals(json, JSONValue.parse(chart.getDebugString()));
		assertEquals("Sales", ((JSONObject) json.get("title")).get("text"));
		JSONArray lines = (JSONArray) json.get("elements");
		JSONObject south = (JSONObject) lines.get(1);
		assertEquals("line", south.get("type"));
		assertEquals("#FF0000", south.get("colour"));
		JSONObject dot = (JSONObject) ((JSONArray) south.get("values")).get(0);
		// Each dot carries its own value and takes its line's colour.
		assertEquals(-5.0, ((Number) dot.get("value")).doubleValue(), 0);
		assertEquals("#FF0000", dot.get("colour"));
		JSONObject x = (JSONObject) json.get("x_axis");
		assertEquals("[\"Jan\",\"Feb\"]", ((JSONObject) x.get("labels")).get("labels").toString());
		JSONObject y = (JSONObject) json.get("y_axis");
		// The y range must reach down to the smallest value, -5, and up to the largest, 30, across
		// both lines.
		assertTrue(y.toString(), ((Number) y.get("min")).doubleValue() <= -5 && ((Number) y.get("max")).doubleValue() >= 30);
		// The grid colour is the second colour given to setAxis.
		assertEquals("#d8d8d8", chart._theChart.getYAxis().getGridColour());
	}
}
