/*
 * Classifies trimmed input in a fixed order, and the first rule that matches decides the result.
 */
package util;

import android.net.Uri;
import android.util.Patterns;

/**
 * Turns what the user typed into the address the browser opens.
 */
public final class UrlHelper {
    private static final String SEARCH_URL = "https://www.google.com/search?q=";

    private UrlHelper() {
    }

    /**
     * Null for empty text; text with a scheme as it is; a web address with "http://" in front;
     * anything else as a search for the text.
     */
    public static String toUrl(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return null;
        String text = keyword.trim();
        if (text.contains("://")) return text;
        if (Patterns.WEB_URL.matcher(text).matches()) return "http://" + text;
        // Uri.encode escapes spaces and symbols, so "a b" becomes q=a%20b.
        return SEARCH_URL + Uri.encode(text);
    }
}
