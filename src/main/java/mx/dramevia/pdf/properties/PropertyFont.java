/*
 * Holds one font setting (size, family, style, color and alignment), read from and written to a
 * comma-separated properties value such as "10,helv,bold,#323232,center". Fields missing from the
 * value keep their declared defaults, and a font counts as usable only when its size is positive.
 */
package mx.dramevia.pdf.properties;

import mx.dramevia.utility.Strings;

public class PropertyFont{
    public int size=0;              //size
    public String family="helv";    //helv, times, courier, symbol
    public String style="normal";   //normal, bold, italic, bolditalic, underline
    public int color=-1;            //X'RRGGBB'
    public String align="";         //"", right, center
    public PropertyFont(int size,String family,String style,int color,String align){
        this.size=size;
        this.family=family;
        this.style=style;
        this.color=color;
        this.align=align;
    }
    
    public PropertyFont(String key,PdfProperty lpdf){
        String value = lpdf.getProperty(key + PdfProperty.FONT,"");
        String[] nfont = Strings.tokenizer(value,",");
        // Fields are filled left to right, so a value with only size and family keeps the default
        // style, color and alignment.
        if(nfont.length>0) size=Strings.getInt(nfont[0]);
        if(nfont.length>1) family=nfont[1];
        if(nfont.length>2) style=nfont[2];
        if(nfont.length>3) color = PropertyColor.getColor(nfont[3]);
        if(nfont.length>4) align=nfont[4];
    }
    
    public PropertyFont(String value) {
        String[] nfont = Strings.tokenizer(value,",");
        if(nfont.length>0) size=Strings.getInt(nfont[0]);
        if(nfont.length>1) family=nfont[1];
        if(nfont.length>2) style=nfont[2];
        if(nfont.length>3) color = PropertyColor.getColor(nfont[3]);
        if(nfont.length>4) align=nfont[4];
    }
    
    public boolean valid(){
        return size>0;
    }
    
    /**
     * Stores the value and returns it as a key=value line for building a properties file; it also
     * prints the pair to standard output.
     */
    public String save(String key,PdfProperty lpdf){
        String value=getString();
        lpdf.setProperty(key + PdfProperty.FONT,value);
        System.out.println("save:"+key + PdfProperty.FONT+"="+value);
        return key + PdfProperty.FONT+"="+value+"\n";
    }
    
    public String getString(){
        String value=size+","+family+","+style;
        // Color and alignment are written only when one of them is set: size 10 with defaults
        // gives "10,helv,normal", while color 0x323232 with empty alignment gives
        // "10,helv,normal,#323232,".
        if(color!=-1 || align.length()>0){
            value+=","+PropertyColor.getColor(color);
            if(align.length()!=-1){
                value+=","+align;
            }
        }
        return value;
    }
}
