/*
 * Describes a graph block made of a frame, font, extra frames and labels, a name text and a fixed
 * number of images, stored under a key that ends with the graph index. The layout constructor
 * builds defaults from position and size. The key constructor reads every part from lpdf, the name
 * under key+".name" and image i under key+"."+i. save() writes them back under those same keys in
 * that order, so grps must equal the count used when saving for every image to be read back.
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

public class BlockGraph {

	private PdfProperty lpdf;
	private String key;

	public PropertyFrame frame;
	public PropertyFont font;
	public PropertyFrames frames;
	public PropertyLabels labels;
	public PropertyText name;
	public PropertyImage graphs[];

	public BlockGraph( String type, int grpinx, int grps, int pageid, int xx, int yy, int cx, int cy, int frameColor, boolean hlabels, PdfProperty lpdf ) {
		this.lpdf= lpdf;
		key= lpdf.getPreBlock( type, pageid )+PdfProperty.BLOCKS[PdfProperty.GRAPHBLOCK]+"."+Integer.toString( grpinx );
		frames= new PropertyFrames( new PropertyFrame[] {} );
		labels= new PropertyLabels( new PropertyText[] {} );
		// Each image starts with no source and a square cy by cy frame at the block origin; a
		// negative grps makes the array allocation throw.
		graphs= new PropertyImage[ grps ];
		for ( int i= 0; i<graphs.length; i++ )
				graphs[ i ]= new PropertyImage( "", new PropertyFrame( 0,0,cy,cy, -1,-1 ) );
		// The UNIQUEID page gets an empty name and no caption. Other pages get a right-aligned "Página"
		// label 200 narrower than the block and a name field 100 narrower.
		if ( pageid==PDFTypes.UNIQUEID )
				name= new PropertyText( null, null, null );
		else {
				// With cx=500 the caption is 300 wide and the name field is 400 wide.
				labels= PdfProperty.append( labels, new PropertyText( "Página", new PropertyFrame( 0,0,cx-200, 0,frameColor,-1 ), new PropertyFont( 10,"helv","normal",0x323232,"right" ) ) );
				name= new PropertyText( "", new PropertyFrame( 0,0,cx-100, 0,frameColor,-1 ), null );
			}
		this.frame= new PropertyFrame( xx,yy,cx,cy, frameColor,-1 );
		this.font= new PropertyFont( 10,"helv","normal",0x323232,"left" );
	}

	public BlockGraph( String type, int grpinx, int grps, int pageid, PdfProperty lpdf ) {
		// Builds the same key as the layout constructor, so a block saved under a given type,
		// pageid and grpinx is found again.
		this(
			lpdf.getPreBlock( type, pageid )+PdfProperty.BLOCKS[PdfProperty.GRAPHBLOCK]+"."+Integer.toString( grpinx ),
			grps,
			lpdf,
			true
		);
	}

	public BlockGraph( String key, int grps, PdfProperty lpdf, boolean x ) {
		this.key= key;
		this.lpdf= lpdf;
		this.frame= new PropertyFrame( key, lpdf );
		this.frames= new PropertyFrames( key, lpdf );
		this.labels= new PropertyLabels( key, lpdf );
		this.font= new PropertyFont( key, lpdf );
		this.name= new PropertyText( key+".name", lpdf );
		graphs= new PropertyImage[ grps ];
		for ( int i= 0; i<graphs.length; i++ ) {
				graphs[ i ]= new PropertyImage( key+"."+Integer.toString( i ), lpdf );
			}
	}

	public String save() {
		String value= "";
		value+= frame.save( key, lpdf );
		value+= frames.save( key, lpdf );
		value+= labels.save( key, lpdf );
		value+= font.save( key, lpdf );
		value+= name.save( key+".name", lpdf );
		for ( int i= 0; i<graphs.length; i++ )
			value+= graphs[ i ].save( key+"."+Integer.toString( i ), lpdf );
		return value;
	}

}
