/*
 * Supplies rectangles in label pixels for a given label size, and is told when the user resizes
 * one or double-clicks it to select it.
 */
package mx.dramevia.pdf.viewer;

import java.awt.Rectangle;

public interface PDFViewerRectUpdated {

    public Rectangle[] getRectangles(int width, int height);

    public void updateRect(int rectInx, java.awt.Rectangle rect, int width, int height);

    public boolean selectRect(int rectInx, java.awt.Rectangle rect, int width, int height);
}
