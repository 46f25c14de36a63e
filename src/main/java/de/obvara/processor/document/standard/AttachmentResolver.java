/*
 * Finds the document an attachment belongs to. getBaseLocator first searches the attachment's
 * directory for a sibling whose name starts with the attachment's base name and whose type is not
 * tagged as an attachment. Only if that finds nothing does it run the load selector functor on the
 * attachment's directory. Listing and functor failures are logged and end in null.
 */
package de.obvara.processor.document.standard;

import de.obvara.document.model.DocumentOutlet;
import de.obvara.document.model.IDocumentType;
import de.obvara.tools.component.SingletonProvider;
import de.obvara.tools.file.PathTools;
import de.obvara.tools.functor.Args;
import de.obvara.tools.functor.FunctorException;
import de.obvara.tools.functor.FunctorTools;
import de.obvara.tools.locator.ILocator;
import de.obvara.tools.locator.LocatorTools;
import de.obvara.tools.servicelocator.ServiceLocator;
import de.obvara.tools.tag.TagTools;
import de.obvara.tools.yalf.api.ILogger;

import java.io.IOException;
import java.util.stream.Stream;

/**
 * Resolving the base document for an attachment.
 * 
 */
@SingletonProvider
public class AttachmentResolver {

	private static final ILogger Log = PACKAGE.Log;

	/**
	 * The 'attachment' TAG can be added on a documenttype to identify special
	 * type of documents to act as 'attachment' documents.
	 */
	public static final String TAG_ATTACHMENT = "attachment";

	/**
	 * @return The default singleton instance.
	 */
	public static AttachmentResolver get() {
		return ServiceLocator.get().get(AttachmentResolver.class);
	}

	public ILocator getBaseLocator(ILocator attachementLocator)
			throws IOException {

		ILocator baseDocLocator = searchBaseDocument(attachementLocator);

		// Name matching comes first; the selector is asked only when no sibling qualifies or the
		// directory listing failed with an IOException.
		if (baseDocLocator == null) {
			baseDocLocator = requestLocator(attachementLocator);
		}

		return baseDocLocator;
	}

	private ILocator requestLocator(ILocator locator) {
		ILocator parentLocator = null;
		// A null attachment gives a null directory argument, which is passed to the selector
		// unchanged.
		if (locator != null) {
			parentLocator = locator.getParent();
		}
		Args args = Args.createNamed( //
		        ILoader.ARG_DIRECTORY, //
		        parentLocator //
		);
		try {
			return (ILocator) FunctorTools.perform(
			        LoadSelectorFactory.ID,
			        args);
		} catch (FunctorException e) {
			Log.warn(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * 
	 * @param locator
	 * 
	 * @return The next best base document (by name pattern) for the given
	 *         attachment
	 */
	private ILocator searchBaseDocument(ILocator locator) {

		// A locator without a parent has no siblings to search, so no match is reported.
		ILocator dir = locator.getParent();
		if (dir == null) {
			return null;
		}
		String typedname = locator.getName().toLowerCase();
		String localname = LocatorTools.getBaseName(locator).toLowerCase();

		try {
			ILocator[] docs = dir.listLocators((parent, name) -> {
				String elementName = name.toLowerCase();
				// The attachment itself is excluded; names compare in lower case, so 'Notes.TXT'
				// and 'notes.txt' count as the same file.
				if (elementName.equals(typedname)) {
					return false;
				}
				if (!elementName.startsWith(localname)) {
					return false;
				}
				String elementSuffix = PathTools.getExtension(elementName)
				        .toLowerCase();
				IDocumentType<?, ?> elementType = DocumentOutlet.get()
				        .lookupDocumentTypeForExtension(elementSuffix);
				// Files whose extension maps to no known document type still qualify; only types
				// carrying the attachment tag are rejected, so a file of such a type is never
				// chosen as the base.
				if (elementType == null) {
					return true;
				}
				if (TagTools.hasTag(elementType, TAG_ATTACHMENT)) {
					return false;
				}
				return true;
			});

			return Stream.of(docs)
			        .sorted((l1, l2) -> {
				        // A candidate whose full name equals the base name, such as 'invoice' for
				        // base name 'invoice', is moved ahead of the rest; otherwise listing order
				        // decides, and an empty match list gives null.
				        if (l1.getName().toLowerCase().equals(localname)) {
					        return -1;
				        }
				        if (l2.getName().toLowerCase().equals(localname)) {
					        return 1;
				        }
				        return 0;
			        })
			        .findFirst()
			        .orElse(null);

		} catch (IOException e) {
			Log.warn(e.getMessage(), e);
			return null;
		}
	}

}
