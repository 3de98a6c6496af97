/*
 * Runs the program's batch command in a separate JVM over five generated DICOM files of two
 * patients, then checks the BIDS dataset it writes. The static setup writes the files, a dcm2niix
 * link and a saved series dictionary once into a shared temporary folder. Each test then gives
 * `runMain` its own output folder, so the tests share inputs but not outputs. `tree` turns an
 * output folder into a sorted set of relative paths with '/' separators, so the expected names
 * compare alike on any platform.
 */
package com.meldelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.SerieDIC;
import com.meldelia.models.datatypes.series.T1wSerie;
import com.meldelia.models.datatypes.series.boldSerie;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The batch command, run as `java com.meldelia.Main ...` from a start folder holding the dcm2niix link and DIC.yml
 */
class BatchConversionTest {

    @TempDir
    static Path dir;
    static Path start;
    static Path dicom;

    @BeforeAll
    static void writeDicomsAndDictionary() throws Exception {
        // PAT1 has two studies: 20240101 at 10:00 with a T1 and a bold serie, and 20240301 at
        // 09:00 with a T1 only. PAT2 has one study holding both series.
        dicom = dir.resolve("dicom");
        TestDicom.write(dicom.resolve("p1/s1/t1"), TestDicom.EXPLICIT_VR_LE, "PAT1", "DOE^JOHN", "20240101", "100000", "t1_mprage", "T1 sag");
        TestDicom.write(dicom.resolve("p1/s1/bold"), TestDicom.EXPLICIT_VR_LE, "PAT1", "DOE^JOHN", "20240101", "100000", "ep2d", "rest");
        // The one implicit VR file, so header reading is exercised in both transfer syntaxes.
        TestDicom.write(dicom.resolve("p1/s2/t1"), TestDicom.IMPLICIT_VR_LE, "PAT1", "DOE^JOHN", "20240301", "090000", "t1_mprage", "T1 sag");
        TestDicom.write(dicom.resolve("p2/s1/t1"), TestDicom.EXPLICIT_VR_LE, "PAT2", "ROE^JANE", "20240102", "110000", "t1_mprage", "T1 sag");
        TestDicom.write(dicom.resolve("p2/s1/bold"), TestDicom.EXPLICIT_VR_LE, "PAT2", "ROE^JANE", "20240102", "110000", "ep2d", "rest");

        start = Files.createDirectories(dir.resolve("start"));
        // `runMain` starts Main in `start`, so the program finds the converter through this link
        // in its start folder.
        Files.createSymbolicLink(start.resolve("dcm2niix"), Paths.get("/usr/bin/dcm2niix"));
        // Both serie keys the files carry (protocol, underscore, description) are in the saved
        // dictionary. `copyDicomFilesToPseudoBIDS` skips any key missing from it, so every file
        // here is converted.
        SerieDIC dic = new SerieDIC(start);
        dic.put("t1_mprage_T1 sag", new T1wSerie("T1w", new DicomFile(dicom.resolve("p1/s1/t1").toString())));
        boldSerie bold = new boldSerie("bold", new DicomFile(dicom.resolve("p1/s1/bold").toString()));
        // This task gives the `task-rest` entity and the `TaskName` checked in the bold JSON.
        bold.setTask("rest");
        dic.put("ep2d_rest", bold);
        dic.save();
    }

