/*
 * Draws the fixed texts of a PropertyLabels list relative to a parent rectangle in a shared font,
 * doing nothing when the list is null.
 */
package mx.dramevia.pdf.print.low;

import com.itextpdf.text.Rectangle;

import mx.dramevia.pdf.properties.PropertyLabels;
import mx.dramevia.pdf.properties.PropertyText;

public class PrnLabels {
	// blocks
	PropertyLabels labels;

	public PrnLabels(PropertyLabels labels) {
		this.labels = labels;
	}

	public void print(Rectangle rt0, PrnFont font0, PrnPdf ppdf) {
		if (labels == null) {
			return;
		}
		PropertyText[] texts = labels.getLabels();
		// Each label gets null as its value, unlike data slots, which receive caller strings.
		for (int i = 0; i < texts.length; i ++)
			new PrnText(texts[i]).print(null, rt0, font0, ppdf);
	}
}
