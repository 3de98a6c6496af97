package com.meldelia.tools;

import com.meldelia.models.IO.TextFile;
import com.meldelia.settings.SystemSettings;
import com.meldelia.settings.UserProfile;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utilities to process folders and files
 *
 */
public class FileUtils
{
	/**
	 * Find files (and not directories) from given folder and its subfolders corresponding to specified regex search string
	 * @param rootDirectory Folder to search in
	 * @param regex Regex search string (default ^[^\\.].*)
	 * @return Filtered file list
	 */
    public static ArrayList<Path> searchFiles(File rootDirectory, String regex)
    {
        ArrayList<Path> files = new ArrayList<>();

        Pattern pattern = Pattern.compile(regex);

        // listFiles() returns null when the path is not a readable directory, so this fails fast
        // with a NullPointerException instead of an empty result.
        for (File file : Objects.requireNonNull(rootDirectory.listFiles()))
        {
        	// Hidden entries are skipped whole, so nothing under a hidden folder is ever searched.
        	if (!file.isHidden())
        	{
        		if (file.isDirectory())
        		{
        			// Subfolders are always descended into, whatever the regex; the pattern
        			// applies only to file names.
        			files.addAll(searchFiles(file, regex));
        		}
        		else {
        			Path filePath = Paths.get(file.getAbsolutePath());
        			Matcher matcher = pattern.matcher(filePath.getFileName().toString());
        			// find() matches anywhere in the name unless the regex is anchored; for
        			// example ".*\\.txt$" keeps "a.txt", and the default "^[^\\.].*" drops names
        			// starting with a dot.
        			if (matcher.find())
        				files.add(filePath);
        		}
        	}
        }

        return files;
    }
    /**
     * Find directories (and not files) from given folder corresponding to specified regex search string
     * @param rootDirectory Folder to search in
     * @param regex Regex search string (default ^[^\\.].*)
     * @return Filtered directory list
     */
    public static ArrayList<Path> listDirectories(File rootDirectory, String regex)
    {
        ArrayList<Path> files = new ArrayList<>();

        Pattern pattern = Pattern.compile(regex); // ignore hidden files and dirs by default

        // Only direct children are listed; this does not recurse.
        for (File file : Objects.requireNonNull(rootDirectory.listFiles()))
        {
            if ( !file.isHidden() && file.isDirectory() )
            {
                Path filePath = Paths.get(file.getAbsolutePath());
                Matcher matcher = pattern.matcher(filePath.getFileName().toString());
                if (matcher.find())
                {
                    files.add(filePath);
                }
            }
        }

        return files;
    }
    
    public static ArrayList<Path> searchFiles(File rootDirectory)
    {
        return searchFiles(rootDirectory, "^[^\\.].*");
    }

    public static void createBIDSFolders(File BIDSdir) throws Exception
    {
        // An existing directory is left untouched; an existing plain file at that path is an
        // error.
        if(BIDSdir.exists() && !BIDSdir.isDirectory())
            throw new Exception(BIDSdir.getAbsolutePath() + " is not a directory");

        if(!BIDSdir.exists())
            Files.createDirectories(BIDSdir.toPath());
    }

    public static void main(String[] args) {
        File rootDirectory = new File("/path/to/root/directory");
        String regex = ".*\\.txt$";
        searchFiles(rootDirectory, regex);
    }
    
    /**
     * Check the log file for error
     * @return null if no erros else return html text
     */
    public static String checkLogsForErrors()
	{
    	if(!Files.exists(Paths.get(SystemSettings.LOG_FILE))) return "Error : missing log file";
    	TextFile tf = new TextFile(SystemSettings.LOG_FILE);
    	ArrayList<String> l = tf.getData();
    	StringBuilder errorStr = new StringBuilder();
    	
    	for(String e : l)
    		if(e.contains("SEVERE:") || e.contains("GRAVE:"))
    			errorStr.append("<b>" + e + "</b><br />");
    	
    	// Returns null only when no line holds "SEVERE:" or "GRAVE:".
    	if(errorStr.toString().equals("")) 
    		return null;
    	else
    		return "<html><body>" + errorStr + "</body></html>";
	}
    
    /**
     * Check if a directory is empty
     * @param path File or directory path
     * @return true if empty directory, false otherwise
     * @throws IOException Exception
     */
    public static boolean isEmpty(Path path) throws IOException {
        if (Files.isDirectory(path)) {
            try (DirectoryStream<Path> directory = Files.newDirectoryStream(path)) {
                // Only the first entry is read, so large directories cost the same; a
                // non-directory path returns false.
                return !directory.iterator().hasNext();
            }
        }

        return false;
    }
    
    /**
     * Get file extension without leading dot little case
     * @param file File
     * @return extension lower case without dot or empty string
     */
    public static String getFileExtension(File file) {
        String extension = "";
        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf('.');
        // A leading dot (".hidden") or a trailing dot ("a.") gives ""; "scan.tar.GZ" gives "gz".
        if (dotIndex > 0 && dotIndex < fileName.length() - 1) {
            extension = fileName.substring(dotIndex + 1).toLowerCase();
        }
        return extension;
    }
    
    /**
     * Remove extension
     * @param nii input nii with ext
     * @return ouput nii with extension removed
     */
	public static String removeExtension(Path nii) {
		if(nii.toString().endsWith(UserProfile.NII_EXT))
			return nii.toString().replace(UserProfile.NII_EXT, "");
		else
			return nii.toString().replaceAll("\\.(?i)" + Pattern.quote(FileUtils.getFileExtension(nii.toFile())) + "$", "");
	}
    
	/**
	 * Keep associated files according to their fullnames and input nifti basename
	 * @param associatedFiles Input associated files (all of them)
	 * @param nii Input nifti 
	 * @return Filtered associated files
	 */
	public static ArrayList<Path> filterFilesFromBaseName(ArrayList<Path> associatedFiles, Path nii) {
		String basename = nii.getFileName().toString().replace(UserProfile.NII_EXT, "");
		ArrayList<Path> out = new ArrayList<Path>();
		for(Path p : associatedFiles) {
			// Substring match, so a basename that is contained in another file's name also keeps
			// that file.
			if(p.getFileName().toString().contains(basename)) {
				out.add(p);
			}
		}
		return out;
	}
}
