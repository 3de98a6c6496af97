/*
 * Adds nothing to TxmapSerie; both constructors forward their arguments unchanged to the matching
 * superclass constructor, so all behaviour is inherited.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class R1mapSerie extends TxmapSerie {

    public R1mapSerie(String datatype, DicomFile dicom) throws IOException {
        super(datatype, dicom);
    }

    public R1mapSerie() {
        super();
    }
}
