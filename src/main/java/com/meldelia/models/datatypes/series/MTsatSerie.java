package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class MTsatSerie extends TxmapSerie {

    public MTsatSerie(String path, DicomFile dicom) throws IOException {
        super(path, dicom);
    }

    public MTsatSerie() {
        super();
    }
}
