/*
 * Builds a small rawdata tree in a temporary BidsProject, runs DataSummarize.summarize on it and
 * compares the summary.tsv written under the project's codes folder line by line.
 */
package com.meldelia.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.meldelia.models.BidsProject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataSummarizeTest {

    @Test
    void summaryCountsNiftiFilesBySuffixForEachSession(@TempDir Path dir) throws Exception {
        BidsProject bids = new BidsProject(dir);
        Path raw = bids.getRawdata().toPath();
        // All five files are empty. sub-01 has one T1w NIfTI, a T1w .json and two bold NIfTI, and
        // sub-02 has one T1w NIfTI. The expected rows count the .json nowhere, and they give
        // sub-02 a 0 in the bold column.
        for (String file : new String[] { "sub-01/ses-A/anat/sub-01_ses-A_T1w.nii.gz", "sub-01/ses-A/anat/sub-01_ses-A_T1w.json",
                "sub-01/ses-A/func/sub-01_ses-A_task-rest_run-1_bold.nii.gz", "sub-01/ses-A/func/sub-01_ses-A_task-rest_run-2_bold.nii.gz",
                "sub-02/ses-B/anat/sub-02_ses-B_T1w.nii.gz" }) {
            Files.createDirectories(raw.resolve(file).getParent());
            Files.createFile(raw.resolve(file));
        }

        DataSummarize.summarize(bids);

        assertEquals(List.of("participant_id\tsession_id\tT1w\tbold", "sub-01\tses-A\t1\t2", "sub-02\tses-B\t1\t0"),
                Files.readAllLines(bids.getCodes_dir().resolve("summary.tsv")));
    }
}
