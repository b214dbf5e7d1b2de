// Stand-in for the Alfresco host.
package org.alfresco.web.ui.common.component.data;

public class UIRichList extends javax.faces.component.UIData {
}
