package com.meldelia.tools;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.SerieDIC;
import com.meldelia.settings.SystemSettings;
import com.meldelia.settings.UserProfile;
import com.meldelia.settings.WindowManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.io.DicomInputStream;

/**
 * Utilities to read, sort and convert DICOM files
 *
 */
public class DicomUtils
{
    /**
     * Read the header of a DICOM file, up to its pixel data
     * @param file DICOM file
     * @return header attributes
     * @throws IOException if the file is not DICOM
     */
    public static Attributes readDicomHeader(DicomFile file) throws IOException
    {
        try (DicomInputStream dis = new DicomInputStream(file)) {
            return dis.readDatasetUntilPixelData();
        }
    }

    /**
     * Find the DICOM files of a folder and its subfolders, passing over the other files
     * @param rootDirectory Folder to search in
     * @return DICOM files
     */
    public static ArrayList<DicomFile> searchDICOMs(File rootDirectory)
    {
        ArrayList<DicomFile> dicoms = new ArrayList<>();
        for (Path path : FileUtils.searchFiles(rootDirectory)) {
            try {
                dicoms.add(new DicomFile(path.toString()));
            } catch (IOException e) {
                WindowManager.mwLogger.log(Level.FINE, "Not a DICOM file: " + path);
            }
        }
        return dicoms;
    }

    /**
     * @return PatientID to PatientName, once per patient
     */
    public static HashMap<String, String> uniquePatientsInList(ArrayList<DicomFile> files)
    {
        HashMap<String, String> patients = new HashMap<>();
        for (DicomFile file : files)
            patients.putIfAbsent(file.getPatientId(), file.getPatientName());
        return patients;
    }

    /**
     * @return each serie key to one DICOM file having it
     */
    public static HashMap<String, DicomFile> uniqueDicomsDICkeyInList(ArrayList<DicomFile> files)
    {
        HashMap<String, DicomFile> series = new HashMap<>();
        for (DicomFile file : files)
            series.putIfAbsent(file.getDic_unique_key(), file);
        return series;
    }

    /**
     * Copy the DICOM files of the series known to the dictionary into sourcedata/sub-X/ses-Y/serie key/
     * Skipped series (mapped to null) and series missing from the dictionary are not copied.
     * @param files DICOM files, their patient ID being the subject's BIDS ID
     * @param sourcedata BIDS sourcedata folder
     * @param DIC series dictionary
     * @return the serie folders holding the copied files
     * @throws IOException copy failure
     */
    public static Set<Path> copyDicomFilesToPseudoBIDS(ArrayList<DicomFile> files, Path sourcedata, SerieDIC DIC) throws IOException
    {
        // session label of each study date and time, by subject
        HashMap<String, TreeMap<LocalDateTime, String>> sessions = new HashMap<>();
        for (DicomFile file : files)
            sessions.computeIfAbsent(getSubjectLabel(file), s -> new TreeMap<>()).put(file.getStudyDateTime(), "");
        for (TreeMap<LocalDateTime, String> studies : sessions.values())
            labelSessions(studies);

        Set<Path> series = new HashSet<>();
        for (DicomFile file : files) {
            if (DIC.get(file.getDic_unique_key()) == null)
                continue;
            String subject = getSubjectLabel(file);
            Path serieDir = sourcedata.resolve("sub-" + subject)
                    .resolve("ses-" + sessions.get(subject).get(file.getStudyDateTime()))
                    .resolve(file.getDic_unique_key());
            Files.createDirectories(serieDir);
            Files.copy(file.toPath(), serieDir.resolve(file.getSopInstanceUID()), StandardCopyOption.REPLACE_EXISTING);
            series.add(serieDir);
        }
        return series;
    }

    private static String getSubjectLabel(DicomFile file)
    {
        return StringUtils.removeAllSpecialChars(file.getPatientId());
    }

    /**
     * Group a subject's studies into sessions: a study starts a new one when it is at least
     * UserProfile.MIN_DELAY_BETWEEN_SESSIONS hours after the previous study, or, with 0, on another day.
     * A session is labelled with the date of its first study.
     * @param studies the subject's study dates and times, each given its session label
     */
    private static void labelSessions(TreeMap<LocalDateTime, String> studies)
    {
        int delay = UserProfile.MIN_DELAY_BETWEEN_SESSIONS;
        DateTimeFormatter format = DateTimeFormatter.ofPattern(delay == 0 ? "yyyyMMdd" : "yyyyMMddHHmm");
        LocalDateTime previous = null;
        String label = null;
        for (Map.Entry<LocalDateTime, String> study : studies.entrySet()) {
            LocalDateTime time = study.getKey();
            if (previous == null || (delay == 0 ? !time.toLocalDate().equals(previous.toLocalDate())
                    : Duration.between(previous, time).toMinutes() >= delay * 60L))
                label = time.format(format);
            study.setValue(label);
            previous = time;
        }
    }

    /**
     * Convert each serie folder with dcm2niix, into gzipped NIfTI beside its DICOM files
     * @param paths serie folders
     * @throws IOException if dcm2niix is missing
     */
    public static void convert2nii(Set<Path> paths) throws IOException
    {
        if (!Files.isExecutable(SystemSettings.DCM2NIIX))
            throw new IOException("dcm2niix not found: " + SystemSettings.DCM2NIIX);
        int done = 0;
        for (Path folder : paths) {
            if (WindowManager.PROCESSING_FRAME != null) {
                WindowManager.PROCESSING_FRAME.setCurrentStatus("Converting " + folder.getFileName());
                WindowManager.PROCESSING_FRAME.setSubProgress(100f * done++ / paths.size());
            }
            ArrayList<Path> previous = searchNonDICOMFiles(folder);
            if (UserProfile.CLEAN_PREVIOUSLY_CONVERTED_DATA) {
                for (Path file : previous)
                    Files.delete(file);
            } else if (previous.stream().anyMatch(file -> file.toString().endsWith(UserProfile.NII_EXT))) {
                WindowManager.mwLogger.log(Level.INFO, folder + " already converted");
                continue;
            }
            Process process = new ProcessBuilder(SystemSettings.DCM2NIIX.toString(), "-z", "y", "-o", folder.toString(), folder.toString())
                    .redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            try {
                int exit = process.waitFor();
                WindowManager.mwLogger.log(exit == 0 ? Level.FINE : Level.SEVERE, "dcm2niix on " + folder + " [exit " + exit + "]\n" + output);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * @return the files of a folder that are not DICOM, such as dcm2niix's output
     */
    public static ArrayList<Path> searchNonDICOMFiles(Path folder)
    {
        ArrayList<Path> files = new ArrayList<>();
        for (Path path : FileUtils.searchFiles(folder.toFile())) {
            try {
                new DicomInputStream(path.toFile()).close();
            } catch (IOException e) {
                files.add(path);
            }
        }
        return files;
    }
}
