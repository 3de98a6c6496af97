/*
 * Series type whose DicomFile constructor first marks every field absent, then reopens several as
 * optional and makes recording and mt required.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;

import java.io.IOException;

public class MPMSerie extends BidsSerie {

    public MPMSerie(String datatype, DicomFile dicom) throws IOException {
        super(datatype, dicom);

        // Must come before the per-field setters so that their optional and required values are
        // the ones left in place.
        setAllFieldsStatusTo(FIELDS_STATUS.ABSENT);

        setAcqFieldStatus(FIELDS_STATUS.OPTIONAL);
        setCeFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRecFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRunFieldStatus(FIELDS_STATUS.OPTIONAL);
        setEchoFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRecordingFieldStatus(FIELDS_STATUS.REQUIRED);
        setMtFieldStatus(FIELDS_STATUS.REQUIRED);
        setPartFieldStatus(FIELDS_STATUS.OPTIONAL);
    }

    public MPMSerie() {
        super();
    }
}
