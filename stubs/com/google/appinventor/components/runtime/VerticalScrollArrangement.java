// Stand-in for the blocks component runtime: a scrolling column that holds other components.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class VerticalScrollArrangement extends ViewComponent implements ComponentContainer {
  private final ScrollView scroller;
  private final LinearLayout column;

  public VerticalScrollArrangement(ComponentContainer container) {
    super(container);
    scroller = new ScrollView(form);
    column = new LinearLayout(form);
    column.setOrientation(LinearLayout.VERTICAL);
    scroller.addView(column, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    container.$add(scroller);
  }

  @Override
  public View getView() {
    return scroller;
  }

  @Override
  public Form $form() {
    return form;
  }

  @Override
  public void $add(View view) {
    ViewComponent.place(column, view);
  }

  public void BackgroundColor(int argb) {
    scroller.setBackgroundColor(argb);
  }
}
