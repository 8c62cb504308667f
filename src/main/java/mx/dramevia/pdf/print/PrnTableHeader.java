/*
 * Draws a table's header block: the frame, the frames, the labels, the table name and a
 * three-level grid of heading texts, all from a BlockTableHeader built from the row, column and
 * ext counts. print turns the block frame into a rectangle, stops when there is none, and places
 * every text relative to it.
 */
package mx.dramevia.pdf.print;

import com.itextpdf.text.Rectangle;

import mx.dramevia.pdf.blocks.BlockTableHeader;
import mx.dramevia.pdf.print.low.PrnFont;
import mx.dramevia.pdf.print.low.PrnFrame;
import mx.dramevia.pdf.print.low.PrnFrames;
import mx.dramevia.pdf.print.low.PrnLabels;
import mx.dramevia.pdf.print.low.PrnPdf;
import mx.dramevia.pdf.print.low.PrnText;
import mx.dramevia.pdf.properties.PdfProperty;

public class PrnTableHeader {
	String type;
	int pageid;
	PdfProperty lpdf;
	BlockTableHeader table;

	// define
	public PrnTableHeader(String type, int tabinx, int pageid, int rows, int columns, int ext, 
			PdfProperty lpdf) {
		this.type = type;
		this.pageid = pageid;
		this.lpdf = lpdf;
		// blocks
		table = new BlockTableHeader(type, tabinx, pageid, rows, columns, ext, lpdf);
	}

	public void print(String name, String[][][] row, PrnPdf ppdf) {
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
		new PrnText(table.name).print(name, rt0, pfont, ppdf);
		// Text row[i][ii][iii] goes to slot table.row[i][ii][iii], so the caller's array must not
		// exceed the shape the block built from rows, columns and ext at any level.
		for (int i = 0; i < row.length; i ++)
			for (int ii = 0; ii < row[i].length; ii ++)
				for (int iii = 0; iii < row[i][ii].length; iii ++)
					new PrnText(table.row[i][ii][iii]).print(row[i][ii][iii], rt0, pfont, ppdf);
	}

}
