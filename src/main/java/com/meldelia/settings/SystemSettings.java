package com.meldelia.settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.logging.Level;

/**
 * Locations of the program and of the tools it runs
 */
public class SystemSettings
{
    // system property holding the address of the newest version number
    public static final String VERSION_URL_PROPERTY = "meldelia.version.url";
    public static final String DEFAULT_VERSION_URL = "https://downloads.example/meldelia/version.txt";

    // folder the program is started from
    public static Path APP_DIR;
    public static Path DCM2NIIX;
    public static File LOG_FILE_DIR;
    public static String LOG_FILE;

    /**
     * @return the dcm2niix executable's name, relative to APP_DIR
     */
    public static String getDCM2NIIX_exe()
    {
        return System.getProperty("os.name").toLowerCase().startsWith("windows") ? "dcm2niix.exe" : "dcm2niix";
    }

    /**
     * Reads the newest version number published beside the download page
     * @return true if it is newer than this one, false if not or if it can't be read
     */
    public static boolean isNewVersionAvailable()
    {
        String address = System.getProperty(VERSION_URL_PROPERTY, DEFAULT_VERSION_URL);
        try {
            URLConnection connection = new URL(address).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            String newest;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                newest = reader.readLine();
            }
            return newest != null && compareVersions(newest.trim(), WindowManager.VERSION) > 0;
        } catch (IOException | NumberFormatException e) {
            WindowManager.mwLogger.log(Level.INFO, "Can't read the newest version from " + address + ": " + e);
            return false;
        }
    }

    /**
     * Compares dotted version numbers, such as 1.10.2 and 1.9
     */
    private static int compareVersions(String a, String b)
    {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int nb = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (na != nb)
                return Integer.compare(na, nb);
        }
        return 0;
    }
}
