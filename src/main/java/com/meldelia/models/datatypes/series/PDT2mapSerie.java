/*
 * Adds nothing to TxmapSerie; both constructors forward their arguments unchanged to the matching
 * superclass constructor, so all behaviour is inherited.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class PDT2mapSerie extends TxmapSerie {

    public PDT2mapSerie(String datatype, DicomFile dicom) throws IOException {
        super(datatype, dicom);
    }

    public PDT2mapSerie() {
        super();
    }
}
