// Stand-in for edu.davidson.tools.SApplet, which no registry serves: an Applet that holds the data
// connections between the applets of a page, with only the members its callers use.
package edu.davidson.tools;

import java.applet.Applet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SApplet extends Applet
{
	// the connections of the whole page, made by its script
	private static ArrayList<Connection> connections = new ArrayList<Connection>();

	// the sources this applet registered
	private ArrayList<SDataSource> sources = new ArrayList<SDataSource>();

	private static class Connection
	{
		SDataSource source;
		SDataListener listener;
		int id;
		String xName, yName;
	}

	public void addDataListener(Object listener)
	{
		// Listeners are named by each connection; there is nothing to record.
	}

	public void addDataSource(Object source)
	{
		sources.add((SDataSource) source);
	}

	// The page's script connects variables xName and yName of source to series id of listener.
	public void makeDataConnection(SDataSource source, SDataListener listener, int id,
		String xName, String yName)
	{
		Connection c = new Connection();
		c.source = source;
		c.listener = listener;
		c.id = id;
		c.xName = xName;
		c.yName = yName;
		connections.add(c);
	}

	// Hands the current values of each source this applet registered to its connected listeners.
	public void updateDataConnections()
	{
		for (int i = 0; i < connections.size(); i++)
		{
			Connection c = connections.get(i);
			if (!sources.contains(c.source))
				continue;
			List<String> names = Arrays.asList(c.source.getVarStrings());
			double[][] values = c.source.getVariables();
			double[] xVal = values[names.indexOf(c.xName)];
			double[] yVal = values[names.indexOf(c.yName)];
			if (yVal.length == 1)
				c.listener.addDatum(c.source, c.id, xVal[0], yVal[0]);
			else
				c.listener.addData(c.source, c.id, xVal, yVal);
		}
	}
}
