/*
 * Wraps a PropertyFrame, whose y is measured down from the page top, and converts it to iText's
 * bottom-up page coordinates. It can give the frame as a rectangle, give its stroke and fill
 * colors, and draw it, optionally offset from a parent rectangle. The other print classes use
 * getRectangle for their parent area and print for outlines.
 */
package mx.dramevia.pdf.print.low;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;

import mx.dramevia.pdf.properties.PropertyFrame;

public class PrnFrame {
	// blocks
	public PropertyFrame frame;
	// definitions

	public PrnFrame(PropertyFrame frame) {
		this.frame = frame;
	}

	/**
	 * For page height 792 and x=10, y=20, cx=100, cy=50 this gives Rectangle(10, 772, 110, 722):
	 * getBottom returns the upper edge and getTop the lower one, which is why heights are taken as
	 * bottom minus top.
	 */
	public Rectangle getRectangle(float height) {
		int pheight = (int) height;
		if (frame == null) {
			return null;
		}
		return new Rectangle(frame.x, pheight
				- frame.y, frame.x + frame.cx,
				pheight
						- frame.y - frame.cy);
	}

	public BaseColor getColor() {
		// -1 marks no color; any other value is RGB with full opacity added.
		if (frame.color == -1) {
			return null;
		}
		return new BaseColor(0xff000000 | frame.color);
	}

	public BaseColor getFillColor() {
		if (frame.fillcolor == -1) {
			return null;
		}
		return new BaseColor(0xff000000 | frame.fillcolor);
	}

	// draws
	public void print(PrnPdf ppdf) {
		this.print(null, ppdf);
	}

	public void print(Rectangle rt0, PrnPdf ppdf) {
		if (frame == null) {
			return;
		}
		Rectangle rt = this.getRectangle(ppdf.pagesize.getHeight());
		// location
		float x0 = 0;
		float y0 = 0;
		// With a parent, the frame is placed relative to the parent's top-left corner: a parent at
		// y=20 on a 792 page gives y0=20, so a child at y=5 lands 25 below the page top.
		if (rt0 != null) {
			x0 = rt0.getLeft();
			y0 = ppdf.pagesize.getHeight() - rt0.getBottom();
		}
		float x = rt.getLeft() + x0;
		float y = rt.getBottom() - y0;
		float cx = rt.getRight() - rt.getLeft();
		float cy = rt.getBottom() - rt.getTop();
		// draw
		PdfContentByte cb = ppdf.writer.getDirectContent();
		// saveState and restoreState keep the colors and line width set here from affecting later
		// drawing.
		cb.saveState();
		BaseColor bc = this.getColor();
		BaseColor bcfill = this.getFillColor();
		if (bcfill != null)
			cb.setColorFill(bcfill);
		// A frame with only a fill color gets its edge in that same color.
		if (bc == null && bcfill != null)
			bc = bcfill;
		if (bc != null)
			cb.setColorStroke(bc);
		if ((bc != null) || (bcfill != null)) {
			cb.setLineWidth(0.1f);
			// rectangle takes the lower-left corner, hence y minus the height.
			cb.rectangle(x, y - cy, cx, cy);
			// The path is filled and outlined at once when there is a fill color.
			if (bcfill != null)
				cb.fillStroke();
			else
				cb.stroke();
		}
		cb.restoreState();
	}

}
