/*
 * Draws the identification header of a report (logo, module, report, period, title, subtitle and
 * user) from the layout of a BlockId. print turns the block frame into a rectangle and stops when
 * there is none. Otherwise it draws the outline, frames and labels, then places the image and each
 * caller string in its own slot relative to that rectangle.
 */
package mx.dramevia.pdf.print;

import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;

import mx.dramevia.pdf.blocks.BlockId;
import mx.dramevia.pdf.print.low.PrnFont;
import mx.dramevia.pdf.print.low.PrnFrame;
import mx.dramevia.pdf.print.low.PrnFrames;
import mx.dramevia.pdf.print.low.PrnImage;
import mx.dramevia.pdf.print.low.PrnLabels;
import mx.dramevia.pdf.print.low.PrnPdf;
import mx.dramevia.pdf.print.low.PrnText;
import mx.dramevia.pdf.properties.PdfProperty;

public class PrnId {
	String type;
	PdfProperty lpdf;
	BlockId id;

	// define
	public PrnId(String type, int pageid, PdfProperty lpdf) {
		this.type = type;
		this.lpdf = lpdf;
		// blocks
		id = new BlockId(type, pageid, lpdf);
	}

	// draws
	public void print(Image image, String module, String report, String period,
			String title, String subtitle, String user, PrnPdf ppdf) {
		PrnFrame pframe = new PrnFrame(id.frame);
		Rectangle rt0 = pframe.getRectangle(ppdf.pagesize.getHeight());
		if (rt0 == null) {
			return;
		}
		// sections
		PrnFont pfont = new PrnFont(id.font);
		new PrnFrame(id.frame).print(ppdf);
		new PrnFrames(id.frames).print(rt0, ppdf);
		new PrnLabels(id.labels).print(rt0, pfont, ppdf);
		// The logo is drawn with adjust -1, so it keeps the slot's height and its width follows
		// the image's aspect ratio.
		new PrnImage(id.logo).print(image, -1, rt0, ppdf);
		// Each value goes to its own slot in the same rectangle and font; how a null or empty
		// value is handled is left to PrnText.
		new PrnText(id.module).print(module, rt0, pfont, ppdf);
		new PrnText(id.report).print(report, rt0, pfont, ppdf);
		new PrnText(id.period).print(period, rt0, pfont, ppdf);
		new PrnText(id.title).print(title, rt0, pfont, ppdf);
		new PrnText(id.subtitle).print(subtitle, rt0, pfont, ppdf);
		new PrnText(id.user).print(user, rt0, pfont, ppdf);
	}

}
