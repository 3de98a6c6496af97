package com.meldelia.processes;

import com.meldelia.display.PatientMergingDialog;
import com.meldelia.display.containers.userprompt.BidsDataTypePrompt;
import com.meldelia.lib.DataSummarize;
import com.meldelia.models.BidsProject;
import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.BidsSerie;
import com.meldelia.models.datatypes.SerieDIC;
import com.meldelia.settings.SystemSettings;
import com.meldelia.settings.UserProfile;
import com.meldelia.settings.WindowManager;
import com.meldelia.tools.DicomUtils;
import com.meldelia.tools.FileUtils;
import com.meldelia.tools.NiftiUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Runs the whole DICOM to BIDS conversion in one pass. Every GUI call is guarded by
 * PROCESSING_FRAME, so the same code also runs headless.
 */
public class DicomToBids_converter implements Runnable {

    /*
    ### Constantes description ###
    STEP_START: define the order of the tasks
    STEP_SEARCH_DICOM: search for dicom
     */
    private static final int STEP_START = 0;
    private static final int STEP_SEARCH_DICOM = 1;
    /*
    STEP_PID_MERGE: check for duplicate patient id in the data and allow to merge them if so
     */
    private static final int STEP_PID_MERGE = 2;
    /*
    STEP_SERIE_DIC: for each new patient serie, ask to specify a bids datatype (T1w ...) and convert
    the dicoms name into a string able to uniquely identify the dicom
     */
    private static final int STEP_SERIE_DIC = 3;
    /*
    STEP_SORT_DICOM: create the sourcedata structure and copy the dicoms in it
     */
    private static final int STEP_SORT_DICOM = 4;
    /**
     * STEP_CONVERT_NII: convert the sorted DICOM folders into nii files.
     */
    private static final int STEP_CONVERT_NII = 5;
    /**
     * STEP_MOVE_NII_TO_RAWDATA: rename the nii files and place them in the BIDS tree.
     */
    private static final int STEP_MOVE_NII_TO_RAWDATA = 6;
    protected ProcessingStatus status = ProcessingStatus.WAITING;
    public static String message;

    /*
    ------ Used to indicate if this process will call System.exit(0) ------
    This occur when the interface is not used
     */
    private boolean exitIfOver = true;

