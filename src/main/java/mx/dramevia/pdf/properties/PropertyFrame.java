package mx.dramevia.pdf.properties;

import java.awt.Rectangle;

import mx.dramevia.utility.Strings;

/*
 * Esta clase maneja los datos de un output
 */
public class PropertyFrame
{

	/**
	 * Coordinates and sizes are unscaled units; getRectangle multiplies them by a rate and
	 * setRectangle divides by it.
	 */
	public int x;// posicion X 
	public int y;// posicion Y
	public int cx;// ancho
	public int cy;// alto
	/**
	 * -1 means no color set; getString uses it to decide which trailing fields to write.
	 */
	public int color;//color definido para frame
	public int fillcolor;//color con el que se rellena

	public PropertyFrame(int x1, int y1, int cx1, int cy1, int color1, int fillcolor1)
	{
		x = x1;
		y = y1;
		cx = cx1;
		cy = cy1;
		color = color1;
		fillcolor = fillcolor1;
	}

	/**
	 * Parses "x,y,width,height[,color[,fill]]". Missing fields stay 0 for geometry and -1 for
	 * colors, so "10,10" gives a frame with cx=cy=0 that valid() rejects.
	 */
	public PropertyFrame(String value)
	{

		String[] nframe = Strings.tokenizer(value, ",");
		int left = 0, top= 0, width = 0,height = 0;
		if (nframe.length > 0)
		{
			left = Strings.getInt(nframe[0]);
		}
		if (nframe.length > 1)
		{
			top = Strings.getInt(nframe[1]);
		}
		if (nframe.length > 2)
		{
			width = Strings.getInt(nframe[2]);
		}
		if (nframe.length > 3)
		{
			height = Strings.getInt(nframe[3]);
		}
		int ncolor = -1, nfillcolor = -1;
		if (nframe.length > 4)
		{
			ncolor = PropertyColor.getColor(nframe[4]);
		}
		if (nframe.length > 5)
		{
			nfillcolor = PropertyColor.getColor(nframe[5]);
		}
		x = left;
		y = top;
		cx = width;
		cy = height;
		color = ncolor;
		fillcolor = nfillcolor;
	}



	/** Esta clase forma a partir de las propiedades de la clase PdfProperty el frame
	 * ...
	 * <property[ocupo.frame=10,10,100,200,NEGRO]
	 * </property>
	 */
	public PropertyFrame(String key,PdfProperty lpdf)
	{
		// The property read is key + ".frame", so key "ocupo" reads "ocupo.frame".
		this( lpdf.getProperty(key+".frame", ""));
	}

	public Rectangle getRectangle(double wrate, double hrate, PropertyFrame parent)
	{
		// Offsets are added to the parent origin before scaling: parent.x=10, x=5, wrate=2 gives a
		// left edge of 30.
		return new Rectangle((int) ((parent.x + x) * wrate), (int) ((parent.y + y) * hrate), (int) (cx * wrate), (int) (cy * hrate));
	}

	public Rectangle getRectangle(double wrate, double hrate)
	{
		return new Rectangle((int) (x * wrate), (int) (y * hrate), (int) (cx * wrate), (int) (cy * hrate));
	}

	/**
	 * Inverse of getRectangle: rc.x=30 with wrate=2 stores x=15. The int casts truncate toward
	 * zero, so odd pixel values lose their fraction.
	 */
	public void setRectangle( double wrate, double hrate, Rectangle rc)
	{
		x = (int) (1.0*rc.x/wrate);
		y = (int) (1.0*rc.y/hrate);
		cx = (int) (1.0*rc.width/wrate);
		cy = (int) (1.0*rc.height/hrate);
	}

	/**
	 * The parent origin is subtracted after unscaling, so the stored x, y stay relative to the
	 * parent: rc.x=30, wrate=2, parent.x=10 stores x=5.
	 */
	public void setRectangle(double wrate, double hrate, PropertyFrame parent, Rectangle rc)
	{
		x = (int) (1.0*rc.x/wrate) - parent.x;
		y = (int) (1.0*rc.y/hrate) - parent.y;
		cx = (int) (1.0*rc.width/wrate);
		cy = (int) (1.0*rc.height/hrate);
	}

	//si las dimenciones son correctas...cx cy el ancho y alto son mayores a cero 
	public boolean valid()
	{

		// Only size is checked; negative or zero x, y are accepted.
		return cx>0&&cy>0;
	}

	/*
	 * Este metodo guara el frame en el objeto lpdf
	 *
	 */
	public String save(String key, PdfProperty lpdf)
	{
		// Writes to lpdf and also returns the same "key.frame=value" line with a trailing newline,
		// so callers can build a text dump.
		String value=getString();
		lpdf.setProperty(key+".frame",value); 
		System.out.println("save:"+key+".frame"+"="+value);
		return key + ".frame" + "=" +value + "\n";
	}
	/*
	 * Este metodo guara el frame en el un String
	 * RETORNA: x,y,ancho,alto[,color[,relleno]]
	 */
	public String getString()
	{
		String value = (x) + "," +(y) + "," +(cx) + "," +(cy);
		// A fill color on its own still forces the color field, so the fill color keeps sixth
		// place when parsed back.
		if (color != -1||fillcolor != -1)
		{
			value = value + "," +PropertyColor.getColor(color);
			if (fillcolor != -1)
				value = value + "," + PropertyColor.getColor(fillcolor);
		}
		return value;
	}
}
