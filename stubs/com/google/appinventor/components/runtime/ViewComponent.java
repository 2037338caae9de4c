// Stand-in for the blocks component runtime: a component shown as an Android view in its
// container, with the Width and Height that every visible component has.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class ViewComponent implements Component {
  protected final Form form;

  protected ViewComponent(ComponentContainer container) {
    form = container.$form();
  }

  public abstract View getView();

  /** Places a child view in a container's layout, sized to its content until Width or Height say. */
  static void place(LinearLayout layout, View view) {
    layout.addView(view, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return form;
  }

  public void Width(int width) {
    ViewGroup.LayoutParams params = getView().getLayoutParams();
    params.width = form.toPixels(width, true);
    getView().setLayoutParams(params);
  }

  public void Height(int height) {
    ViewGroup.LayoutParams params = getView().getLayoutParams();
    params.height = form.toPixels(height, false);
    getView().setLayoutParams(params);
  }
}
