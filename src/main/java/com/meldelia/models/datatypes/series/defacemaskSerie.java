/*
 * Builds a deface-mask series from a DICOM file in which only the acq, ce, rec, run and modality
 * fields are allowed, all as optional.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;

import java.io.IOException;

public class defacemaskSerie extends BidsSerie {

	public defacemaskSerie(String modality, DicomFile dicom) throws IOException {
		super(modality, dicom);

		// Must precede the optional settings below, or it would overwrite them.
		setAllFieldsStatusTo(FIELDS_STATUS.ABSENT);

		setAcqFieldStatus(FIELDS_STATUS.OPTIONAL);
		setCeFieldStatus(FIELDS_STATUS.OPTIONAL);

		setRecFieldStatus(FIELDS_STATUS.OPTIONAL);
		setRunFieldStatus(FIELDS_STATUS.OPTIONAL);

		setModalityFieldStatus(FIELDS_STATUS.OPTIONAL);

	}

	public defacemaskSerie() {
		super();
	}

}
