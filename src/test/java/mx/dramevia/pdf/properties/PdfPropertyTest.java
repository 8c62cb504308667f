/*
 * Round-trips the layout classes: blocks saved through a PdfProperty and rebuilt by their loading
 * constructors, block show flags and table settings, the string forms of colours, fonts, frames
 * and images, frame scaling, and PdfProperty.convertNumberToLetter, which spells amounts in
 * Spanish words with cents as NN/100. Each check compares what was written with what a fresh
 * object reads back, so a change to a save format must keep its matching reader.
 */
package mx.dramevia.pdf.properties;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Rectangle;
import java.io.StringReader;
import java.util.Properties;

import mx.dramevia.pdf.blocks.BlockFooter;
import mx.dramevia.pdf.blocks.BlockId;
import mx.dramevia.pdf.blocks.BlockTableData;
import mx.dramevia.pdf.blocks.BlockTableHeader;

import org.junit.Test;

public class PdfPropertyTest {

    /**
     * Joins each label's text, frame and font into one string, so two label lists compare with a
     * single assertEquals.
     */
    private static String texts(PropertyLabels labels) {
        String value = "";
        for (PropertyText label : labels.getLabels()) {
            value += label.getText() + "@" + label.getFrame().getString() + "@" + label.getFont().getString() + ";";
        }
        return value;
    }

    @Test
    public void blocksReadBackWhatTheirLayoutSaved() {
        PdfProperty lpdf = new PdfProperty(new Properties());
        lpdf.setPrePage(PDFTypes.LASTID, "L.");
        // The height given here is 0, and the loading constructor below reads back 28.
        BlockId id = new BlockId("", 30, 40, 300, 0, "Ventas", 0x101010, true, lpdf);
        id.title.setFrame(new PropertyFrame(82, 14, 218, 14, -1, -1));
        id.save();
        BlockId id2 = new BlockId("id", lpdf);
        // The saved frame holds the computed height 28 and a #7f7f7f colour, not the arguments as
        // passed.
        assertEquals("30,40,300,28,#7f7f7f", id2.frame.getString());
        assertEquals(id.font.getString(), id2.font.getString());
        // The first caption frame spans the full 300-point width and is 14 high.
        assertEquals("0,0,300,14,#7f7f7f,#7f7f7f", id2.frames.getFrames()[0].getString());
        assertEquals(texts(id.labels), texts(id2.labels));
        assertEquals("82,14,218,14", id2.title.getFrame().getString());
        assertEquals("logo", id2.logo.getName());

        // Table 1 on the last page, with 1 row, 2 columns and 2 lines; the loading constructor
        // takes the same index, page and shape.
        BlockTableHeader header = new BlockTableHeader("", 1, PDFTypes.LASTID, 0, 100, 500, 30, -1, true, 1, 2, 2, lpdf);
        header.save();
        BlockTableHeader header2 = new BlockTableHeader("", 1, PDFTypes.LASTID, 1, 2, 2, lpdf);
        assertEquals("0,100,500,30", header2.frame.getString());
        // A header cell's default text is its row.column.line position.
        assertEquals("0.1.1", header2.row[0][1][1].getText());
        assertEquals(texts(header.labels), texts(header2.labels));

        BlockTableData data = new BlockTableData("", 0, 0, 0, 130, 500, 42, -1, false, 3, lpdf);
        data.row[2].setFrame(new PropertyFrame(360, 0, 140, 14, -1, -1));
        data.save();
        BlockTableData data2 = new BlockTableData("", 0, 0, 3, lpdf);
        // The data block's row step is 14, the height of its row frames.
        assertEquals(14, data2.yoffset);
        assertEquals("360,0,140,14", data2.row[2].getFrame().getString());
        assertEquals("2", data2.icon[2].getName());

        new BlockFooter("", 0, 0, 792, 500, 12, 0x7f7f7f, false, lpdf).save();
        // y 792 with height 12 is stored as 780 = 792 − 12.
        assertEquals("0,780,500,12,#7f7f7f", new BlockFooter("", 0, lpdf).frame.getString());
    }

