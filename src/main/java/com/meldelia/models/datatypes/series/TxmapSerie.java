package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;

import java.io.IOException;

public abstract class TxmapSerie extends BidsSerie{
    /**
     * Must be called by each subclass
     * @param datatype as defined in the BIDS specification
     * @param dicom serie has to point to
     */
    public TxmapSerie( String datatype , DicomFile dicom) throws IOException {
        super(datatype, dicom);

    }
    public TxmapSerie(){}

}
