/*
 * Draws every sub-frame of a PropertyFrames list relative to one parent rectangle, doing nothing
 * when the list is null.
 */
package mx.dramevia.pdf.print.low;

import com.itextpdf.text.Rectangle;

import mx.dramevia.pdf.properties.PropertyFrame;
import mx.dramevia.pdf.properties.PropertyFrames;

public class PrnFrames {
	// blocks
	PropertyFrames frames;
	// definitions

	public PrnFrames(PropertyFrames frames) {
		this.frames = frames;
	}

	public void print(Rectangle rt0, PrnPdf ppdf) {
		if (frames == null) {
			return;
		}
		PropertyFrame[] frame = frames.getFrames();
		// Each sub-frame is offset from the same rt0, so positions are relative to the parent
		// block, not to each other.
		for (int i = 0; i < frame.length; i ++)
			new PrnFrame(frame[i]).print(rt0, ppdf);
	}
}
