// Stand-in for the Alfresco host.
package org.alfresco.model;

import org.alfresco.service.namespace.QName;

public interface ContentModel {
	/**
	 * cm prefix here; Alfresco uses the full content model URI.
	 */
	QName PROP_NAME = new QName("cm", "name");
	QName PROP_TITLE = new QName("cm", "title");
	QName PROP_DESCRIPTION = new QName("cm", "description");
	QName PROP_CREATED = new QName("cm", "created");
	QName PROP_CREATOR = new QName("cm", "creator");
	QName PROP_FIRSTNAME = new QName("cm", "firstName");
	QName PROP_LASTNAME = new QName("cm", "lastName");
	QName PROP_HOMEFOLDER = new QName("cm", "homeFolder");
	QName ASSOC_CONTAINS = new QName("cm", "contains");
	QName TYPE_FOLDER = new QName("cm", "folder");
}
