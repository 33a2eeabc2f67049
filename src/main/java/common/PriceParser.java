package common;

/**
 * Splits a formatted price such as "US$29.99" into its currency sign and amount.
 */
public class PriceParser {

    /** Index of the first digit, where the amount starts, or -1 when there is none. */
    public static int findAmountIndex(String price) {
        if (price == null) {
            return -1;
        }
        for (int i = 0; i < price.length(); i++) {
            if (Character.isDigit(price.charAt(i))) {
                return i;
            }
        }
        return -1;
    }
}
