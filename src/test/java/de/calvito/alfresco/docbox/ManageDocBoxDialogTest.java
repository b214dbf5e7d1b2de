/*
 * Tests the document box dialog by driving it through the example host, the way its page would.
 * JUnit builds a fresh instance per test, so each test gets a new in-memory repository and a
 * dialog opened on the Sales space as alice. The helpers turn the resource list into node
 * references, a folder's children into names and the recipients into one comma-joined string, so
 * assertions compare plain lists and text.
 */
package de.calvito.alfresco.docbox;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.List;
import java.util.stream.Collectors;

import org.alfresco.model.ContentModel;
import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.web.bean.BrowseBean;
import org.alfresco.web.bean.repository.Repository;
import org.alfresco.web.ui.common.component.data.UIRichList;
import org.junit.Test;

public class ManageDocBoxDialogTest {
	DocBoxExample host = new DocBoxExample();
	ManageDocBoxDialog dialog = host.dialog;
	Repository repository = host.repository;

	List<NodeRef> resources() {
		return dialog.getResources().stream().map(node -> node.getNodeRef()).collect(Collectors.toList());
	}

	List<Object> names(NodeRef folder) {
		return repository.getChildren(folder).stream().map(node -> repository.getProperty(node, ContentModel.PROP_NAME)).collect(Collectors.toList());
	}

	String recipients() {
		return dialog.getEmailRecipients().stream().map(recipient -> recipient.getName()).collect(Collectors.joining(", "));
	}

	@Test
	public void opensWithTheActionSpaceFirst() {
		assertEquals(asList(host.space), resources());
		// A browse bean without an action space must leave init with no resources.
		dialog.setBrowseBean(new BrowseBean());
		dialog.init(null);
		assertTrue(dialog.getResources().isEmpty());
	}

	@Test
	public void addsTheReadableDocuments() {
		// secret.txt has no readers, so for the running user only the letter is added after the
		// space.
		host.add(host.letter, host.secret);
		assertEquals(asList(host.space, host.letter), resources());
		assertNull(dialog.getItemsToAdd());
		assertFalse(dialog.isItemBeingAdded());
		// Both prepareForAdd and cancel must accept a null event, and cancelling leaves no add in
		// progress.
		dialog.prepareForAdd(null);
		dialog.cancelAddPackageItems(null);
		assertFalse(dialog.isItemBeingAdded());
	}

	@Test
	public void removesTheLinkedDocumentOnly() {
		host.add(host.letter, host.offer);
		host.remove(host.letter);
		assertEquals(asList(host.space, host.offer), resources());
	}

	@Test
	public void addsEachPickedAuthorityOnce() {
		// A repeat within one pick or across picks adds nothing; a person shows by first and last
		// name, a group by its authority.
		host.pick("bob", "GROUP_sales", "bob");
		host.pick("GROUP_sales");
		assertEquals("Bob Berg, GROUP_sales", recipients());
	}

	@Test
	public void removesTheRecipientOnTheClickedRow() {
		host.pick("bob", "carol", "alice");
		// Row index 1 is the second row, carol, so the other two remain in their order.
		dialog.getEmailRecipientsDataModel().setRowIndex(1);
		dialog.removeRecipient(null);
		assertEquals("Bob Berg, Alice Adler", recipients());
	}

	@Test
	public void finishNeedsAResourceAndARecipient() {
		// Disabled at first although the space is listed, because no recipient is picked yet.
		assertTrue(dialog.getFinishButtonDisabled());
		host.pick("bob");
		assertFalse(dialog.getFinishButtonDisabled());
		host.remove(host.space);
		assertTrue(dialog.getFinishButtonDisabled());
	}

	@Test
	public void finishCopiesEveryResourceIntoEachBriefkasten() throws Exception {
		// Only alice's home gets a Briefkasten beforehand, so finish must reuse hers and create
		// bob's, with a title and a description.
		NodeRef aliceHome = repository.getChildByName(host.root, null, "alice");
		NodeRef aliceBox = repository.add(aliceHome, "Briefkasten");
		host.add(host.letter);
		host.pick("bob", "alice");
		assertEquals("dialog:close", dialog.finish());
		NodeRef bobBox = repository.getChildByName(repository.getChildByName(host.root, null, "bob"), null, "Briefkasten");
		assertEquals("Briefkasten", repository.getProperty(bobBox, ContentModel.PROP_TITLE));
		assertNotNull(repository.getProperty(bobBox, ContentModel.PROP_DESCRIPTION));
		assertEquals(asList("Sales", "letter.txt"), names(bobBox));
		// secret.txt has no readers, and the stub copy refuses unreadable sources unless run as
		// the system user, so the copy must run as that user.
		assertEquals(asList("offer.txt", "secret.txt"), names(repository.getChildByName(bobBox, null, "Sales")));
		assertEquals(asList("Briefkasten"), names(aliceHome));
		assertEquals(asList("Sales", "letter.txt"), names(aliceBox));
		// A second finish finds the names taken and copies again under names prefixed with 1 and a
		// space.
		assertEquals("dialog:close", dialog.finish());
		assertEquals(asList("Sales", "letter.txt", "1 Sales", "1 letter.txt"), names(aliceBox));
		// nobody is not a person, and finish then returns an empty outcome instead of closing.
		host.pick("nobody");
		assertEquals("", dialog.finish());
	}

	@Test
	public void restoredAndInitDropTheRichList() {
		// Both restored and init must clear the list's value and drop the dialog's reference to
		// it.
		UIRichList list = dialog.getPackageItemsRichList();
		list.setValue("rows");
		dialog.restored();
		assertNull(list.getValue());
		assertNull(dialog.getPackageItemsRichList());
		dialog.setPackageItemsRichList(list);
		list.setValue("rows");
		dialog.init(null);
		assertNull(list.getValue());
		assertNull(dialog.getPackageItemsRichList());
	}
}
