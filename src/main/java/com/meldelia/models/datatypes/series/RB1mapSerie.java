/*
 * Series type whose DicomFile constructor marks all fields absent, then makes only acq, ce, rec
 * and run optional, setting none to required.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;

import java.io.IOException;

public class RB1mapSerie extends BidsSerie {

    public RB1mapSerie(String datatype, DicomFile dicom) throws IOException {
        super(datatype, dicom);

        // Comes first so that the four optional settings below are not reset by it.
        setAllFieldsStatusTo(FIELDS_STATUS.ABSENT);

        setAcqFieldStatus(FIELDS_STATUS.OPTIONAL);
        setCeFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRecFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRunFieldStatus(FIELDS_STATUS.OPTIONAL);
    }

    public RB1mapSerie() {
        super();
    }
}
