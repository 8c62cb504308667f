/*
 * Draws the closing row of a table, such as totals, from the layout of a BlockTableFooter sized by
 * the row count. print turns the block frame into a rectangle and stops when there is none.
 * Otherwise it draws the outline, frames and labels, then each cell's optional icon and text at
 * offset zero, so the row sits exactly where the block places it.
 */
package mx.dramevia.pdf.print;

import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;

import mx.dramevia.pdf.blocks.BlockTableFooter;
import mx.dramevia.pdf.print.low.PrnFont;
import mx.dramevia.pdf.print.low.PrnFrame;
import mx.dramevia.pdf.print.low.PrnFrames;
import mx.dramevia.pdf.print.low.PrnImage;
import mx.dramevia.pdf.print.low.PrnLabels;
import mx.dramevia.pdf.print.low.PrnPdf;
import mx.dramevia.pdf.print.low.PrnText;
import mx.dramevia.pdf.properties.PdfProperty;

public class PrnTableFooter {
	String type;
	int pageid;
	PdfProperty lpdf;
	BlockTableFooter table;

	// define
	public PrnTableFooter(String type, int tabinx, int pageid, int rows, 
			PdfProperty lpdf) {
		this.type = type;
		this.pageid = pageid;
		this.lpdf = lpdf;
		// blocks
		table = new BlockTableFooter(type, tabinx, pageid, rows, lpdf);
	}

	public void print(Image[] rowimages, int[] rowcolors, String[] row, PrnPdf ppdf) {
		PrnFrame pframe = new PrnFrame(table.frame);
		Rectangle rt0 = pframe.getRectangle(ppdf.pagesize.getHeight());
		if (rt0 == null) {
			return;
		}
		// sections
		PrnFont pfont = new PrnFont(table.font);
		new PrnFrame(table.frame).print(ppdf);
		new PrnFrames(table.frames).print(rt0, ppdf);
		new PrnLabels(table.labels).print(rt0, pfont, ppdf);
		// rowimages, when given, must have at least row.length entries, since index i is read
		// without a bounds check; a null entry only skips that icon.
		for (int i = 0; i < row.length; i ++) {
			if (rowimages != null && rowimages[i] != null)
				new PrnImage(table.icon[i]).print(rowimages[i], -1, rt0, 0, ppdf);
			// A cell uses its own color when rowcolors covers index i, otherwise -1 so the font's
			// color applies.
			new PrnText(table.row[i]).print(rowcolors != null && i < rowcolors.length ? rowcolors[i] : -1, null, row[i], rt0, pfont, 0, 0, ppdf);
		}
	}

}
