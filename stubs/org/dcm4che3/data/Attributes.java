/*
 * Stand-in for dcm4che-core's org.dcm4che3.data.Attributes, which no reachable registry serves.
 * Holds the values of a DICOM data set by tag, with only the members that Meldelia calls.
 */
package org.dcm4che3.data;

import java.util.HashMap;

public class Attributes {

    private final HashMap<Integer, Object> values = new HashMap<>();

    /**
     * @return the first value of the element, or null if it is absent or empty
     */
    public String getString(int tag) {
        String[] strings = getStrings(tag);
        return strings == null || strings.length == 0 ? null : strings[0];
    }

    /**
     * @return a copy of all the values of the element, or null if it is absent
     */
    public String[] getStrings(int tag) {
        Object value = values.get(tag);
        if (value instanceof String[])
            return ((String[]) value).clone();
        return value == null ? null : new String[] { value.toString() };
    }

    /**
     * Sets the values of a text element.
     * @return the previous value, or null
     */
    public Object setString(int tag, VR vr, String... value) {
        return values.put(tag, value.clone());
    }

    /**
     * Sets the value of an element as it is.
     * @return the previous value, or null
     */
    public Object setValue(int tag, VR vr, Object value) {
        return values.put(tag, value);
    }
}
