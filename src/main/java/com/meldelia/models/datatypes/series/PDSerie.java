package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class PDSerie extends TxwSerie {

    public PDSerie(String path, DicomFile dicom) throws IOException {
        super(path, dicom);
    }

    public PDSerie() {
        super();
    }
}
