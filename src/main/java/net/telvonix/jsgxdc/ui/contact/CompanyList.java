package net.telvonix.jsgxdc.ui.contact;

import net.telvonix.jsgxdc.ui.defectmanager.CompanySelectList;

/**
 * Company picker of the contact module: the same screen and contract as CompanySelectList
 * (extra "currNo"; returns "CompanyId" and "CompanyName").
 */
public class CompanyList extends CompanySelectList {
}
