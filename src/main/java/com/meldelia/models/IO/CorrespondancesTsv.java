package com.meldelia.models.IO;

import com.meldelia.models.IO.tsv.TsvFileHorizontal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * this class handle the specific case of the correspondancesTsv file. It should always have SourcePatientID, PatientName and TargetPatientID as first values
 * @see TsvFileHorizontal
 */
public class CorrespondancesTsv extends TsvFileHorizontal {

    public static final String REFERENCE_NAME = "corresp.tsv";
    protected static final String PATIENT_ID = "SourcePatientID";
    protected static final String PATIENT_NAME = "PatientName";
    protected static final String NEW_PATIENT_ID = "TargetPatientID";

    public static final String FIRST_COLUMN = PATIENT_ID;
    public static final String SECOND_COLUMN = PATIENT_NAME;
    public static final String THIRD_COLUMN = NEW_PATIENT_ID;


    /**
     * Constructor of CorrespondancesTsv
     * @param pathname name of the file, included the entire path.
     */
    public CorrespondancesTsv(String pathname) {
        super(pathname);
    }

    /**
     * This method handle the status of the file. If file does not exist, it creates an empty file.
     * In both cases, the content is then validated and completed with the constant values predefined.
     */
    @Override
    protected void handleFileStatus(){
        if(isFile()){
        }
        else {
            try {
                createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        validateOrFill();
    }

    @Override
    protected void validateOrFill(){
        super.validateOrFill();
        getData();
        setData(this.data); //rewrites the data with the header row placed first
    }


    /**
     * this method will force the formatting of this nature of file.
     * It adds in the Tsv file the 3 default tag if they are not in list and put them at the right place.
     * @param data - Data to be edited in the tsv file.
     */
    @Override
    public void setData(LinkedHashMap<String, ArrayList<String>> data) {
        data.remove(FIRST_COLUMN); //we remove the existing header row to make sure that there are no duplicates
        LinkedHashMap<String, ArrayList<String>> newMap = (LinkedHashMap<String, ArrayList<String>>) data.clone();
        data.clear();
        data.put(FIRST_COLUMN, new ArrayList<>(Arrays.asList(SECOND_COLUMN, THIRD_COLUMN))); //header row: first column as key, the others as values
        data.putAll(newMap); //then the remaining rows, in their original order
        super.setData(data);
    }
}
