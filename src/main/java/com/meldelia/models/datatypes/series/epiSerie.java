/*
 * Builds the epi serie, where dir is the one REQUIRED field, acq, ce and run are OPTIONAL, and
 * every other field stays ABSENT.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;

import java.io.IOException;

public class epiSerie extends BidsSerie {

    public epiSerie(final String datatype , final DicomFile dicom) throws IOException {
        super(datatype,dicom);
        // Reset first so only the fields set after it survive.
        setAllFieldsStatusTo(FIELDS_STATUS.ABSENT);
        setAcqFieldStatus(FIELDS_STATUS.OPTIONAL);
        setCeFieldStatus(FIELDS_STATUS.OPTIONAL);
        setDirFieldStatus(FIELDS_STATUS.REQUIRED);
        setRunFieldStatus(FIELDS_STATUS.OPTIONAL);
    }

    public epiSerie(){}
}
