/*
 * Tests drive a PDF viewer and an image editor viewer through their own Swing buttons and mouse
 * events, then check the page index, zoom, rendered image and button states the viewers expose.
 * The helpers search the component tree for a component by type and button text, click buttons on
 * the event dispatch thread, and read the current page as pixels. Because each click waits on the
 * dispatch thread, the viewer's state has settled before the next assertion reads it.
 */
package mx.dramevia.pdf.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import mx.dramevia.pdf.ReportPdfMerge;
import mx.dramevia.pdf.Reports;

import org.junit.Test;

public class PDFViewerTest {

    /**
     * Depth-first search in component order that tests a child before descending into it and
     * returns the first match, or null if there is none. A null text matches any instance of the
     * type. A non-null text casts the match to AbstractButton, so it needs a button type.
     */
    public static <T extends Component> T find(Container parent, Class<T> type, String text) {
        for (Component child : parent.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void click(Container parent, String text) throws Exception {
        AbstractButton button = find(parent, AbstractButton.class, text);
        // invokeAndWait blocks until doClick has run on the event dispatch thread. If no button
        // has this text, the null receiver makes the method reference throw NullPointerException
        // before anything is queued.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    private static int[] pixels(PDFViewer viewer) {
        // Assumes the viewer renders into a BufferedImage.
        BufferedImage image = (BufferedImage) viewer.image;
        // Packed ARGB values, row after row with a scan size of one image width, so two pages can
        // be compared with Arrays.equals.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    public void pagesAndZoomFollowTheButtons() throws Exception {
        // A three-page document made by merging three reports on a 612 by 792 page.
        byte[] pdf = new ReportPdfMerge().getPdf(612, 792, null, null,
                new byte[][] {Reports.pdf("Enero"), Reports.pdf("Febrero"), Reports.pdf("Marzo")});
        PDFViewer viewer = new PDFViewer(1024);
        viewer.setData(pdf);
        assertEquals(0, viewer.pagenum);
        assertEquals(939, viewer.image.getWidth(null));
        // The height keeps the page's aspect ratio: 939 * 792 / 612 is about 1215.17, which rounds
        // to 1215, with a tolerance of 1.
        assertEquals(Math.round(939 * 792 / 612.0), viewer.image.getHeight(null), 1);
        int[] page1 = pixels(viewer);
        assertFalse(find(viewer, AbstractButton.class, "<").isEnabled());

        click(viewer, ">");
        assertEquals(1, viewer.pagenum);
        assertFalse(Arrays.equals(page1, pixels(viewer)));
        // Jumps to the last page, index 2 of three.
        click(viewer, ">>");
        assertEquals(2, viewer.pagenum);
        assertFalse(find(viewer, AbstractButton.class, ">").isEnabled());
        // doClick on a disabled button fires no action, so the page stays at 2.
        click(viewer, ">");
        assertEquals(2, viewer.pagenum);
        click(viewer, "<");
        assertEquals(1, viewer.pagenum);
        click(viewer, "<<");
        assertEquals(0, viewer.pagenum);
        assertTrue(Arrays.equals(page1, pixels(viewer)));

        // Each "+" doubles the zoom, 1 to 2 to 4, and 4 is where "+" disables.
        click(viewer, "+");
        click(viewer, "+");
        assertEquals(4.0, viewer.zoom, 0);
        assertEquals(939 * 4, viewer.image.getWidth(null));
        assertFalse(find(viewer, AbstractButton.class, "+").isEnabled());
        click(viewer, "=");
        // From 1, two halvings give 0.25, the lower limit.
        click(viewer, "-");
        click(viewer, "-");
        assertEquals(0.25, viewer.zoom, 0);
        assertFalse(find(viewer, AbstractButton.class, "-").isEnabled());
        click(viewer, "-");
        assertEquals(0.25, viewer.zoom, 0);
        click(viewer, "=");
        assertEquals(1.0, viewer.zoom, 0);
        assertEquals(939, viewer.image.getWidth(null));
    }

    @Test
    public void eachNewDocumentReplacesTheLast() throws Exception {
        PDFViewer viewer = new PDFViewer(1024);
        viewer.setData(Reports.pdf("Enero"));
        AbstractButton next = find(viewer, AbstractButton.class, ">");
        // A one-page document hides the paging buttons instead of disabling them.
        assertFalse(next.isVisible());
        viewer.setData(new ReportPdfMerge().getPdf(612, 792, null, null, new byte[][] {Reports.pdf("Enero"), Reports.pdf("Febrero")}));
        assertTrue(next.isVisible());
        assertTrue(next.isEnabled());
        // Bytes that are no PDF show nothing, not the document before them.
        viewer.setData("no es un PDF".getBytes());
        assertNull(viewer.image);
        assertNull(find(viewer, PDFViewer.J2Label.class, null).getIcon());
        assertFalse(next.isVisible());
    }

    /** An overlay as a caller hands one in: one rectangle it accepts and records. */
    static class Overlay implements PDFViewerRectUpdated {
        /**
         * Right edge at x 110, vertical middle at y 35.
         */
        Rectangle rect = new Rectangle(10, 10, 100, 50);
        List<String> calls = new ArrayList<String>();

        /**
         * Ignores the size arguments and always offers the same single rectangle at index 0.
         */
        public Rectangle[] getRectangles(int width, int height) { return new Rectangle[] {rect}; }
        public void updateRect(int rectInx, Rectangle rect, int width, int height) { calls.add("update " + rectInx + " " + rect); }
        /**
         * Returns true so the viewer accepts the selection.
         */
        public boolean selectRect(int rectInx, Rectangle rect, int width, int height) { calls.add("select " + rectInx); return true; }
    }

    private static void mouse(JLabel label, int id, int x, int y, int clicks) throws Exception {
        // A synthetic left-button event with no modifiers, dispatched on the event dispatch thread
        // so the viewer handles it before the next step.
        SwingUtilities.invokeAndWait(() -> label.dispatchEvent(
                new MouseEvent(label, id, System.currentTimeMillis(), 0, x, y, clicks, false, MouseEvent.BUTTON1)));
    }

    @Test
    public void overlaySelectsResizesAndPops() throws Exception {
        PDFViewer viewer = new PDFViewer(1024);
        viewer.setData(Reports.pdf("Enero"));
        assertFalse(find(viewer, AbstractButton.class, ">").isVisible());
        Overlay overlay = new Overlay();
        viewer.pushInterfase(overlay);
        JLabel label = find(viewer, PDFViewer.J2Label.class, null);

        // A single click reaches neither callback; only a double click selects.
        mouse(label, MouseEvent.MOUSE_CLICKED, 50, 30, 1);
        assertTrue(overlay.calls.isEmpty());
        mouse(label, MouseEvent.MOUSE_CLICKED, 50, 30, 2);
        assertEquals("select 0", overlay.calls.get(0));
        assertEquals(0, viewer.rectInx);

        // The right handle sits at the middle of the right edge; dragging it 20 to the right widens
        // the rectangle by 20.
        mouse(label, MouseEvent.MOUSE_PRESSED, 105, 34, 1);
        mouse(label, MouseEvent.MOUSE_DRAGGED, 125, 34, 1);
        mouse(label, MouseEvent.MOUSE_RELEASED, 125, 34, 1);
        // Only the width changes: 100 + 20 = 120, with x, y and height kept.
        assertEquals("update 0 " + new Rectangle(10, 10, 120, 50), overlay.calls.get(1));
        // A press off the handles resizes nothing.
        mouse(label, MouseEvent.MOUSE_PRESSED, 60, 30, 1);
        mouse(label, MouseEvent.MOUSE_DRAGGED, 90, 30, 1);
        assertEquals(2, overlay.calls.size());

        viewer.popInterfase(overlay);
        // Popping the overlay clears the selection, and later double clicks no longer reach it.
        assertEquals(-1, viewer.rectInx);
        mouse(label, MouseEvent.MOUSE_CLICKED, 50, 30, 2);
        assertEquals(2, overlay.calls.size());
    }

    @Test
    public void editorViewerZoomsItsImage() throws Exception {
        // The editor viewer shows an image it is handed directly, with the same zoom buttons.
        PDFEditorViewer viewer = new PDFEditorViewer(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB));
        JLabel label = find(viewer, JLabel.class, null);
        assertEquals(40, label.getIcon().getIconWidth());
        assertEquals(20, label.getIcon().getIconHeight());
        click(viewer, "+");
        assertEquals(80, label.getIcon().getIconWidth());
        assertEquals(40, label.getIcon().getIconHeight());
        click(viewer, "-");
        assertEquals(40, label.getIcon().getIconWidth());
        click(viewer, "+");
        click(viewer, "+");
        // Two doublings from 40 give 160, four times the width, which is the same limit at which
        // "+" disables in the PDF viewer.
        assertEquals(160, label.getIcon().getIconWidth());
        assertFalse(find(viewer, AbstractButton.class, "+").isEnabled());
        click(viewer, "=");
        assertEquals(40, label.getIcon().getIconWidth());
        assertTrue(find(viewer, AbstractButton.class, "+").isEnabled());
        // The paging buttons exist but stay hidden for a single image.
        assertFalse(find(viewer, AbstractButton.class, ">").isVisible());
    }
}
