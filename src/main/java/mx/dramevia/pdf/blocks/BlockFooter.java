/*
 * Holds a footer's frame, font, extra frames and labels, and either builds them from page geometry
 * or reads each one from lpdf under a single key. The type/pageid constructor derives the same key
 * as the layout constructor and delegates to the key constructor, so a footer saved by save() can
 * be read back. save() writes the four properties under that key in a fixed order and returns
 * their joined output.
 */
package mx.dramevia.pdf.blocks;

import mx.dramevia.pdf.properties.PdfProperty;
import mx.dramevia.pdf.properties.PropertyFont;
import mx.dramevia.pdf.properties.PropertyFrame;
import mx.dramevia.pdf.properties.PropertyFrames;
import mx.dramevia.pdf.properties.PropertyLabels;
import mx.dramevia.pdf.properties.PropertyText;

/**
 * Layout settings for a page footer, stored under one key built from type, page id and
 * BLOCKS[FOOTERBLOCK].
 */
public class BlockFooter {

	private PdfProperty lpdf;
	private String key;

	public PropertyFrame frame;
	public PropertyFont font;
	public PropertyFrames frames;
	public PropertyLabels labels;

	public BlockFooter( String type, int pageid, int xx, int yy, int cx, int cy, int frameColor, boolean hlabels, PdfProperty lpdf ) {
		this.lpdf= lpdf;
		key= lpdf.getPreBlock( type, pageid )+PdfProperty.BLOCKS[PdfProperty.FOOTERBLOCK];
		frames= new PropertyFrames( new PropertyFrame[] {} );
		labels= new PropertyLabels( new PropertyText[] {} );
		// The frame spans cx and sits in the 12 units just above yy, so cy does not set its
		// height; with yy=800 it covers 788 to 800.
		this.frame= new PropertyFrame( xx,yy-12,cx,12, frameColor,-1 );
		this.font= new PropertyFont( 10,"helv","normal",0x323232,"" );
	}

	public BlockFooter( String type, int pageid, PdfProperty lpdf ) {
		this(
			lpdf.getPreBlock( type, pageid )+PdfProperty.BLOCKS[PdfProperty.FOOTERBLOCK],
			lpdf
		);
	}
	
	public BlockFooter( String key, PdfProperty lpdf ) {
		this.key= key;
		this.lpdf= lpdf;
		this.frame= new PropertyFrame( key, lpdf );
		this.frames= new PropertyFrames( key, lpdf );
		this.labels= new PropertyLabels( key, lpdf );
		this.font= new PropertyFont( key, lpdf );
	}

	public String save() {
		String value= "";
		value+= frame.save( key, lpdf );
		value+= frames.save( key, lpdf );
		value+= labels.save( key, lpdf );
		value+= font.save( key, lpdf );
		return value;
	}

}
