// Stand-in for the blocks component runtime: the data file component; this screen sets none of
// its properties and calls none of its methods.
package com.google.appinventor.components.runtime;

public class DataFile implements Component {
  private final Form form;

  public DataFile(ComponentContainer container) {
    form = container.$form();
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return form;
  }
}
