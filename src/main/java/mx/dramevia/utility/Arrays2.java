package mx.dramevia.utility;

/**
 * Array helpers.
 */
public class Arrays2 {

    /**
     * A new array one longer than values, with value last.
     */
    public static int[] append(int[] values, int value) {
        int[] values2 = new int[values.length + 1];
        System.arraycopy(values, 0, values2, 0, values.length);
        values2[values.length] = value;
        return values2;
    }
}
