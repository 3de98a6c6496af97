/*
 * Entity keys and the two separator characters used when reading and writing names made of
 * key-value pairs, such as sub-01_ses-02.
 */
package com.meldelia.models.datatypes.fixed;

public class BidsEntities {

    public static final String
            SUB = "sub", SES = "ses", SAMPLE = "sample",
            TASK = "task", ACQ = "acq",
            CE = "ce", TRC = "trc",
            STAIN = "stain", REC = "rec", DIR = "dir",
            RUN = "run", MOD = "mod", ECHO = "echo", FLIP = "flip",
            INV = "inv", MT = "mt",
            PART = "part", PROC = "proc",
            HEMI = "hemi", SPACE = "space",
            SPLIT = "split", RECORDING = "recording", CHUNK = "chunk",
            ATLAS = "atlas", RES="res", DEN="den",
            LABEL = "label", DESC = "desc";

    // Below characters are used for reading/writing
    public static final char KEYVAL_SEPARATOR = '-';
    /**
     * Pairs such as run-2 and echo-1 are chained with this character into run-2_echo-1.
     */
    public static final char ENTITY_SEPARATOR = '_';
}
