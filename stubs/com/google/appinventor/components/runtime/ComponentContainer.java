// Stand-in for the blocks component runtime: what a component is created in.
package com.google.appinventor.components.runtime;

import android.view.View;

public interface ComponentContainer {
  Form $form();

  /** Places a child component's view in this container. */
  void $add(View view);
}
