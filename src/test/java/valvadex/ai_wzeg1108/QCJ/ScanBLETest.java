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
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.ParcelUuid;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

@RunWith(RobolectricTestRunner.class)
public class ScanBLETest {
  private static final String SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";

  private ActivityController<ScanBLE> controller;
  private ScanBLE screen;

  private ScanBLE start(boolean scanGranted) {
    if (scanGranted) {
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
    }
    controller = Robolectric.buildActivity(ScanBLE.class).setup();
    screen = controller.get();
    return screen;
  }

  private ShadowBluetoothLeScanner scanner() {
    return shadowOf(screen.getSystemService(BluetoothManager.class).getAdapter().getBluetoothLeScanner());
  }

  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  private String hint() {
    return ((TextView) screen.扫描提示.getView()).getText().toString();
  }

  private float angle() {
    return screen.扫描图像.getView().getRotation();
  }

  private List<Object> listed() {
    ListAdapter adapter = ((android.widget.ListView) screen.扫描列表显示框.getView()).getAdapter();
    List<Object> items = new ArrayList<>();
    for (int i = 0; i < adapter.getCount(); i++) {
      items.add(adapter.getItem(i));
    }
    return items;
  }

  /** A peripheral's advertisement: its name and, where given, the one service it offers. */
  private static ScanResult advert(String address, String name, String service, int rssi) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    bytes.write(2);
    bytes.write(0x01);
    bytes.write(0x06);
    if (service != null) {
      UUID uuid = UUID.fromString(service);
      ByteBuffer le = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
      le.putLong(uuid.getLeastSignificantBits()).putLong(uuid.getMostSignificantBits());
      bytes.write(17);
      bytes.write(0x07);
      bytes.write(le.array(), 0, 16);
    }
    byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
    bytes.write(nameBytes.length + 1);
    bytes.write(0x09);
    bytes.write(nameBytes, 0, nameBytes.length);
    return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address),
        ScanRecord.parseFromBytes(bytes.toByteArray()), rssi, 0);
  }

  private void assertScanningForService() {
    assertEquals(1, scanner().getActiveScans().size());
    assertEquals(ParcelUuid.fromString(SERVICE), scanner().getActiveScans().get(0).scanFilters().get(0).getServiceUuid());
  }

  private void assertTimersAndScanStopped() {
    float angle = angle();
    idle(30_000);
    assertEquals(angle, angle(), 0);
    assertEquals("扫描中...", hint());
    assertTrue(scanner().getActiveScans().isEmpty());
  }

  @Test
  public void opensAsDesigned() {
    start(true);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
    ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(2, content.getChildCount());
    assertSame(screen.扫描布局.getView(), content.getChildAt(0));
    assertSame(screen.扫描列表显示框.getView(), content.getChildAt(1));
    ViewGroup column = (ViewGroup) ((ViewGroup) screen.扫描布局.getView()).getChildAt(0);
    assertEquals(1, column.getChildCount());
    assertSame(screen.扫描操作布局.getView(), column.getChildAt(0));
    ViewGroup row = (ViewGroup) screen.扫描操作布局.getView();
    assertEquals(Arrays.asList(screen.扫描图像.getView(), screen.扫描提示.getView(), screen.扫描布局间隙.getView(),
        screen.再次扫描.getView()), Arrays.asList(row.getChildAt(0), row.getChildAt(1), row.getChildAt(2), row.getChildAt(3)));
    assertEquals(4, row.getChildCount());
    assertNotNull(screen.BluetoothLE1);
    assertNotNull(screen.动画);
    assertNotNull(screen.扫描超时);
    assertNotNull(screen.DataFile1);

    assertEquals("扫描中...", hint());
    assertTrue(((TextView) screen.扫描提示.getView()).getTypeface().getStyle() == android.graphics.Typeface.BOLD);
    assertEquals("再次扫描", ((TextView) screen.再次扫描.getView()).getText().toString());
    BitmapDrawable picture = (BitmapDrawable) ((android.widget.ImageView) screen.扫描图像.getView()).getDrawable();
    assertEquals(64, picture.getBitmap().getWidth());
    assertTrue(listed().isEmpty());
    assertScanningForService();
    idle(100);
    assertEquals(5, angle(), 0);
  }
}