    @Override
    public void run() {

        try{
            // Saved before any step can fail, so the chosen settings persist even if the
            // conversion aborts.
            UserProfile.save();
            Path input = UserProfile.SRC_DICOM_DIR;
            Path output = UserProfile.OUTPUT_BIDS_DIR;
            boolean useLocalDIC = UserProfile.USE_LOCAL_DIC;
            WindowManager.mwLogger.log(Level.INFO, "Starting conversion process ["+input+"] -> ["+output+"]");

            if (WindowManager.PROCESSING_FRAME != null){ // init progress bar if GUI
                // Seven steps, matching STEP_START through STEP_MOVE_NII_TO_RAWDATA, that is 0 to
                // 6.
                WindowManager.PROCESSING_FRAME.setNumberOfSteps(7);
            }


            /*
            ------------------------------------------------
            BIDS INITIALISATION
            You must have the following defined:
                BidsFolder
                SerieDIC
             */
            if (WindowManager.PROCESSING_FRAME != null) {  // Change status bar status
                WindowManager.PROCESSING_FRAME.setCurrentStatus("Initializing BIDS structure");
            }
            BidsProject BIDS = null;
            SerieDIC DIC = null;
            try {
                BIDS = new BidsProject (output);
                // The dictionary is read from the project's codes dir when it is local, and from
                // the application dir otherwise.
                DIC = new SerieDIC(useLocalDIC ? BIDS.getCodes_dir() : SystemSettings.APP_DIR);
            } catch (IOException ex) {
                WindowManager.mwLogger.log(Level.SEVERE,ex.getMessage());
                // Rethrown so the outer catch reports it. Nothing below can run without BIDS and
                // DIC.
                throw new RuntimeException(ex);
            }
            //--- END INIT ---//



            /*
            \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
            If Input is null,
            the program will try to find dicom from the BIDS sourcedata
            Else the dicoms are searched in the input path and sorted into sourcedata
            Those files will be used from path contained in pathsToConvert
             */
            Set<Path> pathsToConvert = null; // contain all the path of folder that need a conversion

            if(input == null){
                // RENDRE CELA CONDITIONNEL À L'ÉTAT INTERRACTIF DU PROCESS ???

                //---PROMPT USER TO KNOWN IF CONTINUE ---//
                int dialogButton = JOptionPane.YES_NO_OPTION;
                // This dialog is shown even when no processing frame exists.
                int dialogResult = JOptionPane.showConfirmDialog(null, "No input DICOM dir selected, would you like to start from existing data in BIDS sourcedata ?", "Warning",dialogButton);
                if(dialogResult == JOptionPane.YES_OPTION){
                    if (WindowManager.PROCESSING_FRAME != null) {
                        WindowManager.PROCESSING_FRAME.setCurrentStatus("Identifying DICOM folders to convert in sourcedata");
                    }
                    ArrayList<Path> sub_dirs = FileUtils.listDirectories(BIDS.getSourcedata().toFile(),"sub-");
                    pathsToConvert = new HashSet<>();

                    for (Path sub_dir : sub_dirs) {
                        ArrayList<Path> ses_dirs = FileUtils.listDirectories(sub_dir.toFile(), "ses-");
                        for (Path ses_dir : ses_dirs){
                            ArrayList<Path> seriespaths = FileUtils.listDirectories(ses_dir.toFile(), ".*");
                            for(Path seriespath : seriespaths){
                                WindowManager.mwLogger.log(Level.INFO, "Adding "+seriespath+" for conversion.");
                            }
                            pathsToConvert.addAll(seriespaths);
                        }
                    }

                    // Jumps the progress bar past the search, merge and dictionary steps, which
                    // are skipped in this branch.
                    if (WindowManager.PROCESSING_FRAME != null) { WindowManager.PROCESSING_FRAME.setCurrent_step(STEP_SORT_DICOM); }
                    /*
                    Conversion nii will be launched after this statement
                     */
                }else{ // if dialog yes no is cancel
                    // Declining ends the run without converting anything.
                    quit();
                    return;
                }


            }else{
                // Increment if GUI
                if(WindowManager.PROCESSING_FRAME != null){
                    WindowManager.PROCESSING_FRAME.incrementStep();
                }

                // searching dicoms
                Instant start = Instant.now();
                WindowManager.mwLogger.log(Level.INFO, "Looking for DICOM files ...");
                ArrayList<DicomFile> files = DicomUtils.searchDICOMs(input.toFile());
                Instant end = Instant.now();
                Duration timeElapsed = Duration.between(start, end);
                WindowManager.mwLogger.log(Level.INFO, "DICOM scan took "+timeElapsed.getSeconds()+" sec. [" + files.size() + " DICOM files]");

                if (WindowManager.PROCESSING_FRAME != null){ WindowManager.PROCESSING_FRAME.incrementStep(); } // Increment if GUI
                if (WindowManager.PROCESSING_FRAME != null) { WindowManager.PROCESSING_FRAME.setCurrentStatus("Identifying potential patient merging"); } // Change status bar status

                // Patient merging
                HashMap<String,String> uniquePatients = DicomUtils.uniquePatientsInList(files); // creating a set of unique patient
                // Existing correspondences, keyed by DICOM patient id. Index 1 of each value is
                // the BIDS id used below.
                LinkedHashMap<String,ArrayList<String>> basePatients = BIDS.getCorrespondancesTsv().getData();
                System.out.println("patients : ");
                for (String key : uniquePatients.keySet()) {
                    System.out.println(uniquePatients.get(key));
                }

                LinkedHashMap<String,ArrayList<String>> toRename = null;

                if(WindowManager.PROCESSING_FRAME != null){
                    toRename = PatientMergingDialog.prompt(basePatients,uniquePatients);
                }else{
                    toRename = new LinkedHashMap<>();
                    for(Map.Entry<String, String> entry : uniquePatients.entrySet()){
                        ArrayList<String> items_id = new ArrayList<>();
                        if (UserProfile.USE_PATIENT_ID){
                            // With USE_PATIENT_ID, the map key becomes the BIDS id (index 1).
                            // Otherwise the map value is used for both entries.
                            items_id = new ArrayList<>(Arrays.asList(entry.getValue(),entry.getKey()));
                        }else {
                            items_id = new ArrayList<>(Arrays.asList(entry.getValue(),entry.getValue()));
                        }
                        toRename.put(entry.getKey(),items_id);
                    }
                }

                // Entries from this run replace existing ones with the same key.
                basePatients.putAll(toRename);
                BIDS.getCorrespondancesTsv().setData(basePatients);

                // Correcting Dicom PatientID
                if (WindowManager.PROCESSING_FRAME != null) { WindowManager.PROCESSING_FRAME.setCurrentStatus("Updating Patients ID ..."); }
                for (int i =0; i<files.size(); i++){
                    DicomFile curr = files.get(i);
                    // Every file's patient id must be a key of basePatients, or get(1) throws a
                    // NullPointerException. From here on, patient ids are BIDS ids, so this must
                    // run before keys are built and files are copied.
                    files.get(i).setPatientId(basePatients.get(curr.getPatientId()).get(1)); // get the patient bids ID and replace the patientID by it
                }
                if (WindowManager.PROCESSING_FRAME != null) { WindowManager.PROCESSING_FRAME.setCurrentStatus("Patients ID updated"); }
                if (WindowManager.PROCESSING_FRAME != null){ WindowManager.PROCESSING_FRAME.incrementStep(); } // Increment if GUI


                /*
                -----------------------------------------
                Recuperation des DICOM kEYS et analyse de
                l'existance de la serie dans le dictionary
                 */
                HashMap<String, DicomFile> uniqueSerieKey = DicomUtils.uniqueDicomsDICkeyInList(files);


                for (String key : uniqueSerieKey.keySet()) {
                    WindowManager.mwLogger.log(Level.INFO, "Finding BIDS association for " + key);
                    // Only unknown keys are prompted for, and only with the GUI. Without it,
                    // unknown keys are logged and left out of DIC.
                    if (!DIC.containsKey(key) && WindowManager.PROCESSING_FRAME != null) {
                        // Wizzard
                        String dt = BidsDataTypePrompt.prompt(key);
                        if(dt.equals(BidsDataTypePrompt.SKIP)){
                            // A null entry still counts as known, so a skipped series is not
                            // prompted for again once DIC is saved.
                            DIC.put(key, null);
                            continue;
                        }
                        try {
                            Class<?> clazz = null;
                            BidsSerie serie = null;
                            try{
                                /*
                                    UTILISATION D'UNE CLASSE DE SERIE SPECIFIQUE
                                  */
                                clazz = Class.forName("com.meldelia.models.datatypes.series."+dt+"Serie");
                                Constructor<?> constructor = clazz.getConstructor(String.class, DicomFile.class);
                                serie = (BidsSerie) constructor.newInstance(dt, uniqueSerieKey.get(key));

                            }catch (ClassNotFoundException e){
                                serie = new BidsSerie(dt, uniqueSerieKey.get(key));
                            }catch (InvocationTargetException | NoSuchMethodException | InstantiationException |
                                    IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }

                            serie.prompt();
                            DIC.put(key, serie);
                            // Saved after each answer, so earlier answers survive if a later
                            // prompt or step fails.
                            DIC.save();
                            if (!useLocalDIC) {
                                // copy dic in codes if UserProfile.USE_LOCAL_DIC is false so that it may be used again
                                WindowManager.mwLogger.log(Level.INFO, "Copying locally dictionnary ["+DIC.getPath() +"] -> [" + BIDS.getCodes_dir() + "]");
                                // Overwrites any copy already in codes with the latest dictionary.
                                Files.copy(DIC.getPath(), Paths.get(BIDS.getCodes_dir() + File.separator + DIC.getPath().getFileName()), StandardCopyOption.REPLACE_EXISTING);
                            }
                        } catch (IOException e) {
                            WindowManager.mwLogger.log(Level.SEVERE,e.getMessage());
                            throw new RuntimeException(e);
                        }
                        System.out.println(uniqueSerieKey.get(key));
                    } else if (DIC.containsKey(key)) {
                        WindowManager.mwLogger.log(Level.INFO, "Found " + DIC.get(key) + " in DIC");
                    } else if (WindowManager.PROCESSING_FRAME == null) {
                        WindowManager.mwLogger.log(Level.INFO, "Skipping " + key);
                    }
                }


                /*
                ------------ SORTING AND CONVERTING -----------
                 */
                DIC.save();
                // Tri et copie sous BIDS
                if (WindowManager.PROCESSING_FRAME != null) { WindowManager.PROCESSING_FRAME.incrementStep(); WindowManager.mwLogger.log(Level.INFO, "Sorting dicom in sourcedata");}

                start = Instant.now();
                // The returned folders replace pathsToConvert, which is null until this point in
                // this branch.
                pathsToConvert = DicomUtils.copyDicomFilesToPseudoBIDS(files,BIDS.getSourcedata(),DIC);
                end = Instant.now();
                timeElapsed = Duration.between(start, end);
                WindowManager.mwLogger.log(Level.INFO, "DICOM sort took "+timeElapsed.getSeconds()+" sec. [" + files.size() + " DICOM files]");
            }

            // End sort step if GUI -- else do nothing
            if(WindowManager.PROCESSING_FRAME != null){ WindowManager.PROCESSING_FRAME.incrementStep(); }

            WindowManager.mwLogger.log(Level.INFO, "Converting data to nii...");
            try{
                // pathsToConvert is non-null here, set either from sourcedata or by the copy step.
                // An IOException is reported here and the run stops, skipping the outer handler.
                DicomUtils.convert2nii(pathsToConvert);
            }catch(IOException e){
                JOptionPane.showMessageDialog(null,"An error occurred: "+e.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
                quit();
                return;
            }

            if(WindowManager.PROCESSING_FRAME != null){ WindowManager.PROCESSING_FRAME.incrementStep(); } // Increment if GUI

            WindowManager.mwLogger.log(Level.INFO, "Order and rename data in rawdata...");
            NiftiUtils.sourceNiiToBIDSNii(pathsToConvert,BIDS,DIC); // Order and rename files


            if(WindowManager.PROCESSING_FRAME != null){ WindowManager.PROCESSING_FRAME.incrementStep(); } // Increment if GUI
            DataSummarize.summarize(BIDS);
            String error = FileUtils.checkLogsForErrors();
            if(error != null){
                // Errors found in the logs go through the same handler as thrown exceptions, so no
                // success message is shown.
                throw new Exception(error);
            }


            if (WindowManager.PROCESSING_FRAME != null) {
                JOptionPane.showMessageDialog(null,"Conversion finished successfully","Finished",JOptionPane.INFORMATION_MESSAGE);
            }

            quit();

        }catch(Exception e){
            WindowManager.mwLogger.log(Level.SEVERE,e.getMessage(),e);
            JLabel message = new JLabel(e.getMessage());
            JOptionPane.showMessageDialog(null,message,"Error",JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
            // With the GUI, the frame stays open after an error, because quit() runs only in
            // headless mode.
            if(WindowManager.PROCESSING_FRAME == null){
                quit();
            }
        }
    }
    /*
    Prevents quit() from calling System.exit(0) when the process is over
     */
    public void doNotExitWhenOver(){
        // Without a processing frame, quit() then does nothing, so the JVM keeps running after the
        // process ends.
        this.exitIfOver = false;
    }
    /**
     * With the GUI, this closes the progress frame and frees the main window; exitIfOver is
     * ignored. Headless, it ends the JVM unless doNotExitWhenOver() was called.
     */
    private void quit(){
        if(WindowManager.PROCESSING_FRAME != null){
            WindowManager.PROCESSING_FRAME.dispose();
            WindowManager.MAINWINDOW.setBusy(false);
        }else if(exitIfOver){
            System.exit(0);
        }
    }

}
