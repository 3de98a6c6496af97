package com.meldelia.models.IO;

import com.meldelia.settings.WindowManager;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * This class extends the JsonFile to implement the dataset description file of a BIDS arborescence.
 *
 * @see JsonFile
 */
public class DatasetDescription extends JsonFile {
    public static final String REFERENCE_NAME = "dataset_description.json";
    public static final String DEFAULT_COHORT_NAME = "Generic cohort";
    public static final String DEFAULT_DATASETTYPE = "raw";
    protected String cohort_name;
    protected String BIDSVersion = WindowManager.BIDS_VERSION;
    protected String DatasetType;
    protected ArrayList<String> Authors = new ArrayList<>();

    /**
     * Default constructor implemented from the super class.
     *
     * @see JsonFile
     * @param pathname path of the dataset description file
     */
    public DatasetDescription(String pathname) {
        super(pathname);
    }

    /**
     * this first method init the object with the default value before editing then in the getter/setter.
     */
    protected void init() {
        this.cohort_name = DEFAULT_COHORT_NAME;
        this.BIDSVersion = WindowManager.BIDS_VERSION;
        this.DatasetType = DEFAULT_DATASETTYPE;
        this.Authors = new ArrayList<>();
    }

    /**
     * Implementation of the status test, if file does not exists create an empty template with the default content. Set the super
     * data to this value
     */
    @Override
    protected void handleFileStatus() {
        if (isFile()) {
        } else {
            try {
                createNewFile(); // create a new dataset json file
                setData(new JSONObject()); // Init empty data map
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        validateOrFill();
    }

    /**
     * method to check the content of the datasetDescription  json file, check simply the presence of : Name,
     * BIDSVersion,Dataset Type, Authors The validations are made on the cache. Missing fields are filled with the default values and the file is rewritten.
     */
    protected void validateOrFill() {
        this.init();
        this.getData();
        if (!this.data.has("Name")) {
            this.data.put("Name", getCohortName());
        }
        if (!this.data.has("BIDSVersion")) {
            this.data.put("BIDSVersion", getBIDSVersion());
        }
        if (!this.data.has("DatasetType")) {
            this.data.put("DatasetType", getDatasetType());
        }
        if (!this.data.has("Authors")) {
            this.data.put("Authors", getAuthors());
        }
        this.setData(this.data);
    }

    // getters and setters from now.

    public String getCohortName() {
        return this.cohort_name;
    }

    public void setCohortName(String name) {
        this.cohort_name = name;
    }

    public String getBIDSVersion() {
        return BIDSVersion;
    }

    public void setBIDSVersion(String BIDSVersion) {
        this.BIDSVersion = BIDSVersion;
    }

    public String getDatasetType() {
        return DatasetType;
    }

    public void setDatasetType(String datasetType) {
        DatasetType = datasetType;
    }

    public ArrayList<String> getAuthors() {
        return Authors;
    }

    public void setAuthors(ArrayList<String> authors) {
        Authors = authors;
    }

    public void addAuthor(String author) {
        this.Authors.add(author);
    }
}
