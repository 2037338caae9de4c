/*
 * Routes each call made through one of ScanBLE's ModuleMethods to the matching ScanBLE code,
 * picked by the method's selector number. Instance methods run on $main, while nullValueInit,
 * rotationAngleInit, formPropertiesInit and every *Init and *InitDeclared case are static and need
 * no instance. Methods with no value return Values.empty, and boolean results come back as
 * Boolean.TRUE or Boolean.FALSE. The name arguments of the two event cases are passed through
 * text. A selector with no case throws IllegalArgumentException.
 */
package valvadex.ai_wzeg1108.QCJ;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

/**
 * The body that ScanBLE's ModuleMethods hand their calls to: each selector created in ScanBLE's
 * constructor runs the ScanBLE method or static init it names.
 */
public class ScanBLE$frame extends ModuleBody implements ModuleMethod.Body {
  /**
   * Receives the calls of every case that is not static, so it must be set before such a selector
   * is applied; the static init cases work while it is still null.
   */
  public ScanBLE $main;

  @Override
  public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
    switch (method.selector) {
      case 1:
        return $main.getSimpleName(args[0]);
      case 2:
        $main.onCreate((Bundle) args[0]);
        return Values.empty;
      case 3:
        $main.androidLogForm(args[0]);
        return Values.empty;
      case 4:
        $main.addToFormEnvironment((Symbol) args[0], args[1]);
        return Values.empty;
      case 5:
        // The argument count picks the overload: a lone symbol uses the one-argument lookup, and
        // any other count passes args[1] as the second argument, so a call with no arguments
        // throws ArrayIndexOutOfBoundsException.
        return args.length == 1
            ? $main.lookupInFormEnvironment((Symbol) args[0])
            : $main.lookupInFormEnvironment((Symbol) args[0], args[1]);
      case 7:
        return $main.isBoundInFormEnvironment((Symbol) args[0]) ? Boolean.TRUE : Boolean.FALSE;
      case 8:
        $main.addToGlobalVarEnvironment((Symbol) args[0], args[1]);
        return Values.empty;
      case 9:
        $main.addToEvents(args[0], args[1]);
        return Values.empty;
      case 10:
        $main.addToComponents(args[0], args[1], args[2], args[3]);
        return Values.empty;
      case 11:
        $main.addToGlobalVars(args[0], args[1]);
        return Values.empty;
      case 12:
        $main.addToFormDoAfterCreation(args[0]);
        return Values.empty;
      case 13:
        $main.sendError(args[0]);
        return Values.empty;
      case 14:
        $main.processException(args[0]);
        return Values.empty;
      case 15:
        // args[1] and args[2] become strings through text; args[3] must already be an Object[], or
        // the cast throws ClassCastException.
        return $main.dispatchEvent((Component) args[0], text(args[1]), text(args[2]), (Object[]) args[3])
            ? Boolean.TRUE : Boolean.FALSE;
      case 16:
        // Only the Boolean.FALSE object itself counts as false here; null or any other object
        // passes true.
        $main.dispatchGenericEvent((Component) args[0], text(args[1]), args[2] != Boolean.FALSE, (Object[]) args[3]);
        return Values.empty;
      case 17:
        return $main.lookupHandler(args[0], args[1]);
      case 18:
        return ScanBLE.nullValueInit();
      case 19:
        $main.$define();
        return Values.empty;
      case 20:
        return ScanBLE.rotationAngleInit();
      case 21:
        return ScanBLE.formPropertiesInit();
      case 22:
        return $main.ScanBLE$Initialize();
      case 23:
        return $main.ScanBLE$OtherScreenClosed(args[0], args[1]);
      case 24:
        return ScanBLE.scanLayoutInit();
      case 25:
        return ScanBLE.scanLayoutInitDeclared();
      case 26:
        return ScanBLE.operationLayoutInit();
      case 27:
        return ScanBLE.operationLayoutInitDeclared();
      case 28:
        return ScanBLE.scanImageInit();
      case 29:
        return ScanBLE.scanImageInitDeclared();
      case 30:
        return ScanBLE.scanHintInit();
      case 31:
        return ScanBLE.scanHintInitDeclared();
      case 32:
        return ScanBLE.gapLayoutInit();
      case 33:
        return ScanBLE.gapLayoutInitDeclared();
      case 34:
        return ScanBLE.rescanInit();
      case 35:
        return ScanBLE.rescanInitDeclared();
      case 36:
        return $main.再次扫描$Click();
      case 37:
        return ScanBLE.deviceListInit();
      case 38:
        return ScanBLE.deviceListInitDeclared();
      case 39:
        return $main.扫描列表显示框$AfterPicking();
      case 40:
        return ScanBLE.bluetoothInit();
      case 41:
        return ScanBLE.bluetoothInitDeclared();
      case 42:
        return $main.BluetoothLE1$DeviceFound();
      case 43:
        return ScanBLE.animationTimerInit();
      case 44:
        return ScanBLE.animationTimerInitDeclared();
      case 45:
        return $main.动画$Timer();
      case 46:
        return ScanBLE.scanTimeoutInit();
      case 47:
        return ScanBLE.scanTimeoutInitDeclared();
      case 48:
        return $main.扫描超时$Timer();
      default:
        throw new IllegalArgumentException("no selector " + method.selector);
    }
  }

  /**
   * Null stays null rather than becoming "null"; anything else gives its toString, so a symbol or
   * number given as a name is passed on as its text.
   */
  private static String text(Object value) {
    return value == null ? null : value.toString();
  }
}
