package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class FLASHSerie extends TxwSerie {

    public FLASHSerie(String path, DicomFile dicom) throws IOException {
        super(path, dicom);
    }

    public FLASHSerie() {
        super();
    }
}
