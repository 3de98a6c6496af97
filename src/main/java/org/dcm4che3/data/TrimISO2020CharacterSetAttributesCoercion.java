/*
 * Trims the ISO 2022 codes of an attribute set's Specific Character Set, records the replaced
 * value in an optional modified set, then passes the attributes on to an optional next coercion.
 */
package org.dcm4che3.data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Coerce the Specific Character Set by trimming its ISO 2022 values, then apply the next coercion.
 */
public class TrimISO2020CharacterSetAttributesCoercion implements AttributesCoercion {

    static final Logger LOG = LoggerFactory.getLogger(TrimISO2020CharacterSetAttributesCoercion.class);

    /**
     * May be null, in which case this coercion ends the chain.
     */
    private AttributesCoercion next;

    public TrimISO2020CharacterSetAttributesCoercion(AttributesCoercion next) {
        this.next = next;
    }

    @Override
    public String remapUID(String uid) {
        // UIDs are never changed here, only passed on.
        return next != null ? next.remapUID(uid) : uid;
    }

    @Override
    public void coerce(Attributes attrs, Attributes modified) throws Exception {
        // Logged on every call, even when nothing gets trimmed.
        LOG.info("ISO 2022 Character Set trimmed by coercion {}", this);
        String[] codes = attrs.getStrings(Tag.SpecificCharacterSet);
        if (SpecificCharacterSet.trimISO2022(codes)) {
            // The previous value returned here goes into modified, so callers keep the untrimmed
            // Specific Character Set.
            Object originalValue = attrs.setString(Tag.SpecificCharacterSet, VR.CS, codes);
            if (modified != null)
                modified.setValue(Tag.SpecificCharacterSet, VR.CS, originalValue);
        }
        // Runs after trimming, so the next coercion sees the trimmed value.
        if (next != null)
            next.coerce(attrs, modified);
    }


}
