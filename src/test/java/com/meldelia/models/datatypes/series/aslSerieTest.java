/*
 * Tests aslSerie in two ways. The first test checks how the post-labeling delays reach the sidecar
 * written by handleNonNiftiFiles, together with the aslcontext.tsv. It writes a small sidecar per
 * subject into a temporary tree and reads PostLabelingDelay back. The second test checks how
 * prompt fills its dialog from a DICOM header. It runs prompt on another thread and waits for the
 * UserPromptDialog and its bolus row to appear. It then closes the dialog with OK and reads the
 * flag back from the serie.
 */
package com.meldelia.models.datatypes.series;

import static com.meldelia.SwingDriver.close;
import static com.meldelia.SwingDriver.input;
import static com.meldelia.SwingDriver.waitForComponent;
import static com.meldelia.SwingDriver.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meldelia.TestDicom;
import com.meldelia.display.containers.userprompt.UserPromptDialog;
import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.settings.WindowManager;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ASL series: the delays written to the sidecars, and the prompt started from the DICOM header
 */
class aslSerieTest {

    /**
     * A fresh folder for each test; sidecarDelays puts inputs under its sourcedata and outputs
     * under its rawdata.
     */
    @TempDir
    Path dir;

    /** the serie as DIC.yml gives it, filing a dcm2niix sidecar of sub-X as BIDS does */
    private String sidecarDelays(aslSerie serie, String sub) throws Exception {
        // The sidecar carries PostLabelingDelay 1.5. The first filed path is read back, and
        // toString gives an array as JSON text, such as [1,1,2,2].
        Path json = Files.writeString(Files.createDirectories(dir.resolve("sourcedata/" + sub)).resolve("asl.json"),
                "{\"RepetitionTime\":4,\"PostLabelingDelay\":1.5}");
        ArrayList<Path> filed = serie.handleNonNiftiFiles(sub, "ses-1", new ArrayList<>(List.of(json)), dir.resolve("rawdata/" + sub));
        return new JSONObject(Files.readString(filed.get(0))).get("PostLabelingDelay").toString();
    }

    /**
     * Builds a PCASL serie of control_lab type; delays is space-separated text and pairs a count,
     * both given as strings.
     */
    private static aslSerie serie(String delays, String pairs) {
        aslSerie serie = new aslSerie();
        serie.setDatatype("asl");
        serie.setAsl_labeling_type("PCASL");
        serie.setAsl_type("control_lab");
        serie.setAsl_pld(delays);
        serie.setAsl_total_acq_pairs(pairs);
        return serie;
    }

    @Test
    void delaysAreLeftToDicomOrRepeatedOverThePairsOfEverySubject() throws Exception {
        WindowManager.mwLogger = Logger.getLogger("test");
        // With no delays given, the sidecar keeps its own 1.5. With one pair of control_lab type,
        // the context file holds a header followed by control then label.
        assertEquals("1.5", sidecarDelays(serie("", "1"), "sub-01"), "none given: the DICOM's own");
        assertEquals(List.of("volume_type", "control", "label"), Files.readAllLines(dir.resolve("rawdata/sub-01/perf/sub-01_ses-1_aslcontext.tsv")));

        // Worked case: 1000 and 2000 are expected to come out as 1 and 2. Each value appears
        // twice, 1,1,2,2, and that block repeats, giving eight values for four pairs.
        aslSerie multi = serie("1000 2000", "4");
        assertEquals("[1,1,2,2,1,1,2,2]", sidecarDelays(multi, "sub-02"));
        // The same serie object is reused, so the second subject must get the same eight values
        // again.
        assertEquals("[1,1,2,2,1,1,2,2]", sidecarDelays(multi, "sub-03"), "the next subject of the same serie");
    }

    @Test
    void promptStartsFromTheDicomHeader() throws Exception {
        // The trailing pair adds element (0018,925C) as CS with value YES. The null stands for the
        // series description, which the acq row later expects to be empty.
        Path file = TestDicom.write(dir.resolve("asl"), TestDicom.EXPLICIT_VR_LE, "P1", "DOE", "20240101", "080000", "pasl", null,
                "0018925C", "CS", "YES");
        aslSerie serie = new aslSerie("asl", new DicomFile(file.toString()));
        // prompt blocks until its dialog closes, so it runs on a pool thread.
        CompletableFuture<Void> prompted = CompletableFuture.runAsync(serie::prompt);

        Window prompt = waitForWindow(w -> w instanceof UserPromptDialog && w.isShowing());
        // the serie adds its rows once the window shows: the flag's tooltip is set last
        JComboBox<?> bolus = waitForComponent(prompt, JComboBox.class, c -> String.valueOf(c.getToolTipText()).contains("(0018,925C)"));
        // The header's YES is expected to show as the text true in the combo box.
        assertEquals("true", bolus.getSelectedItem());
        assertEquals("", ((JTextField) input(prompt, "[acq]")).getText(), "no series description");
        close(prompt, "OK");
        prompted.get(10, TimeUnit.SECONDS);
        // After OK, the choice is kept on the serie as a boolean flag.
        assertTrue(serie.getAslBolusCutoffFlag());
    }
}
