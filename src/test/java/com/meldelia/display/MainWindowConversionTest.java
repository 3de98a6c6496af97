package com.meldelia.display;

import static com.meldelia.SwingDriver.click;
import static com.meldelia.SwingDriver.close;
import static com.meldelia.SwingDriver.find;
import static com.meldelia.SwingDriver.input;
import static com.meldelia.SwingDriver.title;
import static com.meldelia.SwingDriver.waitForComponent;
import static com.meldelia.SwingDriver.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meldelia.Main;
import com.meldelia.SwingDriver;
import com.meldelia.TestDicom;
import com.meldelia.display.containers.userprompt.BidsDataTypePrompt;
import com.meldelia.display.containers.userprompt.UserPromptDialog;
import com.meldelia.settings.SystemSettings;
import com.meldelia.settings.UserProfile;
import com.meldelia.settings.WindowManager;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The conversion as a user runs it: the program started with no arguments, its buttons and dialogs pressed.
 * Runs from the test working folder (target/test-run), which holds the dcm2niix link.
 */
class MainWindowConversionTest {

    /**
     * Keys are serie keys (protocol_description), which are also the prompt titles. SKIP leaves
     * the localizer out of rawdata and sourcedata.
     */
    static final Map<String, String> DATATYPES = Map.of("t1_mprage_T1 sag", "T1w", "pcasl_ASL 3D", "asl",
            "loc_localizer", BidsDataTypePrompt.SKIP);

