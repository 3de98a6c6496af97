package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class T2wSerie extends TxwSerie {

    public T2wSerie(String path, DicomFile dicom) throws IOException {
        super(path, dicom);
    }

    public T2wSerie() {
        super();
    }
}
