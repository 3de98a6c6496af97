package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class T2starSerie extends TxwSerie {

    public T2starSerie(String path, DicomFile dicom) throws IOException {
        super(path, dicom);
    }

    public T2starSerie() {
        super();
    }
}
