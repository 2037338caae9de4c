// Stand-in for the blocks component runtime: a scrolling column that holds other components.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Wraps a vertical LinearLayout in a ScrollView; $add places each child in that column.
 */
public class VerticalScrollArrangement extends ViewComponent<ScrollView> implements ComponentContainer {
  private final LinearLayout column;

  public VerticalScrollArrangement(ComponentContainer container) {
    super(container, new ScrollView(container.$form()));
    column = new LinearLayout(form);
    column.setOrientation(LinearLayout.VERTICAL);
    view.addView(column, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  @Override
  public Form $form() {
    return form;
  }

  @Override
  public void $add(View child) {
    ViewComponent.place(column, child);
  }

  public void BackgroundColor(int argb) {
    view.setBackgroundColor(argb);
  }
}
