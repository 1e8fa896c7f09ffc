package dravidor;

public class DataFormat
{
	static	double	ln10	= Math.log(10.0);

	public static String formatDec(double x, int nLength, int nDecimal)
	{
	// formats the number to be nLength characters long with nDecimal digits after decimal point.
	String s = "";

		if (x < 0)
		{
			s = "-";
			x = -x;
		}
		// Adding half a unit of the last place to the magnitude lets the truncating digit loop
		// round, e.g. 2.346 with 2 decimals becomes 2.351 and prints "2.35", -2.346 "-2.35".
		x += Math.exp(-nDecimal*ln10)/2.;  // rounds off to nDecimal places
		s += Integer.toString((int) (Math.floor(x))) + ".";
	// create nDecimal digits
	double b = x - Math.floor(x);	// only the decimal places
		for (int i=0; i<nDecimal; i++)
		{
			b *= 10.;
			s += Integer.toString((int) (Math.floor(b)));
			b -= Math.floor(b);
		}
	// fill out the string with blanks
		while (nLength > s.length())
			s = " "+s;
		return s;
	}

	public static String formatSci(double x, int nLength, int nDecimal)
	{
	// formats the number to be nLength characters long with nDecimal digits after decimal point.
	// exponent length is assumed to be 2.  Only uses d.ddE-xx format
	// length is the integer number of digits, including +- sign and decimal
	String s = "";
	String se;

		// Magnitudes under 1e-99 print as zero so the exponent stays two digits.
		if ((x < 1.e-99) && (x > -1.e-99) )
		{
			s = "0.";
			for (int i=0; i<nDecimal; i++)
				s += "0";
			s += "E+00";
			return s;
		}
	int ex = (int) (Math.floor(Math.log(Math.abs(x))/ln10));
	double m = x*Math.exp(-ex*ln10);

		// rounds off to nDecimal places
		if (Math.abs(m) + Math.exp(-nDecimal*ln10)/2. >= 10)
		{
			// Rounding 9.996 to 2 places would carry to 10.00, so shift one decade and print
			// 1.00E+01.
			m /= 10.;
			ex++;
		}
		s += formatDec(m, nLength-5, nDecimal);
		if (ex >= 0)
			s += "E+";
		else
		{
			s += "E-";
			ex = Math.abs(ex);
		}
		se = Integer.toString(ex);
		if (se.length() == 2)
			s += se;
		else
			s += "0" + se;
		while (nLength > s.length())
			s = " "+s;
		return s;
	}

	public static boolean isValid(String nbr)
	{
	// tests whether the string is a valid floating point number
		try
		{
			Double.valueOf(nbr);
		}
		catch(NumberFormatException e)
		{
			return false;
		}
		return true;
	}
	
}
