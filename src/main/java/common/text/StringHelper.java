/*
 * String helpers: concat uses +, so a null side becomes "null"; newBuilder throws on a null start.
 */
package common.text;

public class StringHelper {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
