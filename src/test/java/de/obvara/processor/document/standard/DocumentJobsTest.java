/*
 * Tests the standard document processors against real files in a temporary directory: loading,
 * creating, saving, choosing a file to load or save, finding an attachment's base file and
 * printing. Prompts are driven by replacing System.in with prepared answers and capturing
 * System.out; both are restored after each test. Helpers build processors by factory id from name,
 * value pairs and load a text document from a file.
 */
package de.obvara.processor.document.standard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obvara.document.common.CommonDocument;
import de.obvara.document.model.DocumentEnvironment;
import de.obvara.document.model.DocumentOutlet;
import de.obvara.document.model.IDocument;
import de.obvara.document.model.IDocumentType;
import de.obvara.document.text.TextDocument;
import de.obvara.document.text.TextDocumentType;
import de.obvara.processor.common.CommonProcessor;
import de.obvara.processor.common.CommonProcessorFactory;
import de.obvara.processor.document.common.IsViewerPredicate;
import de.obvara.processor.document.common.NullDocumentProcessor;
import de.obvara.processor.document.common.NullDocumentProcessorFactory;
import de.obvara.processor.model.IProcessor;
import de.obvara.tools.component.ComponentTargetException;
import de.obvara.tools.event.AttributeChangedEvent;
import de.obvara.tools.event.FailedEvent;
import de.obvara.tools.event.wrapper.IRequestEvent;
import de.obvara.tools.factory.FactoryTools;
import de.obvara.tools.factory.IFactory;
import de.obvara.tools.factory.Outlet;
import de.obvara.tools.functor.Args;
import de.obvara.tools.functor.FunctorCall;
import de.obvara.tools.functor.FunctorCancelledException;
import de.obvara.tools.functor.IArgs;
import de.obvara.tools.locator.BasicLocatorFactory;
import de.obvara.tools.locator.ILocator;
import de.obvara.tools.locator.LocatorUsage;
import de.obvara.tools.tag.TagTools;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.ExecutionException;

class DocumentJobsTest {

	/**
	 * Looked up once; tests compare document types to it by identity.
	 */
	static final IDocumentType TEXT = DocumentOutlet.get().lookupDocumentType("text");

	@TempDir
	Path dir;

	/**
	 * The original streams, kept so restore can put them back after each test.
	 */
	final InputStream in = System.in;

	final PrintStream out = System.out;

	final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@AfterEach
	void restore() {
		System.setIn(in);
		System.setOut(out);
	}

	void prompt(String... answers) {
		// Joins the answers with newlines plus a final one, so each answer is read as one line and
		// an empty string gives an empty line. Autoflush puts output into printed at once.
		System.setIn(new ByteArrayInputStream((String.join("\n", answers) + "\n").getBytes()));
		System.setOut(new PrintStream(printed, true));
	}

	/**
	 * Writes the text to a file in the temporary directory, replacing any earlier content, and
	 * returns it.
	 */
	File file(String name, String text) throws Exception {
		return Files.writeString(dir.resolve(name), text).toFile();
	}

	static IProcessor create(String factoryId, Object... namesAndValues) throws Exception {
		return (IProcessor) FactoryTools.createInstance(factoryId, Args.createNamed(namesAndValues));
	}

	/**
	 * Appends locator as the last pair after the caller's pairs. getResult runs the loader and
	 * returns its document.
	 */
	static TextDocument load(File file, Object... namesAndValues) throws Exception {
		List<Object> args = new ArrayList<>(List.of(namesAndValues));
		args.addAll(List.of("locator", file.getPath()));
		return (TextDocument) create(DocumentLoaderFactory.ID, args.toArray()).getResult();
	}

