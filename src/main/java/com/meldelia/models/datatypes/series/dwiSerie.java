/*
 * Builds the dwi serie from a DICOM: the two-argument constructor clears every entity field to
 * ABSENT, then reopens acq, rec, dir, run and part as OPTIONAL. The converter finds this class by
 * reflection under the name datatype + "Serie", so that constructor must stay public with this
 * signature.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;

public class dwiSerie extends BidsSerie {

    public dwiSerie(final String datatype , final DicomFile dicom) throws IOException {
        super(datatype,dicom);
        // Must run before the per-field setters, or it would overwrite them.
        setAllFieldsStatusTo(FIELDS_STATUS.ABSENT);
        setAcqFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRecFieldStatus(FIELDS_STATUS.OPTIONAL);
        setDirFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRunFieldStatus(FIELDS_STATUS.OPTIONAL);
        setPartFieldStatus(FIELDS_STATUS.OPTIONAL);
    }

    public dwiSerie(){}

    @Override
    protected void updateDescFromMultiNii(final ArrayList<Path> niis, final Path current) {
        super.updateDescFromMultiNii(niis, current);
    }

}
