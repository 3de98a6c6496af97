/*
 * Lays out a project on disk from one root directory: the constructor creates the root and its
 * codes, derivatives and sourcedata subdirectories when they are absent, and builds the rawdata
 * folder object and the correspondence table under codes. Each path is derived once from the root
 * at construction, and the setters later replace single fields without touching the disk or the
 * other paths.
 */
package com.meldelia.models;

import com.meldelia.models.IO.CorrespondancesTsv;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class BidsProject {
    protected Path bids_dir;
    protected Path derivatives_dir;
    protected Path codes_dir;
    protected BidsRawData rawdata;
    protected Path sourcedata;
    protected CorrespondancesTsv correspondancesTsv;



    /**
     * Directories that already exist are left as they are, so opening an existing project keeps
     * its contents; a failure to create one propagates as IOException.
     */
    public BidsProject(Path bids_dir) throws IOException {
        this.bids_dir = bids_dir;
        if (!Files.exists(getBids_dir())) {
            Files.createDirectories(getBids_dir());
        }

        this.codes_dir = Paths.get(getBids_dir() + File.separator + "codes");
        if (!Files.exists(getCodes_dir())) {
            Files.createDirectories(getCodes_dir());
        }

        this.derivatives_dir = Paths.get(getBids_dir() + File.separator + "derivatives");
        if (!Files.exists(getDerivatives_dir())) {
            Files.createDirectories(getDerivatives_dir());
        }

        this.rawdata = new BidsRawData(getBids_dir() + File.separator + "rawdata");
        // Must come after the codes directory is created, because the table creates its file with
        // createNewFile when it is missing, and that call fails without the parent folder.
        this.correspondancesTsv = new CorrespondancesTsv(getCodes_dir() + File.separator + CorrespondancesTsv.REFERENCE_NAME);


        this.sourcedata = Paths.get(getBids_dir() + File.separator + "sourcedata");
        if (!Files.exists(getSourcedata())) {
            Files.createDirectories(getSourcedata());
        }
    }

    public Path getDerivatives_dir() {
        return derivatives_dir;
    }

    public Path getCodes_dir() {
        return codes_dir;
    }

    public void setCodes_dir(Path codes_dir) {
        this.codes_dir = codes_dir;
    }

    public BidsRawData getRawdata() {
        return rawdata;
    }

    public void setRawdata(BidsRawData rawdata) {
        this.rawdata = rawdata;
    }

    public Path getSourcedata() {
        return sourcedata;
    }

    public void setSourcedata(Path sourcedata) {
        this.sourcedata = sourcedata;
    }

    public Path getBids_dir() {
        return bids_dir;
    }

    /**
     * Only the root changes; the codes, derivatives, rawdata and sourcedata paths still point
     * under the previous root.
     */
    public void setBids_dir(Path bids_dir) {
        this.bids_dir = bids_dir;
    }

    public CorrespondancesTsv getCorrespondancesTsv() {
        return correspondancesTsv;
    }

    public void setCorrespondancesTsv(CorrespondancesTsv correspondancesTsv) {
        this.correspondancesTsv = correspondancesTsv;
    }
}
