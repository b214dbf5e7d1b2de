// Example host: fills the stand-in repository, opens the dialog on a space and drives it as the Explorer's page would.
package de.calvito.alfresco.docbox;

import java.util.HashMap;

import javax.faces.event.ActionEvent;

import org.alfresco.repo.security.authentication.AuthenticationUtil;
import org.alfresco.repo.transaction.RetryingTransactionHelper;
import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.web.bean.BrowseBean;
import org.alfresco.web.bean.actions.BaseActionWizard.RecipientWrapper;
import org.alfresco.web.bean.repository.*;
import org.alfresco.web.ui.common.component.*;
import org.alfresco.web.ui.common.component.data.UIRichList;
import org.apache.log4j.BasicConfigurator;

public class DocBoxExample {
	final Repository repository = new Repository();
	final NodeRef root = repository.add(null, "Company Home");
	final NodeRef space = repository.add(root, "Sales", "alice");
	final NodeRef offer = repository.add(space, "offer.txt", "alice");
	final NodeRef secret = repository.add(space, "secret.txt");
	final NodeRef letter = repository.add(root, "letter.txt", "alice");
	final ManageDocBoxDialog dialog = new ManageDocBoxDialog();

	DocBoxExample() {
		repository.addPerson("alice", "Alice", "Adler", repository.add(root, "alice"));
		repository.addPerson("bob", "Bob", "Berg", repository.add(root, "bob"));
		repository.addPerson("carol", "Carol", "Christ", repository.add(root, "carol"));
		AuthenticationUtil.setRunAsUser("alice");
		BrowseBean browseBean = new BrowseBean();
		browseBean.setActionSpace(new Node(space));
		dialog.setBrowseBean(browseBean);
		dialog.setNodeService(repository);
		dialog.setFileFolderService(repository);
		dialog.setPersonService(repository);
		dialog.setRetryingTransactionHelper(new RetryingTransactionHelper());
		dialog.init(new HashMap<String, String>());
		dialog.setPackageItemsRichList(new UIRichList());
	}

	void print(String step) {
		System.out.println(step + ":");
		for (Node node : dialog.getResources()) {
			System.out.println("  resource " + node.getProperties().get("path"));
		}
		for (RecipientWrapper recipient : dialog.getEmailRecipients()) {
			System.out.println("  recipient " + recipient.getName());
		}
	}

	void printTree(NodeRef node) {
		System.out.println("  " + repository.path(node));
		repository.getChildren(node).forEach(this::printTree);
	}

	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		DocBoxExample host = new DocBoxExample();
		ManageDocBoxDialog dialog = host.dialog;
		host.print("Opened");
		dialog.prepareForAdd(new ActionEvent(new UIActionLink()));
		dialog.setItemsToAdd(new String[] { host.letter.toString(), host.secret.toString(), host.offer.toString() });
		dialog.addPackageItems(new ActionEvent(new UIActionLink()));
		host.print("Added");
		UIActionLink link = new UIActionLink();
		link.getParameterMap().put("id", host.offer.getId());
		dialog.removePackageItem(new ActionEvent(link));
		UIGenericPicker picker = new UIGenericPicker();
		picker.setSelectedResults(new String[] { "bob", "carol", "alice", "bob" });
		dialog.addRecipient(new ActionEvent(picker));
		host.print("Removed offer.txt, picked bob, carol, alice, bob");
		dialog.getEmailRecipientsDataModel().setRowIndex(1);
		dialog.removeRecipient(new ActionEvent(new UIActionLink()));
		host.print("Removed row 2");
		System.out.println("Finish disabled: " + dialog.getFinishButtonDisabled());
		System.out.println("Outcome: " + dialog.finish());
		for (RecipientWrapper recipient : dialog.getEmailRecipients()) {
			host.printTree(host.repository.getChildByName(host.root, null, recipient.getAuthority()));
		}
	}
}
