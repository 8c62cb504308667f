/*
 * Checks ReportPdfMerge on inputs of mixed page counts: pages kept in order, encryption with a
 * user and an owner password that allows printing only, an index page placed first with entries
 * indented by level, and null for input that is not a PDF.
 */
package mx.dramevia.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.SimpleTextExtractionStrategy;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ReportPdfMergeTest {

    /**
     * User and owner passwords for the encrypted merges.
     */
    private static final byte[] USER = "usuario".getBytes();
    private static final byte[] OWNER = "dueno".getBytes();

    /**
     * The first input is itself a two-page merge, so merging it with March yields three pages.
     */
    private static byte[][] reports() {
        byte[] two = new ReportPdfMerge().getPdf(612, 792, null, null, new byte[][] {Reports.pdf("Enero"), Reports.pdf("Febrero")});
        return new byte[][] {two, Reports.pdf("Marzo")};
    }

    @Test
    public void mergeKeepsEveryPageInOrder() throws Exception {
        byte[] pdf = new ReportPdfMerge().getPdf(612, 792, null, null, reports());
        PdfReader reader = new PdfReader(pdf);
        assertEquals(3, reader.getNumberOfPages());
        assertFalse(reader.isEncrypted());
        // Page 2 is February and page 3 is March, so the order January, February, March survives
        // the nested merge.
        assertTrue(Reports.text(pdf, 2).contains("Febrero"));
        assertTrue(Reports.text(pdf, 3).contains("Marzo"));
    }

    @Test
    public void mergeWithBothPasswordsIsEncryptedForPrintingOnly() throws Exception {
        byte[] pdf = new ReportPdfMerge().getPdf(612, 792, USER, OWNER, reports());
        try {
            // With both passwords set, opening without one throws BadPasswordException.
            new PdfReader(pdf);
            throw new AssertionError("opened without a password");
        } catch (BadPasswordException expected) {
        }
        PdfReader reader = new PdfReader(pdf, OWNER);
        assertTrue(reader.isEncrypted());
        // The owner password opens with full permissions; the user password, checked below, does
        // not.
        assertTrue(reader.isOpenedWithFullPermissions());
        assertEquals(3, reader.getNumberOfPages());
        int permissions = (int) reader.getPermissions();
        assertEquals(PdfWriter.ALLOW_PRINTING, permissions & PdfWriter.ALLOW_PRINTING);
        // Among the checked bits only printing is granted; copying and modifying contents or
        // annotations are not.
        assertEquals(0, permissions & (PdfWriter.ALLOW_COPY | PdfWriter.ALLOW_MODIFY_CONTENTS | PdfWriter.ALLOW_MODIFY_ANNOTATIONS));
        assertFalse(new PdfReader(pdf, USER).isOpenedWithFullPermissions());
    }

    @Test
    public void indexedMergePutsTheIndexFirst() throws Exception {
        // One level and one name for each index entry: "Ventas" at level 0, then the two inputs at
        // level 1. The index page comes before the three report pages, giving 4.
        byte[] pdf = new ReportPdfMerge().getPdf(612, 792, new int[] {0, 1, 1}, new String[] {"Ventas", "Enero y Febrero", "Marzo"},
                USER, OWNER, reports());
        PdfReader reader = new PdfReader(pdf, OWNER);
        assertTrue(reader.isEncrypted());
        assertEquals(4, reader.getNumberOfPages());
        assertEquals(612, (int) reader.getPageSize(1).getWidth());
        final Map<String, Float> left = new HashMap<String, Float>();
        // Records where each piece of text starts on its baseline; calling super keeps the text
        // that getResultantText returns.
        String index = new PdfReaderContentParser(reader).processContent(1, new SimpleTextExtractionStrategy() {
            @Override
            public void renderText(TextRenderInfo info) {
                super.renderText(info);
                left.put(info.getText(), info.getBaseline().getStartPoint().get(0));
            }
        }).getResultantText();
        assertTrue(index, index.indexOf("Ventas") < index.indexOf("Enero y Febrero"));
        assertTrue(index.indexOf("Enero y Febrero") < index.indexOf("Marzo"));
        // One level deeper moves an entry 20 points to the right: level 1 minus level 0 = 20.
        assertEquals(20, left.get("Marzo") - left.get("Ventas"), 0.01);
        assertTrue(PdfTextExtractor.getTextFromPage(reader, 2).contains("Enero"));
        assertTrue(PdfTextExtractor.getTextFromPage(reader, 4).contains("Marzo"));
    }

    @Test
    public void unreadableInputGivesNull() {
        // Bytes that are not a PDF give null rather than an exception.
        assertNull(new ReportPdfMerge().getPdf(612, 792, null, null, new byte[][] {"no es un PDF".getBytes()}));
    }
}
