// Stand-in for the de.obvara document framework: the registered document types, the text type among them.
package de.obvara.document.model;

import de.obvara.document.text.TextDocumentType;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentOutlet {

	private static final DocumentOutlet INSTANCE = new DocumentOutlet();

	public static DocumentOutlet get() {
		return INSTANCE;
	}

	private final Map<String, IDocumentType> types = new LinkedHashMap<String, IDocumentType>();

	private DocumentOutlet() {
		registerDocumentType(new TextDocumentType("text", "txt", "Text"));
	}

	public synchronized IDocumentType[] getDocumentTypes() {
		return types.values().toArray(new IDocumentType[0]);
	}

	public synchronized IDocumentType lookupDocumentType(String id) {
		return types.get(id);
	}

	public synchronized IDocumentType lookupDocumentTypeForExtension(String extension) {
		for (IDocumentType type : types.values()) {
			for (String typeExtension : type.getExtensions()) {
				if (typeExtension.equalsIgnoreCase(extension)) {
					return type;
				}
			}
		}
		return null;
	}

	public synchronized void registerDocumentType(IDocumentType type) {
		types.put(type.getId(), type);
	}
}
