/*
 * Series type whose DicomFile constructor begins with all fields absent, makes acq, ce, rec, run,
 * echo and part optional, and requires flip angle and inversion time.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;

import java.io.IOException;

public class TB1SRGESerie extends BidsSerie {

    public TB1SRGESerie(String datatype, DicomFile dicom) throws IOException {
        super(datatype, dicom);

        // Kept first so that every specific setter below is applied after the blanket default.
        setAllFieldsStatusTo(FIELDS_STATUS.ABSENT);

        setAcqFieldStatus(FIELDS_STATUS.OPTIONAL);
        setCeFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRecFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRunFieldStatus(FIELDS_STATUS.OPTIONAL);
        setEchoFieldStatus(FIELDS_STATUS.OPTIONAL);
        setFlipAngleFieldStatus(FIELDS_STATUS.REQUIRED);
        setInversionTimeFieldStatus(FIELDS_STATUS.REQUIRED);
        setPartFieldStatus(FIELDS_STATUS.OPTIONAL);
    }

    public TB1SRGESerie() {
        super();
    }
}
