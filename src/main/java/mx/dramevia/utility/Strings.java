package mx.dramevia.utility;

import java.util.StringTokenizer;

/**
 * Reads numbers and lists from the text values of a layout.
 */
public class Strings {

    /**
     * A blank or unparsable value reads as 0.
     */
    public static int getInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * A blank or unparsable value reads as 0.
     */
    public static double getDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * The tokens of value in order, split at any of the delimiter characters. For example,
     * "10,helv,normal" gives {"10", "helv", "normal"}, and an empty value gives an empty array.
     */
    public static String[] tokenizer(String value, String delims) {
        StringTokenizer st = new StringTokenizer(value, delims);
        String[] tokens = new String[st.countTokens()];
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = st.nextToken();
        }
        return tokens;
    }
}
