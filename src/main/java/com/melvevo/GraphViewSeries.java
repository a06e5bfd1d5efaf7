package com.melvevo;

/**
 * One line of points for a GraphView.
 */
public class GraphViewSeries {
	final GraphView.GraphViewData[] values;

	public GraphViewSeries(GraphView.GraphViewData[] values) {
		this.values = values;
	}
}
