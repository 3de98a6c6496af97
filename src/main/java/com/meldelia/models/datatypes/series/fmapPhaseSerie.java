/*
 * Abstract base shared by the fieldmap, magnitude and phase variants: its constructor marks every
 * field ABSENT except run, which becomes OPTIONAL.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;

import java.io.IOException;

public abstract class fmapPhaseSerie extends BidsSerie {

    public fmapPhaseSerie(final String datatype , final DicomFile dicom) throws IOException {
        super(datatype,dicom);
        setAllFieldsStatusTo(FIELDS_STATUS.ABSENT);
        setRunFieldStatus(FIELDS_STATUS.OPTIONAL);
    }

    public fmapPhaseSerie(){}
}
