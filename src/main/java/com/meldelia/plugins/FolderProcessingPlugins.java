package com.meldelia.plugins;

import java.io.File;
import java.util.ArrayList;

public interface FolderProcessingPlugins extends PluginsBase{
    String actionOnFolders(final ArrayList<File> folders, final FolderStructure structure);

    enum FolderStructure{
        PatDatProtSer, // patient folder contains date+protocole folder which then contains series
        PatProtSer, // patient folder contains protocole folder which then contains series
        PatDatSer, // patient folder contains date folder which then contains series
        PatSer, // patient folder directly contains series
        Pat, // folders are patient folders (series arborescense is undefined)
        Ser // folder are serie folders
    }

}
