/*
 * Relies wholly on fmapPhaseSerie, so run is its only allowed field, and it is OPTIONAL.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class magnitude1Serie extends fmapPhaseSerie{
    public magnitude1Serie(final String datatype , final DicomFile dicom) throws IOException {
        super(datatype,dicom);
    }

    public magnitude1Serie(){}
}