    @Test
    public void layoutSettingsReadBackWhatWasSet() {
        PdfProperty lpdf = new PdfProperty(new Properties());
        // Indexed [block][page id]; setBlockShows returns the text it wrote, in which the id block
        // lists the page ids as "first, last".
        boolean[][] shows = new boolean[PdfProperty.BLOCKS.length][PDFTypes.PAGEIDS.length];
        shows[PdfProperty.IDBLOCK][PDFTypes.FIRSTID] = true;
        shows[PdfProperty.IDBLOCK][PDFTypes.LASTID] = true;
        assertTrue(lpdf.setBlockShows("x", shows).contains("x.id.show=first, last\n"));
        assertArrayEquals(shows, lpdf.getBlockShows("x"));
        // Table data 0 shows only once its own key holds "unique".
        assertFalse(lpdf.getBlockShows("x", PdfProperty.TABLEDATABLOCK, 0));
        lpdf.setProperty("x.tabdata.0.show", "unique");
        assertTrue(lpdf.getBlockShows("x", PdfProperty.TABLEDATABLOCK, 0));

        lpdf.setTableFont("x", "8,courier");
        lpdf.setTableCX("x", 480);
        lpdf.setTableCYs("x", new int[] {600, 500, 400, 300});
        assertEquals("8,courier", lpdf.getTableFont("x"));
        assertEquals(480, lpdf.getTableCX("x"));
        assertArrayEquals(new int[] {600, 500, 400, 300}, lpdf.getTableCYs("x"));
        // A prefix with no table heights reads back as four zeros.
        assertArrayEquals(new int[4], lpdf.getTableCYs("y"));

        lpdf.setFormat(new String[] {"#0", "#0.0"});
        // The second format is the one stored under precio.formato.
        assertEquals("#0.0", lpdf.getProperty("precio.formato"));
        lpdf.setPreType("x", "A");
        lpdf.setPrePage(PDFTypes.LASTID, "B");
        // The block prefix is the type prefix followed by the page prefix; the first page id has
        // no page prefix set, so it yields only "A".
        assertEquals("AB", lpdf.getPreBlock("x", PDFTypes.LASTID));
        assertEquals("A", lpdf.getPreBlock("x", PDFTypes.FIRSTID));
        assertFalse(lpdf.isMultiline());
        lpdf.setMultiline(true);
        assertTrue(lpdf.isMultiline());
    }

    @Test
    public void colorsFontsAndFramesParseAndPrint() throws Exception {
        assertEquals(0x323232, PropertyColor.getColor("#323232"));
        // A malformed hex value and "-1" both read as -1, while an empty string reads as 0.
        assertEquals(-1, PropertyColor.getColor("#zz"));
        assertEquals(-1, PropertyColor.getColor("-1"));
        assertEquals(0, PropertyColor.getColor(""));
        // Colours print as six hex digits, so 0x3232 becomes #003232, and -1 prints as "-1".
        assertEquals("#003232", PropertyColor.getColor(0x3232));
        assertEquals("-1", PropertyColor.getColor(-1));

        PropertyFont font = new PropertyFont("10,times");
        assertEquals(10, font.size);
        assertEquals("times", font.family);
        assertEquals("normal", font.style);
        assertEquals(-1, font.color);
        // Colour -1 is left out of the string, while the default style "normal" is written.
        assertEquals("10,times,normal", font.getString());
        font = new PropertyFont("12,helv,bold,#ff0000,center");
        assertEquals(0xff0000, font.color);
        assertEquals("12,helv,bold,#ff0000,center", font.getString());
        assertFalse(new PropertyFont("").valid());

        // The six parts are x, y, width, height and two colours, the sixth being the fill.
        PropertyFrame frame = new PropertyFrame("10,20,30,40,#000000,#7f7f7f");
        assertEquals(0x7f7f7f, frame.fillcolor);
        assertEquals("10,20,30,40,#000000,#7f7f7f", frame.getString());
        // Two numbers are too few for a valid frame.
        assertFalse(new PropertyFrame("10,10").valid());
        // A fill color alone keeps its sixth place.
        assertEquals(0x7f7f7f, new PropertyFrame(new PropertyFrame(0, 0, 5, 5, -1, 0x7f7f7f).getString()).fillcolor);

        // Widths scale by the width rate, heights by the height rate, and setRectangle undoes it.
        assertEquals(new Rectangle(20, 60, 60, 120), frame.getRectangle(2, 3));
        // The offset frame is added before scaling: x = (10 + 5) × 2 = 30 and y = (20 + 10) × 3 =
        // 90.
        assertEquals(new Rectangle(30, 90, 60, 120), frame.getRectangle(2, 3, new PropertyFrame(5, 10, 0, 0, -1, -1)));
        // Dividing by the same rates gives back 10, 20, 30 and 40.
        frame.setRectangle(2, 3, frame.getRectangle(2, 3));
        assertEquals("10,20,30,40,#000000,#7f7f7f", frame.getString());

        // A dumped frame list loads back; an image with no frame still lists.
        PropertyFrames frames = new PropertyFrames(new PropertyFrame[] {frame, new PropertyFrame(1, 2, 3, 4, -1, -1)});
        Properties dump = new Properties();
        // getString writes the list as properties text under the name caja, which loading by the
        // same name reads back.
        dump.load(new StringReader(frames.getString("caja")));
        PropertyFrame[] loaded = new PropertyFrames("caja", new PdfProperty(dump)).getFrames();
        assertEquals("10,20,30,40,#000000,#7f7f7f", loaded[0].getString());
        // A frame whose colours are both -1 prints its four numbers only.
        assertEquals("1,2,3,4", loaded[1].getString());
        // With a null frame the image writes only its name line.
        assertEquals("\nlogo=a.png", new PropertyImage("a.png", (PropertyFrame) null).getString("logo"));
    }

