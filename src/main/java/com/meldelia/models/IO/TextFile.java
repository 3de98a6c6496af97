package com.meldelia.models.IO;

import com.meldelia.models.IO.interfaces.BidsDataAccess;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * this implementation of BidsFile handle text file as a strings ArrayList. Please be carefull about the unexpected behavior in edge case;
 */
public class TextFile extends ContentFile implements BidsDataAccess<ArrayList<String>> {

	/**
	 * cached lines of the file
	 */
	protected ArrayList<String> data;

	/**
	 * consctructor of the class.
	 * @param pathname path of the text file
	 */
	public TextFile(String pathname) {
		super(pathname);
	}

	/**
	 * this method is the simple reading of the file. It takes each line of the file as a uniq element of the arraylist.
	 * @return ArrayList<String> containing the lines of the file
	 */
	@Override
	public ArrayList<String> getData(){
		// The cached list is returned while the file's modification time is unchanged.
		if(this.lastModified() == this.cache_date){
			return this.data;
		}

		// The timestamp is stored before reading and reset to 0 on failure, so the next call reads
		// again.
		this.cache_date = this.lastModified();
		// A new list for each read, so a list returned by an earlier call is not altered by later
		// reads.
		this.data = new ArrayList<>();
		logGetData();
		try (BufferedReader br = new BufferedReader(new FileReader(this))) {
			String line;
			while ((line = br.readLine()) != null) {
				this.data.add(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			this.cache_date = 0; // read again next time
			throw new RuntimeException(e);
		}

		return this.data;
	}

	/**
	 * writer of the file.
	 * @param data : ArrayList<String> that represent the entire content of the file.
	 */
	@Override
	public void setData(ArrayList<String> data){
		// FileWriter truncates the file; an empty list leaves an empty file.
		try (FileWriter writer = new FileWriter(this)) {
			for (String line : data) {
				// Every line, the last one included, ends with the platform separator, so reading
				// back gives the same lines.
				writer.write(line + System.lineSeparator());
			}
			logSetData();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
