/*
 * Turns a PropertyFont layout setting into an iText Font and an alignment constant for the print
 * classes. getFont maps the family name onto one of the base fonts preloaded in PrnPdf and the
 * style name onto an iText style. It picks the color from an override or the property, and returns
 * null when no usable font can be made.
 */
package mx.dramevia.pdf.print.low;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.pdf.BaseFont;

import mx.dramevia.pdf.properties.PropertyFont;

public class PrnFont {
	// blocks
	PropertyFont font;
	// definitions

	public PrnFont(PropertyFont font) {
		this.font = font;
	}

	/**
	 * A font is usable only with a positive size, the same rule getFont applies before creating
	 * one.
	 */
	boolean valid() {
		if (font.size > 0)
			return true;
		return false;
	}

	public Font getFont(PrnPdf ppdf) {
		// -1 means no color override, so the property's own color, or black, is used.
		return getFont(-1, ppdf);
	}

	public Font getFont(int color, PrnPdf ppdf) {
		Font ffont = null;
		BaseFont bf = null;
		Font.FontFamily ffamily = null;
		int nstyle = Font.NORMAL;
		BaseColor ncolor = BaseColor.BLACK;
		// bags
		if (font.family.equalsIgnoreCase("helv")) {
			bf = ppdf.bf_helv;
			ffamily = Font.FontFamily.HELVETICA;
		} else if (font.family.equalsIgnoreCase("times")) {
			bf = ppdf.bf_times;
			ffamily = Font.FontFamily.TIMES_ROMAN;
		} else if (font.family.equalsIgnoreCase("courier")) {
			bf = ppdf.bf_courier;
			ffamily = Font.FontFamily.COURIER;
		} else if (font.family.equalsIgnoreCase("symbol")) {
			bf = ppdf.bf_symbol;
			ffamily = Font.FontFamily.SYMBOL;
		} else {
			bf = ppdf.bf_helv;
			ffamily = Font.FontFamily.HELVETICA;
		}
		// styles
		if (font.style.equalsIgnoreCase("bold")) {
			nstyle = Font.BOLD;
		} else if (font.style.equalsIgnoreCase("italic")) {
			nstyle = Font.ITALIC;
		} else if (font.style.equalsIgnoreCase("bolditalic")) {
			nstyle = Font.BOLDITALIC;
		} else if (font.style.equalsIgnoreCase("underline")) {
			nstyle = Font.UNDERLINE;
		}
		// color: the layout gives RGB, and BaseColor(int) reads ARGB, so the alpha is set opaque.
		if (color != -1) {
			ncolor = new BaseColor(0xff000000 | color);
		} else if (font.color != -1) {
			ncolor = new BaseColor(0xff000000 | font.color);
		}
		// create
		if (ffamily == null || bf == null || font.size <= 0) {
			return null;
		}
		// create
        if (ppdf.basefont)
        	ffont = new Font(bf, font.size, nstyle, ncolor);
        else
        	ffont = new Font(ffamily, font.size, nstyle, ncolor);
		return ffont;
	}

	public int getFontAlignment() {
		// Null, empty and unrecognized alignment names all give left alignment.
		if (font.align == null || font.align.length() == 0) {
			return Element.ALIGN_LEFT;
		}
		// align
		int nalign = Element.ALIGN_LEFT;
		if (font.align.equalsIgnoreCase("left")) {
			nalign = Element.ALIGN_LEFT;
		} else if (font.align.equalsIgnoreCase("center")) {
			nalign = Element.ALIGN_CENTER;
		} else if (font.align.equalsIgnoreCase("right")) {
			nalign = Element.ALIGN_RIGHT;
		}
		return nalign;
	}

}
