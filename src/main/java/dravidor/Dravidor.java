package dravidor;

import edu.davidson.tools.SApplet;
import edu.davidson.tools.SDataListener;
import edu.davidson.tools.SDataSource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Provides a simple dravidor Applet.  
 *   Usage example:
 *  <pre>
 *	&lt;applet code="dravidor.Dravidor" width="400" height="500"&gt;
 *	&lt;param name="Pressure" value="50.0" /&gt;
 *	&lt;param name="Density" value="13.59" /&gt;
 *	&lt;/applet&gt;
 *  </pre>
 * @param Density   Density of the Liquid, in g/ml
 * @param FractionLiquid  Proportion of useful dravidor volume occupied by liquid
 * @param GasColor  Color of Trapped Gas
 * @param LiquidColor  Liquid Color
 * @param Maximum   Maximum scale value
 * @param TubeDiameter   Diameter of Tube
 * @param VaporPressure  Vapor pressure of the liquid, in torr
 * @param Moles   Moles of trapped gas
 * @param Pressure   Value of the pressure in the dravidor
 * @param Temperature    Temperature in Kelvin
 * @version 1.2
 *
 * Dravidor.class, version 1.2
*/

public class Dravidor extends SApplet implements SDataListener, SDataSource 
{
	boolean isStandalone = false;

	// parameters affecting appearance
	private boolean update = false;
	private int tubeDia = 20;
	private Color colorLiquid = new Color(192,192,192);
	private Color colorLine = Color.black;
	private Color colorGas = new Color(200,200,255);
	private Color colorLabel = Color.blue;
	private Color colorBkg;

	private Rectangle bounds = null;
	private Graphics graphics = null;

	private int tubeLength;
	private int yT, yB, yH, xR, tubeWidth;
	private int xHL, xIBL, yIBL, xIBR, yIBR, xOBL, yOBL, xOBR, yOBR, wOB, wIB;
	private int labelOffset, scaleWidth;
	private double scaleMax, valMajor;
	private int xMajor, xMinor, xLabel, nMajor, nMinor, majorWidth, minorWidth;
	private int tickNbr, tickMult, tickExp, tickMinorNbr;
	private int yL, yR;
	private double volumeGas, volGas, lenLiquid, volCap, lenCap, fractionLiquid,
					density, densityHg = 13.5951;
	private double scale, scale3, scale4;
	private int yDown;
	private boolean isOnLiquid = false;
	private boolean isOnLeft = true;
	private boolean isDragable = false;
	private double pressure = 0.0, vaporPressure = 0.0, pressureMax = 800.0;
	private double moles = 0.0, temperature = 298.15, gasConstant = 0.08206;
	private double area;

	public String getParameter( String key, String def )
	{
		// Run standalone, parameters come from system properties instead of applet tags.
		return (isStandalone? System.getProperty(key, def) :
			(getParameter(key) != null ? getParameter(key) : def));
	}
	
