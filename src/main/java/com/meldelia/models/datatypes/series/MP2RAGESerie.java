/*
 * Series type that, once the superclass constructor has handled the DicomFile, assigns a status to
 * each of thirteen fields, with inversion time the only required one.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;

import java.io.IOException;

public class MP2RAGESerie extends BidsSerie {

    public MP2RAGESerie(String datatype, DicomFile dicom) throws IOException {
        super(datatype, dicom);

        // No blanket reset comes before these calls, so any field not named here keeps the status
        // left by the BidsSerie constructor.
        setTaskFieldStatus(FIELDS_STATUS.ABSENT);
        setAcqFieldStatus(FIELDS_STATUS.OPTIONAL);
        setCeFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRecFieldStatus(FIELDS_STATUS.OPTIONAL);
        setDirFieldStatus(FIELDS_STATUS.ABSENT);
        setRunFieldStatus(FIELDS_STATUS.OPTIONAL);
        setModalityFieldStatus(FIELDS_STATUS.ABSENT);
        setEchoFieldStatus(FIELDS_STATUS.OPTIONAL);
        setFlipAngleFieldStatus(FIELDS_STATUS.OPTIONAL);
        setInversionTimeFieldStatus(FIELDS_STATUS.REQUIRED);
        setMtFieldStatus(FIELDS_STATUS.ABSENT);
        setPartFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRecordingFieldStatus(FIELDS_STATUS.ABSENT);
    }

    public MP2RAGESerie() {
        super();
    }
}
