package com.meldelia.models.IO;

import com.meldelia.models.IO.interfaces.BidsDataAccess;
import com.meldelia.settings.UserProfile;
import com.meldelia.settings.WindowManager;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is a modification of the BidsFile. It handle the interaction with JSONObject and File.
 * It have a data cache. It takes care of the file by managing a single JSONObject as cache that handle get and set data.
 * Every time that you set the data, the file is written on the disk. Every time you read the data of the file, the cache is used unless
 * the file was modified since the last reading.
 * A lot of specific constrain about the checking of the data exists for different file. This implementation is too abstract and a lot of work need to be done in the subclass.
 * @see JSONObject
 */
public class JsonFile extends ContentFile implements BidsDataAccess<JSONObject> {
    /**
     * Parsed content, valid while cache_date equals the file's lastModified.
     */
    protected JSONObject data;


    public JsonFile(String pathname) {
        super(pathname);
    }

    @Override
    public JSONObject getData() {

        if (lastModified() == this.cache_date) {
            return this.data;
        }
        else{
            // The timestamp is stored before reading; both failure branches reset it to 0 so a
            // failed read is not kept as cached.
            this.cache_date = lastModified();
        }

        logGetData();
        try (BufferedReader reader = new BufferedReader(new FileReader(this.toString()))) {
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // readLine drops the line breaks, and JSON does not need them.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            String fileContents = stringBuilder.toString();

            try {
                this.data = new JSONObject(fileContents.isBlank() ? "{}" : fileContents); // an empty file holds no field yet
            } catch (JSONException e) {
                // The deduplicated object is cached but the file keeps its duplicate keys until
                // the next setData.
                if(e.getMessage().contains("Duplicate key")){
                    this.data = readAndRemoveDuplicate(fileContents);
                }
                else{
                    // Any other parse error is logged and rethrown with the file path.
                    WindowManager.mwLogger.log(Level.SEVERE, "["+this.toPath()+"]"+e.getMessage(), e);
                    this.cache_date = 0; // read again next time
                    throw new RuntimeException("["+this.toPath()+"]"+e.getMessage(), e);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            WindowManager.mwLogger.log(Level.SEVERE, "["+this.toPath()+"]"+e.getMessage(), e);
            this.cache_date = 0; // read again next time
            throw new RuntimeException(e);
        }
        return this.data;
    }

    /**
     * This method is called after a duplicate key error on a json file. We remove duplicate keys in the content and
     * read it with the content filtered.
     * the file content is NOT changed.
     */
    protected static JSONObject readAndRemoveDuplicate(String fileContents) throws JsonProcessingException {
        ObjectMapper objectMapper = new ObjectMapper();
        // Jackson's tree holds one value per key, so the object passed to JSONObject no longer has
        // duplicate keys.
        JsonNode jsonNode = objectMapper.readTree(fileContents);

        if (jsonNode.isObject()) {
            ObjectNode objectNode = (ObjectNode) jsonNode;
            Iterator<Map.Entry<String, JsonNode>> iter = objectNode.fields();
            Set<String> seenKeys = new HashSet<>();

            while (iter.hasNext()) {
                Map.Entry<String, JsonNode> entry = iter.next();
                String key = entry.getKey();
                if (seenKeys.contains(key)) {
                    iter.remove();
                } else {
                    seenKeys.add(key);
                }
            }

            return new JSONObject(objectNode.toString());
        }

        return  null;
    }

    public static void main(String[] args) {
        // Chemin du fichier JSON
        String filePath = "C:\\example\\BIDS\\rawdata\\sub-01\\ses-01\\perf\\sub-01_ses-01_acq-sample_asl.json";

        JsonFile test = new JsonFile(filePath);

        System.out.println("Parsed JSONObject: " + test.getData());
    }

    @Override
    public void setData(JSONObject o) {
        // FileWriter truncates the file; data is not updated here, and getData reads the file
        // again once its modification time differs from cache_date.
        try (FileWriter writer = new FileWriter(this)) {
            writer.write(o.toString());
            logSetData();
        } catch (IOException e) {

            WindowManager.mwLogger.log(Level.SEVERE, e.getMessage(), e);
            throw new  RuntimeException(e);
        }
    }

    /**
     * return the path of the associated nifti
     * @return path of associated nifti, we do not check the exsitence of the file. But it could always be a good idea.
     */
    public Path getAssocNifti() {
        // Every ".json" in the full path is replaced, e.g. "sub-01_asl.json" becomes "sub-01_asl"
        // followed by UserProfile.NII_EXT.
        return Paths.get(this.toString().replace(".json", UserProfile.NII_EXT));
    }
}