    private static String letters(double amount) {
        // Runs of spaces collapse to one, so the checks ignore how the words are spaced.
        return PdfProperty.convertNumberToLetter(amount, "PESOS").replaceAll("\\s+", " ");
    }

    @Test
    public void amountsInWords() {
        assertEquals("CERO PESOS 00/100", letters(0));
        assertEquals("UN PESOS 00/100", letters(1));
        assertEquals("QUINCE PESOS 00/100", letters(15));
        // 21 is one word, VEINTIUN, and 100 is CIEN while 101 is CIENTO UN.
        assertEquals("VEINTIUN PESOS 00/100", letters(21));
        assertEquals("VEINTINUEVE PESOS 00/100", letters(29));
        assertEquals("TREINTA PESOS 00/100", letters(30));
        assertEquals("CUARENTA Y CINCO PESOS 00/100", letters(45));
        assertEquals("CIEN PESOS 00/100", letters(100));
        assertEquals("CIENTO UN PESOS 00/100", letters(101));
        assertEquals("NOVECIENTOS NOVENTA Y NUEVE PESOS 00/100", letters(999));
        assertEquals("MIL DOSCIENTOS TREINTA Y CUATRO PESOS 56/100", letters(1234.56));
        assertEquals("DOSCIENTOS DOS MIL PESOS 00/100", letters(202000));
        // One million takes the singular MILLON; more take MILLONES.
        assertEquals("UN MILLON PESOS 00/100", letters(1000000));
        // 202,334,234.34 splits into 202 millions, 334 thousands, 234 units and 34 cents.
        assertEquals("DOSCIENTOS DOS MILLONES TRESCIENTOS TREINTA Y CUATRO MIL DOSCIENTOS TREINTA Y CUATRO PESOS 34/100",
                letters(202334234.34));
        // The String form reads "0.05" as 5 cents, written with two digits.
        assertEquals("CERO PESOS 05/100", PdfProperty.convertNumberToLetter("0.05", "PESOS").replaceAll("\\s+", " "));
        assertEquals("NOVECIENTOS NOVENTA Y NUEVE MILLONES NOVECIENTOS NOVENTA Y NUEVE MIL NOVECIENTOS NOVENTA Y NUEVE PESOS 00/100",
                letters(999999999));
        try {
            // One billion is past the largest amount, 999,999,999, and throws
            // NumberFormatException naming that limit.
            letters(1000000000);
            fail();
        } catch (NumberFormatException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("999999999"));
        }
    }
}
