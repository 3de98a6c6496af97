/*
 * Keeps a map from a series key to a BidsSerie and stores it as the YAML file DIC.yml inside a
 * given directory. The constructor loads that file when it exists. put, get and containsKey work
 * only on the in-memory map, and only save writes it back. buildSerieKeyFromDICOMattr derives keys
 * from a DICOM header's protocol name and series description.
 */
package com.meldelia.models.datatypes;

import com.meldelia.models.IO.data.DicomFile;
import com.meldelia.models.datatypes.series.T1wSerie;
import com.meldelia.models.datatypes.series.aslSerie;
import com.meldelia.settings.WindowManager;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.BasicPolymorphicTypeValidator;
import com.fasterxml.jackson.databind.jsontype.PolymorphicTypeValidator;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

public class SerieDIC {

    protected ObjectMapper mapper;
    protected Path path;
    HashMap<String, BidsSerie> DIC = new HashMap<>();

    public SerieDIC(Path path) throws IOException {
        // The directory becomes the file path only here; setPath stores its argument as given, so
        // it must name the file itself.
        this.path = Paths.get(path + File.separator + "DIC.yml");
        mapper = new ObjectMapper(new YAMLFactory().disable(YAMLGenerator.Feature.WRITE_DOC_START_MARKER));
        if ( this.path.toFile().exists())
            load();
    }

    public void put(String key, BidsSerie value){
        DIC.put(key, value);
    }

    public BidsSerie get(String key){
        return DIC.get(key);
    }

    public boolean containsKey(String key){
        return DIC.containsKey(key);
    }

    public void load() throws IOException {
        if ( WindowManager.mwLogger!=null )
            WindowManager.mwLogger.log(Level.INFO, "Reading " + path);
        // Replaces the whole map, so entries put before load are lost.
        DIC = mapper.readValue(path.toFile(), new TypeReference<HashMap<String, BidsSerie>>() {});
    }

    public void save() throws IOException {

        // Save the series dictionary back to the YAML file
        PolymorphicTypeValidator ptv = BasicPolymorphicTypeValidator.builder()
                .allowIfSubType("com.meldelia.")
                .allowIfSubType("java.util.")
                .allowIfSubTypeIsArray()
                .build();
        // This changes the shared mapper, so after a save, later load calls on this instance also
        // expect those type properties.
        this.mapper.activateDefaultTyping(ptv, ObjectMapper.DefaultTyping.NON_FINAL, JsonTypeInfo.As.PROPERTY);
        this.mapper.writeValue(path.toFile(), DIC);

    }

    public static String buildSerieKeyFromDICOMattr(Attributes attr){

        String prot = attr.getString(Tag.ProtocolName);
        String key = "";
        if (prot!=null)
            key = key + prot + "_";
        key = key + attr.getString(Tag.SeriesDescription);

        // Strip or replace special characters in the key
        String[] spec_chars = {"<", ">", "/", ":", "\\*", ",", "\\."};
        if ( key.length() > 90 ) { // Long keys: drop special characters and repeated words
            for (String s : spec_chars)
                key = key.replaceAll(s, "");

            // Keeps each "_"-separated word only where it first appears and ends the key with "_":
            // "SAG_T1_SAG" becomes "SAG_T1_".
            String[] words = key.split("_");
            key = "";
            for (String word : words)
                if (!Arrays.asList(key.split("_")).contains(word))
                    key += word + "_";
        } else {
            for (String s : spec_chars)
                key = key.replaceAll(s, "_");

        }
        return  key;
    }

    /**
     * Saves two series, then loads them into a new instance and reads one back as its subclass.
     */
    public static void main(String[] args) {
        SerieDIC sd;
        try {
            sd = new SerieDIC(Paths.get("Z:/test_orpi"));
            sd.put("asl", new aslSerie("asl", new DicomFile("Z:\\export-181022-144057\\PAT1\\20210416\\1_MR\\IM0001")));
            sd.put("T1", new T1wSerie("T1w", new DicomFile("Z:\\export-181022-144057\\PAT1\\20210416\\1_MR\\IM0001")));
            sd.save();

            SerieDIC sd2 = new SerieDIC(Paths.get("Z:/test_orpi"));
            System.out.println(((aslSerie)sd2.get("asl")).getAsl_type());


        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }
}
