/*
 * Builds the grefield serie, the only serie here that turns on the inherited multi_nii flag and
 * names each output file from its own file name.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;

import java.io.IOException;
import java.nio.file.Path;

public class grefieldSerie extends BidsSerie {
    public grefieldSerie(final String datatype , final DicomFile dicom) throws IOException {
        super(datatype,dicom);
        setAllFieldsStatusTo(FIELDS_STATUS.ABSENT);
        setAcqFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRecFieldStatus(FIELDS_STATUS.OPTIONAL);
        setDirFieldStatus(FIELDS_STATUS.OPTIONAL);
        setRunFieldStatus(FIELDS_STATUS.OPTIONAL);
        setPartFieldStatus(FIELDS_STATUS.OPTIONAL);
        multi_nii=true;
    }

    public grefieldSerie(){}

    // phase images are recognised by the "_ph." part of their file name
    @Override
    public String getAdaptedNameForFile(Path file) {
        // For example, "sub-01_ph.nii" gives "phasediff", while "sub-01.nii" or
        // "sub-01_phase.nii", which lack the exact "_ph." text, give "magnitude".
        if(file.getFileName().toString().contains("_ph.")){
            return "phasediff";
        }else{
            return "magnitude";
        }
    }
}
