package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class M0mapSerie extends TxmapSerie {

    public M0mapSerie(String path, DicomFile dicom) throws IOException {
        super(path, dicom);
    }

    public M0mapSerie() {
        super();
    }
}
