/*
 * A MIDlet that switches the display between a clock canvas and an about canvas, creating each on
 * first use and reusing it afterwards. Both canvases send their commands back here, and
 * commandAction picks the next screen or ends the application.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * This application draws a binary clock on the screen.
 */
public final class BinaryClock extends MIDlet implements CommandListener {

	private BinaryClockScreen binaryClockScreen;
	private AboutScreen aboutScreen;

	/**
	 * About and OK share type and priority, so commandAction tells them apart by reference, not by
	 * label.
	 */
	private final Command commandAbout = new Command("About...", Command.OK,
			1);
	private final Command commandExit = new Command("Exit", Command.EXIT, 2);
	private final Command commandOK = new Command("OK", Command.OK, 1);

	public BinaryClock() {
	}

	public final void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public final void pauseApp() {
	}

	public final void startApp() {
		showClock();
	}

	private final void showClock() {
		try {
			// Built once with its commands and listener; later calls only reuse it.
			if (binaryClockScreen == null) {
				binaryClockScreen = new BinaryClockScreen();
				// Add commands to the button list
				binaryClockScreen.addCommand(commandAbout);
				binaryClockScreen.addCommand(commandExit);
				// Set this class as the command listener of binaryClockScreen
				binaryClockScreen.setCommandListener(this);

			}
			// Makes the next paint wipe the canvas white before drawing.
			binaryClockScreen.clear();
			Display.getDisplay(this).setCurrent(binaryClockScreen);
		} catch (IOException e) {
			e.printStackTrace();
			// If the canvas cannot be built, the exception text is shown in an alert instead.
			Display.getDisplay(this).setCurrent(new Alert(e.toString()));
		}
	}

	private final void showAbout() {
		try {
			if (aboutScreen == null) {
				aboutScreen = new AboutScreen();
				// Add commands to the button list
				aboutScreen.addCommand(commandOK);
				// Set this class as the command listener of aboutScreen
				aboutScreen.setCommandListener(this);

			}
			aboutScreen.clear();
			Display.getDisplay(this).setCurrent(aboutScreen);
		} catch (IOException e) {
			e.printStackTrace();
			Display.getDisplay(this).setCurrent(new Alert(e.toString()));
		}
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == commandAbout) {
			showAbout();
		} else if (command == commandOK) {
			showClock();
		} else if (command == commandExit) {
			// Ends the application through destroyApp, which calls notifyDestroyed.
			destroyApp(false);
		}
	}
}
