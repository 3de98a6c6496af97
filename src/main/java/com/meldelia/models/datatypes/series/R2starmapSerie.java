/*
 * Adds nothing to TxmapSerie; both of its constructors forward their arguments unchanged to the
 * matching superclass constructor, so all behaviour is inherited.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class R2starmapSerie extends TxmapSerie {

    public R2starmapSerie(String datatype, DicomFile dicom) throws IOException {
        super(datatype, dicom);
    }

    public R2starmapSerie() {
        super();
    }
}
