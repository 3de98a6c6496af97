/*
 * Same setup as magnitude1Serie: every field ABSENT except run, which fmapPhaseSerie makes
 * OPTIONAL.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class magnitude2Serie extends fmapPhaseSerie{
    public magnitude2Serie(final String datatype , final DicomFile dicom) throws IOException {
        super(datatype,dicom);
    }

    public magnitude2Serie(){}
}
