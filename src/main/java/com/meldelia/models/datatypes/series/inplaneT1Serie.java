/*
 * Passes straight to TxwSerie, so its field statuses are whatever TxwSerie's constructor sets.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class inplaneT1Serie extends TxwSerie {


    public inplaneT1Serie(final String datatype , final DicomFile dicom) throws IOException{
        super(datatype,dicom);
    }

    public inplaneT1Serie(){}
}
