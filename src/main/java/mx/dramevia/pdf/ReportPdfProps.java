/*
 * Renders a report into an in-memory PDF: getPdf sizes the page, pdfInit loads number formats and
 * layout settings and works out the page count, then each page gets a page kind from getPageID, an
 * optional page-sized background image and the ID, table, graph and footer blocks enabled for it.
 * The block printers pull their content from the PdfSourceInterfase and all draw through the
 * PrnPdf created in pdfInit. pageno and numpages are shared state: pdfInit resets them, getPdf
 * advances pageno once per page and getPageID reads both, so pdfInit has to run before any page is
 * drawn.
 */
package mx.dramevia.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfLayer;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfContentReaderTool;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Properties;

import mx.dramevia.pdf.print.PrnFooter;
import mx.dramevia.pdf.print.PrnGraph;
import mx.dramevia.pdf.print.PrnId;
import mx.dramevia.pdf.print.PrnTableData;
import mx.dramevia.pdf.print.PrnTableFooter;
import mx.dramevia.pdf.print.PrnTableHeader;
import mx.dramevia.pdf.print.low.PrnFont;
import mx.dramevia.pdf.print.low.PrnPdf;
import mx.dramevia.pdf.print.low.PrnText;
import mx.dramevia.pdf.properties.PDFTypes;
import mx.dramevia.pdf.properties.PdfProperty;
import mx.dramevia.pdf.properties.PropertyFont;
import mx.dramevia.utility.Arrays2;

/**
 * Builds a PDF report from a PdfSourceInterfase and the layout given in the
 * properties.
 */
public class ReportPdfProps implements PdfInterfase {

    private final Properties properties;
    private final PdfSourceInterfase source;
    private final String type = "";

    private final NumberFormat quantityFormat;
    private final NumberFormat currencyFormat;
    private final NumberFormat percentFormat;
    /**
     * Layout settings read from the constructor's properties; it supplies format patterns, block
     * visibility, table font and table widths and heights.
     */
    private final PdfProperty lpdf;

    /**
     * The three default formats are built here with print set to false, so the currency default
     * carries the dollar sign.
     */
    public ReportPdfProps(PdfSourceInterfase source, Properties properties) {
        this.source = source;
        this.properties = properties;
        this.lpdf = new PdfProperty(properties);
        this.quantityFormat = getQuantityFormatter(false);
        this.currencyFormat = getCurrencyFormatter(false);
        this.percentFormat = getPercentFormatter(false);
    }

    @Override
    public void dispose() {
        // Only asks the JVM for a garbage collection; no PDF objects are held open between getPdf
        // calls.
        System.gc();
    }

    /**
     * quantity format.
     *
     */
    public static NumberFormat getQuantityFormatter(boolean print) {
        return new DecimalFormat("#,##0");
    }

    /**
     * currency format.
     *
     */
    public static NumberFormat getCurrencyFormatter(boolean print) {
        if (print) {
            return new DecimalFormat("###,##0.00");
        } else {
            return new DecimalFormat("$###,###,##0.00");
        }
    }

    /**
     * percent format.
     *
     */
    public static NumberFormat getPercentFormatter(boolean print) {
        return new DecimalFormat("#0.00%");
    }

    @Override
    public byte[] getPdf(int ww, int hh) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Document document = new Document();
            document.setPageSize(new Rectangle(0, 0, ww, hh));
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.open();
            // Margins are cleared after open, and newPage clears them again, so every page is
            // drawn edge to edge.
            document.setMargins(0, 0, 0, 0);
            pdfInit(writer, document);

