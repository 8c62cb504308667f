/*
 * Draws a configured label and value text onto a PDF page with iText's ColumnText and reports how
 * much height the text used. A PrnText holds two PropertyText settings, each with a frame, a font
 * and a default text. Every print overload leads into the eight-argument print, which picks the
 * text and font for the label and the value and passes each to drawText. drawText shifts the frame
 * by the caller's area and offsets, lays the phrase into a simple column and returns lines written
 * times font size. sizeText does the same layout in simulate mode, so text can be measured before
 * it is drawn.
 */
package mx.dramevia.pdf.print.low;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import mx.dramevia.pdf.properties.PropertyText;

public class PrnText{
    /**
     * Optional; when null, print draws no label, even if a label string is passed.
     */
    PropertyText label= null;
    /**
     * Required; print and toprint give up when this is null.
     */
    PropertyText text= null;
    
    public PrnText(PropertyText text){
        this.text=text;
    }
    
    public PrnText(PropertyText label,PropertyText text){
        this.label=label;
        this.text=text;
    }
    
    /**
     * Uses the same early-return checks as print, so false means print would return 0 without
     * drawing.
     */
    public boolean toprint(Rectangle area){
        if(text==null)return false;
        if(area==null) return false;
        return true;
    }
    
    public int print(String value,Rectangle area,PrnFont pfx,PrnPdf ppdf)
    {
        return  print(null,value,area,pfx,0,0,ppdf);
    }
    
    public int print(String value,Rectangle area,PrnFont pfx,int yoffset,PrnPdf ppdf)
    {
        return  print(null,value,area,pfx,yoffset,0,ppdf);
    }
    
    public int print(String value,Rectangle area,PrnFont pfx,int yoffset,int cyoffset,PrnPdf ppdf)
    {
        return  print(null,value,area,pfx,yoffset,cyoffset,ppdf);
    }
    
    public int print(String label,String value,Rectangle area,PrnFont pfx,PrnPdf ppdf)
    {
        return  print(label,value,area,pfx,0,0,ppdf);
    }
    
    public int print(String label,String value,Rectangle area,PrnFont pfx,int yoffset,PrnPdf ppdf)
    {
        return  print(label,value,area,pfx,yoffset,0,ppdf);
    }
    
    public int print(String label,String value,Rectangle area,PrnFont pfx,int yoffset,int cyoffset,PrnPdf ppdf)
    {
        return  print(-1,label,value,area,pfx,yoffset,cyoffset,ppdf);
    }
    
    /**
     * A color of -1 is what the overloads without a color pass. A non-null label argument replaces
     * the configured label text; without a label property no label is drawn. An empty value falls
     * back to the configured text. The result is the taller of label and value. It is 0 when no
     * value text exists, even if a label was drawn.
     */
    public int print(int color,String label,String value,Rectangle area,PrnFont pfx,int yoffset,int cyoffset,PrnPdf ppdf)
    {
        int labelHeight=0;
        if(text==null)return 0;
        if(area==null)return 0;
        
        String labeltxt=label;
        if(labeltxt==null) {
            if(this.label!=null) {
                labeltxt=this.label.getText();
            }
        }
        
        if(this.label!=null&&labeltxt!=null&&labeltxt.length()>0) {
            PrnFrame lpframe=new PrnFrame(this.label.getFrame());
            PrnFont lpfont=new PrnFont(this.label.getFont());
            // A font that PrnFont.valid rejects falls back to the caller's font pfx; the value
            // text below uses the same fallback.
            if(!lpfont.valid()) lpfont=pfx;
            // The label font is built without the color argument, so color only changes the value
            // text.
            Font lfont=lpfont.getFont(ppdf);
            int lalign=lpfont.getFontAlignment();
            // The frame becomes a rectangle using the page height; label and value each use their
            // own frame but get the same area and offsets, so they move together.
            Rectangle lrt=lpframe.getRectangle(ppdf.pagesize.getHeight());
            labelHeight= drawText(ppdf.writer,labeltxt,lrt,lfont,lalign,ppdf.pagesize,area,yoffset,cyoffset);
        }
        
        String valuetxt=value;
        // A null or empty argument falls back to the configured text, so passing "" still prints
        // the default.
        if(valuetxt==null||valuetxt.length()==0) valuetxt=text.getText();
        if(valuetxt!=null&&valuetxt.length()!=0) {
            
            PrnFrame pframe=new PrnFrame(this.text.getFrame());
            PrnFont pfont=new PrnFont(this.text.getFont());
            if(!pfont.valid()) pfont=pfx;
            Font font=pfont.getFont(color,ppdf);
            int align=pfont.getFontAlignment();
            Rectangle rt=pframe.getRectangle(ppdf.pagesize.getHeight());
            int valueHeight=drawText(ppdf.writer,valuetxt,rt,font,align,ppdf.pagesize,area,yoffset,cyoffset);
            // The two heights are not added; the larger one is reported.
            return Math.max(labelHeight,valueHeight);
        }
        return 0;
    }
    
