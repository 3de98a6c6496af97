package com.meldelia.models.IO;

import com.meldelia.models.IO.tsv.TsvFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * this class handle the specific case of the participants tsv file. It should always have the constant value participant_tag in the first value.
 *
 * @see TsvFile
 */
public class ParticipantsTsv extends TsvFile {
    public static final String REFERENCE_NAME = "participants.tsv";
    protected static final String participant_tag = "participant_id";

    public ParticipantsTsv(String pathname) {
        super(pathname);
    }

    @Override
    protected void handleFileStatus() {
        // A missing file is created empty instead of throwing; createNewFile needs the parent
        // directory to exist.
        if (isFile()) {
        } else {
            try {
                createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * this method will force the formatting of this nature of file. It adds in the Tsv file the Participant tag if it
     * is not in list
     */
    @Override
    protected void validateOrFill() {
        super.validateOrFill();
        this.getData();
        // Only the participant_tag column is added and other columns are kept, unlike ScansTsv
        // which clears them.
        if (this.data.isEmpty() || !this.data.containsKey(participant_tag)) {
            this.data.put(participant_tag, new ArrayList<>());
        }
        // The file is written even when nothing changed.
        this.setData(this.data);
    }

    /**
     * this methods check if Subject id exits if not, add it to the file.
     * The participants keep their order, a new one comes last.
     *
     * @param subid subject id to add
     */
    public void addParticipant(String subid) {
        // Refreshes the cache; the participant_tag column must be present, since a null column
        // makes the LinkedHashSet constructor throw NullPointerException.
        this.getData();
        // Use Set to not see duplicates and does not take care of it.
        Set<String> part = new LinkedHashSet<String>(this.data.get(participant_tag));
        // Adding the subject, it return false if it already exist
        part.add(subid);
        // update data field with list udpated
        this.data.put(participant_tag, new ArrayList<>(part));
        // saving in the file
        this.setData(this.data);

    }
}
