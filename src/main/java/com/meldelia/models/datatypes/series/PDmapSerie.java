package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class PDmapSerie extends TxmapSerie {

    public PDmapSerie(String path, DicomFile dicom) throws IOException {
        super(path, dicom);
    }

    public PDmapSerie() {
        super();
    }
}
