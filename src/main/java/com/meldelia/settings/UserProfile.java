/*
 * Keeps the user's options and last chosen folders in static fields, which load fills from
 * profile.properties in APP_DIR and save writes back. Each option is stored as text under its
 * field's name. A key missing from the file leaves the field at its current value, except the two
 * last-folder strings, which become null.
 */
package com.meldelia.settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * User's options and last choices, kept in a properties file of APP_DIR
 */
public class UserProfile
{
    public static final String PROFILE_FILE = "profile.properties";
    // dcm2niix writes gzipped NIfTI
    public static final String NII_EXT = ".nii.gz";

    // options, defaults as in the main window's designer
    public static boolean USE_LOCAL_DIC = false;
    public static boolean CLEAN_PREVIOUSLY_CONVERTED_DATA = true;
    public static boolean USE_PATIENT_ID = true;
    // hours; 0 means one session per day
    public static int MIN_DELAY_BETWEEN_SESSIONS = 2;

    // folders of this conversion, not kept: an unselected input is null
    public static Path SRC_DICOM_DIR;
    public static Path OUTPUT_BIDS_DIR;

    /**
     * Starts at the user's home folder and is replaced when the profile holds this key.
     */
    public static Path LAST_SELECTED_DIR = Paths.get(System.getProperty("user.home"));
    public static String LAST_DICOM_SELECTED_DIR;
    public static String LAST_BIDS_SELECTED_DIR;

    public static void load() throws IOException
    {
        Path file = getProfilePath();
        // With no profile yet, e.g. on a first run, the defaults above stay in force.
        if (!Files.exists(file))
            return;
        Properties p = new Properties();
        try (InputStream in = Files.newInputStream(file)) {
            p.load(in);
        }
        // Boolean.parseBoolean gives false for any text other than "true" in any letter case.
        USE_LOCAL_DIC = Boolean.parseBoolean(p.getProperty("USE_LOCAL_DIC", String.valueOf(USE_LOCAL_DIC)));
        CLEAN_PREVIOUSLY_CONVERTED_DATA = Boolean.parseBoolean(p.getProperty("CLEAN_PREVIOUSLY_CONVERTED_DATA", String.valueOf(CLEAN_PREVIOUSLY_CONVERTED_DATA)));
        USE_PATIENT_ID = Boolean.parseBoolean(p.getProperty("USE_PATIENT_ID", String.valueOf(USE_PATIENT_ID)));
        // A non-numeric value makes Integer.parseInt throw NumberFormatException, which is not an
        // IOException.
        MIN_DELAY_BETWEEN_SESSIONS = Integer.parseInt(p.getProperty("MIN_DELAY_BETWEEN_SESSIONS", String.valueOf(MIN_DELAY_BETWEEN_SESSIONS)));
        LAST_SELECTED_DIR = Paths.get(p.getProperty("LAST_SELECTED_DIR", LAST_SELECTED_DIR.toString()));
        LAST_DICOM_SELECTED_DIR = p.getProperty("LAST_DICOM_SELECTED_DIR");
        LAST_BIDS_SELECTED_DIR = p.getProperty("LAST_BIDS_SELECTED_DIR");
    }

    public static void save() throws IOException
    {
        Properties p = new Properties();
        p.setProperty("USE_LOCAL_DIC", String.valueOf(USE_LOCAL_DIC));
        p.setProperty("CLEAN_PREVIOUSLY_CONVERTED_DATA", String.valueOf(CLEAN_PREVIOUSLY_CONVERTED_DATA));
        p.setProperty("USE_PATIENT_ID", String.valueOf(USE_PATIENT_ID));
        p.setProperty("MIN_DELAY_BETWEEN_SESSIONS", String.valueOf(MIN_DELAY_BETWEEN_SESSIONS));
        p.setProperty("LAST_SELECTED_DIR", LAST_SELECTED_DIR.toString());
        // Null folders are left out, so a later load sets them back to null.
        if (LAST_DICOM_SELECTED_DIR != null)
            p.setProperty("LAST_DICOM_SELECTED_DIR", LAST_DICOM_SELECTED_DIR);
        if (LAST_BIDS_SELECTED_DIR != null)
            p.setProperty("LAST_BIDS_SELECTED_DIR", LAST_BIDS_SELECTED_DIR);
        try (OutputStream out = Files.newOutputStream(getProfilePath())) {
            p.store(out, WindowManager.PROGRAM_NAME + " user profile");
        }
    }

    private static Path getProfilePath()
    {
        // SystemSettings.APP_DIR must be set before load or save, since resolving on null throws a
        // NullPointerException.
        return SystemSettings.APP_DIR.resolve(PROFILE_FILE);
    }
}
