package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class PDT2mapSerie extends TxmapSerie {

    public PDT2mapSerie(String path, DicomFile dicom) throws IOException {
        super(path, dicom);
    }

    public PDT2mapSerie() {
        super();
    }
}
