/*
 * Tests DicomUtils on small DICOM files that TestDicom writes into a temporary folder. It covers
 * how searchDICOMs reads study dates and keys, and how copyDicomFilesToPseudoBIDS groups studies
 * into sessions and leaves out series not to sort. It also covers convert2nii with and without the
 * clean option, and the error given for a missing converter. setUp resets the static logger and
 * the dcm2niix path before each test, because one test points that path elsewhere. UserProfile
 * options set inside the tests are not restored.
 */
package com.meldelia.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meldelia.TestDicom;
import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;
import com.meldelia.models.datatypes.SerieDIC;
import com.meldelia.settings.SystemSettings;
import com.meldelia.settings.UserProfile;
import com.meldelia.settings.WindowManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DicomUtilsTest {

    @TempDir
    Path dir;

    @BeforeEach
    void setUp() {
        WindowManager.mwLogger = Logger.getLogger("test");
        // The conversion test expects real output, so it needs dcm2niix at this path.
        SystemSettings.DCM2NIIX = Paths.get("/usr/bin/dcm2niix");
    }

    @Test
    void explicitAndImplicitVRFilesAreReadAndOtherFilesPassedOver() throws Exception {
        // The StudyTime 101500.25 has fractional seconds and is expected as 10:15. The next file's
        // 0930 has only hours and minutes and is expected as 09:30.
        TestDicom.write(dir.resolve("a/1"), TestDicom.EXPLICIT_VR_LE, "PAT1", "DOE^JOHN", "20240101", "101500.25", "t1_mprage", "T1 sag");
        TestDicom.write(dir.resolve("b/1"), TestDicom.IMPLICIT_VR_LE, "PAT2", "ROE^JANE", "20240102", "0930", "pcasl", "ASL");
        // The text is far longer than the 132 bytes of preamble and DICM marker, so this file must
        // be passed over for its content rather than its size.
        Files.writeString(dir.resolve("b/notes.txt"), "not a DICOM file, longer than a preamble ".repeat(5));
        TestDicom.write(dir.resolve("c/1"), TestDicom.EXPLICIT_VR_LE, "PAT3", "NO^TIME", "20240103", null, "t1", "T1");
        // With neither study date nor time, this is the only file expected to be dropped, which
        // leaves three.
        TestDicom.write(dir.resolve("c/2"), TestDicom.EXPLICIT_VR_LE, "PAT4", "NO^DATE", null, null, "t1", "T1");

        ArrayList<DicomFile> files = DicomUtils.searchDICOMs(dir.toFile());
        // The indexes used below expect this order to put the studies of 2024-01-01, 2024-01-02
        // and 2024-01-03 first to last.
        files.sort(null);

        assertEquals(3, files.size(), "a file with no study date is passed over");
        assertEquals("2024-01-03T00:00", files.get(2).getStudyDateTime().toString(), "no study time: midnight");
        // The key joins protocol name and series description with an underscore: t1_mprage and T1
        // sag give t1_mprage_T1 sag.
        assertEquals("t1_mprage_T1 sag", files.get(0).getDic_unique_key());
        assertEquals("pcasl_ASL", files.get(1).getDic_unique_key());
        // The map runs from patient ID to patient name.
        assertEquals("ROE^JANE", DicomUtils.uniquePatientsInList(files).get("PAT2"));
        assertEquals("2024-01-01T10:15", files.get(0).getStudyDateTime().toString());
        assertEquals("2024-01-02T09:30", files.get(1).getStudyDateTime().toString());
    }

    @Test
    void studiesAreGroupedIntoSessionsByDelayOrByDay() throws Exception {
        ArrayList<DicomFile> files = new ArrayList<>();
        // Four studies: 08:00, 09:00 and 12:00 on one day, and 08:00 on the next.
        String[][] studies = { { "20240101", "080000" }, { "20240101", "090000" }, { "20240101", "120000" }, { "20240102", "080000" } };
        for (String[] study : studies)
            files.add(new DicomFile(TestDicom.write(dir.resolve("in/" + study[0] + study[1]), TestDicom.EXPLICIT_VR_LE,
                    "P-1", "DOE", study[0], study[1], "t1", "T1").toString()));
        // Protocol t1 and description T1 make the key t1_T1, so every file has a serie to go to.
        SerieDIC dic = new SerieDIC(dir);
        dic.put("t1_T1", new BidsSerie());

        // With a minimum of 2, the 09:00 study falls within two hours of 08:00 and joins it. The
        // 12:00 study starts a new session, and the next day's study another. Each of the three
        // sessions is named by the date and time of its first study.
        UserProfile.MIN_DELAY_BETWEEN_SESSIONS = 2;
        assertEquals(Set.of("ses-202401010800", "ses-202401011200", "ses-202401020800"),
                sessions(DicomUtils.copyDicomFilesToPseudoBIDS(files, dir.resolve("hours"), dic)));

        // A minimum of 0 gives one session per day, named by its date alone.
        UserProfile.MIN_DELAY_BETWEEN_SESSIONS = 0;
        assertEquals(Set.of("ses-20240101", "ses-20240102"),
                sessions(DicomUtils.copyDicomFilesToPseudoBIDS(files, dir.resolve("days"), dic)));
        // The three studies of 2024-01-01 end up in one serie folder.
        try (Stream<Path> copied = Files.list(dir.resolve("days/sub-P1/ses-20240101/t1_T1"))) {
            assertEquals(3, copied.count(), "one copy per instance");
        }
    }

    /**
     * Each returned path is a serie folder under its session folder, so the parent's name is the
     * session. The TreeSet drops repeats across series.
     */
    private static Set<String> sessions(Set<Path> series) {
        return series.stream().map(p -> p.getParent().getFileName().toString()).collect(Collectors.toCollection(TreeSet::new));
    }

    @Test
    void skippedAndUnknownSeriesAreNotSorted() throws Exception {
        ArrayList<DicomFile> files = new ArrayList<>();
        for (String protocol : new String[] { "known", "skipped", "unknown" })
            files.add(new DicomFile(TestDicom.write(dir.resolve("in/" + protocol), TestDicom.EXPLICIT_VR_LE,
                    "P1", "DOE", "20240101", "080000", protocol, "serie").toString()));
        SerieDIC dic = new SerieDIC(dir);
        dic.put("known_serie", new BidsSerie());
        // A null entry marks a serie to skip, while unknown_serie has no entry at all; the test
        // expects neither to be copied.
        dic.put("skipped_serie", null);

        Set<Path> series = DicomUtils.copyDicomFilesToPseudoBIDS(files, dir.resolve("sourcedata"), dic);

        assertEquals(1, series.size());
        Path known = series.iterator().next();
        assertEquals("known_serie", known.getFileName().toString());
        // The session folder must hold only the known serie, so skipped and unknown files leave no
        // folder behind.
        try (Stream<Path> folders = Files.list(known.getParent())) {
            assertEquals(1, folders.count());
        }
    }

    @Test
    void cleanOptionReconvertsOrKeepsEarlierOutput() throws Exception {
        // A serie folder in the pseudo-BIDS layout, holding one DICOM file and a stale .json.
        Path serie = dir.resolve("sub-P1/ses-1/t1_T1");
        TestDicom.write(serie.resolve("1.2.3"), TestDicom.EXPLICIT_VR_LE, "P1", "DOE", "20240101", "080000", "t1", "T1");
        Files.writeString(serie.resolve("stale.json"), "{}");

        // With clean on, the stale file is deleted and the folder converted again. That leaves one
        // NIfTI and one sidecar beside the DICOM, which searchNonDICOMFiles does not count.
        UserProfile.CLEAN_PREVIOUSLY_CONVERTED_DATA = true;
        DicomUtils.convert2nii(Set.of(serie));
        ArrayList<Path> output = DicomUtils.searchNonDICOMFiles(serie);
        assertFalse(Files.exists(serie.resolve("stale.json")));
        assertEquals(2, output.size(), "a .nii.gz and its .json: " + output);
        Path json = output.stream().filter(p -> p.toString().endsWith(".json")).findFirst().get();

        // With clean off, the sidecar is deleted by hand. Because the NIfTI is still there, the
        // folder must be left as it is, so the sidecar stays gone and the DICOM stays in place.
        UserProfile.CLEAN_PREVIOUSLY_CONVERTED_DATA = false;
        Files.delete(json);
        DicomUtils.convert2nii(Set.of(serie));
        assertFalse(Files.exists(json), "a folder holding a NIfTI is not converted again");
        assertEquals(1, DicomUtils.searchNonDICOMFiles(serie).size());
        assertTrue(Files.exists(serie.resolve("1.2.3")));
    }

    @Test
    void missingDcm2niixIsReportedWithItsPath() {
        // The path points to a file that does not exist in the temporary folder, and the error
        // message must name it.
        SystemSettings.DCM2NIIX = dir.resolve("dcm2niix");
        IOException e = assertThrows(IOException.class, () -> DicomUtils.convert2nii(Set.of(dir)));
        assertTrue(e.getMessage().contains(dir.resolve("dcm2niix").toString()));
    }
}
