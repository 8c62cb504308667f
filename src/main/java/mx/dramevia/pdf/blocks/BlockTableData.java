/*
 * Holds a table body block whose default layout has an optional header band, one icon and one text
 * per row, and a vertical offset. The layout constructor fills defaults from geometry. The key
 * constructor reads the frame, font, frames, labels and offset from lpdf, and loads row i's icon
 * from key.i.image and its text from key.i. save() writes every part back under those keys, so
 * rows must match the count used when saving.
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
 * Table body block with a header band, an icon and a text per row, and a y offset, keyed by
 * BLOCKS[TABLEDATABLOCK] and the table index.
 */
public class BlockTableData {

	private PdfProperty lpdf;
	private String key;

	public PropertyFrame frame;
	public PropertyFont font;
	public PropertyFrames frames;
	public PropertyLabels labels;
	public int yoffset;
	public PropertyImage icon[];
	public PropertyText row[];
	
	public BlockTableData( String type, int tabinx, int pageid, int xx, int yy, int cx, int cy, int frameColor, boolean hlabels, int rows, PdfProperty lpdf ) {
		this.lpdf= lpdf;
		key= lpdf.getPreBlock( type, pageid )+PdfProperty.BLOCKS[PdfProperty.TABLEDATABLOCK]+"."+Integer.toString( tabinx );
		// New layouts start with an offset of 14, one row height, while loading passes "0" as the
		// default to getPropertyInteger.
		this.yoffset= 14;
		int gap= 2,
			lcy= 14, lcx= 80,
			y= 0;
		frames= new PropertyFrames( new PropertyFrame[] {} );
		labels= new PropertyLabels( new PropertyText[] {} );
		if ( hlabels )
			frames= PdfProperty.append( frames, new PropertyFrame( 0,y,cx,lcy, 0x7f7f7f,0x7f7f7f ) );
		if ( hlabels )
			labels= PdfProperty.append( labels, new PropertyText( "Cantidad", new PropertyFrame( 0,y,lcx,lcy, frameColor,-1 ), new PropertyFont( 10,"helv","normal",0xffffff,"center" ) ) );
		icon= new PropertyImage[ rows ];
		// Every default icon and row text shares the same 80 by 14 frame at y 0; no per-row
		// position is computed here.
		for ( int i= 0; i<icon.length; i++ )
			icon[ i ]= new PropertyImage( Integer.toString( i ), new PropertyFrame( 0,y,lcx,lcy, frameColor,-1 ) );
		row= new PropertyText[ rows ];
		for ( int i= 0; i<row.length; i++ )
			row[i]= new PropertyText( Integer.toString( i ), new PropertyFrame( 0,y,lcx,lcy, frameColor,-1 ), new PropertyFont( 10,"helv","normal",0x323232,"" ) );
		this.frame= new PropertyFrame( xx,yy,cx,cy, frameColor,-1 );
		this.font= new PropertyFont( 10,"helv","normal",0x323232,"" );
	}

	public BlockTableData( String type, int tabinx, int pageid, int rows, PdfProperty lpdf ) {
		this(
			lpdf.getPreBlock( type, pageid )+PdfProperty.BLOCKS[PdfProperty.TABLEDATABLOCK]+"."+Integer.toString( tabinx ),
			rows,
			lpdf
		);
	}

	public BlockTableData( String key, int rows, PdfProperty lpdf ) {
		this.key= key;
		this.lpdf= lpdf;
		this.frame= new PropertyFrame( key, lpdf );
		this.frames= new PropertyFrames( key, lpdf );
		this.labels= new PropertyLabels( key, lpdf );
		this.font= new PropertyFont( key, lpdf );
		this.yoffset= lpdf.getPropertyInteger( key+".yoffset", "0" );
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
		// The offset is both stored in lpdf and appended as a key=value line; with yoffset 14 the
		// line reads key.yoffset=14.
		lpdf.setProperty( key+".yoffset", Integer.toString( yoffset ) );
		value+= key+".yoffset"+"="+Integer.toString( yoffset )+"\n";
		for ( int i= 0; i<icon.length; i++ )
			value+= icon[ i ].save( key+"."+Integer.toString( i )+".image", lpdf );
		for ( int i= 0; i<row.length; i++ )
			value+= row[ i ].save( key+"."+Integer.toString( i ), lpdf );
		return value;
	}

}
