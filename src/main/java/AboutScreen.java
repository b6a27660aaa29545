/*
 * Draws one resource image centred on the canvas, wiping the canvas white first when clear() was
 * called.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AboutScreen extends Canvas {

	protected boolean clear = false;

	protected final int startLeft;
	protected final int startTop;

	protected final Image about;

	public AboutScreen() throws IOException {
		about = Image.createImage("/images/about.png");

		// Integer halves of the leftover space, fixed at construction; a canvas width of 176 and
		// an image width of 120 give 28.
		startLeft = (getWidth() - about.getWidth()) / 2;
		startTop = (getHeight() - about.getHeight()) / 2;
	}

	public final void paint(Graphics g) {
		if (clear) {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, getWidth(), getHeight());
			// Reset here so only the first paint after clear() wipes the canvas.
			clear = false;
		}
		// Paint about image
		g.drawImage(about, startLeft, startTop, Graphics.LEFT | Graphics.TOP);
	}

	public final void clear() {
		clear = true;
	}
}
