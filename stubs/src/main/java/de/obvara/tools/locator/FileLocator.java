// Stand-in for the de.obvara tools framework: the locator of a file; equal by path.
package de.obvara.tools.locator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;

public class FileLocator implements ILocator {

	private final File file;

	private boolean readOnly = false;

	public FileLocator(File file) {
		this.file = file.toPath().toAbsolutePath().normalize().toFile();
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof FileLocator && file.equals(((FileLocator) object).file);
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return new FileInputStream(file);
	}

	@Override
	public String getName() {
		return file.getName();
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		return new FileOutputStream(file);
	}

	@Override
	public ILocator getParent() {
		return file.getParentFile() == null ? null : new FileLocator(file.getParentFile());
	}

	@Override
	public String getPath() {
		return file.getPath();
	}

	@Override
	public int hashCode() {
		return file.hashCode();
	}

	@Override
	public boolean isDirectory() {
		return file.isDirectory();
	}

	@Override
	public boolean isReadOnly() {
		if (readOnly || !file.exists()) {
			return readOnly;
		}
		try {
			// the owner's write permission decides, also for a user such as root who may write anyway
			return !Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OWNER_WRITE);
		} catch (IOException | UnsupportedOperationException e) {
			return !file.canWrite();
		}
	}

	@Override
	public ILocator[] listLocators(ILocatorNameFilter filter) throws IOException {
		String[] names = file.list();
		if (names == null) {
			throw new IOException("can't list '" + file + "'");
		}
		Arrays.sort(names);
		return Arrays.stream(names).filter(name -> filter.accept(this, name))
				.map(name -> new FileLocator(new File(file, name))).toArray(ILocator[]::new);
	}

	@Override
	public void setReadOnly() {
		readOnly = true;
	}

	@Override
	public String toString() {
		return getPath();
	}
}
