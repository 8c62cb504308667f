/*
 * Page-position ids 0 to 3 index PAGEIDS and PAGELABELS, which run in parallel.
 */
package mx.dramevia.pdf.properties;

public class PDFTypes {
    static public final int UNIQUEID=0;
    static public final int FIRSTID=1;
    static public final int MIDDLEID=2;
    static public final int LASTID=3;
    static public final String[] PAGEIDS={"unique","first","middle","last"};
    static public final String[] PAGELABELS={"Única","Primera","Media","Última"};
    
}
