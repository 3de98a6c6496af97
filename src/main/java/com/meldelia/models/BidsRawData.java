/*
 * Represents the rawdata folder as a File: the constructor creates the folder when it is missing,
 * then opens its dataset description and participants table, whose constructors create missing
 * files.
 */
package com.meldelia.models;

import com.meldelia.models.IO.DatasetDescription;
import com.meldelia.models.IO.ParticipantsTsv;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class BidsRawData extends File {
    protected DatasetDescription datasetDescription;
    protected ParticipantsTsv participantsTsv;

    public BidsRawData(String pathname) throws IOException {
        super(pathname);
        if (!Files.exists(toPath())) {
            Files.createDirectories(toPath());
        }
        // The folder must already exist at this point, since both files are created inside it with
        // createNewFile when absent.
        this.datasetDescription = new DatasetDescription(getAbsolutePath() + File.separator + DatasetDescription.REFERENCE_NAME);
        this.participantsTsv = new ParticipantsTsv(getAbsolutePath() + File.separator + ParticipantsTsv.REFERENCE_NAME);
    }

    public DatasetDescription getDatasetDescription() {
        return datasetDescription;
    }

    public void setDatasetDescription(DatasetDescription datasetDescription) {
        this.datasetDescription = datasetDescription;
    }

    public ParticipantsTsv getParticipantsTsv() {
        return participantsTsv;
    }

    public void setParticipantsTsv(ParticipantsTsv participantsTsv) {
        this.participantsTsv = participantsTsv;
    }
}
