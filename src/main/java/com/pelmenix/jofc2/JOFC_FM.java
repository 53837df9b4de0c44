/*
 * Builds a JOFC2 line chart step by step. Each constructor calls init, which creates the chart
 * with a styled title, empty axes and an empty line list. setDot, setAxis, addXtitles and addLine
 * then gather settings and lines, and build attaches the lines and both axes to the chart and
 * computes the Y range. setDot has to come before addLine, because each line copies the current
 * dot and halo sizes when it is created.
 */
package com.pelmenix.jofc2;

import java.util.ArrayList;

import jofc2.model.Chart;
import jofc2.model.Text;
import jofc2.model.axis.XAxis;
import jofc2.model.axis.YAxis;
import jofc2.model.elements.LineChart;

/**
 * Builds line charts with JOFC2.
 */
public class JOFC_FM {
	public enum Axises { X, Y, BOTH};
	
	public Chart _theChart = null;

	private ArrayList<LineChart> myLines = null;
	private XAxis myX = null;
	private YAxis myY = null;
	private int dotSize;
	private int haloSize;
	
	public JOFC_FM() {
		init("","#ffffff",14,"#000000","center");
	}
	
	public JOFC_FM(String _title) {
		init(_title,"#ffffff",14,"#000000","center");
	}
	
	public JOFC_FM(String _title, String _bcolor) {
		init(_title,_bcolor,14,"#000000","center");
	}
	
	public void init(String _title, String _bcolor, int fontSize, String fontColor, String fontAlign) {
		_theChart = new Chart();
		_theChart.setBackgroundColour(_bcolor);
		Text title = new Text(_title);
		title.setStyle(Text.createStyle(fontSize, fontColor, fontAlign));
		_theChart.setTitle(title);
		_theChart.setDecimalSeparatorIsComma(false);
		// The default is dot size 5 and halo 0, so addLine sets no halo unless setDot is called
		// again first.
		setDot(5,0);
		myLines = new ArrayList<LineChart>();
		myX = new XAxis();
		myY = new YAxis();
	}
	
	/**
	 * 
	 * @param _dotSize
	 * @param _haloSize - Set to 0 for no halo
	 */
	public void setDot(int _dotSize, int _haloSize) {
		dotSize = _dotSize;
		haloSize = _haloSize;
	}
	
	/**
	 * Set one axis or both (Condensed)
	 * @param _color
	 * @param _gridColor
	 * @param myAxis - X, Y, BOTH
	 */
	public void setAxis(String _color, String _gridColor, Axises myAxis) {
		// BOTH passes both checks, so the two axes get the same colour, grid colour and stroke of
		// 1.
		if (myAxis == Axises.X || myAxis == Axises.BOTH) {
			myX.setColour(_color);
			myX.setGridColour(_gridColor);
			myX.setStroke(1);
		}
		
		if (myAxis == Axises.Y || myAxis == Axises.BOTH) {
			myY.setColour(_color);
			myY.setGridColour(_gridColor);
			myY.setStroke(1);
		}
	}
	
	public void addXtitles(String _title) {
		// Each call adds one label to the X axis.
		myX.addLabels(new String[]{_title});
	}
	
	public void addLine(double[] _values, String _color,String _text) {		
		LineChart lc = new LineChart();
		lc.setText(_text);
		lc.setColour(_color);
		lc.setDotSize(dotSize);
		// A halo of zero or less leaves the line's halo unset.
		if (haloSize > 0) {
			lc.setHaloSize(haloSize);
		}
		for(double value: _values) {
			// Each value becomes one dot in the same colour as the line.
			lc.addDots(new LineChart.Dot[]{new LineChart.Dot(value, _color)});
		}
		myLines.add(lc);
	}

	/**
	 * 
	 * @param yValueCount - Number of tick marks in Y axis
	 */
	public void build(int yValueCount) {
		_theChart.addElements(myLines);
		_theChart.setXAxis(myX);
		_theChart.setYAxis(myY);
		// yValueCount is passed on as the number of Y tick marks.
		_theChart.computeYAxisRange(yValueCount);
	}
	
	public String getDebugString() {
		return _theChart.toDebugString();
	}
	
	public String getString() {
		return _theChart.toString();
	}
	
	public static void main(String[] args) throws Exception {
		double[] values = new double[3];
		double[] values2 = new double[5];
		
		JOFC_FM myFM = new JOFC_FM("Test","#f9f9f9");
		
		// Each value is a random number from 10000 up to, but not including, 35000.
		for(int i=0;i<3;i++)
			values[i] = Math.random()*25000 + 10000;
		for(int i=0;i<5;i++) {
			values2[i] = Math.random()*25000 + 10000;
			
			myFM.addXtitles("axis point " + Integer.toString(i));
		}
		
		myFM.addLine(values, "#0000FF", "first_line");
		myFM.addLine(values2, "#FF0000", "second_line");

		myFM.setAxis("#DDDEE1", "#d8d8d8", Axises.BOTH);
		
		myFM.build(15);
		System.out.println(myFM._theChart.getYAxis().getGridColour());
		System.out.println(myFM.getString());
		System.err.println(myFM.getDebugString());
	}
}
