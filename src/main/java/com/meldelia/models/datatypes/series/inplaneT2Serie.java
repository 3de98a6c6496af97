/*
 * Same as the T1 variant: all field setup is inherited unchanged from TxwSerie's constructors.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class inplaneT2Serie extends TxwSerie {

    public inplaneT2Serie(final String datatype , final DicomFile dicom) throws IOException{
        super(datatype,dicom);
    }

    public inplaneT2Serie(){}
}
