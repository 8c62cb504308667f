/*
 * Placeholder viewer whose constructor accepts PDF bytes and does nothing with them.
 */
package mx.dramevia.pdf.viewer;

public class PDFAdobe0Viewer {

	public PDFAdobe0Viewer(byte[] data)
	{
	}
}
