/*
 * Points SystemSettings at a local version file through a system property, then checks
 * isNewVersionAvailable for a higher version, for the running version and for no file.
 */
package com.meldelia.settings;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SystemSettingsTest {

    @Test
    void newVersionIsOnlyAnnouncedWhenThePublishedOneIsNewer(@TempDir Path dir) throws Exception {
        WindowManager.mwLogger = Logger.getLogger("test");
        Path published = dir.resolve("version.txt");
        // A file: URI makes the check read a local file. The property is not cleared afterwards,
        // so it stays set for later tests.
        System.setProperty(SystemSettings.VERSION_URL_PROPERTY, published.toUri().toString());

        Files.writeString(published, "1.10.0\n");
        assertTrue(SystemSettings.isNewVersionAvailable());

        Files.writeString(published, WindowManager.VERSION + "\n");
        assertFalse(SystemSettings.isNewVersionAvailable());

        Files.delete(published);
        assertFalse(SystemSettings.isNewVersionAvailable(), "unreadable: no notice");
    }
}
