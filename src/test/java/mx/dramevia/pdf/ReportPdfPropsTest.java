/*
 * Renders the Reports layout and checks the result by extracted text, by rendered pixels and by
 * raw page content: which blocks appear, how a block is dropped by an empty show value, how a
 * multipage report picks its footer per page, and what the low-level PrnImage and PrnText write.
 * One test builds its layout from scratch with a footer for each page id, and another writes to an
 * iText Document directly, without a layout.
 */
package mx.dramevia.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.imageio.ImageIO;

import mx.dramevia.pdf.blocks.BlockFooter;
import mx.dramevia.pdf.print.low.PrnFont;
import mx.dramevia.pdf.print.low.PrnImage;
import mx.dramevia.pdf.print.low.PrnPdf;
import mx.dramevia.pdf.print.low.PrnText;
import mx.dramevia.pdf.properties.PDFTypes;
import mx.dramevia.pdf.properties.PdfProperty;
import mx.dramevia.pdf.properties.PropertyFont;
import mx.dramevia.pdf.properties.PropertyFrame;
import mx.dramevia.pdf.properties.PropertyImage;
import mx.dramevia.pdf.properties.PropertyText;
import mx.dramevia.pdf.viewer.PDFUtility;

import org.junit.Test;

public class ReportPdfPropsTest {

    @Test
    public void reportHoldsTitlesTableAndFooter() throws Exception {
        byte[] pdf = Reports.pdf("Enero");
        assertEquals(1, new PdfReader(pdf).getNumberOfPages());
        // Every title, header, cell and footer value is expected on the single page, so each block
        // in the layout must be printed.
        String text = Reports.text(pdf, 1);
        for (String word : new String[] {"Reporte de ventas", "Reporte mensual", "Enero", "admin", "Productos",
                "Importe", "Cuaderno", "$875.00", "Goma", "$1,205.00"}) {
            assertTrue(word, text.contains(word));
        }
    }

    @Test
    public void blockWithEmptyShowKeyIsLeftOut() throws Exception {
        Properties layout = Reports.layout();
        // An empty show value drops the id block and table footer 0, while the table data, whose
        // show key is untouched, still prints.
        layout.setProperty(".id.show", "");
        layout.setProperty(".tabfooter.0.show", "");
        String text = Reports.text(new ReportPdfProps(new Reports("Enero"), layout).getPdf(612, 792), 1);
        assertTrue(text.contains("Cuaderno"));
        assertFalse(text.contains("Reporte mensual"));
        assertFalse(text.contains("$1,205.00"));
    }

    @Test
    public void textIsDrawnOpaqueAndFilledFramesAreFilled() {
        // PDFUtility renders the page at one pixel per point, 612 by 792.
        BufferedImage page = (BufferedImage) PDFUtility.getPNGFromPDF(Reports.pdf("Enero")).getImage();
        int dark = 0, grey = 0;
        for (int y = 0; y < page.getHeight(); y++) {
            for (int x = 0; x < page.getWidth(); x++) {
                int rgb = page.getRGB(x, y) & 0xffffff;
                // Only the blue channel is tested, so black or dark grey text counts as dark; grey
                // counts only exact 0x7f7f7f pixels.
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
        // Multiline output and these table heights make the three-row table run onto a second
        // page.
        lpdf.setMultiline(true);
        lpdf.setTableCYs("", new int[] {-1, 0, 0, 0});
        boolean[][] shows = new boolean[PdfProperty.BLOCKS.length][4];
        // Each page id gets its own prefix and a footer labelled with that id's page label, so the
        // label on each page shows which layout was used.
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
        // The second and final page must use the last-page footer, not the one for middle pages.
        assertTrue(last, last.contains("Última"));
        assertFalse(last.contains("Media"));
    }

    @Test
    public void inspectPdfListsFirstPageContent() throws Exception {
        File txt = File.createTempFile("inspect", ".txt");
        // inspectPdf writes a text listing of the first page's content stream; Tj is the PDF
        // operator that shows text.
        new ReportPdfProps(new Reports("Enero"), Reports.layout()).inspectPdf(new PdfReader(Reports.pdf("Enero")), txt.getPath());
        String listing = new String(Files.readAllBytes(txt.toPath()), "UTF-8");
        assertTrue(listing, listing.contains("Tj"));
        txt.delete();
    }

    @Test
    public void printsNamedImageAndUnlabelledValueAndMeasuresWithoutDrawing() throws Exception {
        File png = File.createTempFile("logo", ".png");
        // A 4 by 4 black PNG that PrnImage reads back by path.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document(PageSize.LETTER);
        PdfWriter writer = PdfWriter.getInstance(document, out);
        document.open();
        PrnPdf ppdf = new PrnPdf(true, document, writer, document.getPageSize());
        new PrnImage(new PropertyImage("", new PropertyFrame(10, 10, 40, 40, -1, -1))).print(png.getPath(), null, ppdf);
        PrnFont font = new PrnFont(new PropertyFont("10,helv"));
        PropertyText value = new PropertyText("", new PropertyFrame(10, 60, 200, 14, -1, -1), new PropertyFont("10,helv"));
        // print and sizeText both return 10 for this 10-point font; only print puts text on the
        // page, which the extraction below confirms.
        assertEquals(10, new PrnText(value).print("Etiqueta", "Valor", new Rectangle(0, 792, 612, 0), font, ppdf));
        assertEquals(10, PrnText.sizeText("Medida", font, 200, 792, ppdf));
        document.close();
        png.delete();
        PdfReader reader = new PdfReader(out.toByteArray());
        // Do is the PDF operator that paints an image XObject; ISO-8859-1 maps each content byte
        // to one character.
        assertTrue(new String(reader.getPageContent(1), "ISO-8859-1").contains(" Do"));
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        assertTrue(text, text.contains("Valor"));
        assertFalse(text, text.contains("Medida"));
    }
}
