/*
 * Builds one App Inventor screen that scans for Bluetooth LE devices offering a single fixed
 * service UUID, lists what it finds, and closes with the picked entry as its result. `$define`
 * first calls `run`, which, for each screen part, either applies it at once when the runtime's
 * REPL flag is set or queues it into lists that `$define` later processes. Components are then
 * built in declaration order and their properties set, and each gets its Initialize call. Events
 * reach `dispatchEvent`, which finds the handler bound in the form environment under the full
 * event name. Two clocks spin an image and end the scan after a timeout, sharing one global angle
 * variable and the BLE component's scanning state.
 */
package valvadex.ai_wzeg1108.QCJ;

import android.os.Bundle;

import com.google.appinventor.components.runtime.AppInventorCompatActivity;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Clock;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.DataFile;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.Image;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.ListView;
import com.google.appinventor.components.runtime.VerticalScrollArrangement;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.StopBlocksExecution;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import edu.mit.appinventor.ble.BluetoothLE;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.AddOp;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import gnu.mapping.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.kawa.mstrings;
import kawa.standard.Scheme;

/**
 * Extending Form lets the App Inventor runtime treat this class as a screen and send it component
 * events. The Runnable `run` is what `$define` calls to record or apply every component, handler
 * and global.
 */
public class ScanBLE extends Form implements Runnable {
  public ScanBLE() {
    // Registers this instance with Kawa's module registry before any of the method objects below
    // are built.
    ModuleInfo.register(this);

    // Every ModuleMethod below is bound to this one frame. Its numeric argument is the selector
    // that tells the frame which method to run, so each one gets a distinct number. The last
    // argument packs the argument count as (max << 12) | min. So 4097 means exactly one argument,
    // 8194 exactly two, 16388 exactly four, and 0 none.
    ScanBLE$frame frame = new ScanBLE$frame();
    frame.$main = this;
    get$Mnsimple$Mnname = new ModuleMethod(frame, 1, getSimpleNameSym, 4097);
    onCreate = new ModuleMethod(frame, 2, "onCreate", 4097);
    android$Mnlog$Mnform = new ModuleMethod(frame, 3, androidLogFormSym, 4097);
    add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 4, addToFormEnvironmentSym, 8194);
    // 8193 is (2 << 12) | 1, so this procedure takes one or two arguments, matching the two
    // `lookupInFormEnvironment` overloads.
    lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, lookupInFormEnvironmentSym, 8193);
    is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 7, isBoundInFormEnvironmentSym, 4097);
    add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 8, addToGlobalVarEnvironmentSym, 8194);
    add$Mnto$Mnevents = new ModuleMethod(frame, 9, addToEventsSym, 8194);
    add$Mnto$Mncomponents = new ModuleMethod(frame, 10, addToComponentsSym, 16388);
    add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 11, addToGlobalVarsSym, 8194);
    add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 12, addToFormDoAfterCreationSym, 4097);
    send$Mnerror = new ModuleMethod(frame, 13, sendErrorSym, 4097);
    this.process$Mnexception = new ModuleMethod(frame, 14, "process-exception", 4097);
    dispatchEvent = new ModuleMethod(frame, 15, dispatchEventSym, 16388);
    dispatchGenericEvent = new ModuleMethod(frame, 16, dispatchGenericEventSym, 16388);
    lookup$Mnhandler = new ModuleMethod(frame, 17, lookupHandlerSym, 8194);
    // Thunks built with a null name are anonymous zero-argument procedures. `$define` uses this
    // one as the initializer of the global `*the-null-value*`.
    nullValueThunk = new ModuleMethod(frame, 18, null, 0);
    nullValueThunk.setProperty("source-location", "/tmp/runtime5447417446348744895.scm:634");
    $define = new ModuleMethod(frame, 19, "$define", 0);
    // Initializer for the global rotation angle, queued by `run` when not in REPL mode.
    rotationAngleInitThunk = new ModuleMethod(frame, 20, null, 0);
    // Sets the form-level properties. In compiled mode it is wrapped in a Promise and forced in
    // `$define` before any component exists.
    formPropertiesInitThunk = new ModuleMethod(frame, 21, null, 0);
    ScanBLE$Initialize = new ModuleMethod(frame, 22, initializeMethodSym, 0);
    ScanBLE$OtherScreenClosed = new ModuleMethod(frame, 23, otherScreenClosedMethodSym, 8194);
    // Each component has two property thunks. The plain one is used with `addComponentWithinRepl`,
    // and the Declared one is queued through `addToComponents`. Their bodies are identical
    // throughout this class, so a property change must be made in both or the two modes will
    // differ.
    scanLayoutInitThunk = new ModuleMethod(frame, 24, null, 0);
    scanLayoutInitDeclaredThunk = new ModuleMethod(frame, 25, null, 0);
    operationLayoutInitThunk = new ModuleMethod(frame, 26, null, 0);
    operationLayoutInitDeclaredThunk = new ModuleMethod(frame, 27, null, 0);
    scanImageInitThunk = new ModuleMethod(frame, 28, null, 0);
    scanImageInitDeclaredThunk = new ModuleMethod(frame, 29, null, 0);
    scanHintInitThunk = new ModuleMethod(frame, 30, null, 0);
    scanHintInitDeclaredThunk = new ModuleMethod(frame, 31, null, 0);
    gapLayoutInitThunk = new ModuleMethod(frame, 32, null, 0);
    gapLayoutInitDeclaredThunk = new ModuleMethod(frame, 33, null, 0);
    rescanInitThunk = new ModuleMethod(frame, 34, null, 0);
    rescanInitDeclaredThunk = new ModuleMethod(frame, 35, null, 0);
    // Handler procedures take no arguments. They are bound in the form environment under the same
    // full names that `lookupHandler` rebuilds from a component name and an event name.
    再次扫描$Click = new ModuleMethod(frame, 36, rescanClickSym, 0);
    deviceListInitThunk = new ModuleMethod(frame, 37, null, 0);
    deviceListInitDeclaredThunk = new ModuleMethod(frame, 38, null, 0);
    扫描列表显示框$AfterPicking = new ModuleMethod(frame, 39, afterPickingSym, 0);
    bluetoothInitThunk = new ModuleMethod(frame, 40, null, 0);
    bluetoothInitDeclaredThunk = new ModuleMethod(frame, 41, null, 0);
    BluetoothLE1$DeviceFound = new ModuleMethod(frame, 42, deviceFoundSym, 0);
    animationTimerInitThunk = new ModuleMethod(frame, 43, null, 0);
    animationTimerInitDeclaredThunk = new ModuleMethod(frame, 44, null, 0);
    动画$Timer = new ModuleMethod(frame, 45, animationTimerSym, 0);
    scanTimeoutInitThunk = new ModuleMethod(frame, 46, null, 0);
    scanTimeoutInitDeclaredThunk = new ModuleMethod(frame, 47, null, 0);
    扫描超时$Timer = new ModuleMethod(frame, 48, scanTimeoutTimerSym, 0);
  }
  
  /**
   * These static thunk fields are assigned in the constructor, so constructing another ScanBLE
   * rebinds them to the newer instance's frame.
   */
  static ModuleMethod nullValueThunk;
  
  static ModuleMethod scanTimeoutInitDeclaredThunk;
  
  static ModuleMethod scanTimeoutInitThunk;
  
  static ModuleMethod animationTimerInitDeclaredThunk;
  
  static ModuleMethod animationTimerInitThunk;
  
  static ModuleMethod bluetoothInitDeclaredThunk;
  
  static ModuleMethod bluetoothInitThunk;
  
  static ModuleMethod deviceListInitDeclaredThunk;
  
  static ModuleMethod deviceListInitThunk;
  
  static ModuleMethod rescanInitDeclaredThunk;
  
  static ModuleMethod rescanInitThunk;
  
  static ModuleMethod gapLayoutInitDeclaredThunk;
  
  static ModuleMethod gapLayoutInitThunk;
  
  static ModuleMethod scanHintInitDeclaredThunk;
  
  static ModuleMethod scanHintInitThunk;
  
  static ModuleMethod scanImageInitDeclaredThunk;
  
  static ModuleMethod scanImageInitThunk;
  
  static ModuleMethod operationLayoutInitDeclaredThunk;
  
  static ModuleMethod operationLayoutInitThunk;
  
  static ModuleMethod scanLayoutInitDeclaredThunk;
  
  static ModuleMethod scanLayoutInitThunk;
  
  static ModuleMethod formPropertiesInitThunk;
  
  static ModuleMethod rotationAngleInitThunk;
  
  /**
   * Swaps the call context's consumer for VoidConsumer so values written during setup are
   * discarded. Any failure and the saved consumer then go to `ModuleBody.runCleanup` rather than
   * being thrown directly.
   */
  @Override
  public void run() {
    CallContext $ctx = CallContext.getInstance();
    Consumer $result = $ctx.consumer;
    $ctx.consumer = VoidConsumer.instance;
    Throwable failure;
    try {
      run($ctx);
      failure = null;
    } catch (Throwable throwable) {
      failure = throwable;
    }
    ModuleBody.runCleanup($ctx, failure, $result);
  }
  
  /**
   * Walks the screen's parts in declaration order. Every block tests the runtime's REPL flag. When
   * it is set, the part is applied to the live form at once. Otherwise it is prepended to one of
   * the four registration lists that `$define` reverses and processes later.
   */
  public final void run(CallContext $ctx) throws Throwable {
    Consumer $result = $ctx.consumer;
    // Makes sure the runtime module's top-level definitions, including the REPL flag read below,
    // have been run before they are used.
    runtime.$instance.run();
    this.$Stdebug$Mnform$St = Boolean.FALSE;
    // The form environment is named after the form symbol, giving "ScanBLE". The global-variable
    // environment below gets that name plus "-global-vars", giving "ScanBLE-global-vars".
    this.form$Mnenvironment = Environment.make(misc.symbol$To$String(formNameSym).toString());
    FString globalVarsName = mstrings.stringAppend(misc.symbol$To$String(formNameSym), "-global-vars");
    this.global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    // The static self-reference stays null until `$define` finishes `run` and assigns `this`.
    ScanBLE = null;
    this.form$Mnname$Mnsymbol = formNameSym;
    // The registration lists are reset to empty here. Each add method conses onto the front, so
    // they end up in reverse declaration order.
    this.events$Mnto$Mnregister = LList.Empty;
    this.components$Mnto$Mncreate = LList.Empty;
    this.global$Mnvars$Mnto$Mncreate = LList.Empty;
    this.form$Mndo$Mnafter$Mncreation = LList.Empty;
    runtime.$instance.run();
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // In REPL mode the angle global is set to 0 at once. Otherwise only the pair of symbol and
      // thunk is queued, and `$define` evaluates it after the components exist.
      Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(rotationAngleVarSym, zeroNum), $result);
    } else {
      addToGlobalVars(rotationAngleVarSym, rotationAngleInitThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // These direct settings must match `formPropertiesInit`, which applies the same values in
      // compiled mode.
      runtime.setAndCoerceProperty$Ex(formNameSym, appNameSym, "HUD", textTypeSym);
      runtime.setAndCoerceProperty$Ex(formNameSym, backgroundColorSym, formBackgroundColor, numberTypeSym);
      runtime.setAndCoerceProperty$Ex(formNameSym, closeScreenAnimationSym, "none", textTypeSym);
      runtime.setAndCoerceProperty$Ex(formNameSym, openScreenAnimationSym, "none", textTypeSym);
      runtime.setAndCoerceProperty$Ex(formNameSym, screenOrientationSym, "landscape", textTypeSym);
      runtime.setAndCoerceProperty$Ex(formNameSym, showListsAsJsonSym, Boolean.FALSE, booleanTypeSym);
      runtime.setAndCoerceProperty$Ex(formNameSym, sizingSym, "Responsive", textTypeSym);
      runtime.setAndCoerceProperty$Ex(formNameSym, themeSym, "Classic", textTypeSym);
      runtime.setAndCoerceProperty$Ex(formNameSym, titleSym, "ScanBLE", textTypeSym);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(formNameSym, titleVisibleSym, Boolean.FALSE, booleanTypeSym), $result);
    } else {
      // The Promise makes the property thunk run at most once, when `$define` forces it.
      addToFormDoAfterCreation(new Promise(formPropertiesInitThunk));
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // Binds the handler under "ScanBLE$Initialize", the name `lookupHandler` produces for
      // component "ScanBLE" and event "Initialize".
      runtime.addToCurrentFormEnvironment(initializeMethodSym, this.ScanBLE$Initialize);
    } else {
      addToFormEnvironment(initializeMethodSym, this.ScanBLE$Initialize);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // In REPL mode delegation is registered at once. Otherwise the pair of component and event
      // is queued and registered in the first loop of `$define`.
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "ScanBLE", "Initialize");
    } else {
      addToEvents(formNameSym, initializeEventSym);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(otherScreenClosedMethodSym, this.ScanBLE$OtherScreenClosed);
    } else {
      addToFormEnvironment(otherScreenClosedMethodSym, this.ScanBLE$OtherScreenClosed);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "ScanBLE", "OtherScreenClosed");
    } else {
      addToEvents(formNameSym, otherScreenClosedEventSym);
    }
    // The component field stays null until `$define` creates the object and stores it through
    // `SlotSet` under the symbol's text. That text must therefore equal this field's name exactly.
    this.扫描布局 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // The first argument is the parent container. The scan layout goes in the form, the
      // operation layout inside the scan layout, and the image, hint, gap and button inside the
      // operation layout. A parent must be declared before its children because `$define` looks
      // the parent up by name when building each child.
      Values.writeValues(runtime.addComponentWithinRepl(formNameSym, scanLayoutReplType, scanLayoutSym, scanLayoutInitThunk), $result);
    } else {
      addToComponents(formNameSym, scanLayoutType, scanLayoutSym, scanLayoutInitDeclaredThunk);
    }
    this.扫描操作布局 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(scanLayoutSym, operationLayoutReplType, operationLayoutSym, operationLayoutInitThunk), $result);
    } else {
      addToComponents(scanLayoutSym, operationLayoutType, operationLayoutSym, operationLayoutInitDeclaredThunk);
    }
    this.扫描图像 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(operationLayoutSym, scanImageReplType, scanImageSym, scanImageInitThunk), $result);
    } else {
      addToComponents(operationLayoutSym, scanImageType, scanImageSym, scanImageInitDeclaredThunk);
    }
    this.扫描提示 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(operationLayoutSym, scanHintReplType, scanHintSym, scanHintInitThunk), $result);
    } else {
      addToComponents(operationLayoutSym, scanHintType, scanHintSym, scanHintInitDeclaredThunk);
    }
    this.扫描布局间隙 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(operationLayoutSym, gapLayoutReplType, gapLayoutSym, gapLayoutInitThunk), $result);
    } else {
      addToComponents(operationLayoutSym, gapLayoutType, gapLayoutSym, gapLayoutInitDeclaredThunk);
    }
    this.再次扫描 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(operationLayoutSym, rescanButtonReplType, rescanButtonSym, rescanInitThunk), $result);
    } else {
      addToComponents(operationLayoutSym, rescanButtonType, rescanButtonSym, rescanInitDeclaredThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(rescanClickSym, this.再次扫描$Click);
    } else {
      addToFormEnvironment(rescanClickSym, this.再次扫描$Click);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "再次扫描", "Click");
    } else {
      addToEvents(rescanButtonSym, clickEventSym);
    }
    this.扫描列表显示框 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // The device list sits directly in the form, after the scan layout and its contents.
      Values.writeValues(runtime.addComponentWithinRepl(formNameSym, deviceListReplType, deviceListViewSym, deviceListInitThunk), $result);
    } else {
      addToComponents(formNameSym, deviceListType, deviceListViewSym, deviceListInitDeclaredThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(afterPickingSym, this.扫描列表显示框$AfterPicking);
    } else {
      addToFormEnvironment(afterPickingSym, this.扫描列表显示框$AfterPicking);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "扫描列表显示框", "AfterPicking");
    } else {
      addToEvents(deviceListViewSym, afterPickingEventSym);
    }
    // The BLE component sits directly in the form. Its DeviceFound handler is the only place that
    // fills the device list.
    this.BluetoothLE1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(formNameSym, bluetoothReplType, bluetoothSym, bluetoothInitThunk), $result);
    } else {
      addToComponents(formNameSym, bluetoothType, bluetoothSym, bluetoothInitDeclaredThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(deviceFoundSym, this.BluetoothLE1$DeviceFound);
    } else {
      addToFormEnvironment(deviceFoundSym, this.BluetoothLE1$DeviceFound);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "BluetoothLE1", "DeviceFound");
    } else {
      addToEvents(bluetoothSym, deviceFoundEventSym);
    }
    this.动画 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(formNameSym, animationClockReplType, animationClockSym, animationTimerInitThunk), $result);
    } else {
      addToComponents(formNameSym, animationClockType, animationClockSym, animationTimerInitDeclaredThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(animationTimerSym, this.动画$Timer);
    } else {
      addToFormEnvironment(animationTimerSym, this.动画$Timer);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "动画", "Timer");
    } else {
      addToEvents(animationClockSym, timerEventSym);
    }
    this.扫描超时 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(formNameSym, scanTimeoutReplType, scanTimeoutClockSym, scanTimeoutInitThunk), $result);
    } else {
      addToComponents(formNameSym, scanTimeoutType, scanTimeoutClockSym, scanTimeoutInitDeclaredThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(scanTimeoutTimerSym, this.扫描超时$Timer);
    } else {
      addToFormEnvironment(scanTimeoutTimerSym, this.扫描超时$Timer);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "扫描超时", "Timer");
    } else {
      addToEvents(scanTimeoutClockSym, timerEventSym);
    }
    this.DataFile1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // DataFile1 has no property thunk. Boolean.FALSE marks that, and the third pass in `$define`
      // skips it.
      Values.writeValues(runtime.addComponentWithinRepl(formNameSym, dataFileReplType, dataFileSym, Boolean.FALSE), $result);
    } else {
      addToComponents(formNameSym, dataFileType, dataFileSym, Boolean.FALSE);
    }
    // Runs only after every component, handler and event has been recorded or applied.
    runtime.initRuntime();
  }
  
  /**
   * The one-argument form returns Boolean.FALSE when the symbol is unbound. `dispatchGenericEvent`
   * uses that value to mean no handler.
   */
  public Object lookupInFormEnvironment(Symbol symbol) {
    return lookupInFormEnvironment(symbol, Boolean.FALSE);
  }
  
  /**
   * Supplies the value of the `*the-null-value*` global: a Java null.
   */
  static Object nullValueInit() {
    return null;
  }
  
  /**
   * Starting value of the global rotation angle.
   */
  static IntNum rotationAngleInit() {
    return zeroNum;
  }
  
  /**
   * Compiled-mode twin of the REPL branch in `run`. It sets the app name, colours, animations,
   * orientation, sizing, theme and title on the form, and returns the result of the last setter.
   */
  static Object formPropertiesInit() throws Throwable {
    runtime.setAndCoerceProperty$Ex(formNameSym, appNameSym, "HUD", textTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, backgroundColorSym, formBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, closeScreenAnimationSym, "none", textTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, openScreenAnimationSym, "none", textTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, screenOrientationSym, "landscape", textTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, showListsAsJsonSym, Boolean.FALSE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, sizingSym, "Responsive", textTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, themeSym, "Classic", textTypeSym);
    runtime.setAndCoerceProperty$Ex(formNameSym, titleSym, "ScanBLE", textTypeSym);
    return runtime.setAndCoerceProperty$Ex(formNameSym, titleVisibleSym, Boolean.FALSE, booleanTypeSym);
  }
  
  public Object ScanBLE$Initialize() throws Throwable {
    // Points the runtime at this screen so the component symbols below resolve against its
    // components.
    runtime.setThisForm();
    // Initialize starts both clocks, empties the list, and limits the scan to one service UUID.
    // Only then does it call StartScanning, so the filter is in place before the scan begins.
    runtime.setAndCoerceProperty$Ex(animationClockSym, timerEnabledSym, Boolean.TRUE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(scanTimeoutClockSym, timerEnabledSym, Boolean.TRUE, booleanTypeSym);
    // An empty string gives the list view no elements, clearing any earlier results.
    runtime.setAndCoerceProperty$Ex(deviceListViewSym, elementsFromStringSym, "", textTypeSym);
    // `initializeScanArgTypes` is the one-element list (text), so the UUID argument is coerced to
    // text before the call.
    runtime.callComponentMethod(bluetoothSym, scanForServiceSym, LList.list1("6e400001-b5a3-f393-e0a9-e50e24dcca9e"), initializeScanArgTypes);
    return runtime.callComponentMethod(bluetoothSym, startScanningSym, LList.Empty, LList.Empty);
  }
  
  /**
   * Stops both clocks and the BLE scan when another screen opened from this one closes. The
   * arguments are sanitized but not otherwise used.
   */
  public Object ScanBLE$OtherScreenClosed(Object otherScreenName, Object result) throws Throwable {
    runtime.sanitizeComponentData(otherScreenName);
    runtime.sanitizeComponentData(result);
    runtime.setThisForm();
    runtime.setAndCoerceProperty$Ex(animationClockSym, timerEnabledSym, Boolean.FALSE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(scanTimeoutClockSym, timerEnabledSym, Boolean.FALSE, booleanTypeSym);
    return runtime.callComponentMethod(bluetoothSym, stopScanningSym, LList.Empty, LList.Empty);
  }
  
  static Object scanLayoutInit() throws Throwable {
    // Gives the outer scroll layout its colour and the width value `fillParentSize`.
    runtime.setAndCoerceProperty$Ex(scanLayoutSym, backgroundColorSym, scanLayoutBackgroundColor, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(scanLayoutSym, widthSym, fillParentSize, numberTypeSym);
  }
  
  static Object scanLayoutInitDeclared() throws Throwable {
    runtime.setAndCoerceProperty$Ex(scanLayoutSym, backgroundColorSym, scanLayoutBackgroundColor, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(scanLayoutSym, widthSym, fillParentSize, numberTypeSym);
  }
  
  static Object operationLayoutInit() throws Throwable {
    // Sets vertical alignment, colour, the height value `operationLayoutHeight` and full width on
    // the row holding the image, hint and button.
    runtime.setAndCoerceProperty$Ex(operationLayoutSym, alignVerticalSym, verticalAlignCenter, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(operationLayoutSym, backgroundColorSym, operationLayoutBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(operationLayoutSym, heightSym, operationLayoutHeight, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(operationLayoutSym, widthSym, fillParentSize, numberTypeSym);
  }
  
  static Object operationLayoutInitDeclared() throws Throwable {
    runtime.setAndCoerceProperty$Ex(operationLayoutSym, alignVerticalSym, verticalAlignCenter, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(operationLayoutSym, backgroundColorSym, operationLayoutBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(operationLayoutSym, heightSym, operationLayoutHeight, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(operationLayoutSym, widthSym, fillParentSize, numberTypeSym);
  }
  
  static Object scanImageInit() throws Throwable {
    // Sets the image asset. The animation timer later turns this image through its RotationAngle
    // property.
    return runtime.setAndCoerceProperty$Ex(scanImageSym, pictureSym, "load1.png", textTypeSym);
  }
  
  static Object scanImageInitDeclared() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(scanImageSym, pictureSym, "load1.png", textTypeSym);
  }
  
  static Object scanHintInit() throws Throwable {
    runtime.setAndCoerceProperty$Ex(scanHintSym, fontBoldSym, Boolean.TRUE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(scanHintSym, fontSizeSym, scanHintFontSize, numberTypeSym);
    // Initial hint text. The rescan handler restores it, and the timeout handler replaces it.
    return runtime.setAndCoerceProperty$Ex(scanHintSym, textSym, "扫描中...", textTypeSym);
  }
  
  static Object scanHintInitDeclared() throws Throwable {
    runtime.setAndCoerceProperty$Ex(scanHintSym, fontBoldSym, Boolean.TRUE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(scanHintSym, fontSizeSym, scanHintFontSize, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(scanHintSym, textSym, "扫描中...", textTypeSym);
  }
  
  /**
   * Gives the gap row a colour and full width. It has no content set here.
   */
  static Object gapLayoutInit() throws Throwable {
    runtime.setAndCoerceProperty$Ex(gapLayoutSym, backgroundColorSym, gapLayoutBackgroundColor, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(gapLayoutSym, widthSym, fillParentSize, numberTypeSym);
  }
  
  static Object gapLayoutInitDeclared() throws Throwable {
    runtime.setAndCoerceProperty$Ex(gapLayoutSym, backgroundColorSym, gapLayoutBackgroundColor, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(gapLayoutSym, widthSym, fillParentSize, numberTypeSym);
  }
  
  static Object rescanInit() throws Throwable {
    // Sets colour, font size, shape, label and width on the rescan button.
    runtime.setAndCoerceProperty$Ex(rescanButtonSym, backgroundColorSym, rescanButtonBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(rescanButtonSym, fontSizeSym, smallFontSize, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(rescanButtonSym, shapeSym, roundedShape, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(rescanButtonSym, textSym, "再次扫描", textTypeSym);
    return runtime.setAndCoerceProperty$Ex(rescanButtonSym, widthSym, rescanButtonWidth, numberTypeSym);
  }
  
  static Object rescanInitDeclared() throws Throwable {
    runtime.setAndCoerceProperty$Ex(rescanButtonSym, backgroundColorSym, rescanButtonBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(rescanButtonSym, fontSizeSym, smallFontSize, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(rescanButtonSym, shapeSym, roundedShape, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(rescanButtonSym, textSym, "再次扫描", textTypeSym);
    return runtime.setAndCoerceProperty$Ex(rescanButtonSym, widthSym, rescanButtonWidth, numberTypeSym);
  }
  
  /**
   * Repeats the Initialize sequence for another scan. It clears the list, enables the timeout and
   * animation clocks, resets the hint text, sets the service filter and starts scanning. It does
   * not reset the angle global, so the image carries on from its current angle.
   */
  public Object 再次扫描$Click() throws Throwable {
    runtime.setThisForm();
    runtime.setAndCoerceProperty$Ex(deviceListViewSym, elementsFromStringSym, "", textTypeSym);
    runtime.setAndCoerceProperty$Ex(scanTimeoutClockSym, timerEnabledSym, Boolean.TRUE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(animationClockSym, timerEnabledSym, Boolean.TRUE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(scanHintSym, textSym, "扫描中...", textTypeSym);
    // `rescanArgTypes` is also (text), so the UUID is coerced the same way as in Initialize.
    runtime.callComponentMethod(bluetoothSym, scanForServiceSym, LList.list1("6e400001-b5a3-f393-e0a9-e50e24dcca9e"), rescanArgTypes);
    return runtime.callComponentMethod(bluetoothSym, startScanningSym, LList.Empty, LList.Empty);
  }
  
  static Object deviceListInit() throws Throwable {
    // Sets the device list's colours and text size, and the height value `fillParentSize`.
    runtime.setAndCoerceProperty$Ex(deviceListViewSym, backgroundColorSym, deviceListBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(deviceListViewSym, heightSym, fillParentSize, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(deviceListViewSym, selectionColorSym, deviceListSelectionColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(deviceListViewSym, textColorSym, deviceListTextColor, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(deviceListViewSym, textSizeSym, smallFontSize, numberTypeSym);
  }
  
  static Object deviceListInitDeclared() throws Throwable {
    runtime.setAndCoerceProperty$Ex(deviceListViewSym, backgroundColorSym, deviceListBackgroundColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(deviceListViewSym, heightSym, fillParentSize, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(deviceListViewSym, selectionColorSym, deviceListSelectionColor, numberTypeSym);
    runtime.setAndCoerceProperty$Ex(deviceListViewSym, textColorSym, deviceListTextColor, numberTypeSym);
    return runtime.setAndCoerceProperty$Ex(deviceListViewSym, textSizeSym, smallFontSize, numberTypeSym);
  }
  
  /**
   * Stops both clocks and the scan before closing, so no timer or DeviceFound event runs against
   * the screen as it goes. It then closes the screen, passing the list's Selection as the value
   * returned to the screen that opened it.
   */
  public Object 扫描列表显示框$AfterPicking() throws Throwable {
    runtime.setThisForm();
    runtime.setAndCoerceProperty$Ex(animationClockSym, timerEnabledSym, Boolean.FALSE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(scanTimeoutClockSym, timerEnabledSym, Boolean.FALSE, booleanTypeSym);
    runtime.callComponentMethod(bluetoothSym, stopScanningSym, LList.Empty, LList.Empty);
    // `closeScreenArgTypes` is (any), so the Selection is passed without coercion.
    return runtime.callYailPrimitive(runtime.close$Mnscreen$Mnwith$Mnvalue,
        LList.list1(runtime.get$Mnproperty.apply2(deviceListViewSym, selectionSym)), closeScreenArgTypes, "close screen with value");
  }
  
  static Object bluetoothInit() throws Throwable {
    // Only the connection timeout is set on the BLE component. The value 30 is passed through as
    // given.
    return runtime.setAndCoerceProperty$Ex(bluetoothSym, connectionTimeoutSym, bluetoothConnectionTimeout, numberTypeSym);
  }
  
  static Object bluetoothInitDeclared() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(bluetoothSym, connectionTimeoutSym, bluetoothConnectionTimeout, numberTypeSym);
  }
  
  /**
   * Each DeviceFound event replaces the list's contents with the BLE component's whole DeviceList
   * text rather than adding one entry. ElementsFromString splits that text on commas, so the list
   * always shows the component's current list.
   */
  public Object BluetoothLE1$DeviceFound() throws Throwable {
    runtime.setThisForm();
    return runtime.setAndCoerceProperty$Ex(deviceListViewSym, elementsFromStringSym, runtime.get$Mnproperty.apply2(bluetoothSym, bleDeviceListSym), textTypeSym);
  }
  
  static Object animationTimerInit() throws Throwable {
    // The animation clock is disabled when created and ticks every 100 milliseconds once
    // Initialize or a rescan enables it.
    runtime.setAndCoerceProperty$Ex(animationClockSym, timerEnabledSym, Boolean.FALSE, booleanTypeSym);
    return runtime.setAndCoerceProperty$Ex(animationClockSym, timerIntervalSym, animationInterval, numberTypeSym);
  }
  
  static Object animationTimerInitDeclared() throws Throwable {
    runtime.setAndCoerceProperty$Ex(animationClockSym, timerEnabledSym, Boolean.FALSE, booleanTypeSym);
    return runtime.setAndCoerceProperty$Ex(animationClockSym, timerIntervalSym, animationInterval, numberTypeSym);
  }
  
  // Resets the angle once it reaches 360, otherwise turns the scan image 5 degrees further.
  public Object 动画$Timer() throws Throwable {
    // Resolves component names against this screen before the global and the image are touched.
    runtime.setThisForm();
    Object result;
    // With the step of 5 the angle moves 0, 5, … 355, 360. When the read finds 360, the `>=` test
    // resets it to 0. One full turn takes 72 increments plus one reset tick, about 7.3 seconds at
    // 100 ms.
    if (runtime.callYailPrimitive(Scheme.numGEq,
        LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(rotationAngleVarSym, runtime.$Stthe$Mnnull$Mnvalue$St), fullTurnDegrees),
        compareArgTypes, ">=") != Boolean.FALSE) {
      // The reset branch only stores 0. The image keeps its 360 angle, which looks the same, until
      // the next tick sets it to 5.
      result = runtime.addGlobalVarToCurrentFormEnvironment(rotationAngleVarSym, zeroNum);
    } else {
      // Reads the global with `*the-null-value*` as the default if it is unbound. It then stores
      // the angle plus 5, with both operands coerced to numbers by `addArgTypes`.
      runtime.addGlobalVarToCurrentFormEnvironment(rotationAngleVarSym,
          runtime.callYailPrimitive(AddOp.PLUS,
              LList.list2(runtime.lookupGlobalVarInCurrentFormEnvironment(rotationAngleVarSym, runtime.$Stthe$Mnnull$Mnvalue$St), rotationStep),
              addArgTypes, "+"));
      // Reads the just-stored angle back and applies it to the image, so image and global agree
      // after every increment.
      result = runtime.setAndCoerceProperty$Ex(scanImageSym, rotationAngleSym,
          runtime.lookupGlobalVarInCurrentFormEnvironment(rotationAngleVarSym, runtime.$Stthe$Mnnull$Mnvalue$St), numberTypeSym);
    }
    return result;
  }
  
  static Object scanTimeoutInit() throws Throwable {
    // TimerAlwaysFires false means the timeout clock does not fire while the app is in the
    // background. The clock starts disabled, with a 30000 ms (30 second) interval.
    runtime.setAndCoerceProperty$Ex(scanTimeoutClockSym, timerAlwaysFiresSym, Boolean.FALSE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(scanTimeoutClockSym, timerEnabledSym, Boolean.FALSE, booleanTypeSym);
    return runtime.setAndCoerceProperty$Ex(scanTimeoutClockSym, timerIntervalSym, scanTimeoutInterval, numberTypeSym);
  }
  
  static Object scanTimeoutInitDeclared() throws Throwable {
    runtime.setAndCoerceProperty$Ex(scanTimeoutClockSym, timerAlwaysFiresSym, Boolean.FALSE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(scanTimeoutClockSym, timerEnabledSym, Boolean.FALSE, booleanTypeSym);
    return runtime.setAndCoerceProperty$Ex(scanTimeoutClockSym, timerIntervalSym, scanTimeoutInterval, numberTypeSym);
  }
  
  /**
   * Runs when the 30 second timeout fires. It stops the spinning animation, sets the hint to the
   * completed text and stops the BLE scan. Results already in the list stay visible.
   */
  public Object 扫描超时$Timer() throws Throwable {
    runtime.setThisForm();
    runtime.setAndCoerceProperty$Ex(animationClockSym, timerEnabledSym, Boolean.FALSE, booleanTypeSym);
    runtime.setAndCoerceProperty$Ex(scanHintSym, textSym, "扫描完成", textTypeSym);
    return runtime.callComponentMethod(bluetoothSym, stopScanningSym, LList.Empty, LList.Empty);
  }
  
  /**
   * Used by `dispatchGenericEvent` to build handler names. For a Button component raising Click,
   * it gives "Button" and the name "any$Button$Click".
   */
  public String getSimpleName(Object object) {
    return object.getClass().getSimpleName();
  }
  
  @Override
  public void onCreate(Bundle icicle) {
    // Classic mode must be set before `super.onCreate`, which builds the activity using that
    // setting.
    AppInventorCompatActivity.setClassicModeFromYail(true);
    super.onCreate(icicle);
  }
  
  /**
   * Does nothing, so every log call in this class has no effect. Callers still format their
   * messages before passing them here.
   */
  public void androidLogForm(Object message) {}
  
  public void addToFormEnvironment(Symbol symbol, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, this.form$Mnenvironment, value));
    // `put` replaces any existing binding, so registering the same symbol twice keeps only the
    // later value.
    this.form$Mnenvironment.put(symbol, value);
  }
  
  public Object lookupInFormEnvironment(Symbol symbol, Object defaultValue) {
    Environment environment = this.form$Mnenvironment;
    // Returns the default if the environment is not yet created or the symbol is unbound.
    // `isBoundInFormEnvironment` below has no null check and requires `run` to have created the
    // environment first.
    boolean bound = environment != null && environment.isBound(symbol);
    return bound ? this.form$Mnenvironment.get(symbol) : defaultValue;
  }
  
  public boolean isBoundInFormEnvironment(Symbol symbol) {
    return this.form$Mnenvironment.isBound(symbol);
  }
  
  public void addToGlobalVarEnvironment(Symbol symbol, Object value) {
    androidLogForm(
        Format.formatToString(
          0, 
          "Adding ~A to env ~A with value ~A", 
          symbol, 
          this.global$Mnvar$Mnenvironment, 
          value));
    // Globals live in their own environment, separate from components and handlers in the form
    // environment.
    this.global$Mnvar$Mnenvironment.put(symbol, value);
  }
  
  public void addToEvents(Object component$Mnname, Object event$Mnname) {
    // Each entry is a pair of component symbol and event symbol. Prepending means `$define`
    // registers them in reverse declaration order.
    this.events$Mnto$Mnregister = 
      lists.cons(lists.cons(component$Mnname, event$Mnname), this.events$Mnto$Mnregister);
  }
  
  public void addToComponents(Object container$Mnname, Object component$Mntype, Object component$Mnname, Object init$Mnthunk) {
    // Each entry is the list (container, type, name, thunk). `$define` reverses the list so
    // components are built in declaration order, which puts every parent before its children.
    this.components$Mnto$Mncreate = 
      lists.cons(LList.list4(container$Mnname, component$Mntype, component$Mnname, init$Mnthunk), this.components$Mnto$Mncreate);
  }
  
  public void addToGlobalVars(Object var, Object val$Mnthunk) {
    // Each entry is (variable symbol, initializer thunk). The thunk is applied in `$define`, not
    // here.
    this.global$Mnvars$Mnto$Mncreate = 
      lists.cons(LList.list2(var, val$Mnthunk), this.global$Mnvars$Mnto$Mncreate);
  }
  
  /**
   * Entries are Promises or thunks that `$define` forces, in reverse of this list's order, which
   * restores the order they were added.
   */
  public void addToFormDoAfterCreation(Object thunk) {
    this.form$Mndo$Mnafter$Mncreation = 
      lists.cons(thunk, this.form$Mndo$Mnafter$Mncreation);
  }
  
  public void sendError(Object error) {
    // Null is passed through as a null message rather than being turned into text.
    RetValManager.sendError(
        (error == null ? null : error.toString()));
  }
  
  /**
   * Calls `getMessage` on the exception through Kawa's named-part lookup and shows it in an alert.
   * A YailRuntimeError supplies its own error type as the title; anything else gets "Runtime
   * Error". Any failure while doing this is rethrown unchecked.
   */
  public void processException(Object ex) {
    try {
      Object exceptionMessage = Scheme.applyToArgs.apply1(
          GetNamedPart.getNamedPart.apply2(ex, getMessageSym));
      RuntimeErrorAlert.alert(
          this, 
          (exceptionMessage == null ? null : exceptionMessage.toString()), 
          (ex instanceof YailRuntimeError) 
            ? ((YailRuntimeError)ex).getErrorType() 
            : "Runtime Error", 
          "End Application");
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  /**
   * Calls the handler only when the component's name is bound in the form environment to this very
   * component object, compared by identity. If the name is unbound, delegation for that pair is
   * dropped so later events stop arriving. If it is bound to some other object, the method returns
   * false and keeps the registration.
   */
  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
    SimpleSymbol symbol = misc.string$To$Symbol(componentName);
    boolean handled = false;
    if (isBoundInFormEnvironment(symbol))  {
      Object registeredComponent = lookupInFormEnvironment(symbol);
      if (registeredComponent == component)  {
        Object eventHandler = lookupHandler(componentName, eventName);
        try {
          Scheme.apply.apply2(
              eventHandler, 
              LList.makeList(args, 0));
          // True only when the handler returns normally. A StopBlocksExecution quietly ends the
          // handler and leaves the result false.
          handled = true;
        } catch (StopBlocksExecution stopException) {
        }
        catch (PermissionException exception) {
          exception.printStackTrace();
          // A permission failure raised from the form's own PermissionNeeded event is reported
          // through `processException`. Any other permission failure goes to PermissionDenied with
          // the permission that was needed.
          if (this == component && Scheme.isEqual.apply(eventName, "PermissionNeeded")) {
            processException(exception);
            // Returns false on this path without calling PermissionDenied.
            return handled;
          }
          PermissionDenied(
              component, eventName, exception.getPermissionNeeded());
        } catch (Throwable throwable) {
          // Any other failure is logged (a no-op here), printed and shown through
          // `processException`, and the event counts as not handled.
          androidLogForm(throwable.getMessage());
          throwable.printStackTrace();
          processException(throwable);
        } 
      } 
    } else
      EventDispatcher.unregisterEventForDelegation(
        this, componentName, eventName); 
    return handled;
  }
  
  @Override
  public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
    // Builds "any$" + class simple name + "$" + event name. For example, ListView and AfterPicking
    // give "any$ListView$AfterPicking".
    FString handlerName = 
      mstrings.stringAppend(new CharSequence[] { "any$", 
          getSimpleName(component), "$", eventName });
    SimpleSymbol symbol = misc.string$To$Symbol(handlerName);
    Object eventHandler = lookupInFormEnvironment(symbol);
    // Boolean.FALSE from the one-argument lookup means no generic handler is bound. Otherwise the
    // handler receives the component, the notAlreadyHandled flag as a Scheme boolean, and then the
    // event's own arguments.
    if (eventHandler != Boolean.FALSE)   {
      try {
        Scheme.apply.apply2(
            eventHandler, 
            lists.cons(
              component, 
              lists.cons(
                notAlreadyHandled ? Boolean.TRUE : Boolean.FALSE, 
                LList.makeList(args, 0))));
      } catch (StopBlocksExecution stopException) {
      }
      catch (PermissionException exception) {
        exception.printStackTrace();
        // Same permission routing as in `dispatchEvent`. This method returns nothing, so there is
        // no handled flag to report.
        if (this == component && Scheme.isEqual.apply(eventName, "PermissionNeeded")) {
          processException(exception);
        }
        else {
          PermissionDenied(
            component, eventName, exception.getPermissionNeeded());
        } 
      } catch (Throwable throwable) {
        androidLogForm(throwable.getMessage());
        throwable.printStackTrace();
        processException(throwable);
      }  
    }
  }
  
  /**
   * Joins component and event names into the full handler name used when the handlers were bound.
   * For example, "再次扫描" and "Click" give "再次扫描$Click", the symbol the rescan handler is stored
   * under.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    return 
      lookupInFormEnvironment(
        misc.string$To$Symbol(
          EventDispatcher.makeFullEventName(
            (componentName == null ? null : componentName.toString()), 
            (eventName == null ? null : eventName.toString()))));
  }
  
  /**
   * Sets up the whole screen. It sets Scheme as the default language and runs `run`, whose
   * exceptions are shown but do not stop setup. It then binds the form under its own name and
   * registers the queued events. Next come four passes over the queued components (create,
   * globals, properties, Initialize), with the deferred form properties forced before the first.
   */
  @Override
  public void $define() {
    try {
      Language.setDefaults(Scheme.getInstance());
      try {
        run();
      } catch (Exception ex) {
        androidLogForm(ex.getMessage());
        processException(ex);
      } 
      // Publishes this instance through the static field only after `run` has finished recording.
      ScanBLE = this;
      // Top-level components name the form symbol as their container, so this binding must exist
      // before the creation loop looks containers up.
      addToFormEnvironment(formNameSym, this);
      for (Object events = this.events$Mnto$Mnregister; events != LList.Empty; events = (
        (Pair)events).getCdr()) {
        Object eventInfo = ((Pair)events).getCar();
        Object componentName = lists.car.apply1(eventInfo);
        String componentNameText = (componentName == null ? null : componentName.toString());
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentNameText, (
            eventName == null ? null : eventName.toString()));
      } 
      try {
        LList components = lists.reverse(this.components$Mnto$Mncreate);
        // Added after `run`, so it sits at the front of the list. After reversal,
        // `*the-null-value*` is therefore evaluated after the rotation angle global.
        addToGlobalVars(theNullValueSym, nullValueThunk);
        // Deferred form-level properties are forced before any component is created.
        for (Object thunks = lists.reverse(this.form$Mndo$Mnafter$Mncreation); thunks != LList.Empty; thunks = (
          (Pair)thunks).getCdr())
          misc.force(((Pair)thunks).getCar()); 
        // First pass: instantiates each component's class, named by its type string, with its
        // parent container as the constructor argument. The new object is stored in the same-named
        // field and bound in the form environment, so later children can find it as their
        // container.
        for (Object descriptors = components; descriptors != LList.Empty; descriptors = (
          (Pair)descriptors).getCdr()) {
          Object componentInfo = ((Pair)descriptors).getCar();
          Object component$Mnname = lists.caddr.apply1(componentInfo);
          Object component$Mntype = lists.cadr.apply1(componentInfo);
          Object container$Mnname = lists.car.apply1(componentInfo);
          Object component$Mncontainer = lookupInFormEnvironment((Symbol)container$Mnname);
          Object component$Mnobject = Invoke.make.apply2(component$Mntype, component$Mncontainer);
          SlotSet.setField.apply3(this, component$Mnname, component$Mnobject);
          addToFormEnvironment((Symbol)component$Mnname, component$Mnobject);
        } 
        // Globals are evaluated after every component exists. Each thunk is applied and its result
        // bound in the global-variable environment.
        for (Object pairs = lists.reverse(this.global$Mnvars$Mnto$Mncreate); pairs != LList.Empty; pairs = (
          (Pair)pairs).getCdr()) {
          Object varVal = ((Pair)pairs).getCar();
          Object var = lists.car.apply1(varVal);
          Object val$Mnthunk = lists.cadr.apply1(varVal);
          addToGlobalVarEnvironment((Symbol)var, Scheme.applyToArgs.apply1(val$Mnthunk));
        } 
        // Second pass over the same list: runs each component's property thunk in declaration
        // order, skipping entries marked Boolean.FALSE.
        for (Object descriptors = components; descriptors != LList.Empty; descriptors = (
          (Pair)descriptors).getCdr()) {
          Object componentInfo = ((Pair)descriptors).getCar();
          Object init$Mnthunk = lists.cadddr.apply1(componentInfo);
          if (init$Mnthunk != Boolean.FALSE)
            Scheme.applyToArgs.apply1(init$Mnthunk); 
        } 
        // Last pass: reads each component back from its field and calls its Initialize, once every
        // component has its properties set.
        for (Object descriptors = components; descriptors != LList.Empty; descriptors = (
          (Pair)descriptors).getCdr()) {
          Object componentInfo = ((Pair)descriptors).getCar();
          Object component$Mnname = lists.caddr.apply1(componentInfo);
          callInitialize(SlotGet.field.apply2(this, component$Mnname));
        }
      } catch (YailRuntimeError ex) {
        processException(ex);
      } 
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  /**
   * Interned symbols naming this screen's procedures, components, properties, events and coercion
   * types. They are created once in the static block below.
   */
  static final SimpleSymbol lookupHandlerSym;
  static final SimpleSymbol dispatchGenericEventSym;
  static final SimpleSymbol dispatchEventSym;
  static final SimpleSymbol sendErrorSym;
  static final SimpleSymbol addToFormDoAfterCreationSym;
  static final SimpleSymbol addToGlobalVarsSym;
  static final SimpleSymbol addToComponentsSym;
  static final SimpleSymbol addToEventsSym;
  static final SimpleSymbol addToGlobalVarEnvironmentSym;
  static final SimpleSymbol isBoundInFormEnvironmentSym;
  static final SimpleSymbol lookupInFormEnvironmentSym;
  static final SimpleSymbol addToFormEnvironmentSym;
  static final SimpleSymbol androidLogFormSym;
  static final SimpleSymbol getSimpleNameSym;
  static final FString dataFileType;
  static final SimpleSymbol dataFileSym;
  static final FString dataFileReplType;
  static final SimpleSymbol scanTimeoutTimerSym;
  static final FString scanTimeoutType;
  static final IntNum scanTimeoutInterval;
  static final SimpleSymbol timerAlwaysFiresSym;
  static final FString scanTimeoutReplType;
  static final SimpleSymbol timerEventSym;
  static final SimpleSymbol animationTimerSym;
  static final SimpleSymbol rotationAngleSym;
  static final SimpleSymbol numberTypeSym;
  static final PairWithPosition addArgTypes;
  static final IntNum rotationStep;
  static final PairWithPosition compareArgTypes;
  static final IntNum fullTurnDegrees;
  static final FString animationClockType;
  static final IntNum animationInterval;
  static final SimpleSymbol timerIntervalSym;
  static final FString animationClockReplType;
  static final SimpleSymbol deviceFoundEventSym;
  static final SimpleSymbol deviceFoundSym;
  static final SimpleSymbol bleDeviceListSym;
  static final FString bluetoothType;
  static final IntNum bluetoothConnectionTimeout;
  static final SimpleSymbol connectionTimeoutSym;
  static final FString bluetoothReplType;
  static final SimpleSymbol afterPickingEventSym;
  static final SimpleSymbol afterPickingSym;
  static final PairWithPosition closeScreenArgTypes;
  static final SimpleSymbol selectionSym;
  static final FString deviceListType;
  static final SimpleSymbol textSizeSym;
  static final IntNum deviceListTextColor;
  static final SimpleSymbol textColorSym;
  static final IntNum deviceListSelectionColor;
  static final SimpleSymbol selectionColorSym;
  static final IntNum deviceListBackgroundColor;
  static final FString deviceListReplType;
  static final SimpleSymbol clickEventSym;
  static final SimpleSymbol rescanClickSym;
  static final SimpleSymbol textTypeSym;
  static final PairWithPosition rescanArgTypes;
  static final FString rescanButtonType;
  static final IntNum rescanButtonWidth;
  static final IntNum roundedShape;
  static final SimpleSymbol shapeSym;
  static final IntNum smallFontSize;
  static final IntNum rescanButtonBackgroundColor;
  static final SimpleSymbol rescanButtonSym;
  static final FString rescanButtonReplType;
  static final FString gapLayoutType;
  static final IntNum gapLayoutBackgroundColor;
  static final SimpleSymbol gapLayoutSym;
  static final FString gapLayoutReplType;
  static final FString scanHintType;
  static final SimpleSymbol textSym;
  static final IntNum scanHintFontSize;
  static final SimpleSymbol fontSizeSym;
  static final SimpleSymbol fontBoldSym;
  static final SimpleSymbol scanHintSym;
  static final FString scanHintReplType;
  static final FString scanImageType;
  static final SimpleSymbol pictureSym;
  static final SimpleSymbol scanImageSym;
  static final FString scanImageReplType;
  static final FString operationLayoutType;
  static final IntNum operationLayoutHeight;
  static final SimpleSymbol heightSym;
  static final IntNum operationLayoutBackgroundColor;
  static final IntNum verticalAlignCenter;
  static final SimpleSymbol alignVerticalSym;
  static final SimpleSymbol operationLayoutSym;
  static final FString operationLayoutReplType;
  static final FString scanLayoutType;
  static final IntNum fillParentSize;
  static final SimpleSymbol widthSym;
  static final IntNum scanLayoutBackgroundColor;
  static final SimpleSymbol scanLayoutSym;
  static final FString scanLayoutReplType;
  static final SimpleSymbol otherScreenClosedEventSym;
  static final SimpleSymbol otherScreenClosedMethodSym;
  static final SimpleSymbol stopScanningSym;
  static final SimpleSymbol initializeEventSym;
  static final SimpleSymbol initializeMethodSym;
  static final SimpleSymbol startScanningSym;
  static final PairWithPosition initializeScanArgTypes;
  static final SimpleSymbol scanForServiceSym;
  static final SimpleSymbol bluetoothSym;
  static final SimpleSymbol elementsFromStringSym;
  static final SimpleSymbol deviceListViewSym;
  static final SimpleSymbol scanTimeoutClockSym;
  static final SimpleSymbol timerEnabledSym;
  static final SimpleSymbol animationClockSym;
  static final SimpleSymbol titleVisibleSym;
  static final SimpleSymbol titleSym;
  static final SimpleSymbol themeSym;
  static final SimpleSymbol sizingSym;
  static final SimpleSymbol booleanTypeSym;
  static final SimpleSymbol showListsAsJsonSym;
  static final SimpleSymbol screenOrientationSym;
  static final SimpleSymbol openScreenAnimationSym;
  static final SimpleSymbol closeScreenAnimationSym;
  static final IntNum formBackgroundColor;
  static final SimpleSymbol backgroundColorSym;
  static final SimpleSymbol appNameSym;
  static final IntNum zeroNum;
  static final SimpleSymbol rotationAngleVarSym;
  static final SimpleSymbol theNullValueSym;
  static final SimpleSymbol getMessageSym;
  static final SimpleSymbol formNameSym;
  
  static {
    try {
      lookupHandlerSym = (SimpleSymbol)(new SimpleSymbol("lookup-handler")).readResolve();
      dispatchGenericEventSym = (SimpleSymbol)(new SimpleSymbol("dispatchGenericEvent")).readResolve();
      dispatchEventSym = (SimpleSymbol)(new SimpleSymbol("dispatchEvent")).readResolve();
      sendErrorSym = (SimpleSymbol)(new SimpleSymbol("send-error")).readResolve();
      addToFormDoAfterCreationSym = (SimpleSymbol)(new SimpleSymbol("add-to-form-do-after-creation")).readResolve();
      addToGlobalVarsSym = (SimpleSymbol)(new SimpleSymbol("add-to-global-vars")).readResolve();
      addToComponentsSym = (SimpleSymbol)(new SimpleSymbol("add-to-components")).readResolve();
      addToEventsSym = (SimpleSymbol)(new SimpleSymbol("add-to-events")).readResolve();
      addToGlobalVarEnvironmentSym = (SimpleSymbol)(new SimpleSymbol("add-to-global-var-environment")).readResolve();
      isBoundInFormEnvironmentSym = (SimpleSymbol)(new SimpleSymbol("is-bound-in-form-environment")).readResolve();
      lookupInFormEnvironmentSym = (SimpleSymbol)(new SimpleSymbol("lookup-in-form-environment")).readResolve();
      addToFormEnvironmentSym = (SimpleSymbol)(new SimpleSymbol("add-to-form-environment")).readResolve();
      androidLogFormSym = (SimpleSymbol)(new SimpleSymbol("android-log-form")).readResolve();
      getSimpleNameSym = (SimpleSymbol)(new SimpleSymbol("get-simple-name")).readResolve();
      // Type strings are fully qualified class names that `$define` hands to `Invoke.make` to
      // construct each component.
      dataFileType = new FString("com.google.appinventor.components.runtime.DataFile");
      dataFileSym = (SimpleSymbol)(new SimpleSymbol("DataFile1")).readResolve();
      dataFileReplType = new FString("com.google.appinventor.components.runtime.DataFile");
      scanTimeoutTimerSym = (SimpleSymbol)(new SimpleSymbol("扫描超时$Timer")).readResolve();
      scanTimeoutType = new FString("com.google.appinventor.components.runtime.Clock");
      // TimerInterval values are in milliseconds, so the scan stops 30 seconds after the timeout
      // clock is enabled.
      scanTimeoutInterval = IntNum.make(30000);
      timerAlwaysFiresSym = (SimpleSymbol)(new SimpleSymbol("TimerAlwaysFires")).readResolve();
      scanTimeoutReplType = new FString("com.google.appinventor.components.runtime.Clock");
      timerEventSym = (SimpleSymbol)(new SimpleSymbol("Timer")).readResolve();
      animationTimerSym = (SimpleSymbol)(new SimpleSymbol("动画$Timer")).readResolve();
      rotationAngleSym = (SimpleSymbol)(new SimpleSymbol("RotationAngle")).readResolve();
      numberTypeSym = (SimpleSymbol)(new SimpleSymbol("number")).readResolve();
      // The two-element list (number number) tells `callYailPrimitive` to coerce both operands of
      // "+" to numbers. PairWithPosition also carries a source position with each cell.
      addArgTypes = PairWithPosition.make(numberTypeSym,
          PairWithPosition.make(numberTypeSym, LList.Empty,
              "/tmp/1716792972062_0.4061616691639801-0/youngandroidproject/../src/valvadex/ai_sampleuser/QCJ/ScanBLE.yail",
              528611),
          "/tmp/1716792972062_0.4061616691639801-0/youngandroidproject/../src/valvadex/ai_sampleuser/QCJ/ScanBLE.yail",
          528603);
      // With a 100 ms animation interval, 5 degrees per tick adds up to 50 degrees a second.
      rotationStep = IntNum.make(5);
      // Coerces both sides of the `>=` test against 360 to numbers, in the same way as the
      // addition types.
      compareArgTypes = PairWithPosition.make(numberTypeSym,
          PairWithPosition.make(numberTypeSym, LList.Empty,
              "/tmp/1716792972062_0.4061616691639801-0/youngandroidproject/../src/valvadex/ai_sampleuser/QCJ/ScanBLE.yail",
              528468),
          "/tmp/1716792972062_0.4061616691639801-0/youngandroidproject/../src/valvadex/ai_sampleuser/QCJ/ScanBLE.yail",
          528460);
      fullTurnDegrees = IntNum.make(360);
      animationClockType = new FString("com.google.appinventor.components.runtime.Clock");
      animationInterval = IntNum.make(100);
      timerIntervalSym = (SimpleSymbol)(new SimpleSymbol("TimerInterval")).readResolve();
      animationClockReplType = new FString("com.google.appinventor.components.runtime.Clock");
      deviceFoundEventSym = (SimpleSymbol)(new SimpleSymbol("DeviceFound")).readResolve();
      deviceFoundSym = (SimpleSymbol)(new SimpleSymbol("BluetoothLE1$DeviceFound")).readResolve();
      bleDeviceListSym = (SimpleSymbol)(new SimpleSymbol("DeviceList")).readResolve();
      bluetoothType = new FString("edu.mit.appinventor.ble.BluetoothLE");
      bluetoothConnectionTimeout = IntNum.make(30);
      connectionTimeoutSym = (SimpleSymbol)(new SimpleSymbol("ConnectionTimeout")).readResolve();
      bluetoothReplType = new FString("edu.mit.appinventor.ble.BluetoothLE");
      afterPickingEventSym = (SimpleSymbol)(new SimpleSymbol("AfterPicking")).readResolve();
      afterPickingSym = (SimpleSymbol)(new SimpleSymbol("扫描列表显示框$AfterPicking")).readResolve();
      // A single (any) entry, so the value given to "close screen with value" is passed through
      // unchanged.
      closeScreenArgTypes = PairWithPosition.make((SimpleSymbol)(new SimpleSymbol("any")).readResolve(), LList.Empty,
          "/tmp/1716792972062_0.4061616691639801-0/youngandroidproject/../src/valvadex/ai_sampleuser/QCJ/ScanBLE.yail",
          446761);
      selectionSym = (SimpleSymbol)(new SimpleSymbol("Selection")).readResolve();
      deviceListType = new FString("com.google.appinventor.components.runtime.ListView");
      textSizeSym = (SimpleSymbol)(new SimpleSymbol("TextSize")).readResolve();
      // Colours are stored as two-word IntNums so they stay unsigned ARGB values.
      deviceListTextColor = IntNum.make(new int[] {-16777216, 0});
      textColorSym = (SimpleSymbol)(new SimpleSymbol("TextColor")).readResolve();
      deviceListSelectionColor = IntNum.make(new int[] {-16776961, 0});
      selectionColorSym = (SimpleSymbol)(new SimpleSymbol("SelectionColor")).readResolve();
      deviceListBackgroundColor = IntNum.make(new int[] {-14336, 0});
      deviceListReplType = new FString("com.google.appinventor.components.runtime.ListView");
      clickEventSym = (SimpleSymbol)(new SimpleSymbol("Click")).readResolve();
      rescanClickSym = (SimpleSymbol)(new SimpleSymbol("再次扫描$Click")).readResolve();
      textTypeSym = (SimpleSymbol)(new SimpleSymbol("text")).readResolve();
      rescanArgTypes = PairWithPosition.make(textTypeSym, LList.Empty,
          "/tmp/1716792972062_0.4061616691639801-0/youngandroidproject/../src/valvadex/ai_sampleuser/QCJ/ScanBLE.yail",
          377197);
      rescanButtonType = new FString("com.google.appinventor.components.runtime.Button");
      rescanButtonWidth = IntNum.make(-1028);
      roundedShape = IntNum.make(1);
      shapeSym = (SimpleSymbol)(new SimpleSymbol("Shape")).readResolve();
      smallFontSize = IntNum.make(16);
      rescanButtonBackgroundColor = IntNum.make(new int[] {-3355444, 0});
      rescanButtonSym = (SimpleSymbol)(new SimpleSymbol("再次扫描")).readResolve();
      rescanButtonReplType = new FString("com.google.appinventor.components.runtime.Button");
      gapLayoutType = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
      gapLayoutBackgroundColor = IntNum.make(16777215);
      gapLayoutSym = (SimpleSymbol)(new SimpleSymbol("扫描布局间隙")).readResolve();
      gapLayoutReplType = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
      scanHintType = new FString("com.google.appinventor.components.runtime.Label");
      textSym = (SimpleSymbol)(new SimpleSymbol("Text")).readResolve();
      scanHintFontSize = IntNum.make(22);
      fontSizeSym = (SimpleSymbol)(new SimpleSymbol("FontSize")).readResolve();
      fontBoldSym = (SimpleSymbol)(new SimpleSymbol("FontBold")).readResolve();
      scanHintSym = (SimpleSymbol)(new SimpleSymbol("扫描提示")).readResolve();
      scanHintReplType = new FString("com.google.appinventor.components.runtime.Label");
      scanImageType = new FString("com.google.appinventor.components.runtime.Image");
      pictureSym = (SimpleSymbol)(new SimpleSymbol("Picture")).readResolve();
      scanImageSym = (SimpleSymbol)(new SimpleSymbol("扫描图像")).readResolve();
      scanImageReplType = new FString("com.google.appinventor.components.runtime.Image");
      operationLayoutType = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
      operationLayoutHeight = IntNum.make(-1012);
      heightSym = (SimpleSymbol)(new SimpleSymbol("Height")).readResolve();
      operationLayoutBackgroundColor = IntNum.make(16777215);
      verticalAlignCenter = IntNum.make(2);
      alignVerticalSym = (SimpleSymbol)(new SimpleSymbol("AlignVertical")).readResolve();
      operationLayoutSym = (SimpleSymbol)(new SimpleSymbol("扫描操作布局")).readResolve();
      operationLayoutReplType = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
      scanLayoutType = new FString("com.google.appinventor.components.runtime.VerticalScrollArrangement");
      fillParentSize = IntNum.make(-2);
      widthSym = (SimpleSymbol)(new SimpleSymbol("Width")).readResolve();
      scanLayoutBackgroundColor = IntNum.make(new int[] {-14336, 0});
      scanLayoutSym = (SimpleSymbol)(new SimpleSymbol("扫描布局")).readResolve();
      scanLayoutReplType = new FString("com.google.appinventor.components.runtime.VerticalScrollArrangement");
      otherScreenClosedEventSym = (SimpleSymbol)(new SimpleSymbol("OtherScreenClosed")).readResolve();
      otherScreenClosedMethodSym = (SimpleSymbol)(new SimpleSymbol("ScanBLE$OtherScreenClosed")).readResolve();
      stopScanningSym = (SimpleSymbol)(new SimpleSymbol("StopScanning")).readResolve();
      initializeEventSym = (SimpleSymbol)(new SimpleSymbol("Initialize")).readResolve();
      initializeMethodSym = (SimpleSymbol)(new SimpleSymbol("ScanBLE$Initialize")).readResolve();
      startScanningSym = (SimpleSymbol)(new SimpleSymbol("StartScanning")).readResolve();
      initializeScanArgTypes = PairWithPosition.make(textTypeSym, LList.Empty,
          "/tmp/1716792972062_0.4061616691639801-0/youngandroidproject/../src/valvadex/ai_sampleuser/QCJ/ScanBLE.yail",
          98601);
      scanForServiceSym = (SimpleSymbol)(new SimpleSymbol("ScanForService")).readResolve();
      bluetoothSym = (SimpleSymbol)(new SimpleSymbol("BluetoothLE1")).readResolve();
      elementsFromStringSym = (SimpleSymbol)(new SimpleSymbol("ElementsFromString")).readResolve();
      deviceListViewSym = (SimpleSymbol)(new SimpleSymbol("扫描列表显示框")).readResolve();
      scanTimeoutClockSym = (SimpleSymbol)(new SimpleSymbol("扫描超时")).readResolve();
      timerEnabledSym = (SimpleSymbol)(new SimpleSymbol("TimerEnabled")).readResolve();
      animationClockSym = (SimpleSymbol)(new SimpleSymbol("动画")).readResolve();
      titleVisibleSym = (SimpleSymbol)(new SimpleSymbol("TitleVisible")).readResolve();
      titleSym = (SimpleSymbol)(new SimpleSymbol("Title")).readResolve();
      themeSym = (SimpleSymbol)(new SimpleSymbol("Theme")).readResolve();
      sizingSym = (SimpleSymbol)(new SimpleSymbol("Sizing")).readResolve();
      booleanTypeSym = (SimpleSymbol)(new SimpleSymbol("boolean")).readResolve();
      showListsAsJsonSym = (SimpleSymbol)(new SimpleSymbol("ShowListsAsJson")).readResolve();
      screenOrientationSym = (SimpleSymbol)(new SimpleSymbol("ScreenOrientation")).readResolve();
      openScreenAnimationSym = (SimpleSymbol)(new SimpleSymbol("OpenScreenAnimation")).readResolve();
      closeScreenAnimationSym = (SimpleSymbol)(new SimpleSymbol("CloseScreenAnimation")).readResolve();
      formBackgroundColor = IntNum.make(new int[] {-14336, 0});
      backgroundColorSym = (SimpleSymbol)(new SimpleSymbol("BackgroundColor")).readResolve();
      appNameSym = (SimpleSymbol)(new SimpleSymbol("AppName")).readResolve();
      zeroNum = IntNum.make(0);
      // Symbol of the only global variable, holding the image's current angle in degrees. The
      // rotation initializer and the animation timer both use it.
      rotationAngleVarSym = (SimpleSymbol)(new SimpleSymbol("g$旋转角度")).readResolve();
      theNullValueSym = (SimpleSymbol)(new SimpleSymbol("*the-null-value*")).readResolve();
      getMessageSym = (SimpleSymbol)(new SimpleSymbol("getMessage")).readResolve();
      // Names the form itself. It is the container symbol for top-level components and the base of
      // both environment names.
      formNameSym = (SimpleSymbol)(new SimpleSymbol("ScanBLE")).readResolve();
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }
  
  /**
   * Converts each symbol to its string and conses them onto a reversed list. `reverseInPlace`
   * restores the original order before `string-append` is applied and the result is interned. For
   * example, symbols `a` and `b` give the symbol `ab`. An element that is not a Symbol raises
   * ClassCastException.
   */
  public static SimpleSymbol symbolAppend(Object[] symbols) throws Throwable {
    LList symbols$Mnlist = LList.makeList(symbols, 0);
    // Reflection is needed because the field is named "string-append", which is not a valid Java
    // identifier.
    Procedure stringAppend = (Procedure) mstrings.class.getField("string-append").get(null);
    Object names = LList.Empty;
    for (Object rest = symbols$Mnlist; rest != LList.Empty; rest = (
      (Pair)rest).getCdr()) 
      names = Pair.make(
        misc.symbol$To$String((Symbol)((Pair)rest).getCar()), 
        names);
    Object joined = Scheme.apply.apply2(stringAppend, LList.reverseInPlace(names));
    return misc.string$To$Symbol((CharSequence)joined);
  }
  
  /**
   * Set to the instance once its `run` has completed inside `$define`.
   */
  public static ScanBLE ScanBLE;
  
  public Boolean $Stdebug$Mnform$St;
  
  /**
   * Component fields are filled reflectively by `$define` using the component symbol's text. They
   * stay null between `run` and the creation pass.
   */
  public BluetoothLE BluetoothLE1;
  
  public DataFile DataFile1;
  
  /**
   * Holds (container, type, name, thunk) entries, newest first, until `$define` reverses and
   * consumes them.
   */
  public LList components$Mnto$Mncreate;
  
  public LList events$Mnto$Mnregister;
  
  public LList form$Mndo$Mnafter$Mncreation;
  
  /**
   * Maps component names, handler names and the form name to their objects. Dispatch depends on
   * these bindings.
   */
  public Environment form$Mnenvironment;
  
  public Symbol form$Mnname$Mnsymbol;
  
  /**
   * Holds global variables such as the rotation angle, kept apart from components and handlers.
   */
  public Environment global$Mnvar$Mnenvironment;
  
  public LList global$Mnvars$Mnto$Mncreate;
  
  public Button 再次扫描;
  
  public Clock 动画;
  
  public ListView 扫描列表显示框;
  
  public Image 扫描图像;
  
  public VerticalScrollArrangement 扫描布局;
  
  public HorizontalArrangement 扫描布局间隙;
  
  public Label 扫描提示;
  
  public HorizontalArrangement 扫描操作布局;
  
  public Clock 扫描超时;
  
  /**
   * Procedure objects that expose this class's methods to Scheme code. Each is built in the
   * constructor with its frame selector.
   */
  public final ModuleMethod get$Mnsimple$Mnname;
  
  public final ModuleMethod onCreate;
  
  public final ModuleMethod android$Mnlog$Mnform;
  
  public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
  
  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
  
  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
  
  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
  
  public final ModuleMethod add$Mnto$Mnevents;
  
  public final ModuleMethod add$Mnto$Mncomponents;
  
  public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
  
  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
  
  public final ModuleMethod send$Mnerror;
  
  public final ModuleMethod process$Mnexception;
  
  public final ModuleMethod dispatchEvent;
  
  public final ModuleMethod dispatchGenericEvent;
  
  public final ModuleMethod lookup$Mnhandler;
  
  public final ModuleMethod $define;
  
  public final ModuleMethod ScanBLE$Initialize;
  
  public final ModuleMethod ScanBLE$OtherScreenClosed;
  
  public final ModuleMethod 再次扫描$Click;
  
  public final ModuleMethod 扫描列表显示框$AfterPicking;
  
  public final ModuleMethod BluetoothLE1$DeviceFound;
  
  public final ModuleMethod 动画$Timer;
  
  public final ModuleMethod 扫描超时$Timer;
  
  // Throws any Throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Because T is erased, this cast never fails, and the original throwable propagates as is,
    // checked or not. Callers write `throw rethrow(t)` so the compiler sees that their branch ends
    // there.
    throw (T) thrown;
  }
}
