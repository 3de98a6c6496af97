/*
 * Adds nothing to TxwSerie; both constructors forward their arguments unchanged to the matching
 * superclass constructor, so all behaviour is inherited.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class T2starSerie extends TxwSerie {

    public T2starSerie(String datatype, DicomFile dicom) throws IOException {
        super(datatype, dicom);
    }

    public T2starSerie() {
        super();
    }
}
