package com.meldelia.tools;

/**
 * Utilities to clean and compare strings
 */
public class StringUtils
{
    /**
     * Keep letters and digits only, as BIDS labels are alphanumeric
     * @param s input string
     * @return s without any other character
     */
    public static String removeAllSpecialChars(String s)
    {
        return s.replaceAll("[^a-zA-Z0-9]", "");
    }

    /**
     * Remove from a the prefix and the suffix it shares with b
     * @param a string to reduce
     * @param b string to compare with
     * @return the part of a that differs from b ("" if a equals b)
     */
    public static String removeCommonParts(String a, String b)
    {
        int prefix = 0;
        while (prefix < a.length() && prefix < b.length() && a.charAt(prefix) == b.charAt(prefix))
            prefix++;
        int suffix = 0;
        while (suffix < Math.min(a.length(), b.length()) - prefix
                && a.charAt(a.length() - 1 - suffix) == b.charAt(b.length() - 1 - suffix))
            suffix++;
        return a.substring(prefix, a.length() - suffix);
    }
}
