/*
 * Builds a table of how many gzipped NIfTI files each subject session of rawdata holds, counted by
 * the tag BidsFile gives each file, and writes it as summary.tsv in the codes folder. Subject and
 * session folders are walked in sorted name order, filling three parallel lists that share one
 * index per row.
 */
package com.meldelia.lib;

import com.meldelia.models.BidsProject;
import com.meldelia.models.IO.BidsFile;
import com.meldelia.models.IO.tsv.TsvFile;
import com.meldelia.settings.UserProfile;
import com.meldelia.tools.FileUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Summary of the converted data
 */
public class DataSummarize {

    public static final String SUMMARY_FILE = "summary.tsv";

    /**
     * Write codes/summary.tsv: a row per subject session of rawdata, with the number of NIfTI files of each suffix
     * @param BIDS BIDS project
     * @throws IOException if the summary can't be written
     */
    public static void summarize(BidsProject BIDS) throws IOException {
        ArrayList<String> participants = new ArrayList<>();
        ArrayList<String> sessions = new ArrayList<>();
        ArrayList<TreeMap<String, Integer>> counts = new ArrayList<>();
        TreeSet<String> suffixes = new TreeSet<>();

        ArrayList<Path> subDirs = FileUtils.listDirectories(BIDS.getRawdata(), "^sub-");
        // Sorting makes rows come out in name order, e.g. sub-01 before sub-02; a subject with no
        // ses- folder gives no row.
        Collections.sort(subDirs);
        for (Path subDir : subDirs) {
            ArrayList<Path> sesDirs = FileUtils.listDirectories(subDir.toFile(), "^ses-");
            Collections.sort(sesDirs);
            for (Path sesDir : sesDirs) {
                TreeMap<String, Integer> count = new TreeMap<>();
                for (Path nii : FileUtils.searchFiles(sesDir.toFile(), ".*" + UserProfile.NII_EXT + "$"))
                    count.merge(new BidsFile(nii.toString()).getDataTypeTag(), 1, Integer::sum);
                participants.add(subDir.getFileName().toString());
                sessions.add(sesDir.getFileName().toString());
                counts.add(count);
                // Collects every tag seen in any session; the TreeSet keeps the columns sorted and
                // unique.
                suffixes.addAll(count.keySet());
            }
        }

        LinkedHashMap<String, ArrayList<String>> data = new LinkedHashMap<>();
        data.put("participant_id", participants);
        data.put("session_id", sessions);
        for (String suffix : suffixes) {
            ArrayList<String> column = new ArrayList<>();
            for (TreeMap<String, Integer> count : counts)
                column.add(String.valueOf(count.getOrDefault(suffix, 0)));
            data.put(suffix, column);
        }

        Path summary = BIDS.getCodes_dir().resolve(SUMMARY_FILE);
        // createFile throws if the file already exists, so an earlier summary is deleted first.
        Files.deleteIfExists(summary);
        Files.createFile(summary);
        new TsvFile(summary.toString()).setData(data);
    }
}
