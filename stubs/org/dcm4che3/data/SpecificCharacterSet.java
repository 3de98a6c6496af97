/*
 * Stand-in for dcm4che-core's org.dcm4che3.data.SpecificCharacterSet, which no reachable registry serves.
 */
package org.dcm4che3.data;

public class SpecificCharacterSet {

    private static final String ISO_2022_PREFIX = "ISO 2022 IR ";

    /**
     * Replaces a single ISO 2022 code-extension term (such as "ISO 2022 IR 100") by the plain character set
     * it extends ("ISO_IR 100"; "ISO 2022 IR 6" is the default repertoire, an empty value).
     * Several terms really switch between character sets and are left as they are.
     * @param codes values of Specific Character Set (0008,0005), changed in place
     * @return true if a value was changed
     */
    public static boolean trimISO2022(String[] codes) {
        if (codes == null || codes.length != 1 || !codes[0].startsWith(ISO_2022_PREFIX))
            return false;
        String ir = codes[0].substring(ISO_2022_PREFIX.length());
        codes[0] = ir.equals("6") ? "" : "ISO_IR " + ir;
        return true;
    }
}
