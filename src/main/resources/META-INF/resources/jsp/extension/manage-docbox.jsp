<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="/WEB-INF/alfresco.tld" prefix="a" %>
<%@ taglib uri="/WEB-INF/repo.tld" prefix="r" %>
<a:richList value="#{DialogManager.bean.resources}" var="r" binding="#{DialogManager.bean.packageItemsRichList}" viewMode="details">
	<a:column>
		<h:outputText value="#{r.name}"/>
	</a:column>
	<a:column>
		<h:outputText value="#{r.displayPath}"/>
	</a:column>
	<a:column>
		<r:actions value="#{DialogManager.bean.packageItemActionGroup}" context="#{r}"/>
	</a:column>
</a:richList>
<r:actions value="#{DialogManager.bean.packageActionGroup}" context="#{DialogManager.bean.currentNode}"/>
<h:panelGroup rendered="#{DialogManager.bean.itemBeingAdded}">
	<r:contentSelector value="#{DialogManager.bean.itemsToAdd}"/>
	<h:commandButton value="Hinzufügen" actionListener="#{DialogManager.bean.addPackageItems}"/>
	<h:commandButton value="Abbrechen" actionListener="#{DialogManager.bean.cancelAddPackageItems}"/>
</h:panelGroup>
<a:genericPicker actionListener="#{DialogManager.bean.addRecipient}" queryCallback="#{InviteSpaceUsersWizard.pickerCallback}" filters="#{InviteSpaceUsersWizard.filters}"/>
<h:dataTable value="#{DialogManager.bean.emailRecipientsDataModel}" var="row">
	<h:column><h:outputText value="#{row.name}"/></h:column>
	<h:column><a:actionLink value="Entfernen" actionListener="#{DialogManager.bean.removeRecipient}"/></h:column>
</h:dataTable>
