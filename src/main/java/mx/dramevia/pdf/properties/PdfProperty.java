/*
 * Wraps a java.util.Properties object with typed getters and setters for a PDF layout
 * configuration: block visibility per page type, table sizes, prefixes, number formats and a
 * multiline flag. Keys are built by joining, with dots, a document type, a block name from BLOCKS
 * and a page id from PDFTypes.PAGEIDS. Most setters store the value and also return the pair as a
 * "key=value\n" line, so callers can build the text of a properties file while updating the live
 * object. It also formats amounts with a NumberFormat and spells amounts out in Spanish words,
 * followed by cents as a two-digit fraction.
 */
package mx.dramevia.pdf.properties;

import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.Properties;

import mx.dramevia.utility.Resources;
import mx.dramevia.utility.Strings;

public class PdfProperty {
    /**
     * Block indexes into BLOCKS; the first index of the array returned by getBlockShows follows
     * this order.
     */
    public static final int IDBLOCK=0;
    public static final int TABLEHEADERBLOCK=1;
    public static final int TABLEDATABLOCK=2;
    public static final int TABLEFOOTERBLOCK=3;
    public static final int GRAPHBLOCK=4;
    public static final int FOOTERBLOCK=5;
    public static final String[] BLOCKS={"id","tabheader","tabdata","tabfooter","graph","footer"};
    
    /**
     * Suffixes added to an element key, as PropertyFont does with key + FONT.
     */
    public static final String FRAME=".frame";
    public static final String FONT=".font";
    public static final String TEXT=".text";
    
    /**
     * PRES entries follow the "pre." + type or page-id naming read by getPreType and getPrePage.
     */
    public static final String[] PRES={"pre.cfdi","pre.cfd","pre.cbb",
        "pre.unique","pre.first","pre.middle","pre.last"};
    public static final String[] BACKGROUNDS={"frame.unique",
        "frame.first","frame.middle","frame.last"};
    
    
    public static final String CANTIDAD="###,##0";
    public static final String PRECIO="$###,###,##0.00";
    public static final String IMPORTE="$###,###,##0.00";
    /**
     * Keys and defaults run in parallel: FORMATS[i] falls back to FORMATDEFAULTS[i] in getFormats.
     */
    public static final String[] FORMATS={"cantidad.formato","precio.formato","importe.formato"};
    public static final String[] FORMATDEFAULTS={CANTIDAD,PRECIO,IMPORTE};
    
    /**
     * Public and replaced by update; every getter reads the current object, so a replacement takes
     * effect on the next call.
     */
    public Properties properties;
    
    public PdfProperty(Properties p){
        properties = p;
    }
    
    public void update(Properties p) {
        properties=p;
    }

    public boolean isMultiline() {
        // Only the text true counts, in any letter case; a missing or empty value falls back to
        // false.
        return getProperty("multiline","false").equalsIgnoreCase("true");
    }
    
    private String getMultiline() {
        return getProperty("multiline","false");
    }
    
    public String setMultiline(boolean val) {
        String value=val?"true":"false";
        this.setProperty("multiline",value);
        return "multiline="+value+"\n";
    }
    
    private String[] getFormats() {
        String [] values=new String[FORMATS.length];
        for(int i=0;i<values.length;i++) {
            values[i]=getProperty(FORMATS[i],FORMATDEFAULTS[i]);
        }
        return values;
    }
    
    /**
     * Writes values by index into FORMATS keys, so values must not be longer than FORMATS.
     */
    public String setFormat(String [] values) {
        String value="";
        for(int i=0;i<values.length;i++) {
            this.setProperty(FORMATS[i],values[i]);
            value+=FORMATS[i]+"="+values[i]+"\n";
        }
        return value;
    }
    
    /**
     * Reads type.block.show for each block and sets a flag for each page id found in that text; a
     * missing key gives all false. For "first, last" the row is false, true, false, true. The
     * match is by substring.
     */
    public boolean[][] getBlockShows(String type) {
        boolean[][] bshows=new boolean[BLOCKS.length][PDFTypes.PAGEIDS.length];
        for(int i=0;i<bshows.length;i++) {
            String val=getProperty(type+"."+BLOCKS[i]+".show","");
            for(int j=0;j<bshows[i].length;j++) {
                bshows[i][j]=val.indexOf(PDFTypes.PAGEIDS[j])>=0;
            }
        }
        return bshows;
    }
    
