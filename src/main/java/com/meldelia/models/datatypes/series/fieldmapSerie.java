/*
 * Adds nothing to fmapPhaseSerie, so a fieldmap serie allows only the run field, as OPTIONAL.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class fieldmapSerie extends fmapPhaseSerie {
    public fieldmapSerie(final String datatype , final DicomFile dicom) throws IOException {
        super(datatype, dicom);
    }

    public fieldmapSerie(){}
}
