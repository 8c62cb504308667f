/*
 * Test report source and its layout: the same titles, three-column table and totals as the
 * example, with static helpers that render a report for a month and extract a page's text.
 * layout() writes every block through the block classes into a fresh Properties object, and pdf()
 * builds a new layout and source for each call.
 */
package mx.dramevia.pdf;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.util.Properties;

import mx.dramevia.pdf.blocks.BlockFooter;
import mx.dramevia.pdf.blocks.BlockId;
import mx.dramevia.pdf.blocks.BlockTableData;
import mx.dramevia.pdf.blocks.BlockTableFooter;
import mx.dramevia.pdf.blocks.BlockTableHeader;
import mx.dramevia.pdf.properties.PdfProperty;
import mx.dramevia.pdf.properties.PropertyFrame;

/**
 * The tests' report: titles, one table of three columns with header and footer, and its layout
 * written by the block classes as a caller writes it.
 */
public class Reports implements PdfSourceInterfase {
    /**
     * Placed third among the titles, so each rendered report can be told apart by its month.
     */
    final String month;

    public Reports(String month) { this.month = month; }
    public byte[] getBackgoundImage(int level) { return null; }
    public byte[] getLogoImage() { return null; }
    /**
     * Six titles; the id block's text shows them, and an empty id show value drops "Reporte
     * mensual".
     */
    public String[] getTitles() { return new String[] {"Ventas", "Reporte mensual", month, "Por producto", "Centro", "admin"}; }
    public String getTableTitle(int index) { return "Productos"; }
    public String[][][] getTableHeaderValues(int index) { return new String[][][] {{{"Producto"}, {"Cantidad"}, {"Importe"}}}; }
    public int[][][][] getTableHeaderValueColors(int index) { return null; }
    public String[][] getTableValues(int index) { return new String[][] {{"Lapiz", "120", "$240.00"}, {"Cuaderno", "35", "$875.00"}, {"Goma", "60", "$90.00"}}; }
    public byte[][][] getTableValueImages(int index) { return null; }
    public int[][] getTableValueColors(int index) { return null; }
    /**
     * 120 + 35 + 60 = 215 and $240.00 + $875.00 + $90.00 = $1,205.00.
     */
    public String[] getTableFooterValues(int index) { return new String[] {"Total", "215", "$1,205.00"}; }
    public byte[][] getTableFooterValueImages(int index) { return null; }
    public int[] getTableFooterValueColors(int index) { return null; }
    public String getGraphName(int index) { return null; }
    public byte[][] getGraphs(int index) { return null; }

    /** Every block shown on a single page; the id block has a grey caption band. */
    public static Properties layout() {
        Properties properties = new Properties();
        PdfProperty lpdf = new PdfProperty(properties);
        // The id block keeps the height computed by its constructor; its caption band is the grey
        // area counted in ReportPdfPropsTest.
        BlockId id = new BlockId("", 30, 30, 550, 0, "Reporte de ventas", -1, true, lpdf);
        // Module, report and period take 100 points each from x 90; title, subtitle and user split
        // the row at y 30 into three 180-point frames.
        id.module.setFrame(new PropertyFrame(90, 14, 100, 14, -1, -1));
        id.report.setFrame(new PropertyFrame(190, 14, 100, 14, -1, -1));
        id.period.setFrame(new PropertyFrame(290, 14, 100, 14, -1, -1));
        id.title.setFrame(new PropertyFrame(0, 30, 180, 14, -1, -1));
        id.subtitle.setFrame(new PropertyFrame(180, 30, 180, 14, -1, -1));
        id.user.setFrame(new PropertyFrame(360, 30, 180, 14, -1, -1));
        id.save();
        // The table bands follow one another: header 100 to 130, three 14-point data rows 130 to
        // 172, and a grey footer 172 to 186.
        BlockTableHeader header = new BlockTableHeader("", 0, 0, 30, 100, 550, 30, -1, false, 1, 3, 1, lpdf);
        BlockTableData data = new BlockTableData("", 0, 0, 30, 130, 550, 42, -1, false, 3, lpdf);
        BlockTableFooter footer = new BlockTableFooter("", 0, 0, 30, 172, 550, 14, 0x7f7f7f, false, 3, lpdf);
        for (int c = 0; c < 3; c++) {
            // Column c starts at c × 180, so the three columns cover 540 points.
            header.row[0][c][0].setFrame(new PropertyFrame(c * 180, 16, 180, 14, -1, -1));
            data.row[c].setFrame(new PropertyFrame(c * 180, 0, 180, 14, -1, -1));
            footer.row[c].setFrame(new PropertyFrame(c * 180, 0, 180, 14, -1, -1));
        }
        header.save();
        data.save();
        footer.save();
        // A grey page footer at the bottom of the 792-point page.
        new BlockFooter("", 0, 30, 792, 550, 12, 0x7f7f7f, false, lpdf).save();
        boolean[][] shows = new boolean[PdfProperty.BLOCKS.length][4];
        // Only page id 0 shows the id block and the page footer.
        shows[PdfProperty.IDBLOCK][0] = true;
        shows[PdfProperty.FOOTERBLOCK][0] = true;
        lpdf.setBlockShows("", shows);
        // Assumes the table header, data and footer block constants are consecutive.
        for (int block = PdfProperty.TABLEHEADERBLOCK; block <= PdfProperty.TABLEFOOTERBLOCK; block++) {
            lpdf.setProperty("." + PdfProperty.BLOCKS[block] + ".0.show", "unique");
        }
        return properties;
    }

    public static byte[] pdf(String month) {
        // US Letter, 612 by 792 points.
        return new ReportPdfProps(new Reports(month), layout()).getPdf(612, 792);
    }

    public static String text(byte[] pdf, int page) throws Exception {
        // Pages are numbered from 1.
        return PdfTextExtractor.getTextFromPage(new PdfReader(pdf), page);
    }
}
