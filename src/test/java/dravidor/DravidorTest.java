/*
 * Drives the Dravidor manometer applet end to end. Each test opens it through main, with system
 * properties as its parameters. It then checks the heights, scale, colors, setters, mouse drags
 * and data connections. onEventThread runs the steps inside invokeAndWait and rethrows what they
 * threw, so a failed assertion reaches JUnit as itself. closeFrames disposes every frame after
 * each test, so the frame that the next open takes as last is its own.
 */
package dravidor;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;

import org.junit.After;
import org.junit.Test;

// Each test opens the applet through Dravidor.main and works on the event thread, so that
// paints come in between and not during the steps.
public class DravidorTest
{
	/**
	 * Like Runnable, but it may throw checked exceptions, which onEventThread wraps in
	 * RuntimeException.
	 */
	interface Steps
	{
		void run() throws Exception;
	}

	static void onEventThread(Steps steps) throws Throwable
	{
		try
		{
			EventQueue.invokeAndWait(() -> {
				try
				{
					steps.run();
				}
				catch (Exception e)
				{
					// An AssertionError is not an Exception, so it passes through here unwrapped.
					throw new RuntimeException(e);
				}
			});
		}
		catch (InvocationTargetException e)
		{
			// invokeAndWait wraps whatever the runnable threw; unwrapping gives back the
			// AssertionError or the RuntimeException.
			throw e.getCause();
		}
	}

