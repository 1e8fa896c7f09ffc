// Stand-in for edu.davidson.tools.SDataListener, which no registry serves: only what SApplet calls.
package edu.davidson.tools;

public interface SDataListener
{
	// one x, y pair for series id
	public void addDatum(SDataSource ds, int id, double xVal, double yVal);

	// several x, y pairs for series id
	public void addData(SDataSource ds, int id, double[] xVal, double[] yVal);
}
