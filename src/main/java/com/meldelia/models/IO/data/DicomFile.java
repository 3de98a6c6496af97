package com.meldelia.models.IO.data;

import com.meldelia.models.datatypes.SerieDIC;
import com.meldelia.tools.DicomUtils;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Objects;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

/**
 * A DICOM file, with what the conversion needs from its header (read once)
 */
public class DicomFile extends File {

    /**
     * Read once from the header in the constructor; only patientId has a setter.
     */
    protected String patientId;
    protected String patientName;
    protected String sopInstanceUID;
    protected LocalDateTime studyDateTime;
    protected String dic_unique_key;

    /**
     * @param pathname path of the DICOM file
     * @throws IOException if the file can't be read as DICOM, or has no valid study date
     */
    public DicomFile(String pathname) throws IOException {
        super(pathname);
        Attributes header = DicomUtils.readDicomHeader(this);
        patientId = header.getString(Tag.PatientID);
        patientName = header.getString(Tag.PatientName);
        sopInstanceUID = header.getString(Tag.SOPInstanceUID);
        // StudyTime is HHMMSS.FFFFFF, of which hours are required; an empty or absent one is taken as midnight
        String time = (Objects.toString(header.getString(Tag.StudyTime), "") + "000000").substring(0, 6);
        try {
            // An absent StudyDate reaches the parser as "null" and fails, so the file is refused.
            // For example, StudyDate "20240301" with StudyTime "0900" is padded to "0900000000",
            // cut to "090000", and gives 2024-03-01T09:00.
            studyDateTime = LocalDateTime.parse(header.getString(Tag.StudyDate) + time, DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        } catch (DateTimeParseException e) {
            throw new IOException("No valid study date in " + this, e);
        }
        dic_unique_key = SerieDIC.buildSerieKeyFromDICOMattr(header);
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getSopInstanceUID() {
        return sopInstanceUID;
    }

    public LocalDateTime getStudyDateTime() {
        return studyDateTime;
    }

    public String getDic_unique_key() {
        return dic_unique_key;
    }
}
