// Stand-in for edu.davidson.tools.SDataSource, which no registry serves: only what SApplet calls.
package edu.davidson.tools;

public interface SDataSource
{
	// names of the variables, in the row order of getVariables
	public String[] getVarStrings();

	// one row of values for each variable
	public double[][] getVariables();
}
