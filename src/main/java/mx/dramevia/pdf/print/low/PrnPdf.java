/*
 * Holds the drawing context shared by all print classes: the document, its writer, the page size,
 * and the four standard base fonts. The constructor loads these fonts once. PrnFont reads them,
 * together with the basefont flag, when it builds fonts.
 */
package mx.dramevia.pdf.print.low;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;

import mx.dramevia.ide.SHRPdf;

public class PrnPdf {
	public SHRPdf frame;
	/**
	 * Tells PrnFont whether to build fonts from the BaseFont fields below or from iText's font
	 * families.
	 */
	public boolean basefont;
	// bags
	public BaseFont bf_helv;
	public BaseFont bf_times;
	public BaseFont bf_courier;
	public BaseFont bf_symbol;
	// pdf
	public Document document;
	public PdfWriter writer;
	public Rectangle pagesize;

	public PrnPdf(boolean basefont, Document document, PdfWriter writer,
			Rectangle pagesize) {
		this.basefont = basefont;
		this.document = document;
		this.writer = writer;
		this.pagesize = pagesize;
		// A failure stops loading at the failing font, leaving it and the later ones null, and
		// PrnFont then returns null for those families.
		try {
			// bags
			bf_helv = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
					false);
			bf_times = BaseFont.createFont(BaseFont.TIMES_ROMAN,
					BaseFont.CP1252, false);
			bf_courier = BaseFont.createFont(BaseFont.COURIER, BaseFont.CP1252,
					false);
			bf_symbol = BaseFont.createFont(BaseFont.SYMBOL, BaseFont.CP1252,
					false);
		} catch (Exception ex) {
			System.err.println(ex.toString());
		}
	}

}
