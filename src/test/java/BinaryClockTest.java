/*
 * Launches the BinaryClock MIDlet headlessly before each test, then checks its screens through the
 * emulator's display. The helpers first wait for pending display work, then press soft keys by
 * label or paint the screen into an offscreen image. Painted pixels are compared with colours
 * sampled from the MIDlet's own images, and runs of those colours are decoded into binary strings
 * to match against the clock.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts BinaryClock in MicroEmulator with no window and presses its soft keys.
 */
public class BinaryClockTest {

	private MIDlet midlet;
	private DisplayAccess display;

	@Before
	public void startMIDlet() {
		// Runs the emulator without a window, loading BinaryClock through the system class loader
		// so the test can read its fields.
		Headless.main(new String[] { "--appclassloader", "system", "BinaryClock" });
		midlet = MIDletBridge.getCurrentMIDlet();
		display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/** The current screen, once the display has handled what the MIDlet asked of it. */
	private Displayable current() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// A serial call runs only after earlier display requests, so once the latch opens any
		// screen change the MIDlet asked for is in place.
		Display.getDisplay(midlet).callSerially(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		return Display.getDisplay(midlet).getCurrent();
	}

	private void press(String label) throws Exception {
		Displayable screen = current();
		// Only the first command whose label matches is fired; if none matches the test fails.
		Enumeration e = display.getCurrentUI().getCommandsUI().elements();
		while (e.hasMoreElements()) {
			Command command = ((CommandUI) e.nextElement()).getCommand();
			if (command.getLabel().equals(label)) {
				display.commandAction(command, screen);
				return;
			}
		}
		throw new AssertionError("no soft key " + label);
	}

	/** Paints the current screen as the host does. */
	private Image paint() throws Exception {
		Displayable screen = current();
		Image image = Image.createImage(screen.getWidth(), screen.getHeight());
		display.paint(image.getGraphics());
		return image;
	}

	private static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Alpha is masked off so colours compare as plain RGB.
		return rgb[0] & 0xFFFFFF;
	}

	/** Reads the bits along row y: one character a run of bit colour. */
	private static String bits(Image screen, int y, int on, int off) {
		String bits = "";
		for (int x = 0, previous = -1; x < screen.getWidth(); x++) {
			int pixel = pixel(screen, x, y);
			// A character is added only where the colour changes to a bit colour; for example,
			// off, off, background, on reads "01". Two touching bits of the same colour would
			// therefore read as one.
			if (pixel != previous && (pixel == on || pixel == off)) {
				bits += pixel == on ? '1' : '0';
			}
			previous = pixel;
		}
		return bits;
	}

	private static String binary(Calendar time, int field, int length) {
		// Zero-pads on the left, so hour 9 at length 5 gives "01001".
		return String.format("%" + length + "s", Integer.toBinaryString(time.get(field))).replace(' ', '0');
	}

	@Test
	public void clockShowsTheCurrentTimeInBinary() throws Exception {
		Displayable screen = current();
		assertTrue(screen instanceof BinaryClockScreen);
		BinaryClockScreen clock = (BinaryClockScreen) screen;
		// Reference colours come from the top-left pixel of each bit image.
		int on = pixel(clock.bitOn, 0, 0), off = pixel(clock.bitOff, 0, 0);
		int top = clock.startTopLineHoursMinutes;
		Calendar before, after;
		Image painted;
		// Paints again until no second boundary falls during painting, so the picture matches the
		// time read afterwards.
		do {
			before = Calendar.getInstance();
			painted = paint();
			after = Calendar.getInstance();
		} while (before.get(Calendar.SECOND) != after.get(Calendar.SECOND));

		assertEquals(binary(after, Calendar.HOUR_OF_DAY, 5) + binary(after, Calendar.MINUTE, 6),
				bits(painted, top, on, off));
		// The seconds row lies one bit height plus 3 pixels below the hours-and-minutes row.
		assertEquals(binary(after, Calendar.SECOND, 6), bits(painted, top + clock.bitOn.getHeight() + 3, on, off));
	}

	@Test
	public void aboutShowsAboutImageCentred() throws Exception {
		press("About...");
		Displayable screen = current();
		assertTrue(screen instanceof AboutScreen);
		Image about = Image.createImage("/images/about.png");
		int left = (screen.getWidth() - about.getWidth()) / 2, top = (screen.getHeight() - about.getHeight()) / 2;
		Image painted = paint();
		// its first and last pixels stand at the corners of the centred rectangle
		assertEquals(pixel(about, 0, 0), pixel(painted, left, top));
		assertEquals(pixel(about, 0, 0), pixel(painted, left + about.getWidth() - 1, top + about.getHeight() - 1));
	}

	@Test
	public void okGoesBackToTheClock() throws Exception {
		Displayable clock = current();
		press("About...");
		press("OK");
		// The OK key must restore the very same clock screen, not a new one.
		assertSame(clock, current());
	}

	@Test
	public void exitDestroysTheMIDlet() throws Exception {
		press("Exit");
		// A null context shows the MIDlet was destroyed.
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
}
