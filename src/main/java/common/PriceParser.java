/*
 * Scans left to right and stops at the first digit; for "US$29.99" it returns 3, the index of "2".
 */
package common;

/**
 * Finds where the amount starts in a formatted price such as "US$29.99".
 */
public class PriceParser {

    /** Index of the first digit, where the amount starts, or -1 when there is none. */
    public static int findAmountIndex(String price) {
        for (int i = 0; i < price.length(); i++) {
            if (Character.isDigit(price.charAt(i))) {
                return i;
            }
        }
        return -1;
    }
}
