/*
 * Lets a user pick repository nodes and recipient people, then copies every picked node into a
 * child folder named "Briefkasten" of each recipient's home folder, creating that folder when it
 * is absent. The node list is built on first read from the browse bean's action space, grows
 * through addPackageItems and shrinks through removePackageItem. Recipients come from a picker and
 * are kept unique by authority. init clears both lists and the rich list, and the finish button
 * stays disabled until both lists hold at least one entry. finishImpl performs all copies as the
 * system user inside one retrying transaction, and on an exception it shows the message and
 * returns an empty outcome.
 */
package de.calvito.alfresco.docbox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

import org.alfresco.model.ContentModel;
import org.alfresco.repo.security.authentication.AuthenticationUtil;
import org.alfresco.repo.security.authentication.AuthenticationUtil.RunAsWork;
import org.alfresco.repo.transaction.RetryingTransactionHelper;
import org.alfresco.repo.transaction.RetryingTransactionHelper.RetryingTransactionCallback;
import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.cmr.security.PermissionService;
import org.alfresco.service.cmr.security.PersonService;
import org.alfresco.service.namespace.QName;
import org.alfresco.web.bean.actions.BaseActionWizard.RecipientWrapper;
import org.alfresco.web.bean.dialog.BaseDialogBean;
import org.alfresco.web.bean.repository.MapNode;
import org.alfresco.web.bean.repository.Node;
import org.alfresco.web.bean.repository.Repository;
import org.alfresco.web.ui.common.Utils;
import org.alfresco.web.ui.common.component.UIActionLink;
import org.alfresco.web.ui.common.component.UIGenericPicker;
import org.alfresco.web.ui.common.component.data.UIRichList;
import org.apache.log4j.Logger;

public class ManageDocBoxDialog extends BaseDialogBean {

	/**
	 * Setting this list's value to null makes it re-query, so every method that changes resources
	 * clears it afterwards.
	 */
	protected UIRichList packageItemsRichList;

	/**
	 * True from prepareForAdd until addPackageItems or cancelAddPackageItems runs.
	 */
	protected boolean isItemBeingAdded = false;

	/**
	 * Null means not yet built; init sets it back to null so that getResources rebuilds it from
	 * the current action space.
	 */
	List<Node> resources = null;

	/**
	 * Node reference strings from the page; addPackageItems parses each one with new
	 * NodeRef(item).
	 */
	protected String[] itemsToAdd;

	/**
	 * Created once, but getEmailRecipientsDataModel rewraps it around emailRecipients on every
	 * call; removeRecipient reads its current row.
	 */
	protected DataModel emailRecipientsDataModel;
	
	RetryingTransactionHelper retryingTransactionHelper;

	Logger logger = Logger.getLogger(ManageDocBoxDialog.class);

	/**
	 * Authorities are unique here because addRecipient skips any authority already present.
	 */
	protected List<RecipientWrapper> emailRecipients;

	PersonService personService;

	protected String finishImpl(FacesContext context, String outcome) throws Exception {
	
		//Create the callback
		RetryingTransactionCallback<Object> processMessageCallback = new RetryingTransactionCallback<Object>()
		{
			public Object execute() throws Throwable
			{
				// The target folder is resolved once per recipient, and then every resource is
				// copied into it.
				for (final RecipientWrapper w : emailRecipients)
				{
					//get recipient person
					String name = w.getAuthority();
					NodeRef recipient = personService.getPerson(name);
					NodeRef target = getTargetSpace(recipient, "Briefkasten");
					
					//Copy packages
					for (final Node resource : resources)
					{
						// A taken name gets a number in front, so earlier copies stay.
						String fileName = (String) nodeService.getProperty(resource.getNodeRef(), ContentModel.PROP_NAME);
						String newName = fileName;
						// For example, if "a.pdf" is taken, the loop tries "1 a.pdf", then "2
						// a.pdf", and stops at the first free name.
						for (int i = 1; nodeService.getChildByName(target, ContentModel.ASSOC_CONTAINS, newName) != null; i++)
						{
							newName = i + " " + fileName;
						}
						fileFolderService.copy(resource.getNodeRef(), target, newName);
					}
					
				}
				
				return null;
			}
		};
		
	
	
		//Create a RunAsWork to process the final callback
		RunAsWork<Object> processMessageRunAsWork = new AuthenticationUtil.RunAsWork<Object>()
		{
			public Object doWork() throws Exception
			{
				
				// All recipients and copies share one transaction, so a failure on any copy rolls
				// back every copy and every folder created in this run.
				return retryingTransactionHelper.doInTransaction(processMessageCallback);
			}
		};
		
	
	
		try
		{
			//Execute as the System user by using a RunAsWork
			AuthenticationUtil.runAs(processMessageRunAsWork, AuthenticationUtil.SYSTEM_USER_NAME);
		}
		catch (Exception e)
		{
			Utils.addErrorMessage(e.getMessage());
			logger.error(e);
			// Replacing the outcome with an empty string means the caller's outcome is not
			// returned after a failure.
			outcome = "";
		}
		

		return outcome;
	}

