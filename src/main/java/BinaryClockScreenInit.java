/*
 * Loads the bit, separator and tile images and works out where a clock of 11 bits should sit
 * centred on the canvas. It also sizes a tile grid just large enough to cover that clock, centred
 * the same way. Every value is fixed in the constructor, so subclasses only read it, and any image
 * that fails to load makes construction throw IOException.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public abstract class BinaryClockScreenInit extends Canvas {

	protected boolean clear = false;

	protected final Image bitOn;
	protected final Image bitOff;
	protected final Image minutesSeparator;

	protected final Image[] imagesBackground;
	protected final int[][] imageMapBackground;
	protected final int tileSize;
	protected final int startLeftBackground;
	protected final int startTopBackground;

	protected final int startLeftLineHoursMinutes;
	protected final int startTopLineHoursMinutes;

	public BinaryClockScreenInit() throws IOException {
		bitOn = Image.createImage("/images/bit_on.png");
		bitOff = Image.createImage("/images/bit_off.png");
		minutesSeparator = Image.createImage("/images/minutes_separator.png");
		imagesBackground = new Image[] { Image.createImage("/images/tile.png") };
		// The width alone sets the tile size, which is then used for both rows and columns.
		tileSize = imagesBackground[0].getWidth();

		// Clock size: 5 hour bits, separator, 6 minute bits; seconds under minutes
		int width = (bitOn.getWidth() + 1) * 11 + minutesSeparator.getWidth() + 4;
		// Two rows of bits, 3 pixels apart; with 10-pixel-high bits the clock is 23 pixels high.
		int height = bitOn.getHeight() * 2 + 3;
		// Centring can go negative when the clock is wider than the canvas.
		startLeftLineHoursMinutes = (getWidth() - width) / 2;
		startTopLineHoursMinutes = (getHeight() - height) / 2;

		// Tile map behind the clock, every tile the first image
		imageMapBackground = new int[(height + tileSize - 1) / tileSize]
				[(width + tileSize - 1) / tileSize];
		// Rounding up means the grid can overhang the clock: a 23-pixel height with 8-pixel tiles
		// gives (23+7)/8 = 3 rows, so 24 pixels.
		startLeftBackground = (getWidth() - tileSize * imageMapBackground[0].length) / 2;
		startTopBackground = (getHeight() - tileSize * imageMapBackground.length) / 2;
	}
}
