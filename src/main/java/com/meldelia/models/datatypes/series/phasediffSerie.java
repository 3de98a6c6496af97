package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;

/**
 * Adds no rules; it exists so the datatype "phasediff" resolves to a class by name.
 */
public class phasediffSerie extends fmapPhaseSerie {
    public phasediffSerie(final String datatype , final DicomFile dicom) throws IOException {
        super(datatype,dicom);

    }

    public phasediffSerie(){}

}