    @Test
    void conversionFromTheWindowThenAgainWithTheSavedDictionary(@TempDir Path dir) throws Exception {
        // DIC.yml is deleted from the working folder, so every serie is asked for in the first
        // run.
        Path appDir = Paths.get("").toAbsolutePath();
        Files.deleteIfExists(appDir.resolve("DIC.yml"));
        // saved at an earlier start: one session per day
        Files.writeString(appDir.resolve("profile.properties"), "MIN_DELAY_BETWEEN_SESSIONS=0\n");
        if (!Files.exists(appDir.resolve("dcm2niix"), LinkOption.NOFOLLOW_LINKS))
            Files.createSymbolicLink(appDir.resolve("dcm2niix"), Paths.get("/usr/bin/dcm2niix"));
        Path dicom = dir.resolve("dicom");
        TestDicom.write(dicom.resolve("p1/t1"), TestDicom.EXPLICIT_VR_LE, "PAT1", "DOE^JOHN", "20240101", "100000", "t1_mprage", "T1 sag");
        TestDicom.write(dicom.resolve("p1/asl"), TestDicom.EXPLICIT_VR_LE, "PAT1", "DOE^JOHN", "20240101", "100000", "pcasl", "ASL 3D");
        TestDicom.write(dicom.resolve("p1/loc"), TestDicom.IMPLICIT_VR_LE, "PAT1", "DOE^JOHN", "20240101", "100000", "loc", "localizer");
        TestDicom.write(dicom.resolve("p2/t1"), TestDicom.EXPLICIT_VR_LE, "PAT2", "ROE^JANE", "20240102", "110000", "t1_mprage", "T1 sag");
        TestDicom.write(dicom.resolve("p2/asl"), TestDicom.EXPLICIT_VR_LE, "PAT2", "ROE^JANE", "20240102", "110000", "pcasl", "ASL 3D");
        Path bids = Files.createDirectories(dir.resolve("bids"));
        // Points the version check at a local file that holds the running version.
        System.setProperty(SystemSettings.VERSION_URL_PROPERTY, Files.writeString(dir.resolve("version.txt"), WindowManager.VERSION).toUri().toString());
        // Synchronized: the listener adds on the event thread while the test thread reads. It
        // records every opened window to check that the second run asks nothing.
        Set<String> opened = Collections.synchronizedSet(new HashSet<>());
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED)
                opened.add(title(((WindowEvent) e).getWindow()));
        }, AWTEvent.WINDOW_EVENT_MASK);

        // Started in this JVM with no arguments, which opens the main window.
        Main.main(new String[0]);
        Window main = waitForWindow(WindowManager.PROGRAM_NAME + " - v" + WindowManager.VERSION);
        chooseFolder(main, "Input Dicom Directory", "Select the input DICOM folder", dicom);
        chooseFolder(main, "Output directory", "Select the output folder for your BIDS dataset", bids);
        click(main, "Convert");
        close(waitForWindow(PatientMergingDialog.TITLE), "OK");
        // One datatype prompt per serie, in whatever order they come; each answer is picked by the
        // prompt's title.
        for (int i = 0; i < DATATYPES.size(); i++)
            answerSeriePrompts();
        close(waitForWindow("Finished"), "OK");

        assertTrue(Files.exists(appDir.resolve("DIC.yml")));
        assertTrue(Files.exists(bids.resolve("codes/DIC.yml")));
        Path perf = bids.resolve("rawdata/sub-PAT1/ses-20240101/perf");
        assertEquals(List.of("volume_type", "control", "label"), Files.readAllLines(perf.resolve("sub-PAT1_ses-20240101_acq-ASL3D_aslcontext.tsv")));
        String sidecar = Files.readString(perf.resolve("sub-PAT1_ses-20240101_acq-ASL3D_asl.json"));
        assertTrue(sidecar.contains("\"ArterialSpinLabelingType\":\"PCASL\""), sidecar);
        // The delay entered as 1800 ms is stored as 1.8 s, once per volume of the one
        // control/label pair.
        assertTrue(sidecar.contains("\"PostLabelingDelay\":[1.8,1.8]"), sidecar);
        // Taken from the RepetitionTime of 4000 ms that TestDicom writes in (0018,0080).
        assertTrue(sidecar.contains("\"RepetitionTimePreparation\":4"), sidecar);
        assertTrue(Files.exists(bids.resolve("rawdata/sub-PAT2/ses-20240102/perf/sub-PAT2_ses-20240102_acq-ASL3D_asl.nii.gz")));
        assertTrue(Files.exists(bids.resolve("rawdata/sub-PAT2/ses-20240102/anat/sub-PAT2_ses-20240102_acq-T1sag_T1w.nii.gz")));
        try (Stream<Path> series = Files.list(bids.resolve("sourcedata/sub-PAT1/ses-20240101"))) {
            assertEquals(Set.of("t1_mprage_T1 sag", "pcasl_ASL 3D"), series.map(p -> p.getFileName().toString()).collect(Collectors.toSet()));
        }

        // again, with the dictionary saved by the first conversion
        waitUntilConvertEnabled(main);
        // Deleted so the second run, which uses only the saved dictionary, has to write it again.
        Files.delete(perf.resolve("sub-PAT1_ses-20240101_acq-ASL3D_aslcontext.tsv"));
        opened.clear();
        click(main, "Convert");
        close(waitForWindow(PatientMergingDialog.TITLE), "OK");
        close(waitForWindow("Finished"), "OK");
        assertTrue(Files.exists(perf.resolve("sub-PAT1_ses-20240101_acq-ASL3D_aslcontext.tsv")));
        // Prompt titles are serie keys, so any key among the opened titles means a serie was asked
        // again.
        assertFalse(opened.stream().anyMatch(DATATYPES::containsKey), "no serie asked again: " + opened);

        // with no DICOM folder chosen, from the series already in sourcedata
        waitUntilConvertEnabled(main);
        // With no DICOM folder, the Warning answered Yes makes the run convert from sourcedata;
        // the deleted NIfTI must come back.
        UserProfile.SRC_DICOM_DIR = null;
        Files.delete(perf.resolve("sub-PAT1_ses-20240101_acq-ASL3D_asl.nii.gz"));
        click(main, "Convert");
        close(waitForWindow("Warning"), "Yes");
        close(waitForWindow("Finished"), "OK");
        assertTrue(Files.exists(perf.resolve("sub-PAT1_ses-20240101_acq-ASL3D_asl.nii.gz")));
    }

    /** the conversion thread re-enables Convert once it is over */
    private static void waitUntilConvertEnabled(Window main) throws InterruptedException {
        // Up to about 5 seconds, without failing.
        for (int i = 0; i < 100 && !SwingDriver.button(main, "Convert").isEnabled(); i++)
            Thread.sleep(50);
    }

    private static void chooseFolder(Window main, String button, String title, Path folder) throws InterruptedException {
        click(main, button);
        Window dialog = waitForWindow(title);
        JFileChooser chooser = find(dialog, JFileChooser.class, c -> true);
        // The chooser is changed on the event thread, as a user's choice would be.
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(folder.toFile());
            chooser.approveSelection();
        });
        SwingDriver.waitUntilClosed(dialog);
    }

    /**
     * Chooses the datatype of the next serie asked for, then its entities
     */
    private static void answerSeriePrompts() throws Exception {
        Window prompt = waitForWindow(w -> w instanceof JDialog && DATATYPES.containsKey(title(w)));
        String key = title(prompt);
        // invokeAndWait, so the choice is made before OK is pressed.
        SwingUtilities.invokeAndWait(() -> find(prompt, JList.class, l -> true).setSelectedValue(DATATYPES.get(key), true));
        close(prompt, "OK");
        if (DATATYPES.get(key).equals(BidsDataTypePrompt.SKIP))
            return;
        Window entities = waitForWindow(w -> w instanceof UserPromptDialog && key.equals(title(w)));
        // the window is shown before the serie adds its rows: wait for its last one
        String lastRow = key.startsWith("pcasl") ? "BolusCutOffFlag" : "Part [part]";
        waitForComponent(entities, JLabel.class, l -> l.getText().contains(lastRow));
        if (key.startsWith("pcasl")) {
            SwingUtilities.invokeAndWait(() -> {
                ((JComboBox<?>) input(entities, "ASL labeling type")).setSelectedItem("PCASL");
                ((JComboBox<?>) input(entities, "ASL type")).setSelectedItem("control_lab");
                ((JTextField) input(entities, "Post Labeling Delay")).setText("1800");
                ((JTextField) input(entities, "Total number of pairs")).setText("1");
            });
        }
        close(entities, "OK");
    }
}
