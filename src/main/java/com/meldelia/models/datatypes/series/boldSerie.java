/*
 * Builds a BOLD series from a DICOM file and sets which naming fields it accepts: the task field
 * is required, a set of other entities is optional, and all remaining fields are absent. Its JSON
 * sidecar also gets the task value under TaskName.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.JsonFile;
import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;

import java.io.IOException;

import org.json.JSONObject;

public class boldSerie extends BidsSerie {

	private static final String TAG_TASKNAME = "TaskName";

	public boldSerie(String modality, DicomFile dicom) throws IOException {
		super(modality, dicom);

		// Resetting every field to absent first means only the fields set below are allowed, so
		// this call must come before them.
		setAllFieldsStatusTo(FIELDS_STATUS.ABSENT);

		setTaskFieldStatus(FIELDS_STATUS.REQUIRED);
		setAcqFieldStatus(FIELDS_STATUS.OPTIONAL);
		setCeFieldStatus(FIELDS_STATUS.OPTIONAL);

		setRecFieldStatus(FIELDS_STATUS.OPTIONAL);
		setDirFieldStatus(FIELDS_STATUS.OPTIONAL);
		setRunFieldStatus(FIELDS_STATUS.OPTIONAL);
		setEchoFieldStatus(FIELDS_STATUS.OPTIONAL);

		setPartFieldStatus(FIELDS_STATUS.OPTIONAL);

		setMulti_nii(false);
	}

	public boldSerie() {
		super();
	}

	@Override
	protected void updateAssocJson(JsonFile file) {
		super.updateAssocJson(file);
		JSONObject obj = file.getData();
		// Runs after the parent's update, so TaskName is added to its entries or replaces an
		// existing value.
		obj.put(TAG_TASKNAME, getTask());
		file.setData(obj);

	}

}