	public void cancelAddPackageItems(ActionEvent event) {
		isItemBeingAdded = false;
	}
	/**
	 * Entries the current user cannot read are skipped inside createAndAddNode, so the list may
	 * grow by fewer items than were selected.
	 */
	public void addPackageItems(final ActionEvent event) {
		for (final String item : itemsToAdd) {
			NodeRef nodeRef = new NodeRef(item);
			createAndAddNode(nodeRef);
		}
		// force child node list re-query after rich list internal cache clear
		packageItemsRichList.setValue(null);
		isItemBeingAdded = false;
		itemsToAdd = null;
	}
	
	public void removePackageItem(final ActionEvent event) {
		UIActionLink link = (UIActionLink) event.getComponent();
		Map<String, String> params = link.getParameterMap();

		// The page passes only the id, so the full reference is rebuilt from the repository store
		// before its string form is compared; only the first match is removed.
		String nodeRef = new NodeRef(Repository.getStoreRef(), params.get("id")).toString();
		logger.debug("Node id to remove " + nodeRef);
		for(int i = 0; i < resources.size() ;i++) {
			String id = resources.get(i).getNodeRefAsString();

			logger.debug((i+1) + ". node found has id " + id);
			if (id.equals(nodeRef)) {
				resources.remove(i);
				break;
			}

		}

		packageItemsRichList.setValue(null);

			}

	public List<Node> getResources() {

		// Built only once; when the browse bean, its action space or the space's reference is
		// missing, an error is logged and the list stays empty.
		if (this.resources == null ){
			this.resources = new ArrayList<Node>();
			if (browseBean == null) {
				logger.error("BrowseBean null");
			} else if ( browseBean.getActionSpace() == null) {
				logger.error("Action space null");
			} else if ( browseBean.getActionSpace().getNodeRef() == null) {
				logger.error("NodeRef is null");
			} else {
				NodeRef nodeRef = browseBean.getActionSpace().getNodeRef();
				this.createAndAddNode(nodeRef);
			}

		}

		return resources;
	}

	public UIRichList getPackageItemsRichList() {
		if (this.packageItemsRichList != null){
			logger.debug("PackageItemsRichList contains " + packageItemsRichList.getChildCount() + " items.");
		} else {
			logger.debug("PackageItemsRichList null");
		}

		return packageItemsRichList;
	}

	protected void createAndAddNode(final NodeRef nodeRef) {
		// The read check uses the current user, before any system-user work, so only readable
		// nodes reach the list.
		if (!new Node(nodeRef).hasPermission(PermissionService.READ)) {
			logger.warn("No read permission on node " + nodeRef);
			return;
		}

		// The node is wrapped so that the rich list can bind its properties; the path resolvers
		// below supply the "path" and "displayPath" columns.
		Node node = new MapNode(nodeRef, nodeService, true);

		this.browseBean.setupCommonBindingProperties(node);

		node.addPropertyResolver("path", browseBean.resolverPath);
		node.addPropertyResolver("displayPath", browseBean.resolverDisplayPath);

		resources.add(node);
	}

	public void setPackageItemsRichList(UIRichList packageItemsRichList) {
		this.packageItemsRichList = packageItemsRichList;
	}

	public String getPackageItemActionGroup() {
		return "remove_package_item_actions";
	}

	public boolean isItemBeingAdded() {
		return isItemBeingAdded;
	}

	/**
	 * Drops the cached rich list so that a restored dialog binds a fresh component.
	 */
	public void restored() {
		if (packageItemsRichList != null) {
			packageItemsRichList.setValue(null);
			packageItemsRichList = null;
		}
	}

	/**
	 * Resets the recipients to an empty list and the resources to null, so each opening of the
	 * dialog starts without earlier selections.
	 */
	public void init(final Map<String, String> parameters) {
		super.init(parameters);

		emailRecipientsDataModel = null;
		emailRecipients = new ArrayList<RecipientWrapper>(4);
		resources = null;
			
		isItemBeingAdded = false;
		if (packageItemsRichList != null) {
			packageItemsRichList.setValue(null);
			packageItemsRichList = null;
		}
	}

	public List<RecipientWrapper> getEmailRecipients()
	{
	   return this.emailRecipients;
	}

	public DataModel getEmailRecipientsDataModel()
	{
	   if (this.emailRecipientsDataModel == null)
	   {
	      this.emailRecipientsDataModel = new ListDataModel();
	   }
	   this.emailRecipientsDataModel.setWrappedData(this.emailRecipients);

	   return this.emailRecipientsDataModel;
	}