    /**
     * Reads the numbered key type.block.n.show; any non-empty value counts as shown, whatever it
     * says.
     */
    public boolean getBlockShows(String type,int i,int inx) {
        String val=getProperty(type+"."+BLOCKS[i]+"."+Integer.toString(inx)+".show","");
        return val.length()>0;
    }
    
    /**
     * Does the reverse of the array getter: each row becomes a list of the page ids that are set,
     * joined by comma and space, e.g. true, false, false, true gives "unique, last"; an all-false
     * row stores an empty string. bshows must not be larger than BLOCKS by PAGEIDS.
     */
    public String setBlockShows(String type,boolean[][] bshows) {
        String value="";
        for(int i=0;i<bshows.length;i++) {
            String val="";
            for(int j=0;j<bshows[i].length;j++) {
                if(bshows[i][j]) {
                    if(val.length()>0) val+=", ";
                    val+=PDFTypes.PAGEIDS[j];
                }
            }
            this.setProperty(type+"."+BLOCKS[i]+".show",val);
            value+=type+"."+BLOCKS[i]+".show"+"="+val+"\n";
        }
        return value;
    }
    
    /**
     * Builds a resource name, e.g. type cfdi with pageid 1 gives pdfcfdifirst.dat; pageid must be
     * 0 to 3.
     */
    static public String getPageBackground(String type,int pageid) {
        return "pdf"+type+PDFTypes.PAGEIDS[pageid]+".dat";
    }
    
    public String getTableFont(String type) {
        return getProperty(type+".table.font");
    }
    
    public int getTableCX(String type) {
        return getPropertyInteger(type+".table.cx");
    }
    
    /**
     * One height per page id, in PAGEIDS order; a missing key yields whatever Strings.getInt
     * returns for an empty string.
     */
    public int[] getTableCYs(String type) {
        int[] max=new int[PDFTypes.PAGEIDS.length];
        for(int i=0;i<max.length;i++) {
            max[i]=getPropertyInteger(type+".table."+PDFTypes.PAGEIDS[i]+".cy");
        }
        return max;
    }
    
    public String setTableFont(String type,String value) {
        setProperty(type+".table.font",value);
        return type+".table.font="+value+"\n";
    }
    
    public String setTableCX(String type, int value) {
        setProperty(type+".table.cx",Integer.toString(value));
        return type+".table.cx="+value+"\n";
    }
    
    /**
     * Values are written in PAGEIDS order, so there may be at most four.
     */
    public String setTableCYs(String type,int[] values) {
        String value="";
        for(int i=0;i<values.length;i++) {
            setProperty(type+".table."+PDFTypes.PAGEIDS[i]+".cy",Integer.toString(values[i]));
            value+=type+".table."+PDFTypes.PAGEIDS[i]+".cy="+Integer.toString(values[i])+"\n";
        }
        return value;
    }
    
    public String getPreType(String type) {
        return getProperty("pre."+type,"");
    }

    public String getPrePage(int pageid) {
        return getProperty("pre."+PDFTypes.PAGEIDS[pageid],"");
    }

    /**
     * The type prefix comes first, then the page prefix; either may be empty, and then only the
     * other is returned.
     */
    public String getPreBlock(String type,int pageid) {
        String preType=getProperty("pre."+type,"");
        String prePage=getProperty("pre."+PDFTypes.PAGEIDS[pageid],"");
        return preType+prePage;
    }
    
    public String setPreType(String type,String pretype) {
        this.setProperty("pre."+type,pretype);
        return "pre."+type+"="+pretype+"\n";
    }
    
    public String setPrePage(int pageid,String prepage) {
        this.setProperty("pre."+PDFTypes.PAGEIDS[pageid],prepage);
        return "pre."+PDFTypes.PAGEIDS[pageid]+"="+prepage+"\n";
    }
    
    public void setProperty(String key,String value) {
        properties.setProperty(key,value);
    }
    
    public void removeProperty(String key) {
        properties.remove(key);
    }
    
    /**
     * A missing key reads as an empty string, never null; a stored empty value is returned as it
     * is.
     */
    public String getProperty(String key) {
        String value=properties.getProperty(key);
        if(value==null) value="";
        return value;
    }
    
    public int getPropertyInteger(String key) {
        return Strings.getInt(getProperty(key));
    }
    
    /**
     * Unlike the one-argument form, a stored empty string also gives the default.
     */
    public String getProperty(String key,String deft) {
        String value=properties.getProperty(key);
        if(value==null||value.length()==0) value=deft;
        return value;
    }
    
    public int getPropertyInteger(String key,String deft) {
        return Strings.getInt(getProperty(key,deft));
    }


