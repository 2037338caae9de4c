// Stand-in for the blocks component runtime: a component shown as an Android view in its
// container, with the Width and Height that every visible component has.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class ViewComponent<V extends View> implements Component {
  protected final Form form;
  protected final V view;

  /** The view is made for the container's form and placed in the container. */
  protected ViewComponent(ComponentContainer container, V view) {
    form = container.$form();
    this.view = view;
    container.$add(view);
  }

  public V getView() {
    return view;
  }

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
    view.setLayoutParams(size(width, true));
  }

  public void Height(int height) {
    view.setLayoutParams(size(height, false));
  }

  /** Fill parent along the container's row or column takes a share of the room its siblings leave. */
  private LinearLayout.LayoutParams size(int size, boolean horizontal) {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
    boolean along = ((LinearLayout) view.getParent()).getOrientation()
        == (horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    int pixels = along && size == -2 ? 0 : form.toPixels(size, horizontal);
    if (along) {
      params.weight = size == -2 ? 1 : 0;
    }
    if (horizontal) {
      params.width = pixels;
    } else {
      params.height = pixels;
    }
    return params;
  }
}