    private static int runMain(String... args) throws Exception {
        // Uses the same java binary and class path as the test run, with the arguments appended
        // after the main class.
        List<String> command = new java.util.ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), Main.class.getName()));
        command.addAll(List.of(args));
        // The combined output goes to a file, so a timeout failure can show what Main printed.
        Process process = new ProcessBuilder(command).directory(start.toFile()).redirectErrorStream(true)
                .redirectOutput(dir.resolve("main.out").toFile()).start();
        assertTrue(process.waitFor(120, TimeUnit.SECONDS), "Main did not exit:\n" + Files.readString(dir.resolve("main.out")));
        return process.exitValue();
    }

    private static Set<String> tree(Path root) throws Exception {
        try (Stream<Path> files = Files.walk(root)) {
            // `relativize` drops the root and the separator replace gives '/' paths, so the sets
            // compare with literal strings.
            return files.filter(Files::isRegularFile).map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
                    .collect(Collectors.toCollection(TreeSet::new));
        }
    }

    @Test
    void dicomFolderBecomesABidsDataset() throws Exception {
        Path bids = dir.resolve("bids");
        // With "1", subjects keep the patient ID, as `sub-PAT1` shows.
        assertEquals(0, runMain(dicom.toString(), bids.toString(), "1"));

        // A session label is the first study's date and time to the minute. For example, 20240101
        // and 100000 give 202401011000. PAT1's March study gets its own session, holding only the
        // T1w.
        Set<String> raw = tree(bids.resolve("rawdata"));
        assertEquals(new TreeSet<>(List.of("dataset_description.json", "participants.tsv",
                "sub-PAT1/ses-202401011000/sub-PAT1_ses-202401011000_scans.tsv",
                "sub-PAT1/ses-202401011000/anat/sub-PAT1_ses-202401011000_acq-T1sag_T1w.nii.gz",
                "sub-PAT1/ses-202401011000/anat/sub-PAT1_ses-202401011000_acq-T1sag_T1w.json",
                "sub-PAT1/ses-202401011000/func/sub-PAT1_ses-202401011000_task-rest_acq-rest_bold.nii.gz",
                "sub-PAT1/ses-202401011000/func/sub-PAT1_ses-202401011000_task-rest_acq-rest_bold.json",
                "sub-PAT1/ses-202403010900/sub-PAT1_ses-202403010900_scans.tsv",
                "sub-PAT1/ses-202403010900/anat/sub-PAT1_ses-202403010900_acq-T1sag_T1w.nii.gz",
                "sub-PAT1/ses-202403010900/anat/sub-PAT1_ses-202403010900_acq-T1sag_T1w.json",
                "sub-PAT2/ses-202401021100/sub-PAT2_ses-202401021100_scans.tsv",
                "sub-PAT2/ses-202401021100/anat/sub-PAT2_ses-202401021100_acq-T1sag_T1w.nii.gz",
                "sub-PAT2/ses-202401021100/anat/sub-PAT2_ses-202401021100_acq-T1sag_T1w.json",
                "sub-PAT2/ses-202401021100/func/sub-PAT2_ses-202401021100_task-rest_acq-rest_bold.nii.gz",
                "sub-PAT2/ses-202401021100/func/sub-PAT2_ses-202401021100_task-rest_acq-rest_bold.json")), raw);
        // Converted files sit beside the copied DICOM files, in a folder named by the serie key as
        // it is, space included.
        assertTrue(tree(bids.resolve("sourcedata")).containsAll(List.of(
                "sub-PAT1/ses-202401011000/ep2d_rest/ep2d_rest_ep2d_20240101100000_1.nii.gz",
                "sub-PAT2/ses-202401021100/t1_mprage_T1 sag/t1_mprage_T1_sag_t1_mprage_20240102110000_1.json")));
        // Sorted, as the row order of new participants is not asserted.
        assertEquals(List.of("participant_id", "sub-PAT1", "sub-PAT2"),
                Files.readAllLines(bids.resolve("rawdata/participants.tsv")).stream().sorted().collect(Collectors.toList()));
        assertTrue(Files.readString(bids.resolve("codes/corresp.tsv")).contains("PAT1\tDOE^JOHN\tPAT1"));
        assertTrue(Files.readString(bids.resolve("rawdata/sub-PAT1/ses-202401011000/func/sub-PAT1_ses-202401011000_task-rest_acq-rest_bold.json"))
                .contains("\"TaskName\":\"rest\""));
        // One row per session, holding the count of series of each datatype. PAT1's March session
        // has no bold, hence 0.
        assertEquals(List.of("participant_id\tsession_id\tT1w\tbold", "sub-PAT1\tses-202401011000\t1\t1",
                "sub-PAT1\tses-202403010900\t1\t0", "sub-PAT2\tses-202401021100\t1\t1"),
                Files.readAllLines(bids.resolve("codes/summary.tsv")));
    }

    @Test
    void subjectsAreNamedAfterPatientNamesWithZero() throws Exception {
        // With "0", subjects take the patient name with its special characters removed.
        // corresp.tsv keeps the ID, the name and that choice.
        Path bids = dir.resolve("bids-names");
        assertEquals(0, runMain(dicom.toString(), bids.toString(), "0"));
        try (Stream<Path> subjects = Files.list(bids.resolve("rawdata"))) {
            assertEquals(Set.of("sub-DOEJOHN", "sub-ROEJANE", "participants.tsv", "dataset_description.json"),
                    subjects.map(p -> p.getFileName().toString()).collect(Collectors.toSet()));
        }
        assertTrue(Files.readString(bids.resolve("codes/corresp.tsv")).contains("PAT1\tDOE^JOHN\tDOE^JOHN"));
    }

    @Test
    void filesAlreadyInTheDatasetAreCompletedKeepingTheirRows() throws Exception {
        Path bids = dir.resolve("bids-columns");
        // The existing files are completed, not replaced. PAT2 has an empty sex cell and PAT4 a
        // cell past the header.
        Path ses = Files.createDirectories(bids.resolve("rawdata/sub-PAT1/ses-202401011000"));
        Files.writeString(bids.resolve("rawdata/participants.tsv"),
                "participant_id\tage\tsex\nsub-PAT2\t30\t\nsub-PAT3\t\tF\nsub-PAT4\t40\tM\tleft-handed\n");
        Files.writeString(bids.resolve("rawdata/dataset_description.json"), "");
        Files.writeString(ses.resolve("sub-PAT1_ses-202401011000_scans.tsv"),
                "filename\tacq_time\nfunc/sub-PAT1_ses-202401011000_task-rest_acq-rest_bold.nii.gz\t2024-01-01T10:05:00\n");
        assertEquals(0, runMain(dicom.toString(), bids.toString(), "1"));

        // Old rows keep their order and their empty cells, and the extra cell is dropped. PAT1 is
        // appended with n/a in each column it has no value for, and PAT2 is not added twice.
        assertEquals(List.of("participant_id\tage\tsex", "sub-PAT2\t30\t", "sub-PAT3\t\tF", "sub-PAT4\t40\tM", "sub-PAT1\tn/a\tn/a"),
                Files.readAllLines(bids.resolve("rawdata/participants.tsv")), "a cell past the header has no column");
        // An empty description file is filled in.
        assertTrue(Files.readString(bids.resolve("rawdata/dataset_description.json")).contains("\"DatasetType\":\"raw\""));
        // The existing bold row keeps its acquisition time, and the new T1w row gets n/a.
        assertEquals(List.of("filename\tacq_time", "func/sub-PAT1_ses-202401011000_task-rest_acq-rest_bold.nii.gz\t2024-01-01T10:05:00",
                "anat/sub-PAT1_ses-202401011000_acq-T1sag_T1w.nii.gz\tn/a"),
                Files.readAllLines(ses.resolve("sub-PAT1_ses-202401011000_scans.tsv")));
    }

    @Test
    void twoArgumentsAreRefused() throws Exception {
        // The exit code is not checked here, only the logged message and that no output folder was
        // made.
        runMain(dicom.toString(), dir.resolve("bids-refused").toString());
        assertTrue(Files.readString(start.resolve("logs/Meldelia.log")).contains("Wrong number of arguments"));
        assertTrue(Files.notExists(dir.resolve("bids-refused")));
    }
}
