/*
 * Stand-in for dcm4che-core's org.dcm4che3.data.AttributesCoercion, which no reachable registry serves.
 */
package org.dcm4che3.data;

public interface AttributesCoercion {

    String remapUID(String uid);

    /**
     * Changes attrs in place; the original values of the changed elements go into modified when it is not null.
     */
    void coerce(Attributes attrs, Attributes modified) throws Exception;
}