	//Construct the applet
	public Dravidor() {
		// The applet registers itself as its own data listener and data source.
		addDataListener( this );
		try
		{
			addDataSource( this );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	// read in parameters
	public void init() {
		try 
		{
			// A parse failure leaves the field's initializer value; the range check after each
			// read then replaces out-of-range values with the default.
			pressureMax = Double.valueOf(getParameter("Maximum",  "1000.0")).doubleValue();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		if (pressureMax <= 0.0)
			pressureMax = 1000.;
		try 
		{
			fractionLiquid = Double.valueOf(getParameter("FractionLiquid",  "0.60")).doubleValue();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		if ((fractionLiquid <= 0.0) || (fractionLiquid >= 1.0))
			fractionLiquid = 0.6;
		try 
		{
			density = Double.valueOf(getParameter("Density",  "13.5951")).doubleValue();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		if (density <= 0.0)
			density = densityHg;
		try 
		{
			temperature = Double.valueOf(getParameter("Temperature",  "298.15")).doubleValue();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		if (temperature <= 0.0)
			temperature = 298.15;
		try 
		{
			moles = Double.valueOf(getParameter("Moles",  "0.0")).doubleValue();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		if (moles < 0.0)
			moles = 0;
		try 
		{
			pressure = Double.valueOf(getParameter("Pressure",  "0.0")).doubleValue();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		if (pressure < 0.0)
			pressure = 0;
		try 
		{
			vaporPressure = Double.valueOf(getParameter("VaporPressure",  "0.0")).doubleValue();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		if (vaporPressure < 0.0)
			vaporPressure = 0;
		try 
		{
			tubeDia = Integer.valueOf(getParameter("TubeDiameter",  "20")).intValue();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		try 
		{
			// An absent color decodes "" and throws, leaving null; setup later substitutes the
			// component background, and for the gas color the background color.
			colorBkg = Color.decode(getParameter("BGCOLOR", ""));
		} 
		catch (NumberFormatException e) 
		{
			colorBkg = null;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		try 
		{
			colorGas = Color.decode(getParameter("GasColor",  ""));
		} 
		catch (NumberFormatException e) 
		{
			colorGas = null;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		try 
		{
			colorLiquid = Color.decode(getParameter("LiquidColor",  ""));
		} 
		catch (NumberFormatException e) 
		{
			colorLiquid = new Color(192,192,192);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		try 
		{
			jbInit();
		} 
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	//Component initialization
	private void jbInit() throws Exception {
	}

	//Start the applet
	public void start() {
		// Order matters: setup sets tubeLength and the geometry setScale needs, and setScale sets
		// scale before the liquid levels are computed.
		setup();
		setScale();
		updateDisplay();
	}
	//Stop the applet
	public void stop() {
	}

	//Destroy the applet
	public void destroy() {
	}

	//Paint
	public void paint(Graphics g)
	{
		// Nothing is drawn until start has run setup and set bounds.
		if (bounds != null)
		{
			paintDravidor(g);
			updateDravidor(g);
		}
	}

	//Get Applet information
	public String getAppletInfo() {
		return "Dravidor.class  version 1.2  Copyright 2001  Sample Author";
	}
	//Get parameter info
	public String[][] getParameterInfo() {
		String[][] pinfo =
		{
			{"BGCOLOR", "Color", "Background Color"},
			{"Density", "double", "Density (g/mL) of the Liquid"},
			{"FractionLiquid", "double", "Fraction of Useful Dravidor Volume Occupied by Liquid"},
			{"GasColor", "Color", "Color of Trapped Gas"},
			{"LiquidColor", "Color", "Liquid Color"},
			{"Maximum", "double", "Maximum scale value"},
			{"Moles", "double", "Moles of Trapped Gas"},
			{"Pressure", "double", "Pressure in torr"},
			{"Temperature", "double", "Temperature in Kelvin"},
			{"TubeDiameter", "int", "Diameter of Tube"},
			{"VaporPressure", "double", "Vapor Pressure of the Liquid in torr"}
		};
		return pinfo;
	}

	//Main method
	public static void main(String[] args)
	{
		Dravidor applet = new Dravidor();
		applet.isStandalone = true;
		Frame frame = new Frame("Dravidor");
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		applet.setPreferredSize(new Dimension(400, 500));
		frame.add(applet);
		frame.pack();
		// start needs the bounds and Graphics of a showing applet.
		frame.setVisible(true);
		applet.init();
		applet.start();
	}
	
	public void addData(SDataSource ds, int id, double[] xVal, double[] yVal)
	{
		// Ids 1, 2 and 3 set pressure, temperature and moles from the first value only; negatives
		// are ignored but still redraw, and unknown ids return without redrawing.
		switch ( id )
		{
		case 1:		// pressure
			if ( yVal[ 0 ] >= 0.0 )
				pressure = yVal[ 0 ];
			break;
			
		case 2:		// temperature
			if ( yVal[ 0 ] >= 0.0 )
				temperature = yVal[ 0 ];
			break;
			
		case 3:		// moles
			if ( yVal[ 0 ] >= 0.0 )
				moles = yVal[ 0 ];
			break;
			
		default:
			return;
		}
		
		updateDataConnections();
		
		updateDisplay();
	}
	
	public void addDatum( SDataSource ds , int id , double xVal , double yVal )
	{
		switch ( id )
		{
		case 1:		// pressure
			if ( yVal >= 0.0 )
				pressure = yVal;
			break;
			
		case 2:		// temperature
			if ( yVal >= 0.0 )
				temperature = yVal;
			break;
			
		case 3:		// moles
			if ( yVal >= 0.0 )
				moles = yVal;
			break;
			
		default:
			return;
		}
		
		updateDataConnections();
		
		updateDisplay();
	}
	
	public void clearSeries( int id )
	{
	}
	
	public void deleteSeries( int id )
	{
	}
	
	public double getDiameter()
	{
		return tubeDia / scale;
	}

	public double getFractionLiquid()
	{
		return fractionLiquid;
	}
	
	public double getLeftHeight()
	{
		return (yB - yL)/scale;
	}
	public double getMaxVolume()
	{
		// scale3 turns cubic pixels into cubic scale units; with the scale in mm, dividing by 1e6
		// gives litres. The full volume is the cap plus one whole arm.
		return (volCap + area*tubeLength) / (1.e6*scale3);
	}
	
	public SApplet getOwner()
	{
		return this;
	}
	
	public double getPressure()
	{
		return pressure;
	}
	
	public double getRightHeight()
	{
		return (yB - yR)/scale;
	}
	
	public double getScaleMaximum()
	{
		return scaleMax;
	}

	public double getVolume()
	{
		// Gas volume is the cap plus the column between yT and the left liquid level.
		return (volCap + area * (yL - yT)) / (1.e6*scale3);
	}
	
	public double [][] getVariables()
    {
        // Row order must match getVarStrings: pressure, then moles.
        double [][] ds = new double [2][1];
        
        ds[0][0] = pressure;
        ds[1][0] = moles;
        
        return ds;
    }

    public String[] getVarStrings()
    {
        return new String [] { "P" ,  "n" };
    }

	//  Variable manipulation
	public boolean mouseDown(Event evt, int _x, int _y)
	{
		if (!isDragable)
			return true;
		// A press counts only inside the liquid column of the left or right tube.
		if ((_x >= 1) && (_x <= tubeDia+1) && (_y >= yL) && (_y <= yB))
		{
			yDown = _y;
			isOnLiquid = true;
			isOnLeft = true;
		}
		else if ((_x >= xR+1) && (_x <= xR+tubeDia+1) && (_y >= yR) && (_y <= yB))
		{
			yDown = _y;
			isOnLiquid = true;
			isOnLeft = false;
		}
		return true;
	}
	
	public boolean mouseDrag(Event evt, int _x, int _y)
	{
		if (!isDragable)
			return true;
	// Dragging the left liquid down lowers the pressure and the right liquid down raises it; yDown
	// is reset so each event applies only its own movement.
	double _deltaY = _y - yDown;
	double _pressure = getPressure();
		if (isOnLiquid)
		{
			if (isOnLeft)
				_pressure -= _deltaY/scale;
			else
				_pressure += _deltaY/scale;
			setPressure(_pressure);
			yDown = _y;
		}
		return true;
	}
	
	public boolean mouseUp(Event evt, int _x, int _y)
	{
		if (!isDragable)
			return true;
		isOnLiquid = false;
		return true;
	}

	public void setDensity(double _density)
	{
		if (_density > 0)
			density = _density;
		else
			density = densityHg;
		updateDisplay();
	}
	public void setDragable(boolean val)
	{
		isDragable = val;
	}
	public void setFractionLiquid(double _fraction)
	{
		if ((_fraction > 0) && (_fraction < 1))
		{
			fractionLiquid = _fraction;
			// lenLiquid spans both arms, so it is recomputed from tubeLength here as in setup.
			lenLiquid = fractionLiquid*2*tubeLength;
			updateDisplay();
		}
	}
	public void setMaximum(double _maximum)
	{
		if (_maximum > 0)
		{
			pressureMax = _maximum;
			// setScale rounds pressureMax up to a whole number of major ticks.
			setScale();
			repaint();
		}
	}
	public void setMoles(double _moles)
	{
		if (_moles >= 0)
		{
			moles = _moles;
			updateDisplay();
			updateDataConnections();
		}
	}
	public void setOwner( SApplet owner )
	{
	}
	
	public void setPressure(double _pressure)
	{
		if (_pressure >= 0.)
		{
			pressure = _pressure;
			updateDisplay();
			updateDataConnections();
		}
	}
	public void setTemperature(double _temperature)
	{
		if (_temperature > 0)
		{
			temperature = _temperature;
			updateDisplay();
		}
	}
	public void setVaporPressure(double _pressure)
	{
		if (_pressure >= 0.)
			vaporPressure = _pressure;
		else
			vaporPressure = 0.;
		updateDisplay();
	}
	public void updateDisplay()
	{
		// The Graphics is fetched once and reused for every later redraw.
		if (graphics == null)
			graphics = getGraphics();
		updateDravidor(graphics);
	}

//*****************************************************
//***********  Private Methods beyond this point  ********
//*****************************************************
	// returns the base 10 log
	private double log10(double val)
	{
		return Math.log(val)/Math.log(10.);
	}
	private void paintDravidor( Graphics g )
	{

	// Fill area
		g.setColor(colorBkg);
		g.fillRect( 0, 0, bounds.width, bounds.height);
		g.setColor(colorLiquid);
		// The bend is a liquid rounded box, hollowed by a background inner box, with its top half
		// painted over so only the lower U remains.
		g.fillRoundRect(xOBL, yOBL, 2*tubeDia+scaleWidth+4, 4*tubeDia+4, wOB, wOB);
		g.setColor(colorBkg);
		g.fillRoundRect(xIBL, yIBL, scaleWidth+1, 2*tubeDia+2, wIB, wIB);
		g.fillRect(xOBL, yOBL, 2*tubeDia+scaleWidth+4, 2*tubeDia+2);
		g.setColor(colorGas);
		// gas in the rounded top of the closed tube
		g.fillArc(0, 0, tubeDia+2, tubeDia+2, 0, 180); 
		g.setColor(colorLine);

	// Draw lines of dravidor
		g.drawLine(0, yT, 0, yB);
		g.drawLine(tubeDia+1, yT, tubeDia+1, yB);
		g.drawLine(xR, 0, xR, yB);
		g.drawLine(xR+tubeDia+1, 0, xR+tubeDia+1, yB);
		g.drawArc(0, 0, tubeDia+1, tubeDia+1, 0, 180);	// rounded top of the closed tube
		g.drawArc(xOBL, yOBL, wOB, wOB, 180, 90);
		g.drawArc(xIBL, yIBL, wIB, wIB, 180, 90);
		g.drawLine(xHL, yH+tubeDia+1, xHL+tubeWidth, yH+tubeDia+1);	// horizontal bottom tube
		g.drawLine(xHL, yH, xHL+tubeWidth, yH);
		g.drawArc(xOBR, yOBR, wOB, wOB, 270, 90);
		g.drawArc(xIBR, yIBR, wIB, wIB, 270, 90);

	// Draw tick marks and labels
		g.setColor(colorLine);
		for (int i=0; i<=tickNbr; i++)
		{
			g.drawLine( xMajor, yB - i*nMajor, xMajor+majorWidth, yB - i*nMajor);
			if (i < tickNbr)
			{
				for (int j = 1; j < tickMinorNbr; j++)
				{
					g.drawLine( xMajor, yB - i*nMajor - j*nMinor,
						 xMajor+minorWidth, yB - i*nMajor - j*nMinor);
					g.drawLine( xMinor, yB - i*nMajor - j*nMinor,
						 xMinor+minorWidth, yB - i*nMajor - j*nMinor);
				}
			}
		// Create formatted strings for labels
			int nbrLen = (int) Math.ceil(Math.log(scaleMax)/DataFormat.ln10);
			if (nbrLen < 1)
				nbrLen = 3;
			else
				nbrLen += 2;
			int nbrDec = (int) (-(Math.floor(Math.log(scaleMax)/DataFormat.ln10 - 1)));
 			if (nbrDec < 0)
				nbrDec = 0;
			if (i > 0)
				g.drawString(DataFormat.formatDec(i*valMajor, nbrLen + nbrDec, nbrDec),
						xLabel, yB - i*nMajor-2);
			else
				g.drawString(" 0 mm", xLabel, yB - i*nMajor-2);
		}
	// draw remaining minor ticks above the top major tick
		int _i = 1;
		// Minor ticks continue above the top major tick up to the window edge.
		while ((yB - tickNbr*nMajor - _i*nMinor) > 0)
		{
			g.drawLine( xMajor, yB - tickNbr*nMajor - _i*nMinor, xMajor+minorWidth,
				yB - tickNbr*nMajor - _i*nMinor);
			g.drawLine( xMinor, yB - tickNbr*nMajor - _i*nMinor, xMinor+minorWidth,
				yB - tickNbr*nMajor - _i*nMinor);
			_i++;
		}
	}

	private void setup()
	{
		bounds = getBounds();
		if (colorBkg == null)
			colorBkg = getBackground();
		
		if (colorGas == null)
			colorGas = colorBkg;
		// constant parameters, such as the tick marks
		tubeLength = bounds.height - 4 - 5*tubeDia/2;	// length of the vertical tube in pixels
		scaleWidth = bounds.width - 4 - 2*tubeDia;	// width of scale
		tubeWidth = scaleWidth - 2*tubeDia;			// width of the horizontal tube part
	// compute area of tube
		area = (double) tubeDia*tubeDia*Math.PI/4.;
	// compute the volume of the cap
		volCap = Math.PI*tubeDia*tubeDia*tubeDia/12.;
	// length of the cap
		lenCap = tubeDia/3.;
	// compute the length of the liquid, not counting the cap
		lenLiquid = fractionLiquid*2*tubeLength;

	// compute the locations of the various parts in the dravidor
		yT = (tubeDia)/2;					// top tube position
		yB = yT + tubeLength;				// bottom position of scale
		yH = bounds.height - 2 - tubeDia;	// top of the horizontal bottom tube
		xR = 2+tubeDia+scaleWidth;			// left edge of right tube
	// compute left bend locations
		xHL = 1+2*tubeDia;
		xIBL = 1+tubeDia;
		yIBL = yB - tubeDia;
		xOBL = 0;
		yOBL = yB - 2*tubeDia -1;
	// compute right bend locations
		xIBR = xR - 2*tubeDia-2;
		yIBR = yB - tubeDia-1;
		xOBR = xR - 3*tubeDia-3;
		yOBR = yB - 2*tubeDia-2;
	// arc sizes
		wOB = 4*tubeDia + 4;
		wIB = 2*tubeDia + 2;
		majorWidth = scaleWidth - 3; // major tick mark width
		minorWidth = majorWidth/7;
		if (minorWidth < 2)
			minorWidth = 2;
		xMajor = tubeDia+3;
		xMinor = xR - minorWidth - 2;
		xLabel = 2 + minorWidth + (bounds.width - majorWidth)/2;
	}

	private void setScale()
	{
	// This algorithm determines the optimal scaling for the largest pressure to be read.
	// The inputs are the maximum allowable pressure and the height of the scale, in pixels.
	// It first finds the set of scales (n * 10^m) that plots the largest number of ticks.
	// Next, it plots the full scale using the largest integer subdivisions that will fit.
	// Finally, the maximum scale is adjusted to fill the tube, using integer subdivisions.
		tickNbr = 0;
	double[] tmpMult = {1., 2., 4., 5.};
	int[] tmpMinor = {5, 4, 4, 5};
		for (int i=0; i < tmpMult.length; i++)
		{
			// The 0.05 keeps an exact power of ten from giving a single tick: 1000 with multiplier
			// 1 gives exponent 2 and 10 ticks, not 1.
			int tmpExp = (int) Math.floor(log10(pressureMax/tmpMult[i])-0.05);
			int tmpNbr = (int) Math.ceil(pressureMax /(tmpMult[i]*Math.pow(10., tmpExp)));
			// The strict comparison keeps the earlier multiplier on ties; 800 picks multiplier 1,
			// exponent 2, 8 ticks of 100 with 5 minors each.
			if (tmpNbr > tickNbr)
			{
				tickNbr = tmpNbr;
				tickExp = tmpExp;
				tickMult = (int) tmpMult[i];
				tickMinorNbr = tmpMinor[i];
			}
		}
		// A non-positive or non-numeric maximum leaves tickNbr 0, and the previous scale is kept.
		if ((tickNbr == 0) || (tickMinorNbr == 0) || (tickMult == 0))
		{
			System.out.println("Dravidor.class:  Scaling Error, max="+scaleMax);
			return;
		}
		valMajor = tickMult*Math.pow(10., tickExp);
		scaleMax = tickNbr*valMajor;
	// Now go from the bottom up to determine the pixels; a minor tick takes at least one pixel
		nMajor = (int) Math.floor(tubeLength/tickNbr);
		nMinor = Math.max(1, (int) Math.floor(nMajor/tickMinorNbr));
		nMajor = tickMinorNbr*nMinor;

	// Now expand the scale sufficiently to reach the desired value
		while (scaleMax < pressureMax)
		{
			// Increment the number of tick marks by one
			tickNbr++;
			// At most 20 major ticks are allowed.
			if (tickNbr > 20)
			{
				System.out.print("Dravidor.class:  Too many scale expansions.\n");
				break;
			}
			scaleMax = tickNbr*valMajor;
			nMajor = (int) Math.floor(tubeLength/tickNbr);
			nMinor = (int) Math.floor(nMajor/tickMinorNbr);
			nMajor = tickMinorNbr*nMinor;
		}

	// Add major ticks while the tube still has room for another one.
		while (tubeLength > nMajor*(tickNbr+1))
		{

			// Increment the number of tick marks by one
			tickNbr++;
			scaleMax = tickNbr*valMajor;
			nMajor = (int) Math.floor(tubeLength/tickNbr);
			nMinor = (int) Math.floor(nMajor/tickMinorNbr);
			nMajor = tickMinorNbr*nMinor;
		}
	// finalize the new scale
		pressureMax = scaleMax;
		// scale is pixels per scale unit (55/100 = 0.55); scale3 and scale4 are its cube and
		// fourth power for the volume terms.
		scale = nMajor/valMajor;
		scale4 = scale*scale;
		scale3 = scale4*scale;
		scale4 *= scale4;
	}

	// update the variables and displays to reflect the current pressures and volumes
	private void updateDravidor(Graphics g)
	{
	double _root;

	// left, given pressure: solve for _root
		double _P = (pressure - vaporPressure)*scale*densityHg/density;
		double _a = lenLiquid + _P - 2*yB;
		double _b = moles*gasConstant*temperature*scale4*7.6e08*densityHg/(density*area);
		double _B = _a + 2*lenCap - 2*yT;
		double _C = _a*(lenCap - yT) - _b;
		
		// Positive root of 2y² + _B·y + _C = 0 for the left level; a negative discriminant gives
		// NaN, which Math.round turns into 0.
		_root = (-_B + Math.sqrt(_B*_B - 8*_C))/4.;
		yL = (int) Math.round(_root);
		// Liquid is conserved: (yB - yL) + (yB - yR) = lenLiquid.
		yR = (int) Math.round(2*yB - _root - lenLiquid);
		
		// Out-of-range levels are only reported; the clamp below keeps drawing inside the tubes.
		if ( yL < yT || yR > yB )
			System.out.println( "Dravidor.class:  Pressure is too high" );
		else if ( yL > yB || yR <= 0 )
			System.out.println( "Dravidor.class:  Pressure is too low" );
		
		// The left level stops at yT, the top of the closed straight tube; the right can rise to 0
		// because its top is open.
		int _yL = (yL > yB ? yB : (yL < yT ? yT : yL));
		int _yR = (yR > yB ? yB : (yR < 0 ? 0 : yR));

	// color the rectangles with background, gas and liquid colors
		g.setColor(colorGas);
		g.fillRect(1, yT, tubeDia, _yL - yT);
		g.setColor(colorBkg);
		// Above the right liquid the open tube shows background, not gas.
		g.fillRect(xR+1, 0, tubeDia, _yR);
		g.setColor(colorLiquid);
		g.fillRect(1, _yL, tubeDia, yB - _yL + 1);
		g.fillRect(xR+1, _yR, tubeDia, yB - _yR + 1);
		// The clamped levels are stored, so heights, volumes and hit tests follow what is drawn.
		yL = _yL;
		yR = _yR;

		updateDataConnections();
	}
}
