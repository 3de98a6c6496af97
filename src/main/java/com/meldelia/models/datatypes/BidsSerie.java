/*
 * Models one imaging series being converted to BIDS layout. It holds the entity labels (task, acq,
 * ce, run and so on) that go into file names, and a status per entity that decides whether the
 * user is asked for it. The DICOM-backed constructor reads the reference header, and setDicom_info
 * then prefills ce and acq from it. prompt lets the user edit the labels through a blocking
 * dialog. handleNiftiFiles and handleNonNiftiFiles build a name for each file with buildBIDSName,
 * copy it into a per-modality folder under the session directory and return the new paths.
 * Subclasses change behaviour by overriding the protected hooks and the status defaults.
 */
package com.meldelia.models.datatypes;

import com.meldelia.display.containers.userprompt.UserPromptDialog;
import com.meldelia.models.IO.JsonFile;
import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.fixed.BidsDatatype;
import com.meldelia.models.datatypes.series.T1wSerie;
import com.meldelia.models.datatypes.series.aslSerie;
import com.meldelia.settings.UserProfile;
import com.meldelia.settings.WindowManager;
import com.meldelia.tools.DicomUtils;
import com.meldelia.tools.FileUtils;
import com.meldelia.tools.StringUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.logging.Level;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.json.JSONObject;

/**
 * Jackson writes a "type" property holding the concrete class name, so a saved series is read back
 * as the same subclass with its overridden naming and prompting.
 */
@JsonTypeInfo(
		  use = JsonTypeInfo.Id.CLASS, 
		  include = JsonTypeInfo.As.PROPERTY, 
		  property = "type")
@JsonSubTypes({ 
	  @JsonSubTypes.Type(value = T1wSerie.class), 
	  @JsonSubTypes.Type(value = aslSerie.class) 
})
public class BidsSerie {
	
	// Key under which the contrast agent is stored in copied JSON sidecars; updateAssocJson adds
	// it only when the sidecar lacks it.
	protected static final String TAG_CONTRAST_BOLUS_AGENT = "ContrastBolusAgent";



	// Drives the prompt dialog: ABSENT hides an entity's row, OPTIONAL shows it plainly and
	// REQUIRED shows its label in red through adaptTextColor. It does not affect buildBIDSName,
	// which only looks at whether a label is empty.
	public static enum FIELDS_STATUS{
		ABSENT,
		OPTIONAL,
		REQUIRED
	};
	
	// Used as the file-name suffix by getAdaptedNameForFile and checked against the derivative
	// modality list in shallMoveToDerivative.
	protected String datatype;

	// Entity labels; an empty or null value means buildBIDSName leaves that entity out of the
	// name.
	protected String task = "";
	protected String ce = "";
	protected String acq = "";
	protected String desc = "";
	protected String echo = "";
	protected String inv = "";
	protected String part = "";
	protected String rec = "";
	protected String run = "";
	protected String dir = "";
	protected String mod = "";
	protected String flip = "";
	protected String mt = "";
	protected String recording = "";
	
	// Not serialized, so a series read back from JSON has no header. Methods that read it
	// (updateFieldsAccordingToDicomInfo, shallMoveToDerivative, addAcqToPromptDlg) need it set
	// again first.
	@JsonIgnore
	protected Attributes dicom_info;
	
	// Not serialized either; prompt reads its unique key, so it must be set before prompting.
	@JsonIgnore
	protected DicomFile ref_dicom;
	
	
	// Three states: while null, updateDescFromMultiNii derives a desc label for each file of a
	// multi-file series. TRUE or FALSE both skip that step and leave desc empty.
	protected Boolean multi_nii = null;
	
	// These initial values do not last: the no-arg constructor runs after them and sets all
	// thirteen statuses to OPTIONAL, so subclass defaults must be applied after calling super().
	protected FIELDS_STATUS inversionTimeFieldStatus = FIELDS_STATUS.ABSENT;
	protected FIELDS_STATUS partFieldStatus = FIELDS_STATUS.OPTIONAL;
	protected FIELDS_STATUS echoFieldStatus = FIELDS_STATUS.OPTIONAL;
	protected FIELDS_STATUS flipAngleFieldStatus = FIELDS_STATUS.ABSENT;
	protected FIELDS_STATUS recordingFieldStatus = FIELDS_STATUS.ABSENT;
	protected FIELDS_STATUS mtFieldStatus = FIELDS_STATUS.ABSENT;
	protected FIELDS_STATUS modalityFieldStatus = FIELDS_STATUS.ABSENT;
	protected FIELDS_STATUS runFieldStatus = FIELDS_STATUS.OPTIONAL;
	protected FIELDS_STATUS dirFieldStatus = FIELDS_STATUS.ABSENT;
	protected FIELDS_STATUS recFieldStatus = FIELDS_STATUS.OPTIONAL;
	protected FIELDS_STATUS ceFieldStatus = FIELDS_STATUS.OPTIONAL;
	protected FIELDS_STATUS acqFieldStatus = FIELDS_STATUS.OPTIONAL;
	protected FIELDS_STATUS taskFieldStatus = FIELDS_STATUS.ABSENT;
	
	
	// Field initializers run before this body, so the status values declared above are overwritten
	// here.
	public BidsSerie() {
		resetFields();
		setAllFieldsStatusTo(FIELDS_STATUS.OPTIONAL);
	}
	
