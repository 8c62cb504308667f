/*
 * Builds or reloads the identification block of a report page. The layout constructor computes a
 * stacked layout from 14-unit rows and leaves the six text fields empty. The key constructor reads
 * every part from lpdf, each text under key plus its field name and the logo under key+".logo".
 * save() writes the same parts under the same keys in the same order. The type/pageid constructor
 * keys on the given pageid, so it reaches what the layout constructor stored only when pageid is
 * PDFTypes.UNIQUEID.
 */
package mx.dramevia.pdf.blocks;

import mx.dramevia.pdf.properties.PDFTypes;
import mx.dramevia.pdf.properties.PdfProperty;
import mx.dramevia.pdf.properties.PropertyFont;
import mx.dramevia.pdf.properties.PropertyFrame;
import mx.dramevia.pdf.properties.PropertyFrames;
import mx.dramevia.pdf.properties.PropertyImage;
import mx.dramevia.pdf.properties.PropertyLabels;
import mx.dramevia.pdf.properties.PropertyText;

/**
 * Identification block holding module, report, period, title, subtitle, user and logo, keyed with
 * BLOCKS[IDBLOCK].
 */
public class BlockId {

	private PdfProperty lpdf;
	private String key;

	public PropertyFrame frame;
	public PropertyFont font;
	public PropertyFrames frames;
	public PropertyLabels labels;
	public PropertyText module;
	public PropertyText report;
	public PropertyText period;
	public PropertyText title;
	public PropertyText subtitle;
	public PropertyText user;
	public PropertyImage logo;

	public BlockId( String type, int xx, int yy, int cx, int cy, String name, int frameColor, boolean hlabels, PdfProperty lpdf ) {
		this.lpdf= lpdf;
		// The key always uses the UNIQUEID page, whatever page the block is laid out for.
		key= lpdf.getPreBlock( type, PDFTypes.UNIQUEID )+PdfProperty.BLOCKS[PdfProperty.IDBLOCK];
		// fcx is the width left beside an 80-wide label and a 2-unit gap, so lcx+gap+fcx equals
		// cx; with cx=300, fcx is 218.
		int gap= 2,
			lcy= 14, lcx= 80,
			fcx= cx-( lcx+gap ),
			y= 0;
		frames= new PropertyFrames( new PropertyFrame[] {} );
		labels= new PropertyLabels( new PropertyText[] {} );
		if ( hlabels )
			frames= PdfProperty.append( frames, new PropertyFrame( 0,y,lcx+gap+fcx,lcy, 0x7f7f7f, 0x7f7f7f ) );
		// The name title covers the full-width band frame added just above, is centered, and
		// pushes the next row down by one row height.
		if ( hlabels ) {
			labels= PdfProperty.append( labels, new PropertyText( name, new PropertyFrame( 0,y,lcx+gap+fcx,lcy, frameColor,-1 ), new PropertyFont( 10,"helv","normal",0xffffff,"center" ) ) );
			y+= lcy;
		}
		if ( hlabels )
			labels= PdfProperty.append( labels, new PropertyText( "Folio:", new PropertyFrame( 0,y,lcx,lcy, frameColor,-1 ), new PropertyFont( 10,"helv","normal",0x323232,"right" ) ) );
		this.module= new PropertyText( null, null, null );
		this.report= new PropertyText( null, null, null );
		this.period= new PropertyText( null, null, null );
		this.title= new PropertyText( null, null, null );
		this.subtitle= new PropertyText( null, null, null );
		this.user= new PropertyText( null, null, null );
		// The logo takes the row after the title when hlabels is set, or the first row otherwise,
		// at the label column width.
		this.logo= new PropertyImage( "logo", new PropertyFrame( 0,y,lcx,lcy, frameColor,-1 ) );
		y+= lcy;
		// The block height comes from the stacked rows, not from cy: 28 with hlabels and 14
		// without.
		this.frame= new PropertyFrame( xx,yy,cx,y, 0x7f7f7f,-1 );
		this.font= new PropertyFont( 10,"helv","normal",0x323232,"" );
	}

	public BlockId( String type, int pageid, PdfProperty lpdf ) {
		this(
			lpdf.getPreBlock( type, pageid )+PdfProperty.BLOCKS[PdfProperty.IDBLOCK],
			lpdf
		);
	}

	public BlockId( String key, PdfProperty lpdf ) {
		this.key= key;
		this.lpdf= lpdf;
		this.frame= new PropertyFrame( key, lpdf );
		this.frames= new PropertyFrames( key, lpdf );
		this.labels= new PropertyLabels( key, lpdf );
		this.font= new PropertyFont( key, lpdf );
		this.module= new PropertyText( key+".module", lpdf );
		this.report= new PropertyText( key+".report", lpdf );
		this.period= new PropertyText( key+".period", lpdf );
		this.title= new PropertyText( key+".title", lpdf );
		this.subtitle= new PropertyText( key+".subtitle", lpdf );
		this.user= new PropertyText( key+".user", lpdf );
		this.logo= new PropertyImage( key+".logo", lpdf );
	}

	public String save() {
		String value= "";
		value+= frame.save( key, lpdf );
		value+= frames.save( key, lpdf );
		value+= labels.save( key, lpdf );
		value+= font.save( key, lpdf );
		value+= module.save( key+".module", lpdf );
		value+= report.save( key+".report", lpdf );
		value+= period.save( key+".period", lpdf );
		value+= title.save( key+".title", lpdf );
		value+= subtitle.save( key+".subtitle", lpdf );
		value+= user.save( key+".user", lpdf );
		value+= logo.save( key+".logo", lpdf );
		return value;
	}

}
