/*
 * Adds nothing to TBXSerie; both constructors forward their arguments unchanged to the matching
 * superclass constructor, so all behaviour is inherited.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class RB1CORSerie extends TBXSerie {

    public RB1CORSerie(String datatype, DicomFile dicom) throws IOException {
        super(datatype, dicom);
    }

    public RB1CORSerie() {
        super();
    }
}
