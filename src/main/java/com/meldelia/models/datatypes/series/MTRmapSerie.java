package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class MTRmapSerie extends TxmapSerie {

    public MTRmapSerie(String path, DicomFile dicom) throws IOException {
        super(path, dicom);
    }

    public MTRmapSerie() {
        super();
    }
}
