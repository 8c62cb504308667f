/*
 * Converts colors between their text form in properties, "#RRGGBB" hex or a plain integer, and the
 * int used by fonts, where -1 means no color.
 */
package mx.dramevia.pdf.properties;

import mx.dramevia.utility.Strings;

public class PropertyColor {
    static public int getColor(String scolor) {
        if (scolor.startsWith("#")) {
            try {
                return Integer.parseInt(scolor.substring(1),16);
            }
            catch(Exception ex){
                return -1;
            }
        }
        else
            return Strings.getInt(scolor);
    }
    
    static public String getColor(int ncolor) {
        if(ncolor!=-1) {
            String val= Integer.toHexString(ncolor);
            while(val.length()<6) val="0"+val;
            return "#"+val;
        }
        else return "-1";
    }
    
}