            // One page is emitted per entry of numpages, which pdfInit has just filled; pageno is
            // bumped after each page so getPageID can tell first, middle and last apart.
            for (int i = 0; i < numpages.length; i++) {
                newPage(document, writer);
                pageno++;
            }
            document.close();
            return out.toByteArray();
        } catch (Exception ex) {
            System.err.println(ex.toString());
            return null;
        } finally {
            try {
                out.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * escribe en un archivo de texto el contenido de la primera pagina.
     */
    public void inspectPdf(PdfReader pdf, String txt) throws IOException {
        try (PrintWriter out = new PrintWriter(new FileOutputStream(txt))) {
            PdfContentReaderTool.listContentStreamForPage(pdf, 1, out);
            out.flush();
        }
    }

    private void newPage(Document document, PdfWriter writer) {
        try {
            document.newPage();
            document.setMargins(0, 0, 0, 0);
            Rectangle pagesize = document.getPageSize();
            float w = pagesize.getWidth();
            float h = pagesize.getHeight();
            // The page kind has to be computed before the background is fetched, since the source
            // picks its image by that kind.
            int pageid = getPageID();
            byte[] bframe = source.getBackgoundImage(pageid);
            if (bframe != null) {
                Image image = Image.getInstance(bframe);
                // The background is stretched to the full page at the origin, so it sits under
                // everything processPage draws afterwards.
                image.scaleAbsolute(w, h);
                image.setAbsolutePosition(0, 0);
                PdfLayer imageLayer = new PdfLayer("Image", writer);
                image.setLayer(imageLayer);
                document.add(image);
            }
            processPage(pageid, lpdf, ppdf);
        } catch (Exception ex) {
            // An error is only printed, so getPdf still goes on to the following pages.
            System.err.println(ex.toString());
        }
    }

    /**
     * Zero-based index of the page being drawn.
     */
    int pageno = 0;
    /**
     * One entry per page, holding row-index boundaries worked out by pdfInit; its length is the
     * page count.
     */
    int[] numpages = {0};
    boolean multiline = false;
    /**
     * Indexed by block and then by page kind, telling whether that block is drawn on that kind of
     * page.
     */
    boolean blockshows[][] = new boolean[PdfProperty.BLOCKS.length][PDFTypes.PAGEIDS.length];
    String tableFont = "";
    int tableCX = 1024;
    /**
     * Available table height for each page kind, indexed by the PDFTypes page ids.
     */
    int[] tableCYs = new int[PDFTypes.PAGEIDS.length];
    /**
     * The four standard fonts are created in pdfInit with CP1252 encoding and not embedded.
     */
    BaseFont bf_helv = null;
    BaseFont bf_times = null;
    BaseFont bf_courier = null;
    BaseFont bf_symbol = null;
    PrnPdf ppdf = null;

    /**
     * Chosen in pdfInit: a pattern from the properties if it is non-empty, else the matching
     * default format.
     */
    NumberFormat dfcantidad;
    NumberFormat dfporcentaje;
    NumberFormat dfimporte;

    String fcantidad = "###,##0";
    String fporcentaje = "###,##0.00";
    String fimporte = "###,###,###,##0.00";

    /**
     * Measures the height each string needs when wrapped to width cx in the given font, capped at
     * cy, and returns the heights in row order.
     */
    private int[] rowsSize(String[] table, String sfont, int cx, int cy, PrnPdf ppdf) {
        int[] sizes = new int[table.length];
        PrnFont font = new PrnFont(new PropertyFont(sfont));
        for (int i = 0; i < table.length; i++) {
            sizes[i] = PrnText.sizeText(table[i], font, cx, cy, ppdf);
        }
        return sizes;
    }

    private void pdfInit(PdfWriter writer, Document document) {
        try {
            bf_helv = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
            bf_times = BaseFont.createFont(BaseFont.TIMES_ROMAN, BaseFont.CP1252, false);
            bf_courier = BaseFont.createFont(BaseFont.COURIER, BaseFont.CP1252, false);
            bf_symbol = BaseFont.createFont(BaseFont.SYMBOL, BaseFont.CP1252, false);
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }
        // These reads replace the field defaults, so a missing property leaves the field null and
        // the fallback below is used.
        this.fcantidad = lpdf.getProperty("cantidad.formato");
        this.fimporte = lpdf.getProperty("importe.formato");
        this.fporcentaje = lpdf.getProperty("porcentaje.formato");
        if (fcantidad == null || fcantidad.length() == 0) {
            dfcantidad = quantityFormat;
        } else {
            dfcantidad = new DecimalFormat(fcantidad);
        }
        if (fimporte == null || fimporte.length() == 0) {
            dfimporte = currencyFormat;
        } else {
            dfimporte = new DecimalFormat(fimporte);
        }
        if (fporcentaje == null || fporcentaje.length() == 0) {
            dfporcentaje = percentFormat;
        } else {
            dfporcentaje = new DecimalFormat(fporcentaje);
        }
        // Shared drawing context handed to every block printer; it captures the page size, so it
        // is built after the document is sized.
        ppdf = new PrnPdf(true, document, writer, document.getPageSize());

        String[] table = new String[0];
        // pagina actual y numero de paginas que hacen falta.
        pageno = 0;
        // The row list is empty, so unless the multiline analysis below changes it this gives a
        // single page.
        numpages = new int[]{table.length};
        //
        // realiza un analisis para repartir las filas en multiples paginas.
        //
        multiline = lpdf.isMultiline();
        blockshows = lpdf.getBlockShows("");
        tableFont = lpdf.getTableFont("");
        tableCX = lpdf.getTableCX("");
        tableCYs = lpdf.getTableCYs("");
        if (multiline) {
            Rectangle pagesize = document.getPageSize();
            float hh = pagesize.getHeight();
            int[] notablesize = rowsSize(table, tableFont, tableCX, (int) hh, ppdf);
            //
            int totalsize = 0;
            for (int i = 0; i < notablesize.length; i++) {
                totalsize = totalsize + notablesize[i];
            }
            // Everything fitting the single-page height means one page of kind UNIQUEID.
            if (totalsize <= tableCYs[PDFTypes.UNIQUEID]) {
                // solo hacen falta renglones sin header y sin footer.
                numpages = new int[]{notablesize.length};
            } else {
                // first is the index of the last row placed on the first page; it stays -1 when no
                // row fits under tableCYs[PDFTypes.FIRSTID].
                int first = -1;
                if (tableCYs[PDFTypes.LASTID] > 0) {
                    // se van a escribir paginas con encabezado.
                    int firstsize = 0;
                    int i = 0;
                    // Rows are taken from the top while their running total stays strictly below
                    // the first page height; with heights 30, 30, 30 and a limit of 70, rows 0 and
                    // 1 fit and first ends at 1.
                    while (i < notablesize.length
                            && firstsize + notablesize[i] < tableCYs[PDFTypes.FIRSTID]) {
                        firstsize = firstsize + notablesize[i];
                        first = i;
                        i++;
                    }
                }
                // last ends as the index of the first row on the final page; if nothing fits it
                // stays one past the final row.
                int last = notablesize.length;
                if (tableCYs[PDFTypes.LASTID] > 0) {
                    // se van a escribir paginas con tabla.
                    int lastsize = 0;
                    int i = notablesize.length - 1;
                    // Rows are taken from the bottom, never reaching back into rows already given
                    // to the first page; with five rows of 30 and a limit of 70, rows 4 and 3 fit,
                    // so last is 3.
                    while (i > first && lastsize + notablesize[i] < tableCYs[PDFTypes.LASTID]) {
                        lastsize = lastsize + notablesize[i];
                        last = i;
                        i--;
                    }
                }
                // Each middles entry is the index of the last row on one middle page; it is seeded
                // with first so that a page with no room still ends where the previous one did.
                int[] middles = new int[0];
                if (tableCYs[PDFTypes.MIDDLEID] > 0 && first + 1 < last) {
                    int middlesize = 0;
                    middles = new int[]{first};
                    int i = first + 1;
                    // A row that does not fit starts the next middle page; an empty page takes
                    // any row.
                    while (i < last) {
                        // With first 1, last 3 and row heights of 30, row 2 goes onto the empty
                        // page and middles becomes {2}.
                        if (middlesize == 0
                                || middlesize + notablesize[i] < tableCYs[PDFTypes.MIDDLEID]) {
                            middlesize = middlesize + notablesize[i];
                            middles[middles.length - 1] = i;
                            i++;
                        } else {
                            middlesize = 0;
                            // Starts a new middle page by copying the previous end index; on the
                            // next pass that page is empty, so the row that did not fit is placed
                            // on it.
                            middles = Arrays2.append(middles, middles[middles.length - 1]);
                        }
                    }
                }
                // First page, middle pages, last page: in the example above numpages becomes {1,
                // 2, 3}, giving three pages.
                int pages = 1 + middles.length + 1;
                this.numpages = new int[pages];
                this.numpages[0] = first;
                this.numpages[pages - 1] = last;
                for (int i = 0; i < middles.length; i++) {
                    this.numpages[i + 1] = middles[i];
                }
            }
        }
    }

    /**
     * Page 0 is UNIQUEID when it is the only page and FIRSTID otherwise; the final index is LASTID
     * and anything in between is MIDDLEID.
     */
    private int getPageID() {
        int pageid;
        if (pageno == 0) {
            if (pageno + 1 == numpages.length) {
                pageid = PDFTypes.UNIQUEID;
                // pagina principal y unica.
            } else {
                pageid = PDFTypes.FIRSTID;
                // primera pagina de un multipagina.
            }
        } else if (pageno == numpages.length - 1) {
            pageid = PDFTypes.LASTID;
            // ultima pagina de un multipagina.
        } else {
            pageid = PDFTypes.MIDDLEID;
            // pagina intermedia de un multipagina.
        }
        return pageid;
    }

    private void processPage(int pageid, PdfProperty lpdf, PrnPdf ppdf) {
        // The ID and footer blocks are switched per page kind, while the table and graph blocks
        // below are switched per block index only, so they appear the same on every page kind.
        if (blockshows[PdfProperty.IDBLOCK][pageid]) {
            processId(pageid, lpdf, ppdf);
        }
        // Up to four tables, each printed in header, data, footer order, then up to four graphs.
        for (int inx = 0; inx < 4; inx++) {
            if (lpdf.getBlockShows("", PdfProperty.TABLEHEADERBLOCK, inx)) {
                processTableHeader(inx, pageid, lpdf, ppdf);
            }
            if (lpdf.getBlockShows("", PdfProperty.TABLEDATABLOCK, inx)) {
                processTableData(inx, pageid, lpdf, ppdf);
            }
            if (lpdf.getBlockShows("", PdfProperty.TABLEFOOTERBLOCK, inx)) {
                processTableFooter(inx, pageid, lpdf, ppdf);
            }
        }
        for (int inx = 0; inx < 4; inx++) {
            if (lpdf.getBlockShows("", PdfProperty.GRAPHBLOCK, inx)) {
                processGraph(inx, pageid, lpdf, ppdf);
            }
        }

        if (blockshows[PdfProperty.FOOTERBLOCK][pageid]) {
            processFooter(pageid, lpdf, ppdf);
        }
    }

    private void processId(int pageid, PdfProperty lpdf, PrnPdf ppdf) {
        // No titles means the whole ID block, logo included, is skipped.
        String titles[] = source.getTitles();
        if (titles == null) {
            return;
        }
        //
        String module = null;
        String report = null;
        String period = null;
        String title = null;
        String subtitle = null;
        String user = null;
        Image image = null;

        byte[] blogo = source.getLogoImage();
        if (blogo != null) {
            try {
                // A logo that cannot be decoded is silently left out and the block prints without
                // it.
                image = Image.getInstance(blogo);
            } catch (Exception ex) {
            }
        }
        // Titles are positional: module, report, period, title, subtitle and user; missing
        // trailing entries are passed as null.
        if (titles.length > 0) {
            module = titles[0];
        }
        //
        if (titles.length > 1) {
            report = titles[1];
        }
        if (titles.length > 2) {
            period = titles[2];
        }
        if (titles.length > 3) {
            title = titles[3];
        }
        if (titles.length > 4) {
            subtitle = titles[4];
        }
        if (titles.length > 5) {
            user = titles[5];
        }
        PrnId prn = new PrnId("", pageid, lpdf);
        prn.print(image, module, report, period, title, subtitle, user, ppdf);
    }

    private void processTableHeader(int inx, int pageid, PdfProperty lpdf, PrnPdf ppdf) {
        String name = source.getTableTitle(inx);
        // Indexed by header row, column and line within a cell.
        String[][][] data = source.getTableHeaderValues(inx);
        if (data == null) {
            return;
        }
        //
        int rows = data.length;
        int columns = 0;
        int ext = 1;
        if (data.length > 0) {
            // The column count comes from the first header row only.
            columns = data[0].length;
        }
        // ext is the largest number of lines in any header cell, and at least 1 when data is
        // empty.
        for (int i = 0; i < data.length; i++) {
            for (int ii = 0; ii < data[i].length; ii++) {
                ext = Math.max(ext, data[i][ii].length);
            }
        }
        PrnTableHeader prn = new PrnTableHeader("", inx, pageid, rows, columns, ext, lpdf);
        prn.print(name, data, ppdf);
    }

    private void processTableData(int inx, int pageid, PdfProperty lpdf, PrnPdf ppdf) {
        String[][] table = source.getTableValues(inx);
        // Images and colors are per row and optional; a missing row or a null entry just yields
        // null for that row.
        byte[][][] tableimages = source.getTableValueImages(inx);
        int[][] tablecolors = source.getTableValueColors(inx);
        if (table == null) {
            return;
        }
        //
        int line = 0;
        //
        for (int i = 0; i < table.length; i++) {
            // Cells whose image bytes fail to decode stay null in the array passed to the printer.
            Image[] images = null;
            if (tableimages != null && i < tableimages.length && tableimages[i] != null) {
                images = new Image[tableimages[i].length];
                for (int ii = 0; ii < images.length; ii++) {
                    try {
                        if (ii < tableimages[i].length && tableimages[i][ii] != null) {
                            images[ii] = Image.getInstance(tableimages[i][ii]);
                        }
                    } catch (Exception ex) {
                    }
                }
            }
            PrnTableData prn = new PrnTableData("", inx, pageid, table[i].length, lpdf);
            // print returns the height used by the row, which is added to line so the next row
            // goes below it; heights 12 and 15 put the third row at 27.
            int hmaxsize = prn.print(images,
                    (tablecolors != null && i < tablecolors.length) ? tablecolors[i] : null,
                    table[i], line, ppdf);
            line += hmaxsize;
        }
    }

    private void processTableFooter(int inx, int pageid, PdfProperty lpdf, PrnPdf ppdf) {
        String[] data = source.getTableFooterValues(inx);
        byte[][] tableimages = source.getTableFooterValueImages(inx);
        int[] tablecolors = source.getTableFooterValueColors(inx);
        if (data == null) {
            return;
        }
        //
        PrnTableFooter prn = new PrnTableFooter("", inx, pageid, data.length, lpdf);
        Image[] images = null;
        if (tableimages != null) {
            // Footer images line up with footer cells; an entry that fails to decode stays null.
            images = new Image[tableimages.length];
            for (int i = 0; i < images.length; i++) {
                try {
                    if (i < tableimages.length) {
                        images[i] = Image.getInstance(tableimages[i]);
                    }
                } catch (Exception ex) {
                }
            }
        }
        prn.print(images, tablecolors, data, ppdf);
    }

    private void processGraph(int inx, int pageid, PdfProperty lpdf, PrnPdf ppdf) {
        String name = source.getGraphName(inx);
        if (name == null) {
            return;
        }
        byte[][] bgraphs = source.getGraphs(inx);
        // A named graph with no image data draws nothing, not even its name.
        if (bgraphs != null && bgraphs.length > 0) {
            Image[] images = new Image[bgraphs.length];
            for (int i = 0; i < images.length; i++) {
                try {
                    if (bgraphs.length > 0) {
                        images[i] = Image.getInstance(bgraphs[i]);
                    }
                } catch (Exception ex) {
                }
            }
            // The printer gets the image count, which includes any images that failed to decode
            // and were left null.
            PrnGraph prn = new PrnGraph("", inx, images.length, pageid, lpdf);
            prn.print(name, images, ppdf);
        }
    }

    private void processFooter(int pageid, PdfProperty lpdf, PrnPdf ppdf) {
        PrnFooter prn = new PrnFooter("", pageid, lpdf);
        prn.print(ppdf);
    }

    /**
     * Returns the US Letter size in whole points, 612 by 792, for use as the ww and hh of getPdf.
     */
    public static int[] getPageRectangle() {
        Document document = new Document(PageSize.LETTER);
        document.setMargins(0, 0, 0, 0);
        Rectangle pagesize = document.getPageSize();
        document.close();
        return new int[]{(int) pagesize.getWidth(), (int) pagesize.getHeight()};
    }

}
