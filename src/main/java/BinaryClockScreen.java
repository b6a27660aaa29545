/*
 * A canvas that draws a tiled background and the current time as rows of bit images, and keeps
 * repainting itself. Hours (5 bits) and minutes (6 bits) share one row around a separator image,
 * and seconds (6 bits) sit on a second row under the minutes. Each time field is read from
 * Calendar, turned into a binary string and left-padded with '0'.
 */
import java.io.IOException;
import java.util.Calendar;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BinaryClockScreen extends BinaryClockScreenInit {

	public BinaryClockScreen() throws IOException {
	}

	public final void paint(Graphics g) {
		if (clear) {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, getWidth(), getHeight());
			clear = false;
		}

		paintBackground(g);
		
		paintClock(g);
		
		// schedule next paint()!
		repaint();
	}

	private final void paintBackground(Graphics g) {
		// Iterate over the 2D imageMap array
		for (int row = 0; row < imageMapBackground.length; row++) {
			for (int col = 0; col < imageMapBackground[row].length; col++) {

				// Check if there is a tile at this position
				if (imageMapBackground[row][col] > -1) {

					// Draw tile
					g.drawImage(
							imagesBackground[imageMapBackground[row][col]],
							startLeftBackground + tileSize * col, startTopBackground
									+ tileSize * row, Graphics.LEFT
									| Graphics.TOP);
				}
			}
		}		
	}

	private final void paintClock(Graphics g) {
		
		int idx, offsetLeft;
		
		// hour
		char[] hour = getCurrentHourAsBinaryCharArrayLeftPad(5, '0');
		
		for (idx = 0; idx < hour.length; idx++) {
			g.drawImage(
					getBit(hour[idx]),
					startLeftLineHoursMinutes + (bitOn.getWidth() + 1) * idx,
					startTopLineHoursMinutes, Graphics.LEFT | Graphics.TOP);
		}
		
		// separator
		offsetLeft = ((bitOn.getWidth() + 1) * idx + 3) - 1;
		
		g.drawImage(
				minutesSeparator,
				startLeftLineHoursMinutes + offsetLeft,
				startTopLineHoursMinutes, Graphics.LEFT | Graphics.TOP);
		
		// minute
		offsetLeft += (minutesSeparator.getWidth() + 3);
		
		char[] minute = getCurrentMinuteAsBinaryCharArrayLeftPad(6, '0');
		
		for (idx = 0; idx < minute.length; idx++) {
			g.drawImage(
					getBit(minute[idx]),
					startLeftLineHoursMinutes + (bitOn.getWidth() + 1) * idx + offsetLeft,
					startTopLineHoursMinutes, Graphics.LEFT | Graphics.TOP);
		}
		
		// second
		char[] second = getCurrentSecondAsBinaryCharArrayLeftPad(6, '0');
		
		for (idx = 0; idx < second.length; idx++) {
			g.drawImage(
					getBit(second[idx]),
					startLeftLineHoursMinutes + (bitOn.getWidth() + 1) * idx + offsetLeft,
					(startTopLineHoursMinutes + bitOn.getHeight() + 3), Graphics.LEFT | Graphics.TOP);
		}
	}	
	
	private final Image getBit(char bit) {
		// Any char other than '1' draws the off image.
		return (bit == '1') ? bitOn : bitOff;
	}	
	
	private final char[] getCurrentHourAsBinaryCharArrayLeftPad(int length, char c) {
		return leftPad(Integer.toBinaryString(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)), length, c).toCharArray();
	}
	
	private final char[] getCurrentMinuteAsBinaryCharArrayLeftPad(int length, char c) {
		return leftPad(Integer.toBinaryString(Calendar.getInstance().get(Calendar.MINUTE)), length, c).toCharArray();
	}

	private final char[] getCurrentSecondAsBinaryCharArrayLeftPad(int length, char c) {
		return leftPad(Integer.toBinaryString(Calendar.getInstance().get(Calendar.SECOND)), length, c).toCharArray();
	}	
	
	private final String leftPad(String s, int length, char c) {
        StringBuffer sb = new StringBuffer(s);
        // Only pads; a string already at or past length is returned unchanged.
        while (sb.length() < length)
            sb.insert(0, c);
        return sb.toString();
    }	

	public final void clear() {
		clear = true;
	}

}
