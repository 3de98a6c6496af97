/*
 * Abstract base series whose data constructor sets all field statuses to ABSENT, then marks acq,
 * ce, rec, run and part OPTIONAL and sets multi_nii to false.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;

import java.io.IOException;

public abstract class TxwSerie extends BidsSerie{

    public TxwSerie( String datatype , DicomFile dicom) throws IOException {
        super(datatype, dicom);


        //Set intial setup, status of fields
        setAllFieldsStatusTo( FIELDS_STATUS.ABSENT);
        setAcqFieldStatus( FIELDS_STATUS.OPTIONAL);
        setCeFieldStatus( FIELDS_STATUS.OPTIONAL);
        setRecFieldStatus( FIELDS_STATUS.OPTIONAL);
        setRunFieldStatus( FIELDS_STATUS.OPTIONAL);
        setPartFieldStatus(FIELDS_STATUS.OPTIONAL);
        setMulti_nii(false);

    }
    /**
     * The no-arg constructor skips this field setup.
     */
    public TxwSerie(){}

}
