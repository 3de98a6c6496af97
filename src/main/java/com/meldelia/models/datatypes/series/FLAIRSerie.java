/*
 * Adds nothing to TxwSerie; both constructors forward their arguments unchanged to the matching
 * superclass constructor, so all behaviour is inherited.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class FLAIRSerie extends TxwSerie {

    public FLAIRSerie(String datatype, DicomFile dicom) throws IOException {
        super(datatype, dicom);
    }

    public FLAIRSerie() {
        super();
    }
}
