package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class ChimapSerie extends TxmapSerie {

    public ChimapSerie(String path, DicomFile dicom) throws IOException {
        super(path, dicom);
    }

    public ChimapSerie() {
        super();
    }
}
