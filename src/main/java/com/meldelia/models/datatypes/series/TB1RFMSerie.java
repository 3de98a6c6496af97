package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class TB1RFMSerie extends TBXSerie {

    public TB1RFMSerie(String path, DicomFile dicom) throws IOException {
        super(path, dicom);
    }

    public TB1RFMSerie() {
        super();
    }
}
