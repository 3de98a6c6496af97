package com.meldelia.models.IO;

import com.meldelia.settings.WindowManager;

import java.util.logging.Level;

/**
 * This class will be the abstract extension of BidsFile. It will lead to different implementation of content of the file.
 * This class is needed to standardize the cache and the data accesses in the different class of the arborescence.
 * All the class that extends this are always working with cache and file. Approriate logging level are important in case the potential lack of clarity between java and physical operation.
 * @see BidsFile
 */
public abstract class ContentFile extends BidsFile {
    protected long cache_date;

    public ContentFile(String pathname) {
        super(pathname);
    }

    protected void logSetData(){
        if(WindowManager.mwLogger != null){
            WindowManager.mwLogger.log(Level.INFO, getAbsolutePath() + " updated.");
        }
    }

    protected void logGetData(){
        if(WindowManager.mwLogger != null){
            WindowManager.mwLogger.log(Level.INFO, "Reading " + getAbsolutePath() + "");
        }
    }
}
