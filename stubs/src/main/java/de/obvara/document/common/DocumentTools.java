// Stand-in for the de.obvara document framework: helpers for documents and document types; with no user interface there is no current document.
package de.obvara.document.common;

import de.obvara.document.model.DocumentOutlet;
import de.obvara.document.model.IDocument;
import de.obvara.document.model.IDocumentType;
import de.obvara.tools.digest.IDigest;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.string.StringTools;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.stream.Collectors;

public class DocumentTools {

	public static void checkHash(IDocument document, IDigest digest, boolean force) throws IOException {
		if (digest == null) {
			return;
		}
		MessageDigest messageDigest;
		try {
			messageDigest = MessageDigest.getInstance(digest.getAlgorithmName());
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		try (InputStream in = document.getLocator().getInputStream()) {
			if (!MessageDigest.isEqual(messageDigest.digest(in.readAllBytes()), digest.getBytes())) {
				throw new IOException("'" + document.getShortName() + "' does not match its hash");
			}
		}
	}

	public static String[] getAllFilterExtensions() {
		return getFilterExtensions(DocumentOutlet.get().getDocumentTypes());
	}

	public static String[] getAllFilterNames() {
		return getFilterNames(DocumentOutlet.get().getDocumentTypes());
	}

	public static IDocument getDocumentOrCurrent(IArgs args, String name) throws IOException {
		Object value = args.get(name);
		return value instanceof IDocument ? (IDocument) value : null;
	}

	public static IDocumentType getDocumentType(IArgs args, String name, IDocumentType defaultValue) {
		Object value = args.get(name);
		if (value instanceof IDocumentType) {
			return (IDocumentType) value;
		}
		IDocumentType type = value == null ? null : DocumentOutlet.get().lookupDocumentType(value.toString());
		return type == null ? defaultValue : type;
	}

	public static IDocumentType getDocumentTypeForExtension(String extension) {
		return StringTools.isEmpty(extension) ? null : DocumentOutlet.get().lookupDocumentTypeForExtension(extension);
	}

	public static String[] getFilterExtensions(IDocumentType... types) {
		return Arrays.stream(types).map(type -> Arrays.stream(type.getExtensions()).map(e -> "*." + e)
				.collect(Collectors.joining(";"))).toArray(String[]::new);
	}

	public static String[] getFilterExtensionsCompressed(IDocumentType[] types) {
		return new String[] { String.join(";", getFilterExtensions(types)) };
	}

	public static String[] getFilterNames(IDocumentType... types) {
		return Arrays.stream(types).map(IDocumentType::getLabel).toArray(String[]::new);
	}

	public static String[] getFilterNamesCompressed(IDocumentType[] types) {
		return new String[] { String.join(", ", getFilterNames(types)) };
	}
}
