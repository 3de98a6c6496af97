/*
 * Reads and writes a tab-separated file as an ordered map from each column header to that column's
 * cells, in header order. getData keeps the parsed map and parses again only when the file's
 * modification time differs from cache_date. setData replaces the map and rewrites the whole file.
 * Subclasses change the layout by overriding readData and writeData.
 */
package com.meldelia.models.IO.tsv;

import com.meldelia.models.IO.ContentFile;
import com.meldelia.models.IO.interfaces.BidsDataAccess;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TsvFile extends ContentFile implements BidsDataAccess<LinkedHashMap<String, ArrayList<String>>> {

    protected LinkedHashMap<String, ArrayList<String>> data = new LinkedHashMap<>();

    public TsvFile(String pathname) {
        super(pathname);
        validateOrFill();
    }

    @Override
    public LinkedHashMap<String, ArrayList<String>> getData() {
        if (lastModified() == cache_date) return data;
        cache_date = lastModified();
        logGetData();

        // Clearing empties the map returned by the previous call before readData builds a new one,
        // so callers still holding that map see it emptied.
        if (data!=null)
            this.data.clear();

        readData();
        return data;
    }

    protected void validateOrFill() {
    }

    protected void readData(){

        data = new LinkedHashMap<>();

        // Read the TSV file
        try (BufferedReader br = new BufferedReader(new FileReader(this))) {
            String line;
            ArrayList<String> header=null;
            while ((line = br.readLine()) != null) {
                String[] values = line.split("\t");

                // The first line becomes the header; a repeated header name maps to a single key,
                // so the header list can be shorter than that line.
                if (data.isEmpty()){
                    for (String head: values)
                        data.put(head, new ArrayList<>());
                    header = new ArrayList<>(data.keySet());
                }
                else{
                    // split drops empty cells at the end of the row; a cell past the header has no column
                    for (int i=0; i<header.size(); i++){
                        data.get(header.get(i)).add(i < values.length ? values[i] : "");
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            cache_date = 0; // read again next time
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setData(LinkedHashMap<String, ArrayList<String>> data) {
        // The map is stored as given; cache_date is left unchanged, so the next getData parses the
        // file again if this write moved its modification time.
        this.data = data;
        writeData();
    }

    protected  void writeData(){

        // Write the data to the TSV file
        try (FileWriter writer = new FileWriter(this)) {

            // The first column sets the row count: a shorter column gets "n/a" where get(i)
            // throws, and cells past the first column's length are not written.
            int numRows = data.get(data.keySet().iterator().next()).size();
            String header = "";
            for (String key : data.keySet())
                header += key + "\t";
            // Drops the tab after the last header name; each row is trimmed the same way.
            header = header.substring(0, header.length() - 1);
            writer.write(header + "\n");
            for (int i = 0; i < numRows; i++) {
                String row = "";
                for (String key : data.keySet()) {
                    try {
                        row += data.get(key).get(i) + "\t";
                    }catch (Exception e){
                        row += "n/a\t";
                    }
                }
                row = row.substring(0, row.length() - 1);
                writer.write(row + "\n");
            }
            logSetData();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
