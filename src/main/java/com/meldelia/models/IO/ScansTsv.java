package com.meldelia.models.IO;

import com.meldelia.models.IO.tsv.TsvFile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The scans tsv whose single required column is "filename".
 */
public class ScansTsv  extends TsvFile{
public static final String SUFFIX = "_scans.tsv";
protected static String header = "filename";

    /**
     * @param pathname path of the scans tsv file
     */
    public ScansTsv(String pathname) {
        super(pathname);
    }

/**
 * static method to create this tsv file if it does not exists and init the cached data with default values
 *
 */
    public static ScansTsv createIfNotExist(Path path) throws IOException {
        // Files.createFile throws when the parent directory is missing.
        if(!path.toFile().exists()){
            Files.createFile(path);
        }
        ScansTsv tsv = new ScansTsv(path.toString());

        // Nothing is written to disk here; the header is only put into the map returned by
        // getData.
        HashMap<String, ArrayList<String>> data = tsv.getData();
        if(!data.containsKey(header)){
            // Every other column is dropped when the filename column is missing.
            data.clear();
            data.put(header, new ArrayList<>());
        }

        return tsv;
    }

    @Override
    protected void handleFileStatus() {
        // exists() also accepts a directory; a missing path is created as an empty file.
        if (this.exists()) {
        } else {
            try {
                Files.createFile(this.toPath());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * this method will force the formatting of this nature of file. It resets the Tsv file to the filename header if it
     * is not in list
     */
    @Override
    protected void validateOrFill() {
        super.validateOrFill();
        this.getData();
        if (!this.data.containsKey(header)) {
            this.data.clear();
            this.data.put(header, new ArrayList<>());
        }
        this.setData(this.data);
    }

    /**
     * this methods check if the scan is already listed, if not, add it to the file as "parent folder/file name".
     *
     * @param p the file to be reported
     */
    public void addScan(Path p) {
        // The filename column must be present; existing duplicates collapse and the order is kept.
        this.getData();
        // Use Set to not see duplicates and does not take care of it.
        Set<String> scans = new LinkedHashSet<>(this.data.get(header));
        // Adding the scan, it return false if it already exist
        String parentName = p.getParent().getFileName().toString();
        String fileName = p.getFileName().toString();
        scans.add(parentName + "/" + fileName);
        // update data field with list udpated
        this.data.put(header, new ArrayList<>(scans));
        // saving in the file
        this.setData(this.data);

    }
}
