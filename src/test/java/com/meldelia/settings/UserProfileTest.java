/*
 * Round-trips the static UserProfile options through save and load under a temporary APP_DIR. Each
 * field is set and saved, then overwritten with other values, then loaded. Each assert therefore
 * shows the value came back from what save wrote, not from memory.
 */
package com.meldelia.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UserProfileTest {

    @Test
    void optionsAndLastFoldersSurviveSaveAndLoad(@TempDir Path appDir) throws Exception {
        // APP_DIR is set before save so that the profile is written into the temporary folder.
        // Like the options, it is static and stays changed for any later test.
        SystemSettings.APP_DIR = appDir;
        UserProfile.USE_LOCAL_DIC = true;
        UserProfile.CLEAN_PREVIOUSLY_CONVERTED_DATA = false;
        UserProfile.USE_PATIENT_ID = false;
        UserProfile.MIN_DELAY_BETWEEN_SESSIONS = 5;
        // LAST_SELECTED_DIR is a Path, while the two other last folders are strings; both kinds
        // are expected back equal.
        UserProfile.LAST_SELECTED_DIR = Paths.get("/data/bids");
        UserProfile.LAST_DICOM_SELECTED_DIR = "/data/dicom";
        UserProfile.LAST_BIDS_SELECTED_DIR = "/data/bids";
        UserProfile.SRC_DICOM_DIR = Paths.get("/data/dicom");
        UserProfile.save();

        UserProfile.USE_LOCAL_DIC = false;
        UserProfile.CLEAN_PREVIOUSLY_CONVERTED_DATA = true;
        UserProfile.USE_PATIENT_ID = true;
        UserProfile.MIN_DELAY_BETWEEN_SESSIONS = 2;
        UserProfile.LAST_SELECTED_DIR = Paths.get("/elsewhere");
        UserProfile.LAST_DICOM_SELECTED_DIR = null;
        UserProfile.LAST_BIDS_SELECTED_DIR = null;
        UserProfile.SRC_DICOM_DIR = null;
        UserProfile.load();

        assertEquals(true, UserProfile.USE_LOCAL_DIC);
        assertEquals(false, UserProfile.CLEAN_PREVIOUSLY_CONVERTED_DATA);
        assertEquals(false, UserProfile.USE_PATIENT_ID);
        assertEquals(5, UserProfile.MIN_DELAY_BETWEEN_SESSIONS);
        assertEquals(Paths.get("/data/bids"), UserProfile.LAST_SELECTED_DIR);
        assertEquals("/data/dicom", UserProfile.LAST_DICOM_SELECTED_DIR);
        assertEquals("/data/bids", UserProfile.LAST_BIDS_SELECTED_DIR);
        // SRC_DICOM_DIR was saved as /data/dicom and then cleared to null, and it is still null
        // after load.
        assertNull(UserProfile.SRC_DICOM_DIR, "the input folder is chosen anew at each start");
    }
}
