/*
 * Like phase1Serie, it only forwards to fmapPhaseSerie, which leaves run as the sole OPTIONAL
 * field.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

public class phase2Serie extends fmapPhaseSerie {
    public phase2Serie(final String datatype , final DicomFile dicom) throws IOException {
        super(datatype, dicom);
    }

    public phase2Serie(){}
}
