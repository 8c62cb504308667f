/*
 * Draws one data row of a table and reports how far the row extends, so rows can be stacked by
 * passing growing y offsets. Each call rebuilds the block layout for the row's actual cell count.
 * The outline, frames and labels are drawn only for the row at offset zero; every row then draws
 * its icons and cell texts shifted down by yoffset.
 */
package mx.dramevia.pdf.print;

import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;

import mx.dramevia.pdf.blocks.BlockTableData;
import mx.dramevia.pdf.print.low.PrnFont;
import mx.dramevia.pdf.print.low.PrnFrame;
import mx.dramevia.pdf.print.low.PrnFrames;
import mx.dramevia.pdf.print.low.PrnImage;
import mx.dramevia.pdf.print.low.PrnLabels;
import mx.dramevia.pdf.print.low.PrnPdf;
import mx.dramevia.pdf.print.low.PrnText;
import mx.dramevia.pdf.properties.PdfProperty;

public class PrnTableData {
	String type;
	int tabinx;
	int pageid;
	PdfProperty lpdf;
	BlockTableData table;

	// define
	public PrnTableData(String type, int tabinx, int pageid, int size,
			PdfProperty lpdf) {
		this.type = type;
		this.tabinx = tabinx;
		this.pageid = pageid;
		this.lpdf = lpdf;
		// blocks
		table = new BlockTableData(type, tabinx, pageid, size, lpdf);
	}

	public int print(Image[] rowimages, int[] rowcolors, String[] row,
			int yoffset, PrnPdf ppdf) {
		// Replaces the block built in the constructor so the number of cell slots matches this
		// row's length rather than the size given earlier.
		table = new BlockTableData(type, tabinx, pageid, row.length, lpdf);
		PrnFrame pframe = new PrnFrame(table.frame);
		Rectangle rt0 = pframe.getRectangle(ppdf.pagesize.getHeight());
		if (rt0 == null) {
			return 0;
		}
		// sections
		PrnFont pfont = new PrnFont(table.font);
		// Only the first row (offset 0) draws the table's outline, frames and labels, so later
		// rows add cells without redrawing the frame.
		if (yoffset == 0) {
			new PrnFrame(table.frame).print(ppdf);
			new PrnFrames(table.frames).print(rt0, ppdf);
			new PrnLabels(table.labels).print(rt0, pfont, ppdf);
		}
		int hsize = 0;
		int hmaxsize = 0;
		for (int i = 0; i < row.length; i ++) {
			if (rowimages != null && rowimages[i] != null)
				new PrnImage(table.icon[i]).print(rowimages[i], -1, rt0, yoffset, ppdf);
			// A cell uses its own color when rowcolors covers index i, otherwise -1 so the font's
			// color applies; the value PrnText returns is taken as the cell's height.
			hsize = new PrnText(table.row[i]).print(rowcolors != null && i < rowcolors.length ? rowcolors[i] : -1, null, row[i], rt0, pfont, yoffset, 0, ppdf);
			if (hmaxsize < hsize)
				hmaxsize = hsize;
		}
		yoffset += table.yoffset;
		// Returns the larger of the tallest cell and the block's own row step: cells of 12 and 18
		// with table.yoffset 14 give 18, and with table.yoffset 20 they give 20.
		if (hmaxsize < table.yoffset)
			return table.yoffset;
		return hmaxsize;
	}

}
