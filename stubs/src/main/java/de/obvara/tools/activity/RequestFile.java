// Stand-in for the de.obvara tools framework: the file dialog, as a prompt on System.out answered by a line of System.in.
package de.obvara.tools.activity;

import de.obvara.tools.message.IMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RequestFile {

	private static BufferedReader reader;

	private static InputStream source;

	private static String readLine() {
		if (source != System.in) {
			source = System.in;
			reader = new BufferedReader(new InputStreamReader(source));
		}
		try {
			return reader.readLine();
		} catch (IOException e) {
			return null;
		}
	}

	private static synchronized String request(IMessage title, String[] extensions, String[] names, String filterPath,
			String defaultName, boolean confirmOverwrite) {
		while (true) {
			System.out.println(title.getString());
			for (int i = 0; i < names.length; i++) {
				System.out.println("  " + names[i] + " (" + extensions[i] + ")");
			}
			System.out.println("  in " + (filterPath == null ? System.getProperty("user.dir") : filterPath));
			System.out.print((defaultName == null ? "" : "(" + defaultName + ") ") + "file name, empty to cancel: ");
			System.out.flush();
			String line = readLine();
			if (line == null || line.isBlank()) {
				return null;
			}
			File file = new File(line.trim());
			if (!file.isAbsolute() && filterPath != null) {
				file = new File(filterPath, line.trim());
			}
			if (!confirmOverwrite || !file.exists()) {
				return file.getPath();
			}
			System.out.print("'" + file + "' exists, overwrite? (y/n): ");
			System.out.flush();
			String answer = readLine();
			if (answer == null) {
				return null;
			}
			if (answer.trim().equalsIgnoreCase("y")) {
				return file.getPath();
			}
		}
	}

	public static String requestFilenameLoad(IMessage title, String[] extensions, String[] names, String filterPath) {
		return request(title, extensions, names, filterPath, null, false);
	}

	public static String requestFilenameSave(IMessage title, String[] extensions, String[] names, String filterPath,
			String defaultName, boolean confirmOverwrite) {
		return request(title, extensions, names, filterPath, defaultName, confirmOverwrite);
	}
}
