package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;

import java.io.IOException;

public abstract class TBXSerie extends BidsSerie{
    /**
     * Must be called by each subclass to determine fields status
     * @param datatype as defined in the BIDS specification
     * @param dicom serie has to point to
     */
    public TBXSerie( String datatype , DicomFile dicom) throws IOException {
        super(datatype, dicom);


        //Set intial setup, status of fields
        setAllFieldsStatusTo( FIELDS_STATUS.ABSENT);
        setAcqFieldStatus( FIELDS_STATUS.OPTIONAL);
        setCeFieldStatus( FIELDS_STATUS.OPTIONAL);
        setRecFieldStatus( FIELDS_STATUS.OPTIONAL);
        setRunFieldStatus( FIELDS_STATUS.OPTIONAL);
        setEchoFieldStatus(FIELDS_STATUS.OPTIONAL);
        setFlipAngleFieldStatus(FIELDS_STATUS.OPTIONAL);
        setInversionTimeFieldStatus(FIELDS_STATUS.OPTIONAL);
        setPartFieldStatus(FIELDS_STATUS.OPTIONAL);

    }

    public TBXSerie(){}

}
