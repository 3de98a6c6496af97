package com.meldelia.tools;

import com.meldelia.models.BidsProject;
import com.meldelia.models.IO.BidsFile;
import com.meldelia.models.IO.JsonFile;
import com.meldelia.models.IO.ScansTsv;
import com.meldelia.models.datatypes.BidsSerie;
import com.meldelia.models.datatypes.SerieDIC;
import com.meldelia.models.datatypes.fixed.BidsEntities;
import com.meldelia.settings.UserProfile;
import com.meldelia.settings.WindowManager;

import ericbarnhill.niftijio.NiftiHeader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

/**
 * Utilities to work with NIFTI files
 * 
 */
public class NiftiUtils 
{
	/**
	 * Counts serie folders that finished successfully; reset at the start of each batch and read
	 * to compute the percentage.
	 */
	static AtomicInteger progress = new AtomicInteger();
	
    /**
     * Move processed nifti to BIDS/rawdata folder
     * @param paths Set of source nifti paths
     * @param BIDS BIDS project
     * @param DIC DIC json model
     */
	public static void sourceNiiToBIDSNii(Set<Path> paths, BidsProject BIDS, SerieDIC DIC)
	{
		String msg = "Moving nii to BIDS rawdata";
        WindowManager.mwLogger.log(Level.INFO, msg);
        if(WindowManager.PROCESSING_FRAME != null) {
        	WindowManager.PROCESSING_FRAME.setIndeterminate(false);
        	WindowManager.PROCESSING_FRAME.setCurrentStatus(msg);
        }
        // Restarting the count keeps the percentage relative to this batch only.
        progress = new AtomicInteger();
        
		for(Path path : paths) {

			ArrayList<BidsFile> bids_niis = null;
			try {
				bids_niis = sourceNiiToBIDSNii(path, BIDS, DIC);
			} catch (FileNotFoundException e) {
				WindowManager.mwLogger.log(Level.WARNING, e.getMessage(), e);
				// A failed folder is skipped without advancing the progress count.
				continue;
			}
        	
	        for(BidsFile nii : bids_niis) {
	        	// Append to scan file
				ScansTsv scansTsv = new ScansTsv(BIDS.getRawdata().toString() + File.separator + BidsEntities.SUB + BidsEntities.KEYVAL_SEPARATOR + nii.getEntity(BidsEntities.SUB) + File.separator + BidsEntities.SES + BidsEntities.KEYVAL_SEPARATOR + nii.getEntity(BidsEntities.SES) + File.separator + 
						BidsEntities.SUB + BidsEntities.KEYVAL_SEPARATOR + nii.getEntity(BidsEntities.SUB) + BidsEntities.ENTITY_SEPARATOR + BidsEntities.SES + BidsEntities.KEYVAL_SEPARATOR + nii.getEntity(BidsEntities.SES) + ScansTsv.SUFFIX);
				scansTsv.addScan(nii.toPath());
				
				BIDS.getRawdata().getParticipantsTsv().addParticipant("sub-" + nii.getEntity("sub"));
				
	        }
	        // For example, 3 successful folders out of 4 gives 75; skipped folders never count, so
	        // the value can stop below 100.
	        float progressval = ((float) progress.get() / (float) paths.size()) * 100f;
	        if(WindowManager.PROCESSING_FRAME != null) {
		        WindowManager.PROCESSING_FRAME.setSubProgress(progressval);
		        WindowManager.PROCESSING_FRAME.setCurrentStatus(msg + " [" + Math.round(progressval) + "%]");
	        }

		}
	}

	
    /**
     * Move nifti files from a source serie folder to BIDS one
     * The parent of the serie folder is used as session folder, and its grandparent as subject folder
     * @param path source serie folder
     * @param BIDS BIDS project
     * @param DIC DIC json model
     * @return BIDS nifti files
     * @throws FileNotFoundException 
     */
    private static ArrayList<BidsFile> sourceNiiToBIDSNii(Path path, BidsProject BIDS, SerieDIC DIC) throws FileNotFoundException 
    {
    	// The serie is looked up by the source folder's own name.
    	BidsSerie serie = DIC.get(path.getFileName().toString());
    	if(serie == null) {
    		WindowManager.mwLogger.log(Level.SEVERE, "Unknown serie in DIC " + path.getFileName().toString() + ".");
        	throw new FileNotFoundException("Unknown serie in DIC " + path.getFileName().toString() + ".");
    	}
    	
    	// session folder in BIDS rawdata
    	Path sespath = path.getParent();
    	Path subpath = sespath.getParent();
    	// The source subject and session folder names are reused as-is under rawdata.
    	Path sesDir = Paths.get(BIDS.getRawdata().toPath() + File.separator + subpath.getFileName() + File.separator + sespath.getFileName());
    	
		ArrayList<Path> niis = FileUtils.searchFiles(path.toFile(), ".*" +  UserProfile.NII_EXT + "$");
		ArrayList<Path> associatedFiles = DicomUtils.searchNonDICOMFiles(path);
		// Niftis are removed from the associated list so each file is handled by only one of the
		// two calls.
		associatedFiles.removeAll(niis);
		
		if(niis.size() == 0) {
			throw new FileNotFoundException("No nifti files found in " + path + ", something wrong with conversion ?!");
		}
		// A null flag keeps every nifti; false keeps one; true keeps all without a warning.
		if(niis.size() > 1 ) {
			// too many nifti files coming from only one source, select biggest 
			if(serie.isMulti_nii() == null)
				WindowManager.mwLogger.log(Level.WARNING, "Multiple nifti files found in " + path + ", adding desc data to additional niftis.");
			else if(serie.isMulti_nii() == false) {
				WindowManager.mwLogger.log(Level.WARNING, "Multiple nifti files found in " + path + ", selecting biggest or latest in alphabetic order.");
				try {
					niis = filterBiggestNii(niis);
				} catch (IOException e) {
					// Falls back to the last nifti in search order.
					niis =  new ArrayList<Path>(niis.subList(niis.size()-1, niis.size()));
					WindowManager.mwLogger.log(Level.WARNING, "Can't retrieve accurate file size, taking last one.");
				}
				// Associated files are narrowed to those naming the kept nifti's basename.
				associatedFiles = FileUtils.filterFilesFromBaseName(associatedFiles, niis.get(0));
			} 
		}


		ArrayList<Path> rnifti = null;
		ArrayList<Path> rnnifti = null;
		try {
			rnifti = serie.handleNiftiFiles(subpath.getFileName().toString(), sespath.getFileName().toString(), niis, sesDir);
			rnnifti = serie.handleNonNiftiFiles(subpath.getFileName().toString(), sespath.getFileName().toString(), associatedFiles, sesDir);
		} catch (IOException e) {
			// hard exit on IO failure
			WindowManager.mwLogger.log(Level.SEVERE, e.getMessage());
			// Rethrown unchecked, so the batch loop in the caller stops too; it only catches
			// FileNotFoundException.
			throw new RuntimeException(e);
		} 
		System.out.println(rnifti);
		ArrayList<BidsFile> output = new ArrayList<BidsFile>();
		for(Path p : rnifti) 
			output.add(new BidsFile(p.toString()));
		
    	// Reached only after both handlers succeed.
    	progress.getAndIncrement();
    	
    	return output;
    }

    

