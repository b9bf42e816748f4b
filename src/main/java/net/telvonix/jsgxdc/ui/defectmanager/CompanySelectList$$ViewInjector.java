/*
 * Wires CompanySelectList's views for ButterKnife: inject finds the header layout and the company
 * list by id, with findRequiredView failing if either is absent, then casts them into the target's
 * title and company fields; reset sets both back to null.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

public class CompanySelectList$$ViewInjector<T extends CompanySelectList> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'title'");
    target.title = finder.castView(view, R.id.headerLayout, "field 'title'");
    view = finder.findRequiredView(source, R.id.company_list, "field 'company'");
    target.company = finder.castView(view, R.id.company_list, "field 'company'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.company = null;
  }
}
