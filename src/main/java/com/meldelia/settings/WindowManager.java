package com.meldelia.settings;

import com.meldelia.display.MainWindow;
import com.meldelia.display.PatientMergingDialog;
import com.meldelia.display.ProcessingProgressFrame;

import java.util.logging.Logger;

/**
 * Program identity, logger and the windows open in this session
 */
public class WindowManager
{
    public static final String PROGRAM_NAME = "Meldelia";
    // same as the version of pom.xml
    public static final String VERSION = "1.0.0";
    // BIDS specification version written into dataset_description.json
    public static final String BIDS_VERSION = "1.9.0";

    // set by Main.init()
    public static Logger mwLogger;

    public static MainWindow MAINWINDOW;
    public static PatientMergingDialog PATIENT_MERGING_DIALOG;
    public static ProcessingProgressFrame PROCESSING_FRAME;
}