    /**
     * Returns null when the resource cannot be read; the error is only printed to standard error.
     */
    public BufferedImage getImage(byte[] data){
        BufferedImage img=null;
        try {
            img=Resources.getResource(data);
        }
        catch(Exception ex) {
            System.err.println(ex.toString());
        }
        return img;
    }
    
    /**
     * The text is parsed by Strings.getDouble before formatting.
     */
    public String decimal(String amount,NumberFormat df){
        return df.format(Strings.getDouble(amount));
    }
    
    public String decimal(double amount,NumberFormat df){
        return df.format(amount);
    }
    
    
    /** Array con los numeros de 0 a 20
     */
    private static final String[] UNIDADES={
        "","UN ","DOS ","TRES ","CUATRO ","CINCO ","SEIS ","SIETE ","OCHO ","NUEVE ",
        "DIEZ ","ONCE ","DOCE ","TRECE ","CATORCE ","QUINCE ","DIECISEIS ","DIECISIETE ","DIECIOCHO ","DIECINUEVE ",
        "VEINTE "};

    /** Constante para las decenas de 20 a 100
     */
    private static final String[] DECENAS={
        "VEINTI","TREINTA ","CUARENTA ","CINCUENTA ","SESENTA ",
        "SETENTA ","OCHENTA ","NOVENTA ","CIEN "};

    /** Constante para las centenas de 100 a 900
     */
    private static final String[] CENTENAS={
        "CIENTO ","DOSCIENTOS ","TRESCIENTOS ","CUATROCIENTOS ","QUINIENTOS ",
        "SEISCIENTOS ","SETECIENTOS ","OCHOCIENTOS ","NOVECIENTOS "};    
    
    /**
     * Funcion para convertir un importe en texto, p. ej. 202334234.34
     * a DOSCIENTOS DOS MILLONES ....
     * @param number importe como texto
     * @param id moneda que se agrega antes de los centavos
     * @return String
     * @throws NumberFormatException
     */
    public static String convertNumberToLetter(String number,String id){
        // The text is parsed by Strings.getDouble before conversion.
        return convertNumberToLetter(Strings.getDouble(number),id);
    }
    
    /**
     * Funcion para convertir double 202334234.34
     * a DOSCIENTOS DOS MILLONES ....
     * @param number double
     * @param id moneda que se agrega antes de los centavos
     * @return String
     * @throws NumberFormatException
     */
    public static String convertNumberToLetter(double number,String id)throws NumberFormatException{
        
        //Redondeamos el numero
        number=1.0*Math.round(number*100)/100;
        
        String converted=new String();
        //Convertimos el numero a long para truncarlo y quitar los decimales
        long doubleNumber=(long)Math.floor(number);
        // Only the whole part is checked, so amounts up to 999,999,999.99 pass.
        if(doubleNumber>999999999L)
            throw new NumberFormatException("El numero es mayor de "
                    +Long.toString(999999999L)
                    +" no es posible convertirlo");
        //Extraemos las cantidad de millones
        int millon=(int)(doubleNumber/1000000);
        // The whole part is split into three groups of three digits, each spelled by
        // convertNumber; a group equal to 1 uses a fixed word instead, giving UN MILLON and MIL.
        if(millon==1)converted="UN MILLON ";
        if(millon>1)converted=convertNumber(String.valueOf(millon))+"MILLONES ";
        
        //Extraemos las cantidad de miles
        int miles=(int)((doubleNumber/1000)%1000);
        if(miles==1)converted+="MIL ";
        if(miles>1)converted+=convertNumber(String.valueOf(miles))+"MIL ";
        
        //Extraemos las cantidad de cientos
        int cientos=(int)(doubleNumber%1000);
        // A units group of exactly 1 writes UN with no trailing space, since it is not passed
        // through convertNumber.
        if(cientos==1)converted+="UN";
        // CERO is written only when all three groups are zero, e.g. for 0.75.
        if((millon+miles+cientos)==0)converted+="CERO";
        if(cientos>1)converted+=convertNumber(String.valueOf(cientos));
        if(id!=null&&id.length()>0) converted+=" "+id+" ";
        
        //Extraemos el decimal
        int centavos=(int)Math.round((number-doubleNumber)*100);
        String scentavos=Integer.toString(centavos);
        while(scentavos.length()<2) scentavos="0"+scentavos;
        converted+=scentavos+"/100";
        
        return converted;
    }

