package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class FLAIRSerie extends TxwSerie {

    public FLAIRSerie(String path, DicomFile dicom) throws IOException {
        super(path, dicom);
    }

    public FLAIRSerie() {
        super();
    }
}
