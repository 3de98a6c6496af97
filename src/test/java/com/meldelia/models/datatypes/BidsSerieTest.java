/*
 * Checks how BidsSerie.handleNiftiFiles names two NIfTI files of one T1w serie when both are
 * copied into a session folder.
 */
package com.meldelia.models.datatypes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.meldelia.settings.WindowManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BidsSerieTest {

    @Test
    void filesOfAMultiNiftiSerieAreToldApartByTheirDifferingPart(@TempDir Path dir) throws Exception {
        WindowManager.mwLogger = Logger.getLogger("test");
        Path first = Files.createFile(dir.resolve("T1_a.nii.gz"));
        Path second = Files.createFile(dir.resolve("T1_b2_a.nii.gz"));
        BidsSerie serie = new BidsSerie();
        serie.setDatatype("T1w");

        // The two names T1_a and T1_b2_a differ only by b2. The expected output keeps the first as
        // plain T1w and gives the second a desc-b2 entity, with both under anat.
        ArrayList<Path> copied = serie.handleNiftiFiles("sub-01", "ses-1", new ArrayList<>(List.of(first, second)), dir.resolve("ses-1"));

        assertEquals(dir.resolve("ses-1/anat/sub-01_ses-1_T1w.nii.gz"), copied.get(0));
        assertEquals(dir.resolve("ses-1/anat/sub-01_ses-1_desc-b2_T1w.nii.gz"), copied.get(1));
    }
}