    /**
     * rt is the frame rectangle and rt0 is the caller's area, whose left edge and bottom shift the
     * frame; pagesize gives the height used for that shift. Returns 0 for a null frame, empty text
     * or any layout exception.
     */
    private int drawText(PdfWriter writer,String text,Rectangle rt,Font ffont,int align,Rectangle pagesize,Rectangle rt0,int yoffset,int cyoffset)
    {
        if(rt==null) return 0;
        float x0=0;
        float y0=0;
        if(rt0!=null) {
            x0=rt0.getLeft();
            // The area's vertical shift is measured from the top of the page: with a 792pt page
            // and an area bottom of 700, y0 is 92, and a frame bottom of 750 then lands at y 658
            // before yoffset is subtracted.
            y0=pagesize.getHeight()-rt0.getBottom();
        }
            
        float x=rt.getLeft()+x0;
        float y=rt.getBottom()-y0-yoffset;
        float cx=rt.getRight()-rt.getLeft();
        // Height is bottom minus top as the frame rectangle stores them; the column runs from y
        // down to y-cy.
        float cy=rt.getBottom()-rt.getTop();
        
        // A positive cyoffset replaces the frame height as the column height; zero or a negative
        // value keeps the frame's height.
        if(cyoffset>0) cy=cyoffset;
        
        if(text==null||text.length()==0) return 0;
        PdfContentByte cb = writer.getDirectContent();
        try {
            ColumnText ct = new ColumnText(cb);
            // Without a font, 8pt black Helvetica is used; sizeText uses the same fallback, so its
            // measurements match.
            if(ffont==null) ffont=FontFactory.getFont(FontFactory.HELVETICA, 8, Font.NORMAL, BaseColor.BLACK);

            Phrase ptext = new Phrase(text,ffont);
            // Leading equals the font size, which is why the returned height is lines written
            // times that size.
            ct.setSimpleColumn(ptext,x,y,x+cx,y-cy, ffont.getSize(), align);
            ct.go();
            // The product is cut down to an int, e.g. 3 lines at 9.5pt give 28.
            return (int)(ct.getLinesWritten()*ffont.getSize());
        }
        catch(Exception ex) {
            return 0;
        }
    }
    
    /**
     * Lays the text into a cx by cy column at the origin without drawing it. Returns lines written
     * times font size, for example 2 lines at 10pt give 20. Returns 0 on any exception.
     */
    public static int sizeText(String text,PrnFont font,int cx,int cy,PrnPdf ppdf)
    {
        // The font is taken without a color override, as for the label in print.
        Font ffont=font.getFont(ppdf);
        int align=font.getFontAlignment();
        // A content byte is still needed to build the ColumnText, though the simulated layout
        // draws nothing on it.
        PdfContentByte cb = ppdf.writer.getDirectContent();
        try {
            ColumnText ct = new ColumnText(cb);
            if(ffont==null) ffont=FontFactory.getFont(FontFactory.HELVETICA, 8, Font.NORMAL, BaseColor.BLACK);

            Phrase ptext = new Phrase(text,ffont);
            ct.setSimpleColumn(ptext,0,0,cx,cy, ffont.getSize(), align);
            ct.go(true);
            return (int)(ct.getLinesWritten()*ffont.getSize());
        }
        catch(Exception ex) {
            return 0;
        }
    }
}
