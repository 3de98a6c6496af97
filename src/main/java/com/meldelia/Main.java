/*
 * Entry point that runs either the interactive GUI or a headless DICOM-to-BIDS conversion, chosen
 * by the argument count. Both paths first call init, which sets the application directory, then
 * the log file, then loads the user profile. The order matters because initLogger builds its path
 * from APP_DIR, and UserProfile.load failures are written to the logger. The command-line path
 * fills the shared static UserProfile fields and then starts the converter on its own thread.
 */
package com.meldelia;

import com.meldelia.display.MainWindow;
import com.meldelia.processes.DicomToBids_converter;
import com.meldelia.settings.SystemSettings;
import com.meldelia.settings.UserProfile;
import com.meldelia.settings.WindowManager;
import com.formdev.flatlaf.FlatDarkLaf;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class Main
{
    public static void main(final String[] args)
    {
        init();
        // No arguments means interactive mode and exactly three means a conversion; any other
        // count only logs an error and returns.
        if (args.length == 0) {
            checkForNewVersion();
            // Creating the window is queued on the Swing event dispatch thread rather than run on
            // the main thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run()
                {
                    MainWindow.createAndShowGUI();
                }
            });
        } else if (args.length == 3) {
            WindowManager.mwLogger.log(Level.INFO, "Starting command line arguments " + WindowManager.PROGRAM_NAME);
        	Path dicom_dir = Paths.get(args[0]);
        	Path bids_dir = Paths.get(args[1]);
        	// Only the value 1 turns patient-ID use on, so 0 or 2 both give false; non-numeric
        	// text makes parseInt throw NumberFormatException.
        	int usePatientId = Integer.parseInt(args[2]);
        	startConversion(dicom_dir, bids_dir, usePatientId);
        } else {
            WindowManager.mwLogger.log(Level.SEVERE, "Wrong number of arguments");
        }
    }

    private static void checkForNewVersion()
    {

        if (SystemSettings.isNewVersionAvailable()) {
            JOptionPane.showMessageDialog(null, "A new version of " + WindowManager.PROGRAM_NAME + " is available at " + "https://downloads.example/meldelia/", "New version available", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
	public static void startConversion(Path dicomDir, Path bidsDir, int usePatientId) {
        UserProfile.USE_LOCAL_DIC = false;
        UserProfile.CLEAN_PREVIOUSLY_CONVERTED_DATA = false;
		UserProfile.OUTPUT_BIDS_DIR = bidsDir;
		UserProfile.SRC_DICOM_DIR = dicomDir;
		UserProfile.USE_PATIENT_ID = (usePatientId == 1);
		DicomToBids_converter converter = new DicomToBids_converter();
        // main returns without waiting for this conversion thread to finish.
        Thread thread = new Thread(converter);
        thread.start();
	}

    public static void init()
    {
        FlatDarkLaf.setup();
        try {
            SystemSettings.APP_DIR = Paths.get((new File(".").getCanonicalPath()));
            // The dcm2niix executable is expected directly inside the working directory, under the
            // platform-specific name from getDCM2NIIX_exe.
            SystemSettings.DCM2NIIX = Paths.get(SystemSettings.APP_DIR + File.separator + SystemSettings.getDCM2NIIX_exe());
        } catch (IOException e1) {
            e1.printStackTrace();
        }        
        initLogger();
        try {
            UserProfile.load();
        } catch (IOException e) {
            WindowManager.mwLogger.log(Level.SEVERE, e.getMessage(), e);
            // A profile that cannot be loaded stops startup by rethrowing the exception unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Init. the logger for this session.
     */
    private static void initLogger()
    {
        SystemSettings.LOG_FILE_DIR = new File(SystemSettings.APP_DIR + File.separator + "logs");
        if (!SystemSettings.LOG_FILE_DIR.exists()) {
            // mkdir creates only the final "logs" directory, and its result is not checked.
            SystemSettings.LOG_FILE_DIR.mkdir();
        }
        WindowManager.mwLogger = Logger.getLogger("mainlogger");
        SystemSettings.LOG_FILE = SystemSettings.LOG_FILE_DIR.toString() + File.separator + WindowManager.PROGRAM_NAME + ".log";
        FileHandler fh;
        try {
            // This block configure the logger with handler and formatter
            fh = new FileHandler(SystemSettings.LOG_FILE, 1000000000, 1);
            fh.setFormatter(new SimpleFormatter());
            WindowManager.mwLogger.addHandler(fh);
            WindowManager.mwLogger.setLevel(Level.FINEST);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
