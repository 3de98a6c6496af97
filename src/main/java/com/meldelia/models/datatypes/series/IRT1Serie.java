/*
 * Series type whose DicomFile constructor sets field statuses after the superclass constructor
 * runs: everything optional, a fixed set absent, and inversion time required.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;

import java.io.IOException;

public class IRT1Serie extends BidsSerie {

    public IRT1Serie(String datatype, DicomFile dicom) throws IOException {
        super(datatype, dicom);

        // Runs before the per-field setters so that they override this blanket default instead of
        // being overwritten by it.
        setAllFieldsStatusTo(FIELDS_STATUS.OPTIONAL);

        setTaskFieldStatus(FIELDS_STATUS.ABSENT);
        setDirFieldStatus(FIELDS_STATUS.ABSENT);
        setModalityFieldStatus(FIELDS_STATUS.ABSENT);
        setEchoFieldStatus(FIELDS_STATUS.ABSENT);
        setFlipAngleFieldStatus(FIELDS_STATUS.ABSENT);
        setMtFieldStatus(FIELDS_STATUS.ABSENT);
        setRecordingFieldStatus(FIELDS_STATUS.ABSENT);

        setInversionTimeFieldStatus(FIELDS_STATUS.REQUIRED);
    }

    public IRT1Serie() {
        super();
    }
}
