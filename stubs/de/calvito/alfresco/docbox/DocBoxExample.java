// Example host: fills the stand-in repository and drives the dialog as its page would.
package de.calvito.alfresco.docbox;

import java.util.Arrays;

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
	Repository repository = new Repository();
	NodeRef root = repository.add(null, "Company Home");
	NodeRef space = repository.add(root, "Sales", "alice");
	NodeRef offer = repository.add(space, "offer.txt", "alice");
	NodeRef secret = repository.add(space, "secret.txt");
	NodeRef letter = repository.add(root, "letter.txt", "alice");
	ManageDocBoxDialog dialog = new ManageDocBoxDialog();

	DocBoxExample() {
		repository.addPerson("alice", "Alice", "Adler", repository.add(root, "alice"));
		repository.addPerson("bob", "Bob", "Berg", repository.add(root, "bob"));
		repository.addPerson("carol", "Carol", "Christ", repository.add(root, "carol"));
		// Alfresco's AuthenticationUtil has no public runAsUser field and sets the user through
		// setRunAsUser; here the stub's static field is set directly, and runAs later restores it
		// to alice.
		AuthenticationUtil.runAsUser = "alice";
		BrowseBean browseBean = new BrowseBean();
		browseBean.setActionSpace(new Node(space));
		dialog.setBrowseBean(browseBean);
		dialog.setNodeService(repository);
		dialog.setFileFolderService(repository);
		dialog.setPersonService(repository);
		dialog.setRetryingTransactionHelper(new RetryingTransactionHelper());
		dialog.init(null);
		dialog.setPackageItemsRichList(new UIRichList());
		dialog.getResources();
	}

	void add(NodeRef... nodes) {
		dialog.prepareForAdd(new ActionEvent(new UIActionLink()));
		dialog.setItemsToAdd(Arrays.stream(nodes).map(NodeRef::toString).toArray(String[]::new));
		dialog.addPackageItems(new ActionEvent(new UIActionLink()));
	}

	void remove(NodeRef node) {
		UIActionLink link = new UIActionLink();
		link.getParameterMap().put("id", node.getId());
		dialog.removePackageItem(new ActionEvent(link));
	}

	void pick(String... authorities) {
		// Alfresco's UIGenericPicker is built with no arguments and gets its selection from the
		// page; this stub takes the picked authorities, duplicates included, in its constructor.
		dialog.addRecipient(new ActionEvent(new UIGenericPicker(authorities)));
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
		host.add(host.letter, host.secret, host.offer);
		host.print("Added");
		host.remove(host.offer);
		host.pick("bob", "carol", "alice", "bob");
		host.print("Removed, picked");
		dialog.getEmailRecipientsDataModel().setRowIndex(1);
		dialog.removeRecipient(new ActionEvent(new UIActionLink()));
		host.print("Removed row 2");
		System.out.println("Finish disabled: " + dialog.getFinishButtonDisabled() + ", outcome: " + dialog.finish() + ", again: " + dialog.finish());
		host.printTree(host.root);
	}
}
