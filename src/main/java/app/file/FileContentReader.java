/*
 * Reads a file's whole contents as text through a buffered stream and closes the stream whether
 * the read succeeds or throws.
 */
package app.file;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import util.IoUtils;

class FileContentReader implements FileLoader.ContentReader {

	FileContentReader() {
	}

	/**
	 * A missing file surfaces as FileNotFoundException from the FileInputStream constructor.
	 */
	private static String readFileText(String path) throws FileNotFoundException {
		BufferedInputStream is = null;
		try {
			is = new BufferedInputStream(new FileInputStream(path));
			return IoUtils.readStream(is);
		} finally {
			IoUtils.closeQuietly(is);
		}
	}

	@Override
	public String read(File file) throws FileNotFoundException {
		return readFileText(file.getPath());
	}
}