	// Starts the applet as its standalone start does, with parameters given as "Name=value".
	static Dravidor open(String... params)
	{
		for (String p : params)
			System.setProperty(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
		Dravidor.main(new String[0]);
		for (String p : params)
			System.clearProperty(p.substring(0, p.indexOf('=')));
		Frame[] frames = Frame.getFrames();
		// Assumes the last frame that getFrames returns holds the applet as its first component.
		return (Dravidor) frames[frames.length - 1].getComponent(0);
	}

	// how far the left liquid stands above the right, in mm
	static double rise(Dravidor d)
	{
		return d.getLeftHeight() - d.getRightHeight();
	}

	static void drag(Dravidor d, int x, int y, int dy)
	{
		// Press, drag and release all happen at column x; the drag and the release are dy pixels
		// lower.
		d.dispatchEvent(new MouseEvent(d, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
		d.dispatchEvent(new MouseEvent(d, MouseEvent.MOUSE_DRAGGED, 0, 0, x, y + dy, 1, false));
		d.dispatchEvent(new MouseEvent(d, MouseEvent.MOUSE_RELEASED, 0, 0, x, y + dy, 1, false));
	}

	@After
	public void closeFrames()
	{
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	@Test
	public void showsTheManometerFromParameters() throws Throwable
	{
		onEventThread(() -> {
			Dravidor d = open("Pressure=200", "Maximum=800", "GasColor=#FF0000",
				"LiquidColor=#00FF00", "BGCOLOR=#0000FF");
			assertEquals(400, d.getWidth());
			assertEquals(500, d.getHeight());
			assertEquals(800.0, d.getScaleMaximum(), 0.0);
			// no gas and mercury: the left column stands higher by the pressure in mm
			double pixel = d.getDiameter() / 20;
			assertEquals(200.0, rise(d), pixel);

			BufferedImage image = new BufferedImage(400, 500, BufferedImage.TYPE_INT_RGB);
			d.paint(image.getGraphics());
			// The zero row as the test computes it, 10 + 500 - 4 - 50 = 456; each height divided
			// by pixel is counted upward from here.
			int yB = 10 + 500 - 4 - 50;
			int yL = (int) Math.round(yB - d.getLeftHeight() / pixel);
			int yR = (int) Math.round(yB - d.getRightHeight() / pixel);
			// Two rows below each top is liquid. Two rows above is gas on the left and background
			// on the right.
			assertEquals(0x00FF00, image.getRGB(10, yL + 2) & 0xFFFFFF);
			assertEquals(0xFF0000, image.getRGB(10, yL - 2) & 0xFFFFFF);
			assertEquals(0x00FF00, image.getRGB(390, yR + 2) & 0xFFFFFF);
			assertEquals(0x0000FF, image.getRGB(390, yR - 2) & 0xFFFFFF);
			assertEquals(0x0000FF, image.getRGB(200, 250) & 0xFFFFFF);

			// 90 pixels high, too short for a pixel a minor tick: it still starts and draws
			d.setSize(400, 90);
			// start runs again after the resize, and the scale and rise must come out as before.
			d.start();
			d.paint(image.getGraphics());
			assertEquals(800.0, d.getScaleMaximum(), 0.0);
			assertEquals(200.0, rise(d), d.getDiameter() / 20);
		});
	}

	@Test
	public void trappedGasPushesBackAsTheGasLawSays() throws Throwable
	{
		onEventThread(() -> {
			Dravidor d = open("Pressure=400", "Moles=0.001", "Temperature=300", "Maximum=800");
			// Gas pressure in mm from nRT/V: 0.001 × 0.08206 × 300 × 760 ≈ 18.7, divided by the
			// gas volume.
			double gas = 0.001 * 0.08206 * 300 * 760 / d.getVolume();
			assertTrue(gas > 20);
			// The applied 400 mm is shared between the gas and the liquid difference, within 3 mm.
			assertEquals(400.0, gas + rise(d), 3.0);
		});
	}

	@Test
	public void badParametersFallBack() throws Throwable
	{
		onEventThread(() -> {
			Dravidor d = open("Pressure=100", "Maximum=abc", "FractionLiquid=1.5", "Density=-2",
				"Moles=-1", "Temperature=x");
			// an unparsed Maximum keeps 800; the rest take init's defaults
			assertEquals(800.0, d.getScaleMaximum(), 0.0);
			assertEquals(0.6, d.getFractionLiquid(), 0.0);
			// Row 1 of getVariables holds the moles, which stay 0 after Moles=-1.
			assertEquals(0.0, d.getVariables()[1][0], 0.0);
			assertEquals(100.0, rise(d), d.getDiameter() / 20);
		});
	}

	@Test
	public void settersRedrawAndRescale() throws Throwable
	{
		onEventThread(() -> {
			Dravidor d = open("Maximum=800");
			double pixel = d.getDiameter() / 20;
			d.setPressure(300);
			assertEquals(300.0, rise(d), pixel);
			d.setPressure(-5);
			assertEquals(300.0, d.getPressure(), 0.0);
			// Halving the density doubles the rise for the same pressure, from 300 to about 600
			// mm.
			d.setDensity(13.5951 / 2);
			assertEquals(600.0, rise(d), 2 * pixel);
			// A negative density brings the rise back to 300 mm, as with the starting density.
			d.setDensity(-1);
			assertEquals(300.0, rise(d), pixel);

			double sum = d.getLeftHeight() + d.getRightHeight();
			d.setFractionLiquid(0.3);
			// Halving the liquid fraction from 0.6 to 0.3 halves the sum of both heights.
			assertEquals(sum / 2, d.getLeftHeight() + d.getRightHeight(), 2 * pixel);
			d.setFractionLiquid(1.0);
			// 1.0 is refused, and 0.3 is kept.
			assertEquals(0.3, d.getFractionLiquid(), 0.0);

			d.setMoles(0.001);
			double gasRise = rise(d);
			// Trapped gas takes up part of the 300 mm, and more heat and vapor pressure push back
			// further.
			assertTrue(gasRise < 300.0 - 20);
			d.setTemperature(600);
			assertTrue(rise(d) < gasRise - 20);
			d.setVaporPressure(100);
			assertTrue(rise(d) < gasRise - 100);

			d.setMaximum(2500);
			assertTrue(d.getScaleMaximum() >= 2500);
			// pixel * 20 is the old diameter, so the tube has more than doubled in width.
			assertTrue(d.getDiameter() > 2 * pixel * 20);
			d.setMaximum(-1);
			assertTrue(d.getScaleMaximum() >= 2500);
		});
	}

	@Test
	public void readOutsFollowTheLevels() throws Throwable
	{
		onEventThread(() -> {
			Dravidor d = open("Pressure=200", "Maximum=800");
			double area = Math.PI * d.getDiameter() * d.getDiameter() / 4;
			// the gas gives up what the left liquid fills
			assertEquals(area * d.getLeftHeight() / 1.e6, d.getMaxVolume() - d.getVolume(), 1.e-9);
		});
	}

	@Test
	public void draggingTheLiquidMovesThePressure() throws Throwable
	{
		onEventThread(() -> {
			Dravidor d = open("Pressure=200", "Maximum=800");
			double pixel = d.getDiameter() / 20;
			// Without setDragable(true), a drag leaves the pressure alone.
			drag(d, 10, 440, 20);
			assertEquals(200.0, d.getPressure(), 0.0);

			d.setDragable(true);
			drag(d, 10, 440, 20);
			// Pulling the left liquid 20 pixels down lowers the pressure by 20 pixels' worth of
			// mm, and doing the same on the right restores it.
			assertEquals(200.0 - 20 * pixel, d.getPressure(), 1.e-9);
			drag(d, 390, 440, 20);
			assertEquals(200.0, d.getPressure(), 1.e-9);
			// x = 200 lies between the columns, so the drag hits neither.
			drag(d, 200, 440, 20);
			assertEquals(200.0, d.getPressure(), 1.e-9);
		});
	}

	@Test
	public void receivesSeriesOneToThree() throws Throwable
	{
		onEventThread(() -> {
			Dravidor d = open("Maximum=800");
			d.addDatum(d, 1, 0, 250);
			assertEquals(250.0, d.getPressure(), 0.0);
			// Only the first pair counts: the pressure becomes 150, not 400.
			d.addData(d, 1, new double[] {0, 0}, new double[] {150, 400});
			assertEquals(150.0, d.getPressure(), 0.0);
			d.addDatum(d, 3, 0, 0.001);
			assertEquals(0.001, d.getVariables()[1][0], 0.0);
			double height = d.getLeftHeight();
			d.addDatum(d, 2, 0, 600);
			assertTrue(d.getLeftHeight() < height);

			// Negative values and the unknown series 7 leave the pressure and the moles as they
			// were.
			d.addDatum(d, 1, 0, -5);
			d.addData(d, 3, new double[] {0}, new double[] {-1});
			d.addDatum(d, 7, 0, 90);
			assertEquals(150.0, d.getPressure(), 0.0);
			assertEquals(0.001, d.getVariables()[1][0], 0.0);
		});
	}

	@Test
	public void sendsPressureAndMolesToConnectedApplets() throws Throwable
	{
		onEventThread(() -> {
			Dravidor a = open("Pressure=120", "Maximum=800");
			Dravidor b = open("Maximum=800");
			// Series 1 feeds a's variable P into b as y, and series 3 feeds a's n.
			a.makeDataConnection(a, b, 1, "n", "P");
			a.makeDataConnection(a, b, 3, "P", "n");
			// Only the first update is explicit; later, setMoles and setPressure on a reach b
			// without one.
			a.updateDataConnections();
			assertEquals(120.0, b.getPressure(), 0.0);
			a.setMoles(0.002);
			assertEquals(0.002, b.getVariables()[1][0], 0.0);
			a.setPressure(330);
			assertEquals(330.0, b.getPressure(), 0.0);
		});
	}
}
