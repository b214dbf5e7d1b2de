// Stand-in for the Alfresco host: its repository, in memory, with read rights.
package org.alfresco.web.bean.repository;

import java.io.Serializable;
import java.util.*;
import java.util.stream.Collectors;

import org.alfresco.model.ContentModel;
import org.alfresco.repo.security.authentication.AuthenticationUtil;
import org.alfresco.service.cmr.model.FileFolderService;
import org.alfresco.service.cmr.repository.*;
import org.alfresco.service.cmr.security.PersonService;
import org.alfresco.service.namespace.QName;

public class Repository implements NodeService, FileFolderService, PersonService {
	public static Repository current;
	final Map<NodeRef, Map<QName, Serializable>> properties = new HashMap<>();
	final Map<NodeRef, NodeRef> parents = new LinkedHashMap<>();
	final Map<NodeRef, Set<String>> readers = new HashMap<>();
	final Map<String, NodeRef> persons = new HashMap<>();

	public Repository() {
		current = this;
	}

	public static StoreRef getStoreRef() {
		return new StoreRef();
	}

	/**
	 * Parses only the brace form; a name without a brace throws, unlike Alfresco, which also
	 * resolves prefixed names.
	 */
	public static QName resolveToQName(String name) {
		int end = name.indexOf('}');
		return new QName(name.substring(1, end), name.substring(end + 1));
	}

	public NodeRef add(NodeRef parent, String name, String... readers) {
		NodeRef node = createNode(parent, null, null, null, Collections.singletonMap(ContentModel.PROP_NAME, name));
		this.readers.get(node).addAll(Arrays.asList(readers));
		return node;
	}

	public void addPerson(String userName, String firstName, String lastName, NodeRef homeFolder) {
		NodeRef person = add(null, userName);
		properties.get(person).put(ContentModel.PROP_FIRSTNAME, firstName);
		properties.get(person).put(ContentModel.PROP_LASTNAME, lastName);
		properties.get(person).put(ContentModel.PROP_HOMEFOLDER, homeFolder);
		persons.put(userName, person);
	}

	public List<NodeRef> getChildren(NodeRef parent) {
		return parents.keySet().stream().filter(node -> parent.equals(parents.get(node))).collect(Collectors.toList());
	}

	public String path(NodeRef node) {
		return node == null ? "" : path(parents.get(node)) + "/" + getProperty(node, ContentModel.PROP_NAME);
	}

	boolean canRead(NodeRef node) {
		String user = AuthenticationUtil.runAsUser;
		return AuthenticationUtil.SYSTEM_USER_NAME.equals(user) || readers.get(node).contains(user);
	}

	public Serializable getProperty(NodeRef nodeRef, QName name) {
		return properties.get(nodeRef).get(name);
	}

	/**
	 * Ignores assocType and matches any child by name.
	 */
	public NodeRef getChildByName(NodeRef parent, QName assocType, String name) {
		return getChildren(parent).stream().filter(child -> name.equals(getProperty(child, ContentModel.PROP_NAME))).findFirst().orElse(null);
	}

	/**
	 * Ignores the association and type arguments and keeps no node type.
	 */
	public NodeRef createNode(NodeRef parent, QName assocType, QName assocName, QName type, Map<QName, Serializable> properties) {
		NodeRef node = new NodeRef(getStoreRef(), "node" + parents.size());
		this.properties.put(node, new HashMap<>(properties));
		parents.put(node, parent);
		readers.put(node, new HashSet<>());
		return node;
	}

	/**
	 * Throws IllegalStateException where Alfresco throws FileExistsException or an access-denied
	 * error.
	 */
	public NodeRef copy(NodeRef source, NodeRef targetParent, String newName) {
		String name = newName == null ? (String) getProperty(source, ContentModel.PROP_NAME) : newName;
		if (!canRead(source) || getChildByName(targetParent, null, name) != null) {
			throw new IllegalStateException("Cannot copy " + source + " as " + name);
		}
		NodeRef copy = createNode(targetParent, null, null, null, properties.get(source));
		properties.get(copy).put(ContentModel.PROP_NAME, name);
		getChildren(source).forEach(child -> copy(child, copy, null));
		return copy;
	}

	public NodeRef getPerson(String userName) {
		if (!personExists(userName)) {
			throw new IllegalArgumentException("No person named " + userName);
		}
		return persons.get(userName);
	}

	public boolean personExists(String userName) {
		return persons.containsKey(userName);
	}
}