	@Test
	void documentProcessorAcquiresAndFollowsItsDocument() throws Exception {
		File file = file("a.txt", "alpha");
		TextDocument document = load(file);
		IFactory factory = FactoryTools.getFactory(NullDocumentProcessorFactory.ID);
		NullDocumentProcessor processor = (NullDocumentProcessor) factory.createInstance(Args.createNamed("document", document));
		List<Object> changes = new ArrayList<>();
		processor.addNotificationListener(AttributeChangedEvent.ID, event -> changes.add(((AttributeChangedEvent) event).getAttribute()));
		// start acquires the document once and stores the processor as the document's attribute,
		// keyed by the factory.
		processor.start();
		assertEquals(1, document.getAcquireCount());
		assertSame(processor, document.getAttribute(factory));
		// The long name is [file name] - full path.
		assertEquals("[a.txt] - " + file.getPath(), processor.getLongName());
		// A new locator and a new text each reach the processor as an attribute change: label
		// first, then the document's changed attribute.
		document.setLocator(BasicLocatorFactory.get().createLocator(dir.resolve("b.txt").toString()));
		document.setText("beta");
		assertEquals(List.of("label", CommonDocument.ATTR_CHANGED), changes);
		assertEquals("[b.txt] - " + dir.resolve("b.txt"), processor.getLongName());
		// stop releases the document and removes the attribute.
		processor.stop();
		assertEquals(0, document.getAcquireCount());
		assertNull(document.getAttribute(factory));

		// Without a document arg, creation fails with a message naming the factory id.
		IllegalArgumentException missing = assertThrows(IllegalArgumentException.class, () -> factory.createInstance(Args.create()));
		assertTrue(missing.getMessage().contains(NullDocumentProcessorFactory.ID));
	}

