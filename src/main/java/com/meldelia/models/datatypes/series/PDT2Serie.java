package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class PDT2Serie extends TxwSerie {

    public PDT2Serie(String path, DicomFile dicom) throws IOException {
        super(path, dicom);
    }

    public PDT2Serie() {
        super();
    }
}
