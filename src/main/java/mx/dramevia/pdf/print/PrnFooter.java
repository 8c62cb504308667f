/*
 * Draws a page footer from the layout of a BlockFooter built in the constructor. print pins the
 * block's frame near the page bottom and turns it into a rectangle. It then draws the outline, the
 * inner frames and the fixed labels relative to that rectangle, using the block's font.
 */
package mx.dramevia.pdf.print;

import com.itextpdf.text.Rectangle;

import mx.dramevia.pdf.blocks.BlockFooter;
import mx.dramevia.pdf.print.low.PrnFont;
import mx.dramevia.pdf.print.low.PrnFrame;
import mx.dramevia.pdf.print.low.PrnFrames;
import mx.dramevia.pdf.print.low.PrnLabels;
import mx.dramevia.pdf.print.low.PrnPdf;
import mx.dramevia.pdf.properties.PdfProperty;

public class PrnFooter {
	String type;
	int pageid;
	PdfProperty lpdf;
	BlockFooter footer;

	// define
	public PrnFooter(String type, int pageid, PdfProperty lpdf) {
		this.type = type;
		this.pageid = pageid;
		this.lpdf = lpdf;
		// blocks
		footer = new BlockFooter(type, pageid, lpdf);
	}

	public void print(PrnPdf ppdf) {
		PrnFrame pframe = new PrnFrame(footer.frame);
		// PrnFrame keeps the same PropertyFrame, so this writes into footer.frame and also moves
		// the outline drawn below; on a 792-high page y becomes 760, so the frame's top edge sits
		// 32 units above the bottom.
		pframe.frame.y = (int) ppdf.pagesize.getHeight() - 32;
		Rectangle rt0 = pframe.getRectangle(ppdf.pagesize.getHeight());
		if (rt0 == null) {
			return;
		}
		// sections
		PrnFont pfont = new PrnFont(footer.font);
		new PrnFrame(footer.frame).print(ppdf);
		new PrnFrames(footer.frames).print(rt0, ppdf);
		new PrnLabels(footer.labels).print(rt0, pfont, ppdf);
	}

}
