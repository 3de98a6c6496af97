/*
 * Builds the m0scan serie: after clearing every field to ABSENT it reopens acq, rec, dir and run
 * as OPTIONAL, leaving ce, part, task and echo absent.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;

import java.io.IOException;

public class m0scanSerie extends BidsSerie {

    public m0scanSerie(final String datatype , final DicomFile dicom) throws IOException {
        super(datatype,dicom);
        setAllFieldsStatusTo(FIELDS_STATUS.ABSENT);
        setAcqFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRecFieldStatus(FIELDS_STATUS.OPTIONAL);
        setDirFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRunFieldStatus(FIELDS_STATUS.OPTIONAL);
    }

    public m0scanSerie(){}
}
