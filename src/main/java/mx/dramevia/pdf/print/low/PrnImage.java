/*
 * Places images into the slot that a PropertyImage describes, scaled to the slot and positioned
 * relative to a parent rectangle. The print overloads accept a ready Image or a file name or URL
 * to load, and an adjust flag. They all end in drawImage, which converts the slot to page
 * coordinates, scales the image, and adds it to the page's direct content on its own layer.
 */
package mx.dramevia.pdf.print.low;

import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfLayer;
import com.itextpdf.text.pdf.PdfWriter;

import mx.dramevia.pdf.properties.PropertyImage;

public class PrnImage {
	// blocks
	PropertyImage image;
	// definitions

	public PrnImage(PropertyImage image) {
		this.image = image;
	}

	/**
	 * adjust 0 stretches the image to the slot's width and height.
	 */
	public void print(Image nimage, Rectangle rt0, PrnPdf ppdf) {
		print(nimage, 0, rt0, ppdf);
	}

	/**
	 * A null image draws nothing.
	 */
	public void print(Image nimage, int adjust, Rectangle rt0, PrnPdf ppdf) {
		PrnFrame pframe = new PrnFrame(image.getFrame());
		if (nimage != null) {
			drawImage(ppdf.writer, nimage, pframe.getRectangle(ppdf.pagesize
					.getHeight()), ppdf.pagesize, adjust, 0, 0, rt0);
			return;
		}
	}

	/**
	 * Unlike the other overloads this one needs a parent rectangle, shifts the image down by
	 * yoffset and always returns 0.
	 */
	public int print(Image nimage, int adjust, Rectangle rt0, int yoffset, PrnPdf ppdf) {
		if (rt0 == null) {
			return 0;
		}
		if (nimage == null) {
			return 0;
		}
		PrnFrame pframe = new PrnFrame(image.getFrame());
		Rectangle rt = pframe.getRectangle(ppdf.pagesize.getHeight());
		drawImage(ppdf.writer, nimage, rt, ppdf.pagesize, adjust, yoffset, 0, rt0);
		return 0;
	}

	public void print(String nimagename, Rectangle rt0, PrnPdf ppdf) {
		print(nimagename, 0, rt0, ppdf);
	}

	/**
	 * The passed name overrides the property's name. An empty name or one ending in "/" returns at
	 * once. The name is a file or URL that is loaded here; one that fails to load draws nothing.
	 */
	public void print(String nimagename, int adjust, Rectangle rt0, PrnPdf ppdf) {
		Image nimage = null;
		PrnFrame pframe = new PrnFrame(image.getFrame());
		String imagename = image.getName();
		if (nimagename != null && nimagename.length() > 0) {
			imagename = nimagename;
		}
		if (imagename == null || imagename.length() == 0
				|| imagename.endsWith("/")) {
			return;
		}
		// A load failure is printed to the error stream and leaves nimage null, so nothing is
		// drawn.
		try {
			nimage = Image.getInstance(imagename);
		} catch (Exception ex) {
			System.err.println("error=" + ex.toString());
		}
		if (nimage != null) {
			drawImage(ppdf.writer, nimage, pframe.getRectangle(ppdf.pagesize
					.getHeight()), ppdf.pagesize, adjust, 0, 0, rt0);
			return;
		}
	}

	/**
	 * The slot is placed relative to rt0's top-left corner exactly as PrnFrame.print does, then
	 * lowered by yoffset; xoffset does not enter the calculation.
	 */
	private void drawImage(PdfWriter writer, Image image, Rectangle rt,
			Rectangle pagesize, int adjust, int yoffset, int xoffset, Rectangle rt0) {
		if (rt == null) {
			return;
		}
		// location
		float x0 = 0;
		float y0 = 0;
		if (rt0 != null) {
			x0 = rt0.getLeft();
			y0 = pagesize.getHeight() - rt0.getBottom();
		}
		float x = rt.getLeft() + x0;
		float y = rt.getBottom() - y0;
		y -= yoffset;
		float cx = rt.getRight() - rt.getLeft();
		float cy = rt.getBottom() - rt.getTop();
		// draw
		try {
			// adjust
			if (adjust < 0) {
				float cxx = getRatio(cy, image.getWidth(), image.getHeight());
				if (cxx > 0)
					cx = cxx;
			} else if (adjust > 0) {
				float cyy = getRatio(cx, image.getHeight(), image.getWidth());
				if (cyy > 0)
					cy = cyy;
			}

			image.scaleAbsolute(cx, cy);
			// setAbsolutePosition takes the lower-left corner, so the height is subtracted from
			// the slot's upper edge.
			image.setAbsolutePosition(x, y - cy);
			// layer
			PdfLayer imageLayer = new PdfLayer("Image", writer);
			image.setLayer(imageLayer);
			PdfContentByte cb = writer.getDirectContent();
			cb.addImage(image);
		} catch (Exception ex) {
			System.err.println("error=" + ex.toString());
		}
	}

	private float getRatio(float y, float cx, float cy) {
		// A zero size or slot gives -1, which callers treat as leave the size unchanged, and it
		// avoids dividing by zero.
		if (y == 0 || cx == 0 || cy == 0) {
			return -1;
		}
		return y * cx / cy;

	}
	
}
