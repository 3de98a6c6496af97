package com.meldelia.models.datatypes.series;

import com.meldelia.display.containers.userprompt.UserPromptDialog;
import com.meldelia.models.IO.JsonFile;
import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.IO.tsv.TsvFile;
import com.meldelia.models.datatypes.BidsSerie;
import com.meldelia.settings.WindowManager;
import com.meldelia.tools.ListUtils;
import com.meldelia.tools.StringUtils;
import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.logging.Level;

import javax.swing.JComboBox;

import org.json.JSONObject;

/**
 * Jackson reads and writes the fields directly and ignores getters and setters. The setters take
 * Strings, while the fields hold Float[], float and int.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class aslSerie extends BidsSerie {

	/**
	 * Identifier for the volume_type (aslcontext.tsv).
	 */
	public static final String VOLUME_TYPE = "volume_type";
	/**
	 * identifier for the control (aslcontext.tsv) column.
	 */
	public static final String CONTROL_IMG = "control";
	/**
	 * Identifier for the label (aslcontext.tsv) column.
	 */
	public static final String LABEL_IMG = "label";
	/**
	 * Identifier for the m0scan (aslcontext.tsv) column.
	 */
	public static final String M0SCAN_IMG = "m0scan";

	/**
	 * Bids json identifyer for aslBolusCutoffFlag
	 */
	public static final String ASL_BOLUS_CUTOFF_FLAG = "ASLBolusCutoffFlag";

	/**
	 * Identifiers of the asl fields (prompt dialog items and bids json keys).
	 */
	public static final String ID_ASL_LABELING_TYPE = "ArterialSpinLabelingType";
	public static final String ID_ASL_TYPE = "asl_type";
	public static final String ID_ASL_PLD = "PostLabelingDelay";
	public static final String ID_ASL_M0_TYPE = "M0Type";
	public static final String ID_ASL_BACKGROUND_SUPRESSED = "BackgroundSuppression";
	public static final String ID_ASL_REPETITION_TIME_PREPARATION = "RepetitionTimePreparation";
	public static final String ID_ASL_LABELING_DURATION = "LabelingDuration";
	public static final String ID_ASL_TOTAL_ACQ_PAIRS = "TotalAcquiredPairs";
	private static final String ID_ASL_BOLUS_CUTOFF_FLAG = "BolusCutOffFlag";

	/**
	 * enum to define the types of asl according to bids spec
	 *
	 */
	public enum ASLTYPE {

		/**
		 * asl volume in order m0_control_lab, m0_control_lab, m0_control_lab,...,
		 * m0_control and _lab , m0_control and _lab ...
		 */
		m0_control_lab,
		/**
		 * asl volume in order m0_label_control, m0_label_control, m0_label_control,
		 * ...,,m0_label and _control, m0_label and _control, m0_label and _control ...
		 */
		m0_label_control,
		/**
		 * asl volume in order lab_control_m0, lab_control _m0,lab_control _m0, ...,
		 * lab and _control,lab and _control ... and m0_scan
		 */
		lab_control_m0,
		/**
		 * asl volume in order control_lab_m0, control_lab_m0, control_lab_m0 ...,
		 * control and _lab,control and _lab ... and m0_scan
		 */
		control_lab_m0,
		/**
		 * asl volume in order lab_control,lab_control,lab_control ...,,lab and
		 * _control,lab and _control ...
		 */
		lab_control,
		/**
		 * asl volume in order control_lab,control_lab,control_lab ...,,control and
		 * _lab,control and _lab ...
		 */
		control_lab,
		/**
		 * asl volume in order cbf
		 */
		cbf,
		/**
		 * asl volume in order BAT
		 */
		BAT,

	}

	/**
	 * enum for labeling type
	 *
	 */
	public enum ASL_LABELING_TYPE {

		/**
		 * pseudo continuous asl
		 */
		PCASL,
		/**
		 * continuous asl
		 */
		CASL,
		/**
		 * pulsed asl
		 */
		PASL,

	}

	/**
	 * enum for asl M0 type
	 *
	 */
	public enum ASL_M0_TYPE {

		/**
		 * included M0
		 */
		Included,
		/**
		 * separate file
		 */
		Separate,
		/**
		 * absent of M0
		 */
		Absent,

	}

	/**
	 * asl type
	 */
	protected String asl_type;

	/**
	 * asl_type getter
	 * 
	 * @return asl_type
	 */
	public String getAsl_type() {
		return asl_type;
	}

	/**
	 * asl labeling type
	 */
	protected String asl_labeling_type = "";

	/**
	 * asl bolus cutoff flag
	 */
	protected String asl_bolus_cutoffFlag = "";

	/**
	 * asl post LABELING DELAYS (in s).
	 */
	protected Float[] asl_pld;

	/**
	 * asl type of M0 information
	 */
	protected String asl_M0Type = "";

	/**
	 * asl background_supressed
	 */
	protected boolean asl_background_supressed;

	/**
	 * asl repetition time preparation
	 */
	protected String asl_repetitionTimePreparation = "";

	/**
	 * asl labelingDuration in s . -1 means not set
	 */
	protected float asl_labelingDuration = -1;

	/**
	 * asl total acquired pairs, default is 1
	 */
	protected int asl_total_acq_pairs = 1;

	/**
	 * true when RepetitionTimePreparation is left empty and taken from TR
	 */
	protected boolean repetitionTimePrepationIsTR = true;

	/**
	 * Constructor.
	 * 
	 * @throws IOException
	 */
	public aslSerie(String modality, DicomFile dicom) throws IOException {

		super(modality, dicom);
		updateFieldsAccordingToDicomInfo(); // again: the field defaults above were set after BidsSerie read the DICOM

		// Every entity field is hidden first, and then only acq, rec, dir and run are offered as
		// optional.
		setAllFieldsStatusTo(FIELDS_STATUS.ABSENT);
		setAcqFieldStatus(FIELDS_STATUS.OPTIONAL);
		setRecFieldStatus(FIELDS_STATUS.OPTIONAL);
		setDirFieldStatus(FIELDS_STATUS.OPTIONAL);
		setRunFieldStatus(FIELDS_STATUS.OPTIONAL);

		// The series is exported as a single NIfTI.
		setMulti_nii(false);

	}

	/**
	 * default constructor for Jackson
	 */
	public aslSerie() {

	}

	@Override
	protected void fillPromptDialog(UserPromptDialog up) {

		super.fillPromptDialog(up);

		addASLLabelingTypeToPromptDlg(up);
		addASLTypeToPromptDlg(up);
		addPLDToPromptDlg(up);

		addM0TypeToPromptDlg(up);
		addBgSuppressionToPromptDlg(up);
		addRepetitionTimePrepToPromptDlg(up);
		addASLLabelingDurationToPromptDlg(up);
		addTotalAcqPairsToPromptDlg(up);
		addBolusCutOffFlagToPromptDlg(up);

	}

	@Override
	protected void processDialogResults(UserPromptDialog up) {

		super.processDialogResults(up);

		setAsl_labeling_type((String) up.getItems().get(ID_ASL_LABELING_TYPE));
		setAsl_type((String) up.getItems().get(ID_ASL_TYPE));
		setAsl_pld((String) up.getItems().get(ID_ASL_PLD));
		setAsl_M0Type((String) up.getItems().get(ID_ASL_M0_TYPE));
		// Any value other than the exact string "true" stores false.
		setAsl_background_supressed(((String) up.getItems().get(ID_ASL_BACKGROUND_SUPRESSED)).equals("true"));
		setAsl_repetitionTimePreparation((String) up.getItems().get(ID_ASL_REPETITION_TIME_PREPARATION));
		// Float.parseFloat throws if the field is left empty. The dialog prefills 1.8.
		setAsl_labelingDuration((String) up.getItems().get(ID_ASL_LABELING_DURATION));
		// Integer.parseInt throws on an empty or non-integer entry. The dialog prefills 1.
		setAsl_total_acq_pairs((String) up.getItems().get(ID_ASL_TOTAL_ACQ_PAIRS));
		setAslBolusCutoffFlag((String) up.getItems().get(ID_ASL_BOLUS_CUTOFF_FLAG));

		// Set from the value the user entered, before updateAssocJson may fill it from
		// RepetitionTime.
		repetitionTimePrepationIsTR = getAsl_repetitionTimePreparation().equals("");

	}

	@Override
	protected void updateFieldsAccordingToDicomInfo() {

		super.updateFieldsAccordingToDicomInfo();

		// The tooltip names this DICOM tag as ASL Bolus Cut-off Flag. A value of YES, in any case
		// and after special characters are removed, is stored as the string "true". Every other
		// value becomes "false". An absent tag leaves the field unchanged.
		String bolus = getDicom_info().getString(0x0018925C);
		if (bolus != null) {
			setAslBolusCutoffFlag(String.valueOf(StringUtils.removeAllSpecialChars(bolus).equalsIgnoreCase("YES")));
		}

	}

	/**
	 * setAslBolusCutoffFlag
	 * 
	 * @param bolus to set
	 */
	private void setAslBolusCutoffFlag(String bolus) {
		this.asl_bolus_cutoffFlag = bolus;
	}

	/**
	 * Return the Asl bolus cutoff flag
	 * 
	 * @return asl_bolus_cutoffFlag
	 */
	protected boolean getAslBolusCutoffFlag() {
		// Both the initial "" and the blank dialog choice read as false.
		return Boolean.parseBoolean(asl_bolus_cutoffFlag);
	}

	@Override
	protected void updateAssocJson(JsonFile file) {

		super.updateAssocJson(file);

		JSONObject obj = file.getData();

		// Keys already present in the sidecar are kept. Only missing ones are filled in.
		// BolusCutOffFlag is added for PASL only.
		if (!obj.has(ID_ASL_BOLUS_CUTOFF_FLAG) && getAsl_labeling_type().equals(ASL_LABELING_TYPE.PASL.toString())) {
			obj.put(ID_ASL_BOLUS_CUTOFF_FLAG, getAslBolusCutoffFlag());
			file.setData(obj);
		}

		if (!obj.has(ID_ASL_TOTAL_ACQ_PAIRS)) {
			obj.put(ID_ASL_TOTAL_ACQ_PAIRS, getAsl_total_acq_pairs());
			file.setData(obj);
		}

		// LabelingDuration is added only when the labeling type is not PASL. It is written as -1
		// if it was never set.
		if (!obj.has(ID_ASL_LABELING_DURATION) && !getAsl_labeling_type().equals(ASL_LABELING_TYPE.PASL.toString())) {
			obj.put(ID_ASL_LABELING_DURATION, getAsl_labelingDuration());
			file.setData(obj);
		}

		// Unlike the other keys, PostLabelingDelay overwrites any value already present, but only
		// when delays were given.
		if (getAsl_pld() != null && getAsl_pld().length > 0) {
			obj.put(ID_ASL_PLD, getAsl_pld());
			file.setData(obj);
		}

		if (!obj.has(ID_ASL_BACKGROUND_SUPRESSED)) {
			obj.put(ID_ASL_BACKGROUND_SUPRESSED, isAsl_background_supressed());
			file.setData(obj);
		}

		if (!obj.has(ID_ASL_M0_TYPE) && getAsl_M0Type() != null && !getAsl_M0Type().equals("")) {
			obj.put(ID_ASL_M0_TYPE, getAsl_M0Type());
			file.setData(obj);
		}

		if (!obj.has(ID_ASL_LABELING_TYPE) && getAsl_labeling_type() != null && !getAsl_labeling_type().equals("")) {
			obj.put(ID_ASL_LABELING_TYPE, getAsl_labeling_type());
			file.setData(obj);
		}

		if (!obj.has(ID_ASL_REPETITION_TIME_PREPARATION) && getAsl_repetitionTimePreparation() != null) {
			// An empty value is replaced by the sidecar's RepetitionTime. The field itself keeps
			// that value afterwards. org.json's getFloat throws if RepetitionTime is missing.
			if (getAsl_repetitionTimePreparation().equals("")) {
				setAsl_repetitionTimePreparation("" + obj.getFloat("RepetitionTime"));
			}
			obj.put(ID_ASL_REPETITION_TIME_PREPARATION, Float.parseFloat(getAsl_repetitionTimePreparation()));
			file.setData(obj);
		}

	}

	@Override
	protected void createBidsAssocFiles(Path jsonbids) {

		super.createBidsAssocFiles(jsonbids);

		// The tsv path comes from the sidecar path, with "_asl.json" replaced by
		// "_aslcontext.tsv".
		Path nfile = Paths.get(jsonbids.toString().replace("_asl.json", "_aslcontext.tsv"));
		try {
			// An existing tsv is removed so each export starts from an empty file. An IOException
			// is only logged, and the export carries on.
			Files.deleteIfExists(nfile);
			Files.createFile(nfile);
		} catch (IOException e) {
			WindowManager.mwLogger.log(Level.SEVERE, e.getMessage(), e);
		}
		TsvFile aslcontext = new TsvFile(nfile.toString());

		ArrayList<String> vals = new ArrayList<>();

		int npairs = getAsl_total_acq_pairs();
		// no delay given: the sidecar keeps the one taken from DICOM, and this 0 is not kept
		Float[] pld = getAsl_pld().length > 0 ? getAsl_pld() : new Float[] { 0f };
		boolean multi_pld = (pld.length > 1); // pairs past the last delay given start again from the first
		ArrayList<Float> npld = new ArrayList<>();

		if (getAsl_type().equals(ASLTYPE.control_lab_m0.toString())) {
			// asl volume in order control_lab, control_lab, ..., m0scan
			for (int i = 0; i < npairs; i++) {
				vals.add(CONTROL_IMG);
				vals.add(LABEL_IMG);
				if (multi_pld) {
					npld.add(pld[i % pld.length]);
					npld.add(pld[i % pld.length]);
				} else {
					npld.add(pld[0]);
					npld.add(pld[0]);
				}
			}
			npld.add((float) 0);
			vals.add(M0SCAN_IMG);

		} else if (getAsl_type().equals(ASLTYPE.lab_control_m0.toString())) {
			// asl volume in order lab_control, lab_control, ..., m0scan
			for (int i = 0; i < npairs; i++) {
				vals.add(LABEL_IMG);
				vals.add(CONTROL_IMG);
				if (multi_pld) {
					npld.add(pld[i % pld.length]);
					npld.add(pld[i % pld.length]);
				} else {
					npld.add(pld[0]);
					npld.add(pld[0]);
				}
			}
			npld.add((float) 0);
			vals.add(M0SCAN_IMG);

		} else if (getAsl_type().equals(ASLTYPE.control_lab.toString())) {
			// asl volume in order control_lab, control_lab, control_lab
			for (int i = 0; i < npairs; i++) {
				vals.add(CONTROL_IMG);
				vals.add(LABEL_IMG);
				if (multi_pld) {
					npld.add(pld[i % pld.length]);
					npld.add(pld[i % pld.length]);
				} else {
					npld.add(pld[0]);
					npld.add(pld[0]);
				}
			}

		} else if (getAsl_type().equals(ASLTYPE.lab_control.toString())) {
			// asl volume in order lab_control, lab_control, lab_control
			for (int i = 0; i < npairs; i++) {
				vals.add(LABEL_IMG);
				vals.add(CONTROL_IMG);
				if (multi_pld) {
					npld.add(pld[i % pld.length]);
					npld.add(pld[i % pld.length]);
				} else {
					npld.add(pld[0]);
					npld.add(pld[0]);
				}
			}

		} else if (getAsl_type().equals(ASLTYPE.m0_control_lab.toString())) {
			// asl volume in order m0scan, control_lab, control_lab, ...
			vals.add(M0SCAN_IMG);
			npld.add((float) 0);
			for (int i = 0; i < npairs; i++) {
				vals.add(CONTROL_IMG);
				vals.add(LABEL_IMG);
				if (multi_pld) {
					npld.add(pld[i % pld.length]);
					npld.add(pld[i % pld.length]);
				} else {
					npld.add(pld[0]);
					npld.add(pld[0]);
				}
			}

		} else if (getAsl_type().equals(ASLTYPE.m0_label_control.toString())) {
			// asl volume in order m0scan, label_control, label_control, ...
			vals.add(M0SCAN_IMG);
			npld.add((float) 0);
			for (int i = 0; i < npairs; i++) {
				vals.add(LABEL_IMG);
				vals.add(CONTROL_IMG);
				if (multi_pld) {
					npld.add(pld[i % pld.length]);
					npld.add(pld[i % pld.length]);
				} else {
					npld.add(pld[0]);
					npld.add(pld[0]);
				}
			}

		} else if (getAsl_type().equals(ASLTYPE.BAT.toString())) {
			vals.add(ASLTYPE.BAT.toString());
			npld.add((float) 0);
		} else if (getAsl_type().equals(ASLTYPE.cbf.toString())) {
			vals.add(ASLTYPE.cbf.toString());
			npld.add((float) 0);
		}

		// Worked example: with control_lab_m0, 1 pair and delays {1.5, 1.8, 0}, there are 3
		// volumes. The delays given are then used as they stand rather than being repeated per
		// pair.
		if (multi_pld && pld.length == vals.size()) {
			// one delay per volume, as the sidecar holds them
			npld = new ArrayList<>(Arrays.asList(pld));
		}
		Float[] floatArray = new Float[npld.size()];
		// The expanded per-volume list replaces asl_pld only when delays were given. Otherwise
		// asl_pld stays empty, and the 0 placeholder never reaches the sidecar. This must run
		// before updateAssocJson, which writes PostLabelingDelay from asl_pld.
		if (getAsl_pld().length > 0) {
			this.asl_pld = npld.toArray(floatArray);
		}

		updateAssocJson(new JsonFile(jsonbids.toString()));

		LinkedHashMap<String, ArrayList<String>> data = aslcontext.getData();
		data.put(VOLUME_TYPE, vals);
		aslcontext.setData(data);

	}

	/**
	 * Add BolusCutOffFlag to the specified prompt dialog
	 *
	 * @param up the dialog to build.
	 */
	protected void addBolusCutOffFlagToPromptDlg(UserPromptDialog up) {

		// The empty option lets the flag stay unset for non-PASL series.
		JComboBox<String> bolus = up.addSelect(adaptTextColor("BolusCutOffFlag [PASL only]", FIELDS_STATUS.REQUIRED), ID_ASL_BOLUS_CUTOFF_FLAG, new ArrayList<String>(Arrays.asList("", "true", "false")));
		bolus.setSelectedItem(asl_bolus_cutoffFlag); // as read from DICOM
		bolus.setToolTipText(" REQUIRED for PASL. Boolean (true or false) value, indicating if a bolus cut-off technique is used. "
				+ "Corresponds to DICOM Tag ASL Bolus Cut-off Flag (0018,925C).");

	}

	/**
	 * Add asl Labeling duration to the specified prompt dialog
	 *
	 * @param up the dialog to build.
	 */
	protected void addASLLabelingDurationToPromptDlg(UserPromptDialog up) {
		// The value is entered in seconds. It is not divided, unlike the delays.
		up.addEditableNumber(adaptTextColor("(P)CASL labeling duration (s) [(P)CASL only]", FIELDS_STATUS.REQUIRED), ID_ASL_LABELING_DURATION, "1.8").setToolTipText(
				"REQUIRED. Total duration of the labeling pulse train, in seconds, corresponding to the temporal width of the labeling bolus for `(P)CASL`. In case all control-label volumes (or deltam or CBF) have the same `LabelingDuration`, a scalar must be specified. In case the control-label volumes "
						+ "(or deltam or cbf) have a different `LabelingDuration`, an array of numbers must be specified, for which any `m0scan` in the timeseries has a `LabelingDuration` of zero. In case an array of numbers is provided, its length should be equal to the number of volumes specified in `*_aslcontext.tsv`. "
						+ "Corresponds to DICOM Tag 0018,9258 `ASL Pulse Train Duration`.");
	}

	/**
	 * set M0 type to prompt dialog
	 *
	 * @param up the dialog to build.
	 */
	protected void addM0TypeToPromptDlg(UserPromptDialog up) {
		up.addSelect(adaptTextColor("M0 type", FIELDS_STATUS.REQUIRED), ID_ASL_M0_TYPE, ListUtils.getEnumValuesAsArrayList(ASL_M0_TYPE.class)).setToolTipText(
				"String. Describes the presence of M0 information, as either: \u00e2\u20ac\u0153Separate\u00e2\u20ac\ufffd when a separate `*_m0scan.nii[.gz]` is present, \u00e2\u20ac\u0153Included\u00e2\u20ac\ufffd when an m0scan volume is contained within the current \u00e2\u20ac\u02dc*_asl.nii[.gz]\u00e2\u20ac\u2122, \u00e2\u20ac\u0153Estimate\u00e2\u20ac\ufffd when a single whole-brain M0 value is provided, or \u00e2\u20ac\u0153Absent\u00e2\u20ac\ufffd when no specific M0 information is present.");
	}

	/**
	 * Add total asl acq. pairs to the specified prompt dialog
	 *
	 * @param up the dialog to build.
	 */
	protected void addTotalAcqPairsToPromptDlg(UserPromptDialog up) {
		up.addEditableNumber(adaptTextColor("Total number of pairs", FIELDS_STATUS.REQUIRED), ID_ASL_TOTAL_ACQ_PAIRS, "1").setToolTipText(
				"REQUIRED. The total number of acquired `control`-`label` pairs. A single pair consists of a single `control` and a single `label` image. ");
	}

	/**
	 * Add asl background suppression to the specified prompt dialog
	 *
	 * @param up the dialog to build.
	 */
	protected void addBgSuppressionToPromptDlg(UserPromptDialog up) {
		up.addSelect(adaptTextColor("With background suppression", FIELDS_STATUS.REQUIRED), ID_ASL_BACKGROUND_SUPRESSED, new ArrayList<String>(Arrays.asList("true", "false")))
				.setToolTipText("Boolean (true or false) value,  indicating if background suppression has been used. ");
	}

	/**
	 * Add repetition time preparation to the specified prompt dialog
	 *
	 * @param up the dialog to build.
	 */
	protected void addRepetitionTimePrepToPromptDlg(UserPromptDialog up) {
		up.addEditableNumber(adaptTextColor("RepetitionTimePreparation, typically TR (in sec) [leave empty to use TR]", FIELDS_STATUS.REQUIRED), ID_ASL_REPETITION_TIME_PREPARATION).setToolTipText(
				"The period of time in seconds that it takes a preparation pulse block to re-appear at the beginning of the succeeding (essentially identical) pulse sequence block. The data type number may apply to files from any MRI modality concerned with a single value for this field. The data type array provides a value for each volume in a 4D dataset and should only be used when the volume timing is critical for interpretation of the data, such as in ASL.   ");
	}

	/**
	 * Add pld to the specified prompt dialog
	 *
	 * @param up the dialog to build.
	 */
	protected void addPLDToPromptDlg(UserPromptDialog up) {
		// The label asks for ms because setAsl_pld divides each value by 1000.
		up.addEditableText(adaptTextColor("Post Labeling Delay (value(s) space separated in ms), leave empty if present in DICOM", FIELDS_STATUS.REQUIRED), ID_ASL_PLD).setToolTipText(
				"This is the time, in seconds, after the middle of the labeling pulse (for PASL) or the end of labeling (for (P)CASL) until the middle of the excitation pulse applied to the imaging slab. More specifically, in case of 2D multi-slice, this is the time, in seconds, to the excitation of the first slice. In the case of 3D, this is the time, in seconds, to the excitation of the 3D volume. \n" + "For a single-PLD time series, this is a single scalar value which has "
						+ "been used for all volumes, whereas in case of multi-PLD and Look-Locker, this is a vector of PLDs for "
						+ "which the PLD of each volume (i.e. each control and label), or of the first slice  in case of 2D, "
						+ "is given separately, in the order of acquisition. Any image within the time-series without a PLD "
						+ "is indicated by a 0 (e.g. an M0 image). Based on DICOM Tag Inversion Times (0018,9079) or InversionTime (0018,0082). \n");
	}

	/**
	 * Add asl labeling type to the specified prompt dialog.
	 *
	 * @param up the dialog to build.
	 */
	protected void addASLLabelingTypeToPromptDlg(UserPromptDialog up) {
		up.addSelect(adaptTextColor("ASL labeling type", FIELDS_STATUS.REQUIRED), ID_ASL_LABELING_TYPE, ListUtils.getEnumValuesAsArrayList(ASL_LABELING_TYPE.class)).setToolTipText("\u00e2\u20ac\u02dcPASL\u00e2\u20ac\u2122 (pulsed ASL), \u00e2\u20ac\u02dcCASL\u00e2\u20ac\u2122 (continuous ASL), \u00e2\u20ac\u02dcPCASL\u00e2\u20ac\u2122 (pseudo-continuous ASL). Note that PCASL is a modification of CASL, and uses the same quantification. ");
	}

	/**
	 * Add asl type to the specified prompt dialog.
	 *
	 * @param up the dialog to build.
	 */
	protected void addASLTypeToPromptDlg(UserPromptDialog up) {
		up.addSelect(adaptTextColor("ASL type", FIELDS_STATUS.REQUIRED), ID_ASL_TYPE, ListUtils.getEnumValuesAsArrayList(ASLTYPE.class));
	}

	/**
	 * asl_type setter.
	 *
	 * @param asl_type
	 */
	public void setAsl_type(String asl_type) {
		this.asl_type = asl_type;
	}

	/**
	 * asl_labeling_type getter
	 *
	 * @return asl_labeling_type
	 */
	public String getAsl_labeling_type() {
		return asl_labeling_type;
	}

	/**
	 * asl_labeling_type setter
	 *
	 * @param asl_labeling_type
	 */
	public void setAsl_labeling_type(String asl_labeling_type) {
		this.asl_labeling_type = asl_labeling_type;
	}

	/**
	 * asl_pld getter
	 *
	 * @return asl_pld
	 */
	public Float[] getAsl_pld() {
		return asl_pld;
	}

	/**
	 * asl_pld setter
	 *
	 * @param asl_pld
	 */
	public void setAsl_pld(String asl_pld) {
		ArrayList<Float> list = new ArrayList<>();
		// The dialog takes delays in ms separated by single spaces, and they are stored in
		// seconds. For example, "1800 2000" becomes {1.8, 2.0}. Tokens that removeAllSpecialChars
		// leaves empty are skipped, so an empty string gives an empty array. Any other non-numeric
		// token throws NumberFormatException.
		for (String str : asl_pld.split(" ")) {
			if (!StringUtils.removeAllSpecialChars(str).isEmpty()) {
				list.add(Float.parseFloat(str) / 1000);
			}
		}
		Float[] floatArray = new Float[list.size()];
		this.asl_pld = list.toArray(floatArray);
	}

	/**
	 * getAsl_M0Type.
	 *
	 * @return asl M0 type.
	 */
	public String getAsl_M0Type() {
		return asl_M0Type;
	}

	/**
	 * setAsl_M0Type.
	 *
	 * @param asl_M0Type
	 */
	public void setAsl_M0Type(String asl_M0Type) {
		this.asl_M0Type = asl_M0Type;
	}

	/**
	 * isAsl_background_supressed.
	 *
	 * @return true if background supressed
	 */
	public boolean isAsl_background_supressed() {
		return asl_background_supressed;
	}

	/**
	 * setAsl_background_supressed.
	 *
	 * @param asl_background_supressed
	 */
	public void setAsl_background_supressed(boolean asl_background_supressed) {
		this.asl_background_supressed = asl_background_supressed;
	}

	/**
	 * getAsl_repetitionTimePreparation.
	 *
	 * @return getAsl_repetitionTimePreparation
	 */
	public String getAsl_repetitionTimePreparation() {
		return asl_repetitionTimePreparation;
	}

	/**
	 * setAsl_repetitionTimePreparation
	 *
	 * @param asl_repetitionTimePreparation to set
	 */
	public void setAsl_repetitionTimePreparation(String asl_repetitionTimePreparation) {
		this.asl_repetitionTimePreparation = asl_repetitionTimePreparation;
	}

	/**
	 * Get asl labeling duration in s. (-1 if not set)
	 *
	 * @return labelingDuration in s. -1 if not set
	 */
	public float getAsl_labelingDuration() {
		return asl_labelingDuration;
	}

	/**
	 * Set asl labeling duration time in s.
	 *
	 * @param asl_labelingDuration
	 */
	public void setAsl_labelingDuration(String asl_labelingDuration) {
		this.asl_labelingDuration = Float.parseFloat(asl_labelingDuration);
	}

	/**
	 * isRepetitionTimePrepationIsTR.
	 *
	 * @return repetition time preparation is TR
	 */
	public boolean isRepetitionTimePrepationIsTR() {
		return repetitionTimePrepationIsTR;
	}

	/**
	 * setRepetitionTimePrepationIsTR.
	 *
	 * @param repetitionTimePrepationIsTR
	 */
	public void setRepetitionTimePrepationIsTR(boolean repetitionTimePrepationIsTR) {
		this.repetitionTimePrepationIsTR = repetitionTimePrepationIsTR;
	}

	/**
	 * getAsl_total_acq_pairs.
	 *
	 * @return asl total acquireed pairs default is 1
	 */
	public int getAsl_total_acq_pairs() {
		return asl_total_acq_pairs;
	}

	/**
	 * Throws NumberFormatException on empty or non-integer input.
	 */
	public void setAsl_total_acq_pairs(String asl_total_acq_pairs) {
		this.asl_total_acq_pairs = Integer.parseInt(asl_total_acq_pairs);
	}

}