	// Order matters: this() first clears labels and statuses, then the header is read.
	// setDicom_info prefills ce and acq, so those values survive instead of being reset. Throws if
	// the header cannot be read.
	public BidsSerie(String datatype, DicomFile dicom) throws IOException {
		this();
		setDatatype(datatype);
		ref_dicom = dicom;
		
		setDicom_info(DicomUtils.readDicomHeader(ref_dicom));

	}
	

	// Puts every label back to empty, so buildBIDSName emits only subject, session and suffix.
	protected void resetFields(){
		task="";
		ce = "";
		acq = "";
		desc = "";
		echo = "";
		inv = "";
		part = "";
		rec = "";
		run = "";
		dir = "";
		mod = "";
		flip = "";
		mt = "";
		recording = "";
	}
	
	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}
	
	public String getTask() {
		return task;
	}

	public void setTask(String task) {
		this.task = task;
	}
	
	
	public String getCe() {
		return ce;
	}

	public void setCe(String ce) {
		this.ce = ce;
	}
	
	public String getAcq() {
		return acq;
	}

	public void setAcq(String acq) {
		this.acq = acq;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getEcho() {
		return echo;
	}

	public void setEcho(String echo) {
		this.echo = echo;
	}

	public String getInv() {
		return inv;
	}

	public void setInv(String inv) {
		this.inv = inv;
	}

	public String getPart() {
		return part;
	}

	public void setPart(String part) {
		this.part = part;
	}
	
	public String getRec() {
		return rec;
	}

	public void setRec(String rec) {
		this.rec = rec;
	}

	public String getRun() {
		return run;
	}

	public void setRun(String run) {
		this.run = run;
	}
	
	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getMod() {
		return mod;
	}

	public void setMod(String mod) {
		this.mod = mod;
	}
	
	public String getFlip() {
		return flip;
	}

	public void setFlip(String flip) {
		this.flip = flip;
	}
	
	public String getMt() {
		return mt;
	}

	public void setMt(String mt) {
		this.mt = mt;
	}
	
	public String getRecording() {
		return recording;
	}

	public void setRecording(String recording) {
		this.recording = recording;
	}
	public Attributes getDicom_info() {
		return dicom_info;
	}

	// Setting the header also overwrites ce and acq when the header carries the matching tags. A
	// null argument is not accepted, because the refresh reads the header unconditionally.
	public void setDicom_info(Attributes dicom_info) {
		this.dicom_info = dicom_info;
		updateFieldsAccordingToDicomInfo();
	}



	// The base class always returns the datatype. Callers split the result on '_' and use the last
	// piece as the modality key, so "a_T1w" would look up "T1w". Overrides must keep a known
	// modality as the last segment.
	public String getAdaptedNameForFile(Path file) {
		return datatype;
	}
	
	/**
	 * Copies the given NIfTI files into the session directory under their BIDS names.
	 * @return the paths of the copied files
	 * @throws IOException
	 */
	public ArrayList<Path> handleNiftiFiles(String subid, String sesid, ArrayList<Path> niis, Path sesDir) throws IOException {
		// For each input file: recompute desc, build the BIDS name, pick the modality folder,
		// create it when needed and copy the file there. desc is an instance field, so after the
		// loop it holds the value computed for the last file.
		ArrayList<Path> output = new ArrayList<>();
		for(Path nii : niis) {
			updateDescFromMultiNii(niis, nii);
			String bids_name = buildBIDSName(subid, sesid, nii);
			String adapted_name = getAdaptedNameForFile(nii);
			String[] local_dt = adapted_name.split("_");
			// The last underscore-separated part of the adapted name selects the sub-folder under
			// the session directory, e.g. "T1w" maps to whatever folder MODALITIES lists for it.
			String group = BidsDatatype.MODALITIES.get(local_dt[local_dt.length-1]);
			Path outpath = Paths.get(sesDir + File.separator + group);
			if(!outpath.toFile().exists()) {
				Files.createDirectories(outpath);
			}
				
			// buildBIDSName returns no extension, so the NIfTI extension is appended here whatever
			// the source file's own extension was.
			outpath = Paths.get(outpath + File.separator + bids_name + UserProfile.NII_EXT);
			// Existing targets are replaced, so two inputs that end up with the same BIDS name
			// leave only the later copy.
			Files.copy(nii, outpath, StandardCopyOption.REPLACE_EXISTING);
			output.add(outpath);
		}
			
		return output;
	}



	// Clears desc first so a label computed for one file never carries over to the next. With zero
	// or one file, or with multi_nii already decided, desc stays empty.
	protected void updateDescFromMultiNii(ArrayList<Path> niis, Path nii) {
		setDesc("");
		if(niis.size() <= 1)
			return;
		
		// The shortest path string (the first one on ties, since the comparison is strict) serves
		// as the reference name; what the current file has beyond it becomes its desc.
		Path shortest = niis.get(0);
		if(isMulti_nii() == null) {
			for(Path nii_loc : niis) {
				if(nii_loc.toString().length() < shortest.toString().length())
					shortest = nii_loc;
			}
			
			String desc = StringUtils.removeCommonParts(FileUtils.removeExtension(nii), FileUtils.removeExtension(shortest));
			// Strips extension-like tails of 1 to 7 alphanumerics that end the text or precede
			// whitespace, e.g. "echo2.nii" becomes "echo2".
			desc = desc.replaceAll("\\.[a-zA-Z0-9]{1,7}(?=\\s|$)", "");
			desc = StringUtils.removeAllSpecialChars(desc);
			
			// Only non-empty labels are logged; an empty desc still clears the field below.
			if(!desc.equals(""))
				WindowManager.mwLogger.log(Level.INFO, "adding new desc [" + desc + "] to " + nii.toString());
			
			setDesc(desc);
		}
	}

	// Same per-file flow as handleNiftiFiles, but the target name keeps the source extension via
	// processNonNiiFile. Copied JSON files are then enriched and passed to the subclass hook.
	public ArrayList<Path> handleNonNiftiFiles(String subid, String sesid, ArrayList<Path> nonniis, Path sesDir) throws IOException {
		ArrayList<Path> output = new ArrayList<>();
		for(Path nonnii : nonniis) {
			updateDescFromMultiNii(nonniis, nonnii);
			String new_name = processNonNiiFile(nonnii, subid, sesid);
			
			String adapted_name = getAdaptedNameForFile(nonnii);
			String[] local_dt = adapted_name.split("_");
			String group = BidsDatatype.MODALITIES.get(local_dt[local_dt.length-1]);
			Path outpath = Paths.get(sesDir + File.separator + group);
			if(!outpath.toFile().exists()) {
				Files.createDirectories(outpath);
			}
			
			outpath = Paths.get(outpath + File.separator + new_name);
			Files.copy(nonnii, outpath, StandardCopyOption.REPLACE_EXISTING);
			output.add(outpath);
			
			// The copy keeps the source extension, so this matches exactly the inputs that were
			// JSON sidecars.
			if(outpath.toString().endsWith(".json")) {
				// Works on the copied file in the session folder, so the source sidecar is left as
				// it was.
				updateAssocJson(new JsonFile(outpath.toString()));
				createBidsAssocFiles(outpath);
			}
		}
		
		return output;
	}
	
	// Hook called once for each copied JSON sidecar, after ContrastBolusAgent has been added;
	// subclasses can create extra BIDS files next to it.
	protected void createBidsAssocFiles(Path jsonbids) {
		// do nothing in base class
	}


	// Returns the BIDS name plus the source extension. "scan.nii.gz" ends in "gz", so the text
	// from the second-to-last dot on is kept, giving ".nii.gz". "scan.json" gives ".json", and a
	// name without a dot gets no extension.
	protected String processNonNiiFile(Path nonnii, String subid, String sesid) {
		int i = nonnii.getFileName().toString().lastIndexOf(".");
		String ext ="";
		if(i!=-1) {
			if(nonnii.getFileName().toString().endsWith("gz")) {
				int avantDernierPoint = nonnii.getFileName().toString().lastIndexOf(".", nonnii.getFileName().toString().lastIndexOf(".") - 1);
				ext = "." + nonnii.getFileName().toString().substring(avantDernierPoint+1);
			}
			else
				ext = nonnii.getFileName().toString().substring(i);
		}
			
		
		return buildBIDSName(subid, sesid, nonnii) + ext;
	}

	// Entities are appended in a fixed order: subject, session, task, acq, ce, rec, dir, run, mod,
	// echo, flip, inv, mt, part, recording, desc, then the suffix. subid and sesid are used as
	// given. Example: "sub-01", "ses-1", acq "mprage", run "1" and suffix "T1w" give
	// "sub-01_ses-1_acq-mprage_run-1_T1w".
	public String buildBIDSName(String subid, String sesid, Path file) {
		StringBuilder sb = new StringBuilder();
		
		sb.append(subid);
		sb.append('_');
		sb.append(sesid);
		sb.append('_');
		
		if(getTask()!=null && !getTask().equals(""))
			sb.append("task-").append(getTask()).append('_');
		if(getAcq()!=null && !getAcq().equals(""))
			sb.append("acq-").append(getAcq()).append('_');
		if(getCe()!=null && !getCe().equals(""))
			sb.append("ce-").append(getCe()).append('_');
		if(getRec()!=null && !getRec().equals(""))
			sb.append("rec-").append(getRec()).append('_');
		if(getDir()!=null && !getDir().equals(""))
			sb.append("dir-").append(getDir()).append('_');
		if(getRun()!=null && !getRun().equals(""))
			sb.append("run-").append(getRun()).append('_');
		if(getMod()!=null && !getMod().equals(""))
			sb.append("mod-").append(getMod()).append('_');
		if(getEcho()!=null && !getEcho().equals(""))
			sb.append("echo-").append(getEcho()).append('_');
		if(getFlip()!=null && !getFlip().equals(""))
			sb.append("flip-").append(getFlip()).append('_');
		if(getInv()!=null && !getInv().equals(""))
			sb.append("inv-").append(getInv()).append('_');
		if(getMt()!=null && !getMt().equals(""))
			sb.append("mt-").append(getMt()).append('_');
		if(getPart()!=null && !getPart().equals(""))
			sb.append("part-").append(getPart()).append('_');
		if(getRecording()!=null && !getRecording().equals(""))
			sb.append("recording-").append(getRecording()).append('_');
		if(getDesc()!=null && !getDesc().equals(""))
			sb.append("desc-").append(getDesc()).append('_');
				
		sb.append(getAdaptedNameForFile(file));
		
		return sb.toString();
	}

	// Null means not yet decided; see updateDescFromMultiNii for how each state is used.
	public Boolean isMulti_nii() {
		return multi_nii;
	}

	public void setMulti_nii(Boolean multi_nii) {
		this.multi_nii = multi_nii;
	}
	
	// Runs each time the header is set. A missing tag leaves the current label unchanged. The acq
	// label is cut to at most 20 characters after special characters are removed, so a
	// 35-character series description keeps its first 20.
	protected void updateFieldsAccordingToDicomInfo(){
		String ce = getDicom_info().getString(Tag.ContrastBolusAgent);
		if(ce != null) {
			setCe(StringUtils.removeAllSpecialChars(ce));
		}
			
		String acq = getDicom_info().getString(Tag.SeriesDescription);
		if(acq != null) {
			acq = StringUtils.removeAllSpecialChars(acq);
			setAcq(acq.substring(0, Math.min(20, acq.length())));
		}
	}
	
	// True when the datatype is in the derivative modality list, or when the header's ImageType
	// contains "deriv" in any case. The header is consulted only when the datatype is not listed.
	public boolean shallMoveToDerivative(){
		if(!BidsDatatype.DERIV_MODALITIES.contains(datatype) && !dicom_info.getString(Tag.ImageType).toLowerCase().contains("deriv"))
			return false;

		return true;
	}
	
	// Adds the contrast agent only when the sidecar has no such key and ce is non-empty, so a
	// value already in the JSON is kept; setData is called only when something changed.
	protected void updateAssocJson(JsonFile file){
		JSONObject obj = file.getData();
		
		if(!obj.has(TAG_CONTRAST_BOLUS_AGENT) && getCe()!= null && !getCe().equals("")){
			obj.put(TAG_CONTRAST_BOLUS_AGENT, getCe());
			file.setData(obj);
		}
	}

	// Builds a dialog for the reference DICOM, adds a row for each entity not marked ABSENT,
	// blocks the calling thread until the dialog closes, then copies the entered values into the
	// labels. The wake-up comes from a window-closed listener, so this should run on a thread
	// other than the one delivering window events.
	public void prompt() {

		UserPromptDialog up = new UserPromptDialog(ref_dicom.getDic_unique_key());
		fillPromptDialog(up);
		waitForDialog(up);
		processDialogResults(up);
		
	}

	// All fourteen keys are read, including ones with no row in the dialog, such as desc. Whatever
	// the dialog returns for them replaces the label, and buildBIDSName skips labels that are null
	// or empty.
	protected void processDialogResults(UserPromptDialog up) {
		setTask((String)up.getItems().get("task"));
		setCe((String)up.getItems().get("ce"));
		setAcq((String)up.getItems().get("acq"));
		setDesc((String)up.getItems().get("desc"));
		setEcho((String)up.getItems().get("echo"));
		setInv((String)up.getItems().get("inv"));
		setPart((String)up.getItems().get("part"));
		setRec((String)up.getItems().get("rec"));
		setRun((String)up.getItems().get("run"));
		setDir((String)up.getItems().get("dir"));
		setMod((String)up.getItems().get("mod"));
		setFlip((String)up.getItems().get("flip"));
		setMt((String)up.getItems().get("mt"));
		setRecording((String)up.getItems().get("recording"));
	}

	// Row order in the dialog follows this call order; no row is added for desc, which is computed
	// per file instead.
	protected void fillPromptDialog(UserPromptDialog up) {
		addAcqToPromptDlg(up);
		addTaskToPromptDlg(up);
		addCEToPromptDlg(up);
		addRecToPromptDlg(up);
		addDirToPromptDlg(up);
		addRunToPromptDlg(up);
		addModToPromptDlg(up);
		addEchoToPromptDlg(up);
		addFlipAngleToPromptDlg(up);
		addInversionToPromptDlg(up);
		addMTToPromptDlg(up);
		addPartToPromptDlg(up);
		addRecordingPromptDlg(up);
	}
	
	// Prefilled from SeriesDescription with special characters removed but not truncated, unlike
	// the 20-character acq set from the header. A missing tag gives an empty field.
	protected void addAcqToPromptDlg(UserPromptDialog up) {
		if(getAcqFieldStatus() != FIELDS_STATUS.ABSENT) {
			String name = "Acquisition label [acq]";
			up.addEditableText(adaptTextColor(name, getAcqFieldStatus()), "acq", StringUtils.removeAllSpecialChars(Objects.toString(getDicom_info().getString(Tag.SeriesDescription), ""))).setToolTipText("The acq-<label> entity corresponds to a custom label the user MAY use to distinguish a different set of parameters used for acquiring the same modality.\n"
					+ "\n"
					+ "For example, this should be used when a study includes two T1w images - one full brain low resolution and one restricted field of view but high resolution. In such case two files could have the following names: sub-01_acq-highres_T1w.nii.gz and sub-01_acq-lowres_T1w.nii.gz; however, the user is free to choose any other label than highres and lowres as long as they are consistent across subjects and sessions.\n"
					+ "\n"
					+ "In case different sequences are used to record the same modality (for example, RARE and FLASH for T1w) this field can also be used to make that distinction. The level of detail at which the distinction is made (for example, just between RARE and FLASH, or between RARE, FLASH, and FLASHsubsampled) remains at the discretion of the researcher.");
		}
	}
	
	// Starts empty; task has no header source here.
	protected void addTaskToPromptDlg(UserPromptDialog up) {		
		if(getTaskFieldStatus() != FIELDS_STATUS.ABSENT) {
			String name = "Task name [task]";
			up.addEditableText(adaptTextColor(name, getTaskFieldStatus()), "task").setToolTipText("A set of structured activities performed by the participant. Tasks are usually accompanied by stimuli and responses, and can greatly vary in complexity.\n"
					+ "\n"
					+ "In the context of brain scanning, a task is always tied to one data acquisition. Therefore, even if during one acquisition the subject performed multiple conceptually different behaviors (with different sets of instructions) they will be considered one (combined) task.\n"
					+ "\n"
					+ "While tasks may be repeated across multiple acquisitions, a given task may have different sets of stimuli (for example, randomized order) and participant responses across subjects, sessions, and runs.\n"
					+ "\n"
					+ "The task-<label> MUST be consistent across subjects and sessions.\n"
					+ "\n"
					+ "Files with the task-<label> entity SHOULD have an associated events file, as well as certain metadata fields in the associated JSON file.\n"
					+ "\n"
					+ "For the purpose of this specification we consider the so-called \"resting state\" a task, although events files are not expected for resting state data. Additionally, a common convention in the specification is to include the word \"rest\" in the task label for resting state files (for example, task-rest).");
		}
	}
	
	
	// Prefilled with the current ce, which may already come from the header's ContrastBolusAgent.
	protected void addCEToPromptDlg(UserPromptDialog up) {	
		if(getCeFieldStatus() != FIELDS_STATUS.ABSENT) {
			String name = "Contrast Enhancing Agent [ce]";
			up.addEditableText(adaptTextColor(name, getCeFieldStatus()), "ce", getCe()).setToolTipText("The ce-<label> entity can be used to distinguish sequences using different contrast enhanced images. The label is the name of the contrast agent.\n"
					+ "\n"
					+ "This entity represents the \"ContrastBolusIngredient\" metadata field. Therefore, if the ce-<label> entity is present in a filename, \"ContrastBolusIngredient\" MAY also be added in the JSON file, with the same label.");
		}
	}
	
	protected void addRecToPromptDlg(UserPromptDialog up) {	
		if(getRecFieldStatus() != FIELDS_STATUS.ABSENT) {
			String name = "Reconstruction [rec]";
			up.addEditableText(adaptTextColor(name, getRecFieldStatus()), "rec").setToolTipText("The rec-<label> entity can be used to distinguish different reconstruction algorithms (for example, MoCo for the ones using motion correction).");
		}
	}
	
	protected void addDirToPromptDlg(UserPromptDialog up) {	
		if(getDirFieldStatus() != FIELDS_STATUS.ABSENT) {
			String name = "Phase-Encoding Direction [dir]";
			up.addEditableText(adaptTextColor(name, getDirFieldStatus()), "dir").setToolTipText("The dir-<label> entity can be set to an arbitrary alphanumeric label (for example, dir-LR or dir-AP) to distinguish different phase-encoding directions.\n"
					+ "\n"
					+ "This entity represents the \"PhaseEncodingDirection\" metadata field. Therefore, if the dir-<label> entity is present in a filename, \"PhaseEncodingDirection\" MUST be defined in the associated metadata. Please note that the <label> does not need to match the actual value of the field.");
		}
	}
	
	protected void addRunToPromptDlg(UserPromptDialog up) {	
		if(getRunFieldStatus() != FIELDS_STATUS.ABSENT) {
			String name = "Run [run]";
			// A number field, since run takes a nonnegative integer index.
			up.addEditableNumber(adaptTextColor(name, getRunFieldStatus()), "run").setToolTipText("The run-<index> entity is used to distinguish separate data acquisitions with the same acquisition parameters and (other) entities.\n"
					+ "\n"
					+ "If several data acquisitions (for example, MRI scans or EEG recordings) with the same acquisition parameters are acquired in the same session, they MUST be indexed with the run-<index> entity: _run-1, _run-2, _run-3, and so on (only nonnegative integers are allowed as run indices).\n"
					+ "\n"
					+ "If different entities apply, such as a different session indicated by [ses-<label>][../appendices/entities.md#ses), or different acquisition parameters indicated by acq-<label>, then run is not needed to distinguish the scans and MAY be omitted.");
		}
	}
	
	protected void addModToPromptDlg(UserPromptDialog up) {	
		if(getModalityFieldStatus() != FIELDS_STATUS.ABSENT) {
			String name = "Corresponding Modality [mod]";
			up.addEditableText(adaptTextColor(name, getModalityFieldStatus()), "mod").setToolTipText("The mod-<label> entity corresponds to modality label for defacing masks, for example, T1w, inplaneT1, referenced by a defacemask image. For example, sub-01_mod-T1w_defacemask.nii.gz.");
		}
	}
	
	// Also a number field; the index counts echoes and is not the echo time.
	protected void addEchoToPromptDlg(UserPromptDialog up) {	
		if(getEchoFieldStatus() != FIELDS_STATUS.ABSENT) {
			String name = "Echo [echo]";
			up.addEditableNumber(adaptTextColor(name, getEchoFieldStatus()), "echo").setToolTipText("If files belonging to an entity-linked file collection are acquired at different echo times, the echo-<index> entity MUST be used to distinguish individual files.\n"
					+ "\n"
					+ "This entity represents the \"EchoTime\" metadata field. Therefore, if the echo-<index> entity is present in a filename, \"EchoTime\" MUST be defined in the associated metadata. Please note that the <index> denotes the number/index (in the form of a nonnegative integer), not the \"EchoTime\" value of the separate JSON file.");
		}
	}
	
	protected void addFlipAngleToPromptDlg(UserPromptDialog up) {	
		if(getFlipAngleFieldStatus() != FIELDS_STATUS.ABSENT) {
			String name = "FlipAngle [flip]";
			up.addEditableNumber(adaptTextColor(name, getFlipAngleFieldStatus()), "flip").setToolTipText("If files belonging to an entity-linked file collection are acquired at different flip angles, the _flip-<index> entity pair MUST be used to distinguish individual files.\n"
					+ "\n"
					+ "This entity represents the \"FlipAngle\" metadata field. Therefore, if the flip-<index> entity is present in a filename, \"FlipAngle\" MUST be defined in the associated metadata. Please note that the <index> denotes the number/index (in the form of a nonnegative integer), not the \"FlipAngle\" value of the separate JSON file.");
		}
	}
	
	protected void addMTToPromptDlg(UserPromptDialog up) {	
		if(getMtFieldStatus() != FIELDS_STATUS.ABSENT) {
			String name = "Magnetization Transfer [mt]";
			up.addEditableText(adaptTextColor(name, getMtFieldStatus()), "mt").setToolTipText("If files belonging to an entity-linked file collection are acquired at different magnetization transfer (MT) states, the _mt-<label> entity MUST be used to distinguish individual files.\n"
					+ "\n"
					+ "This entity represents the \"MTState\" metadata field. Therefore, if the mt-<label> entity is present in a filename, \"MTState\" MUST be defined in the associated metadata. Allowed label values for this entity are on and off, for images acquired in presence and absence of an MT pulse, respectively.");
		}
	}
	
	protected void addRecordingPromptDlg(UserPromptDialog up) {	
		if(getRecordingFieldStatus() != FIELDS_STATUS.ABSENT) {
			String name = "Magnetization Transfer [recording]";
			up.addEditableText(adaptTextColor(name, getRecordingFieldStatus()), "recording").setToolTipText("The recording-<label> entity can be used to distinguish continuous recording files.\n"
					+ "\n"
					+ "This entity is commonly applied when continuous recordings have different sampling frequencies or start times. For example, physiological recordings with different sampling frequencies may be distinguished using labels like recording-100Hz and recording-500Hz.");
		}
	}
	
	protected void addInversionToPromptDlg(UserPromptDialog up) {	
		if(getInversionTimeFieldStatus() != FIELDS_STATUS.ABSENT) {
			String name = "Inversion Time [inv]";
			up.addEditableNumber(adaptTextColor(name, getInversionTimeFieldStatus()), "inv").setToolTipText("If files belonging to an entity-linked file collection are acquired at different inversion times, the inv-<index> entity MUST be used to distinguish individual files.\n"
					+ "\n"
					+ "This entity represents the \"InversionTime metadata field. Therefore, if the inv-<index> entity is present in a filename, \"InversionTime\" MUST be defined in the associated metadata. Please note that the <index> denotes the number/index (in the form of a nonnegative integer), not the \"InversionTime\" value of the separate JSON file.");
		}
	}
	
	// Offers a fixed choice list; the leading empty option leaves part out of the file name.
	protected void addPartToPromptDlg(UserPromptDialog up) {	
		if(getPartFieldStatus() != FIELDS_STATUS.ABSENT) {
			String name = "Part [part]";
			up.addSelect(adaptTextColor(name, getPartFieldStatus()), "part", new ArrayList<String>(Arrays.asList("","mag", "phase", "real", "imag"))).setToolTipText("This entity is used to indicate which component of the complex representation of the MRI signal is represented in voxel data. The part-<label> entity is associated with the DICOM Tag 0008, 9208. Allowed label values for this entity are phase, mag, real and imag, which are typically used in part-mag/part-phase or part-real/part-imag pairs of files.\n"
					+ "\n"
					+ "Phase images MAY be in radians or in arbitrary units. The sidecar JSON file MUST include the units of the phase image. The possible options are \"rad\" or \"arbitrary\".\n"
					+ "\n"
					+ "When there is only a magnitude image of a given type, the part entity MAY be omitted.");
		}
	}
	
	
	// The listener is added before waiting so the close event cannot be missed. The loop re-checks
	// visibility after each wake-up, and returns at once if the dialog is already hidden. An
	// interrupt does not end the wait; the loop simply checks visibility again.
	protected void waitForDialog(final UserPromptDialog frame) {
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e)
            {
                // notify needs the frame's monitor, the same one the waiting thread holds while
                // calling wait.
                synchronized (frame)
                {
                	frame.notify();
                }
            }
        });

        synchronized (frame)
        {
            while (frame.isVisible())
            {
                try
                {
                    frame.wait();
                }
                catch (InterruptedException e1)
                {}
            }
        }
	}
	
	
	// Swing renders labels starting with "<html>" as HTML, so "Run [run]" marked REQUIRED shows in
	// red; other statuses return the text unchanged.
	protected String adaptTextColor(String txt, FIELDS_STATUS status) {
		return status == FIELDS_STATUS.REQUIRED ? "<html><font color=red>"+txt+"</font></html>" : txt;
	}
	
	public FIELDS_STATUS getInversionTimeFieldStatus() {
		return inversionTimeFieldStatus;
	}

	public void setInversionTimeFieldStatus(FIELDS_STATUS inversionTimeFieldStatus) {
		this.inversionTimeFieldStatus = inversionTimeFieldStatus;
	}

	public FIELDS_STATUS getPartFieldStatus() {
		return partFieldStatus;
	}

	public void setPartFieldStatus(FIELDS_STATUS partFieldStatus) {
		this.partFieldStatus = partFieldStatus;
	}

	public FIELDS_STATUS getEchoFieldStatus() {
		return echoFieldStatus;
	}

	public void setEchoFieldStatus(FIELDS_STATUS echoFieldStatus) {
		this.echoFieldStatus = echoFieldStatus;
	}

	public FIELDS_STATUS getFlipAngleFieldStatus() {
		return flipAngleFieldStatus;
	}

	public void setFlipAngleFieldStatus(FIELDS_STATUS flipAngleFieldStatus) {
		this.flipAngleFieldStatus = flipAngleFieldStatus;
	}

	public FIELDS_STATUS getRecordingFieldStatus() {
		return recordingFieldStatus;
	}

	public void setRecordingFieldStatus(FIELDS_STATUS recordingFieldStatus) {
		this.recordingFieldStatus = recordingFieldStatus;
	}

	public FIELDS_STATUS getMtFieldStatus() {
		return mtFieldStatus;
	}

	public void setMtFieldStatus(FIELDS_STATUS mtFieldStatus) {
		this.mtFieldStatus = mtFieldStatus;
	}

	public FIELDS_STATUS getModalityFieldStatus() {
		return modalityFieldStatus;
	}

	public void setModalityFieldStatus(FIELDS_STATUS modalityFieldStatus) {
		this.modalityFieldStatus = modalityFieldStatus;
	}

	public FIELDS_STATUS getRunFieldStatus() {
		return runFieldStatus;
	}

	public void setRunFieldStatus(FIELDS_STATUS runFieldStatus) {
		this.runFieldStatus = runFieldStatus;
	}

	public FIELDS_STATUS getDirFieldStatus() {
		return dirFieldStatus;
	}

	public void setDirFieldStatus(FIELDS_STATUS dirFieldStatus) {
		this.dirFieldStatus = dirFieldStatus;
	}

	public FIELDS_STATUS getRecFieldStatus() {
		return recFieldStatus;
	}

	public void setRecFieldStatus(FIELDS_STATUS recFieldStatus) {
		this.recFieldStatus = recFieldStatus;
	}

	public FIELDS_STATUS getCeFieldStatus() {
		return ceFieldStatus;
	}

	public void setCeFieldStatus(FIELDS_STATUS ceFieldStatus) {
		this.ceFieldStatus = ceFieldStatus;
	}

	public FIELDS_STATUS getAcqFieldStatus() {
		return acqFieldStatus;
	}

	public void setAcqFieldStatus(FIELDS_STATUS acqFieldStatus) {
		this.acqFieldStatus = acqFieldStatus;
	}

	public FIELDS_STATUS getTaskFieldStatus() {
		return taskFieldStatus;
	}

	public void setTaskFieldStatus(FIELDS_STATUS taskFieldStatus) {
		this.taskFieldStatus = taskFieldStatus;
	}
	
	// Sets all thirteen entity statuses at once; subclasses can call it, then adjust single
	// entities with the individual setters.
	protected void setAllFieldsStatusTo(FIELDS_STATUS status) {
		setTaskFieldStatus(status);
		setAcqFieldStatus(status);
		setCeFieldStatus(status);
		setRecFieldStatus(status);
		setDirFieldStatus(status);
		setRunFieldStatus(status);
		setModalityFieldStatus(status);
		setEchoFieldStatus(status);
		setFlipAngleFieldStatus(status);
		setInversionTimeFieldStatus(status);
		setMtFieldStatus(status);
		setPartFieldStatus(status);
		setRecordingFieldStatus(status);
	}
	
	
}