	public void removeRecipient(ActionEvent event)
	{
		// The row data is the recipient on the row whose remove link fired the event; it is
		// removed from the list by equality.
		RecipientWrapper wrapper = (RecipientWrapper)this.emailRecipientsDataModel.getRowData();
	     this.emailRecipients.remove(wrapper);
	   
	}

	public void addRecipient(ActionEvent event)
	{
	   UIGenericPicker picker = (UIGenericPicker)event.getComponent();
	   String[] results = picker.getSelectedResults();
	   // A null or empty selection adds nothing.
	   if (results != null && results.length != 0)
	   {
	      for (String authority : results)
	      {
	         // skip authorities that are already in the recipient list
	         boolean alreadyAdded = false;
	         for (int i=0; i<this.emailRecipients.size(); i++)
	         {
	            RecipientWrapper wrapper = this.emailRecipients.get(i);
	            if (wrapper.getAuthority().equals(authority))
	            {
	               alreadyAdded = true;
	               break;
	            }
	         }
	         
	         if (alreadyAdded == false)
	         {
	            // The label is built only for new authorities; the authority string itself is kept
	            // for the later person lookup in finishImpl.
	            String label = displayLabelForAuthority(authority);
	            RecipientWrapper wrapper = new RecipientWrapper(label, authority);
	            this.emailRecipients.add(wrapper);
	         }
	      }
	   }
	}

	public boolean getFinishButtonDisabled()
	{
	   // Disabled while either list is null or empty, since finishImpl needs at least one resource
	   // and one recipient to copy anything.
	   return (this.resources == null || this.resources.size() == 0) ||
	         (this.emailRecipients == null || this.emailRecipients.size() == 0);
	}


	public String getPackageActionGroup() {
			return "add_package_item_actions";
	}

	public void prepareForAdd(ActionEvent event) {
		this.isItemBeingAdded = true;
	}


	public String[] getItemsToAdd() {
		return itemsToAdd;
	}

	public void setItemsToAdd(String[] itemsToAdd) {
		this.itemsToAdd = itemsToAdd;
	}

	/**
	 * Wraps the browse bean's action space, which getResources also uses as the first resource.
	 */
	public Node getCurrentNode() {
		return new Node(this.browseBean.getActionSpace().getNodeRef());
	}

	public String displayLabelForAuthority(String authority)
	{
		String label = authority;

		// Known people get "first last" as their label; any other authority is shown as given.
		if (this.personService.personExists(authority))
	   {
	      NodeRef personRef = this.personService.getPerson(authority);
	      Node person = new Node(personRef);
	      label = person.getProperties().get(ContentModel.PROP_FIRSTNAME) + " " + 
	               person.getProperties().get(ContentModel.PROP_LASTNAME);
	   }
	   
	   return label;
	}

	public PersonService getPersonService()
	{
	   return this.personService;
	}

	public void setPersonService(PersonService personService)
	{
	   this.personService = personService;
	}

	/**
	 * Looks up the named child of the user's home folder and creates it as a folder when it is
	 * missing.
	 */
	public NodeRef getTargetSpace(final NodeRef user, String targetName)
	{
	   NodeRef target = null;

	   // get the user's home space
	   NodeRef homeFolder = (NodeRef)nodeService.getProperty(user, ContentModel.PROP_HOMEFOLDER);

	   // get the Briefkasten
	   target = nodeService.getChildByName(homeFolder, ContentModel.ASSOC_CONTAINS, targetName);

	   if (target == null)
	   {
		   //Create Briefkasten
			Map<QName, Serializable> contentProperties = new HashMap<QName, Serializable>();
			contentProperties.put(ContentModel.PROP_NAME, targetName);
			contentProperties.put(ContentModel.PROP_TITLE, "Briefkasten");
			contentProperties.put(ContentModel.PROP_DESCRIPTION, "Ordner für eingehende Dokumente");
			// The creation time is stored in milliseconds since the epoch, boxed as a Long.
			contentProperties.put(ContentModel.PROP_CREATED, Long.valueOf(System.currentTimeMillis()));

			contentProperties.put(ContentModel.PROP_CREATOR, "admin");
			// create a new folder node
			this.nodeService.createNode(homeFolder,
															  ContentModel.ASSOC_CONTAINS, 
															  Repository.resolveToQName(ContentModel.TYPE_FOLDER.toString()),
															  ContentModel.TYPE_FOLDER,
															  contentProperties);
			
			//try to get the created node again
			target = nodeService.getChildByName(homeFolder, ContentModel.ASSOC_CONTAINS, targetName);
			
			if (target == null)
				logger.warn("Could not create folder node with name: " + targetName);
			else
				logger.debug("Created folder node with name: " + targetName);
		
	   }

	   return target;
	}
	
	public RetryingTransactionHelper getRetryingTransactionHelper()
	{
	    return retryingTransactionHelper;
	}

	public void setRetryingTransactionHelper(RetryingTransactionHelper retryingTransactionHelper)
	{
	    this.retryingTransactionHelper = retryingTransactionHelper;
	}

}
