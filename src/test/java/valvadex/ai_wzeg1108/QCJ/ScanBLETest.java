/*
 * Runs the ScanBLE screen under Robolectric, against a shadow Bluetooth LE scanner and a
 * main-looper clock that only moves when told to. The tests check the screen's layout, its
 * service-filtered scan, the list of found devices, the turning scan image, the 30 s scan timeout,
 * rescanning, closing with a picked device, and its error and permission alerts. Each test calls
 * start before reading the screen, and start stores the controller and screen that the helpers
 * use. Peripherals must be added to the scanner before start. Time passes only through idle, so
 * every timer tick an assertion counts comes from an idle call.
 */
package valvadex.ai_wzeg1108.QCJ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.ParcelUuid;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.google.appinventor.components.runtime.Clock;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;

import gnu.mapping.Procedure0;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import kawa.lib.misc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

@RunWith(RobolectricTestRunner.class)
public class ScanBLETest {
  /**
   * The 128-bit service UUID that the screen's scan filters on; advert puts it into the adverts
   * that are expected in the list.
   */
  private static final String SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";

  private ActivityController<ScanBLE> controller;
  private ScanBLE screen;

  /**
   * Grants BLUETOOTH_SCAN to the application before the activity is built, so the screen's first
   * scan already sees it; setup() takes the activity through create, start and resume.
   */
  private ScanBLE start(boolean scanGranted) {
    if (scanGranted) {
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
    }
    controller = Robolectric.buildActivity(ScanBLE.class).setup();
    screen = controller.get();
    return screen;
  }

  /** The radio: a peripheral added here is reported to each scan started after that. */
  private static ShadowBluetoothLeScanner scanner() {
    return shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
  }

  /**
   * Advances the main looper's clock by millis and runs everything due by then, which is what
   * makes the Clock timers tick; with 0 it only runs work that is already posted.
   */
  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /**
   * The scan status text: 扫描中... while scanning, and 扫描完成 once the timeout has ended the scan.
   */
  private String hint() {
    return screen.扫描提示.getView().getText().toString();
  }

  private float angle() {
    return screen.扫描图像.getView().getRotation();
  }

  /**
   * Reads the items straight from the list view's adapter, so it sees what is shown, in display
   * order.
   */
  private List<Object> listed() {
    ListAdapter adapter = screen.扫描列表显示框.getView().getAdapter();
    List<Object> items = new ArrayList<>();
    for (int i = 0; i < adapter.getCount(); i++) {
      items.add(adapter.getItem(i));
    }
    return items;
  }

