// Stand-in for the blocks component runtime: the screen. It builds its content view, becomes the
// active form, runs the screen's $define and raises Initialize; it raises OtherScreenClosed when
// a screen it opened finishes, and closes itself with a value for the screen that opened it.
package com.google.appinventor.components.runtime;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import gnu.mapping.Symbol;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class Form extends AppInventorCompatActivity
    implements Component, ComponentContainer, HandlesEventDispatching {
  /** Extras of the result intent that a form closes with. */
  public static final String RESULT_NAME = "APP_INVENTOR_RESULT";
  public static final String SCREEN_NAME = "APP_INVENTOR_SCREEN";

  private static Form activeForm;

  private LinearLayout content;
  private boolean paused;
  private String closeScreenAnimation;
  private final List<Runnable> releases = new ArrayList<>();

  public static Form getActiveForm() {
    return activeForm;
  }

  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    content = new LinearLayout(this);
    content.setOrientation(LinearLayout.VERTICAL);
    setContentView(content);
    activeForm = this;
    $define();
    EventDispatcher.dispatchEvent(this, "Initialize");
  }

  @Override
  protected void onResume() {
    super.onResume();
    activeForm = this;
    paused = false;
  }

  @Override
  protected void onPause() {
    super.onPause();
    paused = true;
  }

  /** What a component stops or releases when its screen is destroyed. */
  public void releaseOnDestroy(Runnable release) {
    releases.add(release);
  }

  @Override
  protected void onDestroy() {
    for (Runnable release : releases) {
      release.run();
    }
    super.onDestroy();
  }

  /** True between onPause and onResume, while the screen is in the background. */
  boolean isPaused() {
    return paused;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Comes before onResume, while the closed screen may still be the active form.
    activeForm = this;
    String screen = data == null ? "" : data.getStringExtra(SCREEN_NAME);
    String result = data == null ? "" : data.getStringExtra(RESULT_NAME);
    EventDispatcher.dispatchEvent(this, "OtherScreenClosed", screen, result);
  }

  /** Finishes with RESULT_OK and a result that carries the value and this screen's name. */
  public void closeWithValue(Object value) {
    Intent data = new Intent();
    data.putExtra(RESULT_NAME, value == null ? "" : value.toString());
    data.putExtra(SCREEN_NAME, getClass().getSimpleName());
    setResult(RESULT_OK, data);
    finish();
    if ("none".equals(closeScreenAnimation)) {
      overridePendingTransition(0, 0);
    }
  }

  public abstract void $define();

  public abstract Object lookupInFormEnvironment(Symbol symbol, Object defaultValue);

  public abstract void addToFormEnvironment(Symbol symbol, Object value);

  public abstract void addToGlobalVarEnvironment(Symbol symbol, Object value);

  /** Runs the component's own Initialize, where it has one. */
  public void callInitialize(Object component) throws Throwable {
    Method initialize;
    try {
      initialize = component.getClass().getMethod("Initialize");
    } catch (NoSuchMethodException noInitialize) {
      return;
    }
    initialize.invoke(component);
  }

  /** Raises PermissionDenied; when no handler takes it, tells the user which permission it was. */
  public void PermissionDenied(Component component, String functionName, String permissionName) {
    if (!EventDispatcher.dispatchEvent(this, "PermissionDenied", component, functionName, permissionName)) {
      new AlertDialog.Builder(this)
          .setTitle("Permission Denied")
          .setMessage(functionName + " needs the permission " + permissionName)
          .setPositiveButton("OK", null)
          .show();
    }
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return this;
  }

  @Override
  public Form $form() {
    return this;
  }

  @Override
  public void $add(View child) {
    ViewComponent.place(content, child);
  }

  /** -1 is automatic, -2 fills the parent, -1000 - n is n percent of the screen, else dp. */
  int toPixels(int size, boolean horizontal) {
    if (size == -1) {
      return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    if (size == -2) {
      return ViewGroup.LayoutParams.MATCH_PARENT;
    }
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    if (size <= -1000) {
      return (-size - 1000) * (horizontal ? metrics.widthPixels : metrics.heightPixels) / 100;
    }
    return Math.round(size * metrics.density);
  }

  // AppName, OpenScreenAnimation, ShowListsAsJson, Sizing and Theme are taken as the designer sets
  // them; nothing in this stand-in reads them.
  public void AppName(String name) {
  }

  public void BackgroundColor(int argb) {
    content.setBackgroundColor(argb);
  }

  public void CloseScreenAnimation(String animation) {
    closeScreenAnimation = animation;
  }

  public void OpenScreenAnimation(String animation) {
  }

  public void ScreenOrientation(String orientation) {
    switch (orientation) {
      case "landscape":
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        break;
      case "portrait":
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        break;
      default:
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
  }

  public void ShowListsAsJson(boolean json) {
  }

  public void Sizing(String mode) {
  }

  public void Theme(String name) {
  }

  public void Title(String title) {
    setTitle(title);
  }

  public void TitleVisible(boolean visible) {
    ActionBar bar = getActionBar();
    if (bar == null) {
      return;
    }
    if (visible) {
      bar.show();
    } else {
      bar.hide();
    }
  }
}