    /**
     * Convierte <code>number</code> (hasta 3 digitos) a letras
     */
    private static String convertNumber(String number){
        
        // Longer strings are rejected, so callers pass one group of 0 to 999 at a time.
        if(number.length()>3)
            throw new NumberFormatException(
                    "La longitud maxima debe ser 3 digitos");
        
        String output= new String();
        //Se evalua la centena
        
        //Si la centena es diferente de 0 (cien)
        if(getDigitAt(number,2)!=0){
            // The hundreds digit indexes CENTENAS from 1, so 2 selects DOSCIENTOS.
            output = CENTENAS[getDigitAt(number,2) - 1];
        }
        
        //Se evalua para unidades o decenas
        int k = Integer.parseInt(String.valueOf(getDigitAt(number,1)) + String.valueOf(getDigitAt(number,0)));
        // The last two digits form k. Up to 20 they map straight through UNIDADES. From 21 to 29,
        // VEINTI joins the unit word into one word, e.g. VEINTICINCO. From 30 up, the tens word is
        // used, with Y only when the unit is not zero: 34 gives TREINTA Y CUATRO and 40 gives
        // CUARENTA.
        if (k <= 20){
            output = output +UNIDADES[k];
        }else if (k>30&&getDigitAt(number,0)!=0){
            output = output + DECENAS[getDigitAt(number,1)-2] + "Y "
                    + UNIDADES[getDigitAt(number,0)];
        }
        else{
            output = output + DECENAS[getDigitAt(number,1) - 2]
                    + UNIDADES[getDigitAt(number,0)];
        }
        
        //Caso especial con el 100
        if (getDigitAt(number,2) == 1 && k == 0){
            output = "CIEN ";
        }
        
        return output;
    }
    /**
     * Retorna el digito numerico en <code>position</code>.
     * Si <code>position</code> es mayor que la longitud de <code>origin</code>
     * retorna 0
     */
    private static int getDigitAt(String origin,int position){
        // Position 0 is the last character; subtracting 48, the code of '0', turns a digit
        // character into its value.
        if(origin.length()>position&&position>=0)
            return origin.charAt(origin.length()-position-1)-48;
        return 0;
    }
    
    /**
     * Page size that graph uses for its frames.
     */
    static final public int PAGESIZEX=500;
    static final public int PAGESIZEY=500;
    
    static public void graph(String type,boolean showframes,int frameColor) {
        PropertyFrame business_name= new PropertyFrame(0,0,PAGESIZEX,(int)(0.4*PAGESIZEY),frameColor,-1);
        PropertyFont business_font= new PropertyFont(10,"helv","normal",0x323232,"");
        PropertyFrame framepage= new PropertyFrame(0,0,PAGESIZEX,200,frameColor,-1);
        PropertyFont font= new PropertyFont(10,"helv","normal",0x323232,"");
        PropertyText pagetext= new PropertyText("",framepage,font);
        PropertyFrame framelogo=new PropertyFrame(0,0,200,200,-1,-1);
        PropertyImage imagelogo=new PropertyImage("",framelogo);
    }
    
    /**
     * Returns a fixed header of '#' lines, which java.util.Properties reads as comments,
     * describing the font, frame, text and color formats.
     */
    static public String getPropertiesText(String type,boolean showframes) {
        String ptext="";
        ptext+="#font=size,family,style,color,align  - Default: parent font\n"
        +"#frame=x,y,cx,cy,frame color,fill color - Default: no print\n"
        +"#text=Text Default: no print  - Default: no print\n"
        +"#font family: helv, times, courier, symbol\n"
        +"#font style: bold, italic, bolditalic, underline\n"
        +"#color: -1 no color, #RRGGBB  Red,Green,Blue\n"
        +"#align:left, right, center - Default left\n"
        +"#tipos de página: first, middle, last, unique\n";
        return ptext;
    }
    
    /**
     * Returns a new PropertyLabels over a new array one longer than the old one, with item last.
     */
    public static PropertyLabels append(PropertyLabels labels,PropertyText item) {
        PropertyText[] list= labels.getLabels();
        PropertyText[] list2= new PropertyText[list.length+1];
        System.arraycopy(list,0,list2,0,list.length);
        list2[list.length]=item;
        return new PropertyLabels(list2);
    }
    
    /**
     * Same as the labels form, for frames.
     */
    public static PropertyFrames append(PropertyFrames frames,PropertyFrame item) {
        PropertyFrame[] list= frames.getFrames();
        PropertyFrame[] list2= new PropertyFrame[list.length+1];
        System.arraycopy(list,0,list2,0,list.length);
        list2[list.length]=item;
        return new PropertyFrames(list2);
    }
}