	/**
	 * Filter niftis : keep the biggest one, a nifti without RepetitionTime in its json sidecar counting as smallest
	 * @param niis Input niftis
	 * @return List holding the selected nifti
	 * @throws IOException 
	 */
	private static ArrayList<Path> filterBiggestNii(ArrayList<Path> niis) throws IOException 
	{
		// keep only the biggest nifti file
		long maxsize = -1L;
		ArrayList<Path> biggest = new ArrayList<Path>();
		for(Path niip : niis) {

			
				long sz = Files.size(niip);
				// Strictly greater, so among equal sizes the first one seen stays.
				if(sz > maxsize) {
					biggest.clear();
					biggest.add(niip);
					// The sidecar is found by swapping the nifti extension for ".json".
					Path json = Paths.get(niip.toString().replace(UserProfile.NII_EXT, ".json"));
					JsonFile jsonfile = new JsonFile(json.toString());
					if(!jsonfile.getData().has("RepetitionTime"))
						sz = -1L;
					maxsize = sz;
				}
		}
		
		// select last one in alphabetical order if multiple
		if(biggest.size() > 1) {
			biggest.sort(Collections.reverseOrder());
		}
		
		// Needs at least one nifti; the caller only reaches this with two or more.
		niis = new ArrayList<Path>(biggest.subList(0, 1));
		WindowManager.mwLogger.log(Level.WARNING, "Selected nifti file: " + niis.get(0) + "");
		
		return niis;
	}

	

	public static NiftiHeader getMetaData(Path assocNifti, String resolution) throws IOException
	{
		//read header
		return NiftiHeader.read(assocNifti.toString());
	}

	
	
}
