package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class inplaneT1Serie extends TxwSerie {


    public inplaneT1Serie(final String basics , final DicomFile dicom) throws IOException{
        super(basics,dicom);
    }

    public inplaneT1Serie(){}
}
