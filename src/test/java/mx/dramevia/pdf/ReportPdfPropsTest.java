package mx.dramevia.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.itextpdf.text.pdf.PdfReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import mx.dramevia.pdf.blocks.BlockFooter;
import mx.dramevia.pdf.properties.PDFTypes;
import mx.dramevia.pdf.properties.PdfProperty;
import mx.dramevia.pdf.properties.PropertyFrame;
import mx.dramevia.pdf.properties.PropertyText;
import mx.dramevia.pdf.viewer.PDFUtility;

import org.junit.Test;

public class ReportPdfPropsTest {

    @Test
    public void reportHoldsTitlesTableAndFooter() throws Exception {
        byte[] pdf = Reports.pdf("Enero");
        assertEquals(1, new PdfReader(pdf).getNumberOfPages());
        String text = Reports.text(pdf, 1);
        for (String word : new String[] {"Reporte de ventas", "Reporte mensual", "Enero", "admin", "Productos",
                "Importe", "Cuaderno", "$875.00", "Goma", "$1,205.00"}) {
            assertTrue(word, text.contains(word));
        }
    }

    @Test
    public void blockWithEmptyShowKeyIsLeftOut() throws Exception {
        Properties layout = Reports.layout();
        layout.setProperty(".id.show", "");
        layout.setProperty(".tabfooter.0.show", "");
        String text = Reports.text(new ReportPdfProps(new Reports("Enero"), layout).getPdf(612, 792), 1);
        assertTrue(text.contains("Cuaderno"));
        assertFalse(text.contains("Reporte mensual"));
        assertFalse(text.contains("$1,205.00"));
    }

    @Test
    public void textIsDrawnOpaqueAndFilledFramesAreFilled() {
        BufferedImage page = (BufferedImage) PDFUtility.getPNGFromPDF(Reports.pdf("Enero")).getImage();
        int dark = 0, grey = 0;
        for (int y = 0; y < page.getHeight(); y++) {
            for (int x = 0; x < page.getWidth(); x++) {
                int rgb = page.getRGB(x, y) & 0xffffff;
                if ((rgb & 0xff) < 0x60) dark++;
                if (rgb == 0x7f7f7f) grey++;
            }
        }
        assertTrue("dark text pixels: " + dark, dark > 200);
        // The id block's caption band is 550 by 14 points of grey.
        assertTrue("grey band pixels: " + grey, grey > 5000);
    }

    @Test
    public void lastPageOfMultipageReportUsesLastLayout() throws Exception {
        Properties properties = new Properties();
        PdfProperty lpdf = new PdfProperty(properties);
        lpdf.setMultiline(true);
        lpdf.setTableCYs("", new int[] {-1, 0, 0, 0});
        boolean[][] shows = new boolean[PdfProperty.BLOCKS.length][4];
        for (int id = PDFTypes.FIRSTID; id <= PDFTypes.LASTID; id++) {
            lpdf.setPrePage(id, PDFTypes.PAGEIDS[id] + ".");
            BlockFooter footer = new BlockFooter("", id, 30, 792, 550, 12, -1, false, lpdf);
            footer.labels = PdfProperty.append(footer.labels,
                    new PropertyText(PDFTypes.PAGELABELS[id], new PropertyFrame(0, 0, 200, 12, -1, -1), null));
            footer.save();
            shows[PdfProperty.FOOTERBLOCK][id] = true;
        }
        lpdf.setBlockShows("", shows);
        byte[] pdf = new ReportPdfProps(new Reports("Enero"), properties).getPdf(612, 792);
        assertEquals(2, new PdfReader(pdf).getNumberOfPages());
        assertTrue(Reports.text(pdf, 1).contains("Primera"));
        String last = Reports.text(pdf, 2);
        assertTrue(last, last.contains("Última"));
        assertFalse(last.contains("Media"));
    }

    @Test
    public void inspectPdfListsFirstPageContent() throws Exception {
        File txt = File.createTempFile("inspect", ".txt");
        new ReportPdfProps(new Reports("Enero"), Reports.layout()).inspectPdf(new PdfReader(Reports.pdf("Enero")), txt.getPath());
        String listing = new String(Files.readAllBytes(txt.toPath()), "UTF-8");
        assertTrue(listing, listing.contains("Tj"));
        txt.delete();
    }
}
