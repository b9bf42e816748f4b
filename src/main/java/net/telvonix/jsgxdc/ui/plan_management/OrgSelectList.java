package net.telvonix.jsgxdc.ui.plan_management;

/**
 * The department picker under the name the work-bill forms import.
 */
public class OrgSelectList extends net.telvonix.jsgxdc.ui.view.OrgSelectList {
}
