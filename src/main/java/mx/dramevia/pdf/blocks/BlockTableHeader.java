/*
 * Builds or reloads a table header whose texts form a three-level grid indexed by row, column and
 * ext. The layout constructor creates each grid text with a size 6 font and a shared default
 * frame. The key constructor reads the frame, font, frames, labels, name and each grid text from
 * lpdf. Grid text [i][ii][iii] lives under key.i.ii.iii and save() writes the same keys, so rows,
 * columns and ext must match the saved sizes.
 */
package mx.dramevia.pdf.blocks;

import mx.dramevia.pdf.properties.PdfProperty;
import mx.dramevia.pdf.properties.PropertyFont;
import mx.dramevia.pdf.properties.PropertyFrame;
import mx.dramevia.pdf.properties.PropertyFrames;
import mx.dramevia.pdf.properties.PropertyLabels;
import mx.dramevia.pdf.properties.PropertyText;

/**
 * Table header block keyed by BLOCKS[TABLEHEADERBLOCK] and the table index. It holds a name text
 * and a rows by columns by ext grid of texts.
 */
public class BlockTableHeader {

	private PdfProperty lpdf;
	private String key;
	
	public PropertyFrame frame;
	public PropertyFont font;
	public PropertyFrames frames;
	public PropertyLabels labels;
	public PropertyText name;
	public PropertyText row[][][];

	public BlockTableHeader( String type, int tabinx, int pageid, int xx, int yy, int cx, int cy, int frameColor, boolean hlabels, int rows, int columns, int ext, PdfProperty lpdf ) {
		this.lpdf= lpdf;
		key= lpdf.getPreBlock( type, pageid )+PdfProperty.BLOCKS[PdfProperty.TABLEHEADERBLOCK]+"."+Integer.toString( tabinx );
		int gap= 2,
			lcy= 14, lcx= 80,
			y= 0;
		frames= new PropertyFrames( new PropertyFrame[] {} );
		labels= new PropertyLabels( new PropertyText[] {} );
		if ( hlabels )
			frames= PdfProperty.append( frames, new PropertyFrame( 0,y,cx,lcy, 0x7f7f7f,0x7f7f7f ) );
		if ( hlabels )
			labels= PdfProperty.append( labels, new PropertyText( "Cantidad", new PropertyFrame( 0,y,lcx,lcy, frameColor,-1 ), new PropertyFont( 8,"helv","normal",0xffffff,"center" ) ) );
		name= new PropertyText( "name", new PropertyFrame( 0,y,lcx,lcy, frameColor,-1 ), new PropertyFont( 6,"helv","normal",0x323232,"" ) );
		// The grid holds rows*columns*ext texts; with 2, 3 and 1 that is six, named 0.0.0 through
		// 1.2.0. A zero in any size leaves no texts, and a negative size throws.
		this.row= new PropertyText[ rows ][ columns ][ ext ];
		for ( int i= 0; i<row.length; i++ )
			for ( int ii= 0; ii<row[i].length; ii++ )
				for ( int iii= 0; iii<row[i][ii].length; iii++ )
					row[i][ii][iii]= new PropertyText( Integer.toString( i )+"."+Integer.toString( ii )+"."+Integer.toString( iii ), new PropertyFrame( 0,y,lcx,lcy, frameColor,-1 ), new PropertyFont( 6,"helv","normal",0x323232,"" ) );
		this.frame= new PropertyFrame( xx,yy,cx,cy, frameColor,-1 );
		this.font= new PropertyFont( 6,"helv","normal",0x323232,"" );
	}

	public BlockTableHeader( String type, int tabinx, int pageid, int rows, int columns, int ext, PdfProperty lpdf ) {
		this(
			lpdf.getPreBlock( type, pageid )+PdfProperty.BLOCKS[PdfProperty.TABLEHEADERBLOCK]+"."+Integer.toString( tabinx ),
			rows,
			columns,
			ext,
			lpdf
		);
	}

	public BlockTableHeader( String key, int rows, int columns, int ext, PdfProperty lpdf ) {
		this.key= key;
		this.lpdf= lpdf;
		this.frame= new PropertyFrame( key, lpdf );
		this.frames= new PropertyFrames( key, lpdf );
		this.labels= new PropertyLabels( key, lpdf );
		this.font= new PropertyFont( key, lpdf );
		// The key ".name" cannot match a grid key, since every grid suffix is three numbers.
		this.name= new PropertyText( key+".name", lpdf );
		row= new PropertyText[ rows ][ columns ][ ext ];
		for ( int i= 0; i<row.length; i++ )
			for ( int ii= 0; ii<row[i].length; ii++ )
				for ( int iii= 0; iii<row[i][ii].length; iii++ )
					row[i][ii][iii]= new PropertyText( key+"."+Integer.toString( i )+"."+Integer.toString( ii )+"."+Integer.toString( iii ), lpdf );
	}

	public String save() {
		String value= "";
		value+= frame.save( key, lpdf );
		value+= frames.save( key, lpdf );
		value+= labels.save( key, lpdf );
		value+= font.save( key, lpdf );
		value+= name.save( key+".name", lpdf );
		// Texts are saved with the last index changing fastest, so for sizes 2, 3 and 1 the order
		// is 0.0.0, 0.1.0, 0.2.0, 1.0.0.
		for ( int i= 0; i<row.length; i++ )
			for ( int ii= 0; ii<row[i].length; ii++ )
				for ( int iii= 0; iii<row[i][ii].length; iii++ )
					value+= row[ i ][ ii ][ iii ].save( key+"."+Integer.toString( i )+"."+Integer.toString( ii )+"."+Integer.toString( iii ), lpdf );
		return value;
	}

}
