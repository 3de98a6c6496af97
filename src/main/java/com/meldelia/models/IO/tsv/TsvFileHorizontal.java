/*
 * Stores the table transposed: each line is a key followed by its values, tab-separated, so each
 * map entry is one row instead of one column. Only reading and writing are overridden, and the
 * caching in getData is inherited.
 */
package com.meldelia.models.IO.tsv;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class TsvFileHorizontal extends TsvFile {

    public TsvFileHorizontal(String pathname) {
        super(pathname);
    }

    protected void readData(){
        data = new LinkedHashMap<>();

        String line;
        ArrayList<String> values;
        try (BufferedReader br = new BufferedReader(new FileReader(this))) {
            while ((line = br.readLine()) != null) {
                values = new ArrayList<>(Arrays.asList(line.split("\t")));
                if (values.size()==0)
                    continue;
                // The first cell is the key, and a line repeating an earlier key replaces that
                // entry's values.
                String key = values.get(0);
                values.remove(0);
                data.put(key,values);
            }
        } catch (IOException e) {
            e.printStackTrace();
            cache_date = 0; // read again next time
            throw new RuntimeException(e);
        }
    }
    @Override
    protected void writeData(){
        // Write the data to the TSV file
        try (FileWriter writer = new FileWriter(this)) {
            for (String key : data.keySet()){
                // Every cell, the last included, is followed by a tab; when the line is read back,
                // split drops the trailing empty string, so that tab adds no extra value.
                writer.write(key + "\t");
                for (String val : data.get(key)) {
                    System.out.println(val);
                    writer.write(val + "\t");
                }
                writer.write("\n");
            }

            logSetData();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }



}
