/*
 * Draws one graph block, the name and the caller's images, from the layout of a BlockGraph built
 * in the constructor. print turns the block frame into a rectangle and stops when there is none.
 * Otherwise it draws the outline, the frames and the labels, then the name text and each image in
 * its own slot, all placed relative to that rectangle.
 */
package mx.dramevia.pdf.print;

import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;

import mx.dramevia.pdf.blocks.BlockGraph;
import mx.dramevia.pdf.print.low.PrnFont;
import mx.dramevia.pdf.print.low.PrnFrame;
import mx.dramevia.pdf.print.low.PrnFrames;
import mx.dramevia.pdf.print.low.PrnImage;
import mx.dramevia.pdf.print.low.PrnLabels;
import mx.dramevia.pdf.print.low.PrnPdf;
import mx.dramevia.pdf.print.low.PrnText;
import mx.dramevia.pdf.properties.PdfProperty;

public class PrnGraph {
	String type;
	int pageid;
	PdfProperty lpdf;
	BlockGraph graph;

	// define
	public PrnGraph(String type, int grpinx, int grps, int pageid,
			PdfProperty lpdf) {
		this.type = type;
		this.pageid = pageid;
		this.lpdf = lpdf;
		// blocks
		graph = new BlockGraph(type, grpinx, grps, pageid, lpdf);
	}

	public void print(String name, Image[] images, PrnPdf ppdf) {
		PrnFrame pframe = new PrnFrame(graph.frame);
		Rectangle rt0 = pframe.getRectangle(ppdf.pagesize.getHeight());
		if (rt0 == null) {
			return;
		}
		// sections
		PrnFont pfont = new PrnFont(graph.font);
		new PrnFrame(graph.frame).print(ppdf);
		new PrnFrames(graph.frames).print(rt0, ppdf);
		new PrnLabels(graph.labels).print(rt0, pfont, ppdf);
		new PrnText(graph.name).print(name, rt0, pfont, ppdf);
		// Image i goes to slot graph.graphs[i], so the array must not be longer than the slots the
		// block defines; -1 keeps each slot's height and derives its width from the image's aspect
		// ratio.
		for (int i = 0; i < images.length; i ++)
			new PrnImage(graph.graphs[i]).print(images[i], -1, rt0, ppdf);
	}

}