	@Test
	void documentHashIsCheckedAtStart() throws Exception {
		TextDocument document = load(file("a.txt", "alpha"));
		// SHA-256 of the file's bytes as lower-case hex; start succeeds when documentHash equals
		// it.
		String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest("alpha".getBytes()));
		IProcessor matching = create(NullDocumentProcessorFactory.ID, "document", document, "documentHash", hash);
		matching.start();
		matching.stop();
		// With the altered hash start fails, and the failed start leaves the document unacquired.
		IProcessor mismatch = create(NullDocumentProcessorFactory.ID, "document", document, "documentHash", hash.replace('a', 'b'));
		assertThrows(ComponentTargetException.class, mismatch::start);
		assertEquals(0, document.getAcquireCount());
	}

	/**
	 * A null document processor marked as IViewer, for the predicate test.
	 */
	static class Viewer extends NullDocumentProcessor implements IViewer {
		Viewer(IDocument document) {
			super(new NullDocumentProcessorFactory(), document);
		}
	}

	@Test
	void viewerPredicate() throws Exception {
		IsViewerPredicate predicate = new IsViewerPredicate();
		// The predicate reads the event arg. It is true for the event whose lambda gives a Viewer,
		// false for one giving a string, and false with no event arg at all.
		IRequestEvent onViewer = () -> new Viewer(TEXT.createNew(Args.create()));
		IRequestEvent onOther = () -> "not a viewer";
		assertTrue(predicate.perform(new FunctorCall(Args.createNamed("event", onViewer))));
		assertFalse(predicate.perform(new FunctorCall(Args.createNamed("event", onOther))));
		assertFalse(predicate.perform(new FunctorCall(Args.create())));
	}

	@Test
	void createByTypeOrId() throws Exception {
		// Either a type id or an IDocumentType selects the type; locatorRecentContext defaults to
		// main.
		IDocument byId = (IDocument) create(DocumentCreatorFactory.ID, "documentType", "text").getResult();
		assertSame(TEXT, byId.getType());
		assertEquals("main", byId.getAttribute(LocatorUsage.ATTR_LOCATORRECENTCONTEXT));
		IDocument byType = (IDocument) create(DocumentCreatorFactory.ID, "documentType", TEXT, "locatorRecentContext", "side").getResult();
		assertEquals("side", byType.getAttribute(LocatorUsage.ATTR_LOCATORRECENTCONTEXT));

		// With no documentType, start fails and the failed event says the type was not found.
		IProcessor untyped = create(DocumentCreatorFactory.ID);
		List<Exception> failures = new ArrayList<>();
		untyped.addNotificationListener(FailedEvent.ID, event -> failures.add(((FailedEvent) event).getException()));
		assertThrows(ComponentTargetException.class, untyped::start);
		assertEquals("document type not found", failures.get(0).getMessage());
	}

	@Test
	void loadByExtensionOrPrompt() throws Exception {
		File file = file("a.txt", "alpha");
		// readOnly marks the locator read-only, and locatorRecentContext names the recent-locator
		// list that gets the loaded locator.
		TextDocument document = load(file, "readOnly", true, "locatorRecentContext", "j13");
		assertEquals("alpha", document.getImpl());
		assertTrue(document.getLocator().isReadOnly());
		assertEquals(List.of(document.getLocator()), LocatorUsage.get().getRecentLocators("j13"));

		prompt("a.txt");
		// Without a locator the loader asks for a file name, resolved against directory.
		IDocument prompted = (IDocument) create(DocumentLoaderFactory.ID, "directory", dir.toString()).getResult();
		assertEquals(file.getPath(), prompted.getLocator().getPath());
		assertFalse(prompted.getLocator().isReadOnly());
	}

	/**
	 * A loader that builds a text document from the locator arg; marked as a fallback for files
	 * whose type is unknown.
	 */
	public static class FallbackLoader extends CommonProcessor implements ILoader, IFallbackLoader {
		IDocument document;

		FallbackLoader(IFactory factory) {
			super(factory);
		}

		@Override
		protected void basicRun() throws Exception {
			document = TEXT.createFromLocator((ILocator) getArgs().get("locator"), getArgs());
			ok();
		}

		@Override
		public IDocument getDocument() {
			return document;
		}
	}

	public static class FallbackLoaderFactory extends CommonProcessorFactory {
		@Override
		protected Object basicCreateInstance(IArgs args) {
			// Returning null declines any locator whose name does not end in .fb.
			return ((ILocator) args.get("locator")).getName().endsWith(".fb") ? new FallbackLoader(this) : null;
		}

		@Override
		public Class getResultType() {
			return FallbackLoader.class;
		}
	}

	@Test
	void loadFallsBackToLoadersThenTheDefaultTypeElseFails() throws Exception {
		// Once registered, this factory loads a.fb, whose extension matches no document type.
		Outlet.get().registerFactory(new FallbackLoaderFactory());
		assertEquals("by fallback", load(file("a.fb", "by fallback")).getImpl());

		File unknown = file("a.unknown", "by default");
		// No type and no fallback loader match .unknown, so the load fails until a default type is
		// set.
		ExecutionException unsupported = assertThrows(ExecutionException.class, () -> loadAndGet(unknown));
		assertEquals("Can't load: unsupported type 'unknown'", unsupported.getCause().getMessage());
		DocumentEnvironment.get().setDefaultDocumentType(TEXT);
		try {
			assertEquals("by default", ((IDocument) loadAndGet(unknown)).getImpl());
		} finally {
			// Reset in finally so the default type cannot leak into later tests.
			DocumentEnvironment.get().setDefaultDocumentType(null);
		}

		// A missing file fails with FileNotFoundException, whose message quotes the path.
		ExecutionException missing = assertThrows(ExecutionException.class, () -> loadAndGet(dir.resolve("none.txt").toFile()));
		assertInstanceOf(FileNotFoundException.class, missing.getCause());
		assertEquals("File not found: '" + dir.resolve("none.txt") + "'", missing.getCause().getMessage());
	}

	/**
	 * Starts the loader, then get rethrows any failure as ExecutionException, whose cause the
	 * tests read.
	 */
	Object loadAndGet(File file) throws Exception {
		IProcessor loader = create(DocumentLoaderFactory.ID, "locator", file.getPath());
		loader.start();
		return ((CommonProcessor) loader).get();
	}

	@Test
	void loadSelectionStartFolderAndCancel() throws Exception {
		ILocator preset = BasicLocatorFactory.get().createLocator(dir.resolve("p.txt").toString());
		// A locator given as arg is returned as it is, without asking.
		assertSame(preset, create(LoadSelectorFactory.ID, "locator", preset).getResult());

		Path other = Files.createDirectory(dir.resolve("other"));
		// Four answers serve the next four selectors in order; the empty last one cancels the
		// fourth.
		prompt("x.txt", "y.txt", "z.txt", "");
		ILocator first = (ILocator) create(LoadSelectorFactory.ID, "directory", dir.toString(), "locatorApplicationContext", "j14")
				.getResult();
		assertEquals(dir.resolve("x.txt").toString(), first.getPath());
		// No directory but the same application context, so the choice is made in the folder
		// remembered from the first pick rather than in fallbackDirectory.
		ILocator remembered = (ILocator) create(LoadSelectorFactory.ID, "locatorApplicationContext", "j14",
				"fallbackDirectory", other.toString()).getResult();
		assertEquals(dir.resolve("y.txt").toString(), remembered.getPath());
		// With no context to remember, the selection starts in fallbackDirectory.
		ILocator fallback = (ILocator) create(LoadSelectorFactory.ID, "fallbackDirectory", other.toString()).getResult();
		assertEquals(other.resolve("z.txt").toString(), fallback.getPath());
		// The chosen path is recorded as the last load location.
		assertEquals(fallback.getPath(), LocatorUsage.get().getLastLocation("load"));
		assertThrows(FunctorCancelledException.class, create(LoadSelectorFactory.ID)::getResult);
	}

	@Test
	void documentTypeFilterNarrowsTheOfferedTypes() throws Exception {
		DocumentOutlet.get().registerDocumentType(new TextDocumentType("memo", "memo", "Memo"));
		// Three empty answers, one per selector, each cancelling; only the list of offered types
		// in the output is checked.
		prompt("", "", "");
		create(LoadSelectorFactory.ID).start();
		assertTrue(printed.toString().contains("Memo (*.memo)"));
		printed.reset();
		// A semicolon-separated filter of txt and none leaves Memo out of the offer.
		create(LoadSelectorFactory.ID, "documentTypeFilter", "txt;none").start();
		assertFalse(printed.toString().contains("Memo"));
		printed.reset();
		// A list of types is offered as one entry that joins their names and their extensions.
		create(LoadSelectorFactory.ID, "documentTypeFilter", List.of(TEXT, DocumentOutlet.get().lookupDocumentType("memo"))).start();
		assertTrue(printed.toString().contains("Text, Memo (*.txt;*.memo)"));
	}

	@Test
	void saveInPlaceOrAsAndFailWithTheMessage() throws Exception {
		File file = file("a.txt", "alpha");
		TextDocument document = load(file);
		document.setText("changed");
		// Without locator or saveAs, the saver writes back to the loaded file, clears the changed
		// flag and puts the locator first in the main recent list.
		create(DocumentSaverFactory.ID, "document", document).getResult();
		assertEquals("changed", Files.readString(file.toPath()));
		assertFalse(document.isChanged());
		assertEquals(document.getLocator(), LocatorUsage.get().getRecentLocators("main").get(0));

		prompt("b.txt");
		// saveAs asks for a name in directory and moves the document's locator to the new file.
		create(DocumentSaverFactory.ID, "document", document, "saveAs", true, "directory", dir.toString()).getResult();
		assertEquals(dir.resolve("b.txt").toString(), document.getLocator().getPath());
		assertEquals("changed", Files.readString(dir.resolve("b.txt")));

		String target = dir.resolve("missing/c.txt").toString();
		// The parent folder does not exist, so the save fails, and the cause's message names the
		// target.
		IProcessor failing = create(DocumentSaverFactory.ID, "document", document, "locator", target);
		failing.start();
		ExecutionException failure = assertThrows(ExecutionException.class, ((CommonProcessor) failing)::get);
		assertEquals("Can't save, file not found: '" + target + "'", failure.getCause().getMessage());
	}

	@Test
	void saveSelectionAsksAgainForReadOnlyOrOpenTargets() throws Exception {
		TextDocument open = load(file("open.txt", "open"));
		TextDocument document = load(file("mine.txt", "mine"));
		// Without saveAs, the document's own locator is chosen without asking.
		assertEquals(document.getLocator(), create(SaveSelectorFactory.ID, "document", document).getResult());

		// open.txt is open in another document and locked.txt is read-only, so each is refused
		// with a message. Each refusal is followed by a y answer, and new.txt is then accepted.
		file("locked.txt", "locked").setReadOnly();
		prompt("open.txt", "y", "locked.txt", "y", "new.txt", "");
		ILocator chosen = (ILocator) create(SaveSelectorFactory.ID, "document", document, "saveAs", true, "directory", dir.toString())
				.getResult();
		assertEquals(dir.resolve("new.txt").toString(), chosen.getPath());
		assertTrue(printed.toString().contains("'open.txt' is open in another document"));
		assertTrue(printed.toString().contains("'locked.txt' is read-only"));
		// The last save location is recorded both overall and under the type id.
		assertEquals(chosen.getPath(), LocatorUsage.get().getLastLocation("save"));
		assertEquals(chosen.getPath(), LocatorUsage.get().getLastLocation("save", "text"));
		// The remaining empty answer cancels this selection.
		assertThrows(FunctorCancelledException.class, create(SaveSelectorFactory.ID, "document", open, "saveAs", true)::getResult);
	}

	@Test
	void attachmentBaseIsTheBestSiblingElseAsked() throws Exception {
		TextDocumentType attachments = new TextDocumentType("note", "note", "Note");
		DocumentOutlet.get().registerDocumentType(attachments);
		// Tagging the note type as an attachment type keeps report.note from being a base.
		// reporting.txt has a different stem, so report.txt is chosen, until a file named exactly
		// report exists and wins.
		TagTools.addTag(attachments, AttachmentResolver.TAG_ATTACHMENT);
		File attachment = file("report.att", "");
		file("report.note", "");
		file("reporting.txt", "");
		File text = file("report.txt", "");
		ILocator locator = BasicLocatorFactory.get().createLocator(attachment.getPath());
		assertEquals(text.getPath(), AttachmentResolver.get().getBaseLocator(locator).getPath());
		File exact = file("report", "");
		assertEquals(exact.getPath(), AttachmentResolver.get().getBaseLocator(locator).getPath());

		// lonely.att has no sibling with its stem, so the resolver asks for the base file.
		prompt("base.txt");
		ILocator lonely = BasicLocatorFactory.get().createLocator(file("lonely.att", "").getPath());
		assertEquals(dir.resolve("base.txt").toString(), AttachmentResolver.get().getBaseLocator(lonely).getPath());
	}

	@Test
	void printEveryPageOnTheTypesPrinter() throws Exception {
		TextDocument document = (TextDocument) TEXT.createNew(Args.create());
		// 120 lines give three pages here, each page sending one PrintProgress event with its
		// current and total page.
		document.setText("line\n".repeat(120));
		// Input becomes one empty line and the output is captured.
		prompt();
		IProcessor printer = (IProcessor) new DocumentPrinterFactory().createInstance(Args.createNamed("document", document, "area", "paper"));
		assertInstanceOf(IPrinter.class, printer);
		List<String> progress = new ArrayList<>();
		printer.addNotificationListener(PrintProgress.ID,
				event -> progress.add(((PrintProgress) event).getCurrentPage() + "/" + ((PrintProgress) event).getTotalPages()));
		printer.start();
		assertEquals(List.of("1/3", "2/3", "3/3"), progress);
		assertTrue(printed.toString().contains("page 3 of 3, area paper"));
		// Splitting on line gives one more piece than there are matches, so 120 means every line
		// was printed exactly once.
		assertEquals(120, printed.toString().split("line").length - 1);
		// PRINTER is the default print area; items are found by id, such as user.
		assertSame(EnumPrintArea.PRINTER, EnumPrintArea.META.getDefault());
		assertSame(EnumPrintArea.USER, EnumPrintArea.META.getItem("user"));
	}
}
