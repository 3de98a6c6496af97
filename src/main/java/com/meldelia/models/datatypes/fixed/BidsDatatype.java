/*
 * Static lookup tables of imaging modalities (file suffixes), filled once when the class is first
 * initialized. MODALITIES maps each modality name, case-sensitively, to its BIDS datatype folder.
 * DERIV_MODALITIES names the modalities stored in the derivatives directory. Every name in
 * DERIV_MODALITIES is also a key in MODALITIES, so a derived map still resolves to a folder; for
 * example, T1map resolves to anat. Both fields are public, static and not final, so any change to
 * them is seen program-wide.
 */
package com.meldelia.models.datatypes.fixed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * List of image "families" (contrasts)
 */
public class BidsDatatype {

    /**
     * List of "modalities" that will be stored in derivatives directory
     */
    public static ArrayList<String> DERIV_MODALITIES = new ArrayList<>(Arrays.asList(
            "UNIT1",
            "T1map", "T2map", "R1map", "R2map",
            "probseg",
            "zT1map", "zT2map",
            "REHOmap", "ALFFmap", "VMHCmap",
            "mask",
            "TMAX", "MTT", "rBV", "rBVcorrected", "rBF", "tMIP", "TTP",
            "K2",
            "model", "mdp"
    ));

    /**
     * Maps each modality to its BIDS datatype
     */
    public static HashMap<String, String> MODALITIES = new HashMap<>();

    static {

        // Each modality is put exactly once. A second put with the same key would silently replace
        // the earlier datatype, and a name missing from the map makes get return null.
        MODALITIES.put("FLAIR", "anat");
        MODALITIES.put("FLASH", "anat");
        MODALITIES.put("MP2RAGE", "anat");
        MODALITIES.put("zT1map", "anat");
        MODALITIES.put("zT2map", "anat");
        MODALITIES.put("IRT1", "anat");
        MODALITIES.put("UNIT1", "anat");
        MODALITIES.put("PD", "anat");
        MODALITIES.put("PDT2", "anat");
        MODALITIES.put("PDmap", "anat");
        MODALITIES.put("T1map", "anat");
        MODALITIES.put("T1rho", "anat");
        MODALITIES.put("R2map", "anat");
        MODALITIES.put("R1map", "anat");
        MODALITIES.put("probseg", "anat");
        MODALITIES.put("T1w", "anat");
        MODALITIES.put("T2map", "anat");
        MODALITIES.put("T2starw", "anat");
        MODALITIES.put("T2w", "anat");
        MODALITIES.put("angio", "anat");
        // Behavioral and physiological recordings such as audio, emg, events and physio all share
        // the beh datatype rather than getting a folder each.
        MODALITIES.put("audio", "beh");
        MODALITIES.put("bold", "func");
        // bval and bvec resolve to dwi, the same datatype as the dwi image they accompany.
        MODALITIES.put("bval", "dwi");
        MODALITIES.put("bvec", "dwi");
        // Here, and for coordsystem, headshape, photo, grefield and pet, the datatype equals the
        // key, so the lookup returns the name unchanged.
        MODALITIES.put("channels", "channels");
        MODALITIES.put("coordsystem", "coordsystem");
        MODALITIES.put("defacemask", "anat");
        MODALITIES.put("dwi", "dwi");
        MODALITIES.put("eeg", "eeg");
        MODALITIES.put("emg", "beh");
        MODALITIES.put("epi", "fmap");
        MODALITIES.put("events", "beh");
        MODALITIES.put("exg", "beh");
        MODALITIES.put("eyetracker", "beh");
        MODALITIES.put("fieldmap", "fmap");
        MODALITIES.put("headshape", "headshape");
        MODALITIES.put("ieeg", "ieeg");
        MODALITIES.put("inplaneT1", "anat");
        MODALITIES.put("inplaneT2", "anat");
        MODALITIES.put("magnitude", "fmap");
        MODALITIES.put("magnitude1", "fmap");
        MODALITIES.put("magnitude2", "fmap");
        MODALITIES.put("meg", "meg");
        MODALITIES.put("motion", "beh");
        MODALITIES.put("nirs", "nirs");
        MODALITIES.put("phase1", "fmap");
        MODALITIES.put("phase2", "fmap");
        MODALITIES.put("phasediff", "fmap");
        MODALITIES.put("photo", "photo");
        MODALITIES.put("physio", "beh");
        MODALITIES.put("sbref", "func");
        MODALITIES.put("stim", "beh");
        MODALITIES.put("video", "beh");

        // Perfusion
        MODALITIES.put("asl", "perf");
        // Perfusion acquisitions and their computed maps resolve to perf. TTP through K2 are also
        // derivative modalities, while asl, m0scan, dsc and dce are not.
        MODALITIES.put("m0scan", "perf");
        MODALITIES.put("TTP", "perf");
        MODALITIES.put("TMAX", "perf");
        MODALITIES.put("MTT", "perf");
        MODALITIES.put("rBV", "perf");
        MODALITIES.put("rBVcorrected", "perf");
        MODALITIES.put("rBF", "perf");
        MODALITIES.put("tMIP", "perf");
        MODALITIES.put("K2", "perf");
        MODALITIES.put("dsc", "perf");
        MODALITIES.put("dce", "perf");
        MODALITIES.put("WASHIN", "perf");
        MODALITIES.put("WASHOUT", "perf");
        MODALITIES.put("Ktrans", "perf");
        MODALITIES.put("Kep", "perf");
        MODALITIES.put("Ve", "perf");
        MODALITIES.put("Vp", "perf");
        MODALITIES.put("TME", "perf");
        MODALITIES.put("AUC", "perf");
        MODALITIES.put("SER", "perf");
        MODALITIES.put("peak", "perf");
        MODALITIES.put("peakenhancement", "perf");
        MODALITIES.put("curvewashout", "perf");

        /// Fieldmap
        MODALITIES.put("grefield", "grefield");

        /// Calculated maps
        MODALITIES.put("REHOmap", "func");
        // REHOmap, ALFFmap and VMHCmap go under func, and all three are listed in
        // DERIV_MODALITIES.
        MODALITIES.put("ALFFmap", "func");
        MODALITIES.put("VMHCmap", "func");
        MODALITIES.put("pet", "pet");
        MODALITIES.put("mask", "anat");
        // model and mdp resolve to dwi and also appear in DERIV_MODALITIES.
        MODALITIES.put("model", "dwi");
        MODALITIES.put("mdp", "dwi");

        // MPM and MTS resolve to anat but, unlike UNIT1 or zT1map, are not in DERIV_MODALITIES.
        MODALITIES.put("MPM", "anat");
        MODALITIES.put("MTS", "anat");

    }
}
