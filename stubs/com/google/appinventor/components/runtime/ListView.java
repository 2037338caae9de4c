// Stand-in for the blocks component runtime: a list of text items; tapping one makes it the
// Selection and raises AfterPicking.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListView extends ViewComponent<android.widget.ListView> {
  private final List<String> items = new ArrayList<>();
  private final ArrayAdapter<String> adapter;
  private int textColor = 0xFF000000;
  private float textSize = 22;
  private int selectionColor;
  private int selectionIndex = -1;
  private String selection = "";

  public ListView(ComponentContainer container) {
    super(container, new android.widget.ListView(container.$form()));
    adapter = new ArrayAdapter<String>(form, android.R.layout.simple_list_item_1, items) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        TextView item = (TextView) super.getView(position, convertView, parent);
        item.setTextColor(textColor);
        item.setTextSize(textSize);
        item.setBackgroundColor(position == selectionIndex ? selectionColor : 0);
        return item;
      }
    };
    view.setAdapter(adapter);
    view.setOnItemClickListener((parent, item, position, id) -> {
      selectionIndex = position;
      selection = items.get(position);
      adapter.notifyDataSetChanged();
      EventDispatcher.dispatchEvent(this, "AfterPicking");
    });
  }

  /** Replaces the items with the comma-separated elements; an empty text leaves the list empty. */
  public void ElementsFromString(String elements) {
    items.clear();
    if (!elements.isEmpty()) {
      // Splits on bare commas, so spaces beside a comma stay in the item; App Inventor strips
      // them.
      items.addAll(Arrays.asList(elements.split(",")));
    }
    selectionIndex = -1;
    adapter.notifyDataSetChanged();
  }

  public String Selection() {
    return selection;
  }

  public void BackgroundColor(int argb) {
    view.setBackgroundColor(argb);
  }

  public void SelectionColor(int argb) {
    selectionColor = argb;
    adapter.notifyDataSetChanged();
  }

  public void TextColor(int argb) {
    textColor = argb;
    adapter.notifyDataSetChanged();
  }

  public void TextSize(float size) {
    textSize = size;
    adapter.notifyDataSetChanged();
  }
}
