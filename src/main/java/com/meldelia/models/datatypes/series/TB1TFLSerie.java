/*
 * Adds nothing to TBXSerie; both constructors forward their arguments unchanged to the matching
 * superclass constructor, so all behaviour is inherited.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class TB1TFLSerie extends TBXSerie {

    public TB1TFLSerie(String datatype, DicomFile dicom) throws IOException {
        super(datatype, dicom);
    }

    public TB1TFLSerie() {
        super();
    }
}
