/*
 * Checks TrimISO2020CharacterSetAttributesCoercion. An ISO 2022 IR 100 value of Specific Character
 * Set is rewritten in place to ISO_IR 100, and the old value goes into the modified set. ISO_IR
 * 192 is left alone and nothing is recorded for it.
 */
package org.dcm4che3.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class TrimISO2020CharacterSetAttributesCoercionTest {

    @Test
    void iso2022CharacterSetIsTrimmedAndItsOriginalKept() throws Exception {
        Attributes attrs = new Attributes();
        attrs.setString(Tag.SpecificCharacterSet, VR.CS, "ISO 2022 IR 100");
        Attributes modified = new Attributes();
        new TrimISO2020CharacterSetAttributesCoercion(null).coerce(attrs, modified);
        assertEquals("ISO_IR 100", attrs.getString(Tag.SpecificCharacterSet));
        assertEquals("ISO 2022 IR 100", modified.getString(Tag.SpecificCharacterSet));

        Attributes plain = new Attributes();
        plain.setString(Tag.SpecificCharacterSet, VR.CS, "ISO_IR 192");
        Attributes untouched = new Attributes();
        new TrimISO2020CharacterSetAttributesCoercion(null).coerce(plain, untouched);
        assertEquals("ISO_IR 192", plain.getString(Tag.SpecificCharacterSet));
        assertNull(untouched.getString(Tag.SpecificCharacterSet));
    }
}
