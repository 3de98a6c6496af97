/*
 * Series type that adds nothing of its own; both constructors only pass through to TxmapSerie.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class UNIT1Serie extends TxmapSerie{
    public UNIT1Serie( String datatype , DicomFile dicom) throws IOException {
        super(datatype, dicom);
    }
    public UNIT1Serie(){}
}
