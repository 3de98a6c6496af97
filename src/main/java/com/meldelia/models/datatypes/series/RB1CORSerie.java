package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class RB1CORSerie extends TBXSerie {

    public RB1CORSerie(String path, DicomFile dicom) throws IOException {
        super(path, dicom);
    }

    public RB1CORSerie() {
        super();
    }
}
