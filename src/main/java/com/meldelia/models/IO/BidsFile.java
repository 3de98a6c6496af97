package com.meldelia.models.IO;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class handle basic method for file in bids, in particular establish the different naming conventions of bids file according to specifications.
 */
public class BidsFile extends File {
    protected String name;
    protected String ext;


    /**
     * Constructor for BidsFile. It extends the native File class.
     * It allow standard path as parameter, it takes automatically care of compressed data such as nii.gz: the name is stored without the extension,
     * the extension (for example ".nii.gz") is stored separately.
     * @param pathname name of the file. It should be the absolute path if you want to do operation on. To be parsed in the name and extension.
     */
    public BidsFile(String pathname) {
        super(pathname);
        updateFields();
    }

    /**
     * Splits the file name into name and extension, e.g. "sub-01_T1w.nii.gz" gives name
     * "sub-01_T1w" and extension ".nii.gz", while "data.gz" has one dot only and gives "data" and
     * ".gz".
     */
    protected void updateFields(){
        // Runs first so a subclass can create a missing file before it is parsed; as this is
        // reached from the constructor, overrides must not rely on their own class's fields.
        handleFileStatus();
        String n = super.getName();
        if(n.endsWith(".gz")){
            int count = n.length() - n.replace(".", "").length();
            if(count > 1){
                n = n.substring(0, n.lastIndexOf("."));
            }
        }
        setName(n.contains(".") ? n.substring(0, n.lastIndexOf(".")) : n);
        // The extension is whatever remains of the full name once every occurrence of the short
        // name is removed.
        setExtension(super.getName().replace(getName(), ""));
    }

    /**
     * The responsibility for this method is handling the different behavior possible for file.
     * You can do verification or process of creation of an empty template if the file does not exist.
     * By default, a missing file or directory raises a RuntimeException.
     */
    protected void handleFileStatus(){
        // Directories are accepted as well as regular files.
        if(isFile() || isDirectory()){
        }
        else {
            throw new RuntimeException("File " + getAbsolutePath() + " not found.");
        }
    }

    /**
     * Returns the name without extension; super.getName() still gives the full file name.
     */
    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtension() {
        return ext;
    }

    public void setExtension(String ext) {
        this.ext = ext;
    }

    /**
     * These methods will find a specific information value (like sub-A, ses-01) and return it without the pattern so we find the generic entities as A and 01.
     * @param entity field term like "sub" or "ses" that you searched for.
     * @return the value following "entity-", for example "A" in sub-A, or null if the entity is absent
     */
    public String getEntity(String entity) {
        String value = null;
        // The entity is used as regex text and the value stops at the next "_" or "-", e.g.
        // getEntity("ses") on "sub-01_ses-02_T1w" gives "02"; only the first match is returned.
        String regex = "(?<=" + entity + "-)[^_-]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(this.getName());
        if (matcher.find()) {
            value = matcher.group();
        }
        return value;
    }

    /**
     * These method use a regex matching the characters after the last "_" up to the end of the name.
     * This correspond only to the "_" before the datatype tag. The datatype tag is return.
     * @return the "datatype" string of the file, or null if the name has no "_"
     */
    public String getDataTypeTag(){
        String value = null;
        // E.g. "sub-01_ses-02_T1w" gives "T1w".
        String regex = "(?<=_)([^_]+)$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(this.getName());
        if (matcher.find()) {
            value = matcher.group();
        }
        return value;
    }
}