  /** A peripheral's advertisement: its name and, where given, the one service it offers. */
  private static ScanResult advert(String address, String name, String service, int rssi, long time) {
    // Builds raw advertising data as AD structures. Each is a length byte that counts the type
    // byte plus the data, then the type: 0x01 flags, 0x07 complete list of 128-bit service UUIDs,
    // 0x09 complete local name.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    bytes.write(2);
    bytes.write(0x01);
    bytes.write(0x06);
    if (service != null) {
      UUID uuid = UUID.fromString(service);
      // BLE carries a 128-bit UUID least significant byte first; writing the low 64 bits and then
      // the high 64 bits, both little-endian, reverses all 16 bytes.
      ByteBuffer le = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
      le.putLong(uuid.getLeastSignificantBits()).putLong(uuid.getMostSignificantBits());
      bytes.write(17);
      bytes.write(0x07);
      bytes.write(le.array(), 0, 16);
    }
    byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
    // For "HUD-1" the name is 5 UTF-8 bytes, so the length byte is 6.
    bytes.write(nameBytes.length + 1);
    bytes.write(0x09);
    bytes.write(nameBytes, 0, nameBytes.length);
    // ScanRecord parses the bytes into the service UUID and name that the scan filter and the
    // device list read; time becomes the result's timestamp.
    return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address),
        ScanRecord.parseFromBytes(bytes.toByteArray()), rssi, time);
  }

  private void assertScanningForService() {
    assertEquals(1, scanner().getActiveScans().size());
    assertEquals(ParcelUuid.fromString(SERVICE), scanner().getActiveScans().get(0).scanFilters().get(0).getServiceUuid());
  }

  /**
   * Waits 30 s, as long as the scan timeout, then expects the image not to have turned, no 扫描完成
   * from the timeout timer and no running scan; together these show that both timers and the scan
   * were stopped.
   */
  private void assertTimersAndScanStopped() {
    float angle = angle();
    idle(30_000);
    assertEquals(angle, angle(), 0);
    assertEquals("扫描中...", hint());
    assertTrue(scanner().getActiveScans().isEmpty());
  }

  /**
   * Runs in a 731 by 411 dp landscape configuration, so the width checks below are made against a
   * landscape display.
   */
  @Test
  @Config(qualifiers = "w731dp-h411dp-land")
  public void opensAsDesigned() {
    start(true);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
    // android.R.id.content holds the form's own vertical LinearLayout as its first child, and the
    // form's components are placed in that layout.
    ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(2, content.getChildCount());
    assertSame(screen.扫描布局.getView(), content.getChildAt(0));
    assertSame(screen.扫描列表显示框.getView(), content.getChildAt(1));
    // 扫描布局's view wraps its contents in one inner group, and that group holds the operation row.
    ViewGroup column = (ViewGroup) screen.扫描布局.getView().getChildAt(0);
    assertEquals(1, column.getChildCount());
    assertSame(screen.扫描操作布局.getView(), column.getChildAt(0));
    ViewGroup row = screen.扫描操作布局.getView();
    assertEquals(Arrays.asList(screen.扫描图像.getView(), screen.扫描提示.getView(), screen.扫描布局间隙.getView(),
        screen.再次扫描.getView()), Arrays.asList(row.getChildAt(0), row.getChildAt(1), row.getChildAt(2), row.getChildAt(3)));
    assertEquals(4, row.getChildCount());
    View button = screen.再次扫描.getView();
    // The button must have a width and lie inside the row, and the row must lie inside the
    // display, so nothing is pushed off a short landscape screen.
    assertTrue(button.getWidth() > 0 && button.getLeft() >= 0 && button.getRight() <= row.getWidth());
    int[] at = new int[2];
    row.getLocationInWindow(at);
    assertTrue(row.getWidth() > 0 && at[0] + row.getWidth() <= screen.getResources().getDisplayMetrics().widthPixels);
    assertNotNull(screen.BluetoothLE1);
    assertNotNull(screen.动画);
    assertNotNull(screen.扫描超时);
    assertNotNull(screen.DataFile1);

    assertEquals("扫描中...", hint());
    assertTrue(screen.扫描提示.getView().getTypeface().getStyle() == android.graphics.Typeface.BOLD);
    assertEquals("再次扫描", screen.再次扫描.getView().getText().toString());
    BitmapDrawable picture = (BitmapDrawable) screen.扫描图像.getView().getDrawable();
    assertEquals(64, picture.getBitmap().getWidth());
    assertTrue(listed().isEmpty());
    assertScanningForService();
    // One animation tick, 100 ms after start, turns the image from 0 to 5 degrees.
    idle(100);
    assertEquals(5, angle(), 0);
  }
  /** Robolectric reports the peripherals in no set order, so entries are compared sorted. */
  @Test
  public void listsFoundDevicesThatOfferTheServiceOnceEach() {
    scanner().addScanResult(advert("00:11:22:33:44:01", "HUD-1", SERVICE, -50, 1));
    scanner().addScanResult(advert("00:11:22:33:44:02", "HUD-2", SERVICE, -60, 2));
    // This advert offers a different service, and the next one repeats the first device; neither
    // may add an entry.
    scanner().addScanResult(advert("00:11:22:33:44:03", "Other", "0000180d-0000-1000-8000-00805f9b34fb", -30, 3));
    scanner().addScanResult(advert("00:11:22:33:44:01", "HUD-1", SERVICE, -50, 4));
    start(true);
    List<Object> listed = listed();
    listed.sort(null);
    // Each entry is the address, the name and the RSSI, separated by single spaces.
    assertEquals(Arrays.asList("00:11:22:33:44:01 HUD-1 -50", "00:11:22:33:44:02 HUD-2 -60"), listed);
  }

  @Test
  public void pickingADeviceClosesTheScreenWithIt() {
    scanner().addScanResult(advert("00:11:22:33:44:01", "HUD-1", SERVICE, -50, 1));
    scanner().addScanResult(advert("00:11:22:33:44:02", "HUD-2", SERVICE, -60, 2));
    start(true);
    android.widget.ListView list = screen.扫描列表显示框.getView();
    // Clicking position 1 goes through the ListView's item click listener, which sets the
    // selection and raises AfterPicking.
    list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
    assertTrue(screen.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    // The result extra must hold the picked entry's text, the same second item that the list
    // shows.
    assertEquals(listed().get(1), shadowOf(screen).getResultIntent().getStringExtra(Form.RESULT_NAME));
    assertTimersAndScanStopped();
  }

  @Test
  public void imageTurnsFiveDegreesATickAndStartsOverAt360() {
    start(true);
    // Ticks come every 100 ms at 5 degrees each: 300 ms gives 15 degrees, and 7200 ms in all gives
    // 72 ticks, or 360 degrees.
    idle(300);
    assertEquals(15, angle(), 0);
    idle(6_900);
    assertEquals(360, angle(), 0);
    // The tick at 7300 ms leaves 360 in place, and the one at 7400 ms starts the turn over at 5.
    idle(100);
    assertEquals(360, angle(), 0);
    idle(100);
    assertEquals(5, angle(), 0);
  }

  @Test
  public void scanTimesOutAfter30sButNotInTheBackground() {
    start(true);
    // The test expects the timeout clock to stay quiet in the background, so 30 s spent paused
    // must neither end the scan nor change the hint.
    controller.pause();
    idle(30_000);
    assertEquals("扫描中...", hint());
    assertScanningForService();
    controller.resume();
    // After resume, a timeout tick comes within 30 s and ends the scan; the animation stops with
    // it, so the angle holds through the following second.
    idle(30_000);
    assertEquals("扫描完成", hint());
    assertTrue(scanner().getActiveScans().isEmpty());
    float angle = angle();
    idle(1_000);
    assertEquals(angle, angle(), 0);
  }

  @Test
  public void rescanButtonScansAgainAfterATimeout() {
    start(true);
    idle(30_000);
    // Fills the list with a dummy item, so that the click below can show that rescanning empties
    // it.
    screen.扫描列表显示框.ElementsFromString("gone");
    float angle = angle();
    // The tap raises Click; the image must then turn on from where it stopped rather than from 0.
    screen.再次扫描.getView().performClick();
    assertTrue(listed().isEmpty());
    assertEquals("扫描中...", hint());
    assertScanningForService();
    idle(100);
    assertEquals(angle + 5, angle(), 0);
    // The timeout is counted from the tap: at 100 + 29800 ms the screen is still scanning, and at
    // 30000 ms the scan ends.
    idle(29_800);
    assertEquals("扫描中...", hint());
    idle(100);
    assertEquals("扫描完成", hint());
  }

  @Test
  public void backFromAnotherScreenStopsTimersAndScan() {
    start(true);
    // A second ScanBLE stands for the other screen; its result reaches this screen's
    // onActivityResult, which raises OtherScreenClosed.
    Intent other = new Intent(screen, ScanBLE.class);
    screen.startActivityForResult(other, 1);
    // The other screen opens in front of this one; its result comes back after it pauses and
    // before it is destroyed.
    ActivityController<ScanBLE> otherScreen = Robolectric.buildActivity(ScanBLE.class, other).setup().pause();
    // The result carries the other screen's name and value in the same extras that closeWithValue
    // writes.
    Intent result = new Intent().putExtra(Form.SCREEN_NAME, "Other").putExtra(Form.RESULT_NAME, "done");
    shadowOf(screen).receiveResult(other, Activity.RESULT_OK, result);
    otherScreen.stop().destroy();
    assertTimersAndScanStopped();
  }

  @Test
  public void eventsReachOnlyTheInstanceBoundUnderTheirName() {
    start(true);
    // This Clock belongs to the screen but is bound under no name, so no handler takes its Timer:
    // dispatchEvent returns false, and neither the hint nor the angle moves.
    Clock stale = new Clock(screen);
    assertFalse(EventDispatcher.dispatchEvent(stale, "Timer"));
    assertEquals("扫描中...", hint());
    assertEquals(0, angle(), 0);

    int[] calls = new int[1];
    // Registering Ghost for Timer leaves 动画's own Timer handled under its own name, so that
    // dispatch still returns true.
    EventDispatcher.registerEventForDelegation(screen, "Ghost", "Timer");
    assertTrue(EventDispatcher.dispatchEvent(screen.动画, "Timer"));
    // Binding Ghost to 动画 and Ghost$Timer to a counting procedure is not enough on its own: the
    // next dispatch must leave the count at 0, and the handler must run once only after Ghost is
    // registered again.
    screen.addToFormEnvironment(misc.string$To$Symbol("Ghost"), screen.动画);
    screen.addToFormEnvironment(misc.string$To$Symbol("Ghost$Timer"), new Procedure0() {
      @Override
      public Object apply0() {
        return ++calls[0];
      }
    });
    EventDispatcher.dispatchEvent(screen.动画, "Timer");
    assertEquals(0, calls[0]);
    EventDispatcher.registerEventForDelegation(screen, "Ghost", "Timer");
    EventDispatcher.dispatchEvent(screen.动画, "Timer");
    assertEquals(1, calls[0]);
  }

  @Test
  public void aFailingHandlerShowsTheRuntimeErrorAlert() {
    start(true);
    // Replacing the rotation angle global with text makes the next animation tick, 100 ms later,
    // fail in its >= comparison; the screen must then show the runtime error alert titled with
    // that message and offering End Application.
    screen.addToGlobalVarEnvironment(misc.string$To$Symbol("g$旋转角度"), "no number");
    idle(100);
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Bad arguments to >=", shadowOf(alert).getTitle().toString());
    assertEquals("End Application", alert.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    // Runs the work that the button click posted, after which the screen must be finishing.
    idle(0);
    assertTrue(screen.isFinishing());
  }

  @Test
  public void scanWithoutPermissionTellsTheUserAndDoesNotScan() {
    start(false);
    // This is the alert that Form.PermissionDenied shows when no handler takes the event; it must
    // name the missing permission, and no scan may be running.
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Permission Denied", shadowOf(alert).getTitle().toString());
    assertTrue(shadowOf(alert).getMessage().toString().contains(Manifest.permission.BLUETOOTH_SCAN));
    assertTrue(scanner().getActiveScans().isEmpty());
  }
}
