/*
 * Builds the sbref serie with the same field rules as phaseSerie plus part: task is REQUIRED, and
 * acq, ce, rec, dir, run, echo and part are OPTIONAL.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;

import java.io.IOException;

public class sbrefSerie extends BidsSerie {
    public sbrefSerie(final String datatype , final DicomFile dicom) throws IOException {
        super(datatype,dicom);
        setAllFieldsStatusTo(FIELDS_STATUS.ABSENT);
        setTaskFieldStatus(FIELDS_STATUS.REQUIRED);
        setAcqFieldStatus(FIELDS_STATUS.OPTIONAL);
        setCeFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRecFieldStatus(FIELDS_STATUS.OPTIONAL);
        setDirFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRunFieldStatus(FIELDS_STATUS.OPTIONAL);
        setEchoFieldStatus(FIELDS_STATUS.OPTIONAL);
        setPartFieldStatus(FIELDS_STATUS.OPTIONAL);
    }

    /**
     * The no-argument constructor skips all of this setup, so field statuses stay as BidsSerie's
     * own no-argument constructor leaves them.
     */
    public sbrefSerie(){}

}
