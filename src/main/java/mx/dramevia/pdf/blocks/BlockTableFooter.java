/*
 * Holds a table footer's frame, font, extra frames and labels, plus one icon and one text per row.
 * The layout constructor builds defaults from geometry with an optional header band. The key
 * constructor reads every part from lpdf, row i's icon under key.i.image and its text under key.i.
 * save() writes the parts back under those same keys, frame first and row texts last, so loading
 * needs the same rows count and table index used when saving.
 */
package mx.dramevia.pdf.blocks;

import mx.dramevia.pdf.properties.PdfProperty;
import mx.dramevia.pdf.properties.PropertyFont;
import mx.dramevia.pdf.properties.PropertyFrame;
import mx.dramevia.pdf.properties.PropertyFrames;
import mx.dramevia.pdf.properties.PropertyImage;
import mx.dramevia.pdf.properties.PropertyLabels;
import mx.dramevia.pdf.properties.PropertyText;

/**
 * Table footer block keyed by BLOCKS[TABLEFOOTERBLOCK] and the table index. Its layout matches the
 * table body but has no y offset.
 */
public class BlockTableFooter {

	private PdfProperty lpdf;
	private String key;

	public PropertyFrame frame;
	public PropertyFont font;
	public PropertyFrames frames;
	public PropertyLabels labels;
	public PropertyImage icon[];
	public PropertyText row[];

	public BlockTableFooter( String type, int tabinx, int pageid, int xx, int yy, int cx, int cy, int frameColor, boolean hlabels, int rows, PdfProperty lpdf ) {
		this.lpdf= lpdf;
		key= lpdf.getPreBlock( type, pageid )+PdfProperty.BLOCKS[PdfProperty.TABLEFOOTERBLOCK]+"."+Integer.toString( tabinx );
		int gap= 2,
			lcy= 14, lcx= 80,
			y= 0;
		frames= new PropertyFrames( new PropertyFrame[] {} );
		labels= new PropertyLabels( new PropertyText[] {} );
		// With hlabels set, a band frame spans the full width cx for one 14-unit row, and a
		// centered "Cantidad" label covers its first 80 units.
		if ( hlabels )
			frames= PdfProperty.append( frames, new PropertyFrame( 0,y,cx,lcy, 0x7f7f7f,0x7f7f7f ) );
		if ( hlabels )
			labels= PdfProperty.append( labels, new PropertyText( "Cantidad", new PropertyFrame( 0,y,lcx,lcy, frameColor,-1 ), new PropertyFont( 10,"helv","normal",0xffffff,"center" ) ) );
		icon= new PropertyImage[ rows ];
		for ( int i= 0; i<icon.length; i++ )
			icon[ i ]= new PropertyImage( Integer.toString( i ), new PropertyFrame( 0,y,lcx,lcy, frameColor,-1 ) );
		row= new PropertyText[ rows ];
		for ( int i= 0; i<row.length; i++ )
			row[i]= new PropertyText( Integer.toString( i ), new PropertyFrame( 0,y,lcx,lcy, frameColor,-1 ), new PropertyFont( 10,"helv","normal",0x323232,"" ) );
		this.frame= new PropertyFrame( xx,yy,cx,cy, frameColor,-1 );
		this.font= new PropertyFont( 10,"helv","normal",0x323232,"" );
	}

	public BlockTableFooter( String type, int tabinx, int pageid, int rows, PdfProperty lpdf ) {
		// Derives the key exactly as the layout constructor does, so the table index selects which
		// saved footer is loaded.
		this(
			lpdf.getPreBlock( type, pageid )+PdfProperty.BLOCKS[PdfProperty.TABLEFOOTERBLOCK]+"."+Integer.toString( tabinx ),
			rows,
			lpdf
		);
	}

	public BlockTableFooter( String key, int rows, PdfProperty lpdf ) {
		this.key= key;
		this.lpdf= lpdf;
		this.frame= new PropertyFrame( key, lpdf );
		this.frames= new PropertyFrames( key, lpdf );
		this.labels= new PropertyLabels( key, lpdf );
		this.font= new PropertyFont( key, lpdf );
		icon= new PropertyImage[ rows ];
		for ( int i= 0; i<icon.length; i++ )
			icon[ i ]= new PropertyImage( key+"."+Integer.toString( i )+".image", lpdf );
		row= new PropertyText[ rows ];
		for ( int i= 0; i<row.length; i++ )
			row[i]= new PropertyText( key+"."+Integer.toString( i ), lpdf );
	}

	public String save() {
		String value= "";
		value+= frame.save( key, lpdf );
		value+= frames.save( key, lpdf );
		value+= labels.save( key, lpdf );
		value+= font.save( key, lpdf );
		// Icons are written before texts; the ".image" suffix keeps an icon's key apart from the
		// text key of the same row.
		for ( int i= 0; i<icon.length; i++ )
			value+= icon[ i ].save( key+"."+Integer.toString( i )+".image", lpdf );
		for ( int i= 0; i<row.length; i++ )
			value+= row[ i ].save( key+"."+Integer.toString( i ), lpdf );
		return value;
	}

}
