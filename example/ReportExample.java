/*
 * Builds a one-page sales report layout into a Properties object through the block classes,
 * renders it for two months with ReportPdfProps, merges both PDFs with ReportPdfMerge, writes the
 * single and merged files, and shows the first report in a PDFDialog. The layout must be fully
 * saved before any report is rendered, and the same Properties object serves both months. The
 * Sales source supplies the text for every page and returns null for images, colours and graphs.
 */
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.JFrame;

import mx.dramevia.pdf.PDFDialog;
import mx.dramevia.pdf.PdfSourceInterfase;
import mx.dramevia.pdf.ReportPdfMerge;
import mx.dramevia.pdf.ReportPdfProps;
import mx.dramevia.pdf.blocks.BlockFooter;
import mx.dramevia.pdf.blocks.BlockId;
import mx.dramevia.pdf.blocks.BlockTableData;
import mx.dramevia.pdf.blocks.BlockTableFooter;
import mx.dramevia.pdf.blocks.BlockTableHeader;
import mx.dramevia.pdf.properties.PdfProperty;
import mx.dramevia.pdf.properties.PropertyFrame;

/**
 * The caller's part of a report: a source, a layout, the PDF, a merge of two reports and the
 * dialog that shows the first one.
 */
public class ReportExample {

    /**
     * Supplies the report's contents; only the month changes between instances, and it ends up in
     * the third title.
     */
    static class Sales implements PdfSourceInterfase {
        String month;
        Sales(String month) { this.month = month; }
        public byte[] getBackgoundImage(int level) { return null; }
        public byte[] getLogoImage() { return null; }
        public String[] getTitles() {
            return new String[] {"Ventas", "Reporte mensual", month + " 2026", "Ventas por producto", "Sucursal Centro", "Usuario: admin"};
        }
        public String getTableTitle(int index) { return "Productos"; }
        public String[][][] getTableHeaderValues(int index) {
            // Shaped [row][column][line]: one header row of three columns with one line each, the
            // same 1, 3, 1 that the header block is built with below.
            return new String[][][] {{{"Producto"}, {"Cantidad"}, {"Importe"}}};
        }
        public int[][][][] getTableHeaderValueColors(int index) { return null; }
        public String[][] getTableValues(int index) {
            // Three rows of three cells, matching the three columns of the data block.
            return new String[][] {{"Lapiz", "120", "$240.00"}, {"Cuaderno", "35", "$875.00"}, {"Goma", "60", "$90.00"}};
        }
        public byte[][][] getTableValueImages(int index) { return null; }
        public int[][] getTableValueColors(int index) { return null; }
        /**
         * The totals agree with the rows: 120 + 35 + 60 = 215 and $240.00 + $875.00 + $90.00 =
         * $1,205.00.
         */
        public String[] getTableFooterValues(int index) { return new String[] {"Total", "215", "$1,205.00"}; }
        public byte[][] getTableFooterValueImages(int index) { return null; }
        public int[] getTableFooterValueColors(int index) { return null; }
        public String getGraphName(int index) { return null; }
        public byte[][] getGraphs(int index) { return null; }
    }

    /** The layout of a one-page report with one table of three columns. */
    static Properties layout() {
        Properties properties = new Properties();
        // The block classes save into properties through this wrapper, so the returned object
        // carries the whole layout.
        PdfProperty lpdf = new PdfProperty(properties);
        BlockId id = new BlockId("", 30, 30, 550, 0, "Reporte de ventas", -1, true, lpdf);
        // The height given to the constructor is replaced here: the lowest caption row starts at
        // 44 and is 14 high, so 44 + 14 = 58 fits in 60.
        id.frame.cy = 60;
        // Frames are offsets inside the block: module, report and period share the second row, and
        // 390 + 160 = 550 reaches the block's right edge.
        id.module.setFrame(new PropertyFrame(90, 14, 150, 14, -1, -1));
        id.report.setFrame(new PropertyFrame(240, 14, 150, 14, -1, -1));
        id.period.setFrame(new PropertyFrame(390, 14, 160, 14, -1, -1));
        id.title.setFrame(new PropertyFrame(0, 30, 275, 14, -1, -1));
        id.subtitle.setFrame(new PropertyFrame(275, 30, 275, 14, -1, -1));
        id.user.setFrame(new PropertyFrame(0, 44, 275, 14, -1, -1));
        id.save();
        // The table bands are stacked: the header at 100 is 30 high, the data at 130 = 100 + 30
        // holds three 14-point rows (42), and the grey footer starts at 172 = 130 + 42.
        BlockTableHeader header = new BlockTableHeader("", 0, 0, 30, 100, 550, 30, -1, false, 1, 3, 1, lpdf);
        BlockTableData data = new BlockTableData("", 0, 0, 30, 130, 550, 42, -1, false, 3, lpdf);
        BlockTableFooter footer = new BlockTableFooter("", 0, 0, 30, 172, 550, 14, 0x7f7f7f, false, 3, lpdf);
        for (int c = 0; c < 3; c++) {
            // Three 180-point columns take 540 of the 550 points; header cells sit 16 points down,
            // so 16 + 14 fills the 30-point header.
            header.row[0][c][0].setFrame(new PropertyFrame(c * 180, 16, 180, 14, -1, -1));
            data.row[c].setFrame(new PropertyFrame(c * 180, 0, 180, 14, -1, -1));
            footer.row[c].setFrame(new PropertyFrame(c * 180, 0, 180, 14, -1, -1));
        }
        header.save();
        data.save();
        footer.save();
        // A page footer given y 792 and height 12 is stored at y 780, as PdfPropertyTest checks,
        // so it sits on the bottom edge of a 792-point page.
        new BlockFooter("", 0, 30, 792, 550, 12, 0x7f7f7f, false, lpdf).save();
        // Rows are blocks and columns are the four page ids; only column 0 is set, for the id
        // block and the page footer.
        boolean[][] shows = new boolean[PdfProperty.BLOCKS.length][4];
        shows[PdfProperty.IDBLOCK][0] = true;
        shows[PdfProperty.FOOTERBLOCK][0] = true;
        lpdf.setBlockShows("", shows);
        // The loop depends on the table header, data and footer constants being consecutive; each
        // gets "unique" under the key for table 0 with the empty prefix.
        for (int block = PdfProperty.TABLEHEADERBLOCK; block <= PdfProperty.TABLEFOOTERBLOCK; block++) {
            lpdf.setProperty("." + PdfProperty.BLOCKS[block] + ".0.show", "unique");
        }
        return properties;
    }

    public static void main(String[] args) throws Exception {
        Properties properties = layout();
        // 612 by 792 points is a US Letter page at 72 points per inch.
        byte[] january = new ReportPdfProps(new Sales("Enero"), properties).getPdf(612, 792);
        byte[] february = new ReportPdfProps(new Sales("Febrero"), properties).getPdf(612, 792);
        // With both passwords null the merged file is left unencrypted, and the pages keep the
        // order of the array.
        byte[] both = new ReportPdfMerge().getPdf(612, 792, null, null, new byte[][] {january, february});
        try (FileOutputStream out = new FileOutputStream("reporte.pdf")) { out.write(january); }
        try (FileOutputStream out = new FileOutputStream("reportes.pdf")) { out.write(both); }
        System.out.println("reporte.pdf and reportes.pdf written");
        JFrame frame = new JFrame("Reporte");
        // display returns only after the modal dialog closes, and System.exit then ends the
        // process that the Swing threads would otherwise keep running.
        new PDFDialog(frame, january, "Reporte de ventas", "Ventas", "Enero").display("Reporte de ventas");
        System.exit(0);
    }
}
