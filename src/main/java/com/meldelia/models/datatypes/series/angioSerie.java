/*
 * Angio series built on the TxwSerie field setup but with multi_nii set, so each file gets its own
 * name from getAdaptedNameForFile, which prefixes the datatype with echo and phase labels.
 */
package com.meldelia.models.datatypes.series;

import com.meldelia.models.IO.data.DicomFile;

import java.io.IOException;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class angioSerie extends TxwSerie{

    public angioSerie( String datatype , DicomFile dicom) throws IOException {
        super(datatype, dicom);
        // Set after super, overriding the false from TxwSerie.
        multi_nii = true;
    }
    public angioSerie() {
        multi_nii = true;
    }

    @Override
    public String getAdaptedNameForFile(Path file) {
        String adaptedName = datatype;
        if( file.getFileName().toString().contains("_ph.") && getPart().equals(""))
            adaptedName = "part-phase_" + adaptedName;
        // For example, x_e2_ph.nii with an empty part gives echo-2_part-phase_ followed by the
        // datatype.
        if ( file.getFileName().toString().matches(".*_e[0-9]+[\\._].*") ) {
            Pattern pattern = Pattern.compile(".*_e([0-9]+)[\\._].*");
            Matcher matcher = pattern.matcher(file.getFileName().toString());
            if(matcher.matches()){
                String echoindex = matcher.group(1);
                adaptedName = "echo-" + echoindex + '_' + adaptedName;
            }
        }

        return adaptedName;
    }
}
