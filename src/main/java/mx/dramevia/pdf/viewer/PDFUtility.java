package mx.dramevia.pdf.viewer;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Images of a PDF's first page, rendered on white at the page's size in points.
 */
public class PDFUtility {

    /**
     * Failures are printed and give null.
     */
    public static ImageIcon getPNGFromPDF(byte[] pdf) {
        try {
            PDFFile pdfFile = new PDFFile(ByteBuffer.wrap(pdf));
            PDFPage page = pdfFile.getPage(1);
            Rectangle2D r2d = page.getBBox();
            int width = (int) r2d.getWidth();
            int height = (int) r2d.getHeight();
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            image.getGraphics().drawImage(page.getImage(width, height, r2d, null, true, true), 0, 0, null);
            return new ImageIcon(image);
        } catch (Exception ex) {
            System.err.println(ex.toString());
            return null;
        }
    }

    /**
     * Writes the first page to file as PNG. Failures are printed.
     */
    public static void savePNG(byte[] pdf, File file) {
        try {
            ImageIO.write((BufferedImage) getPNGFromPDF(pdf).getImage(), "png", file);
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }
    }
}
