// Stand-in for the BLE component: scans through Android's own BLE API and keeps the devices the
// running scan reports, raising DeviceFound for each report.
package edu.mit.appinventor.ble;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.errors.PermissionException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BluetoothLE implements Component {
  private final Form form;
  /** One entry per device address, "address name rssi", in the order first found. */
  private final Map<String, String> devices = new LinkedHashMap<>();
  private List<ScanFilter> filters = new ArrayList<>();
  private ScanCallback scan;

  public BluetoothLE(ComponentContainer container) {
    form = container.$form();
    form.releaseOnDestroy(this::StopScanning);
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return form;
  }

  /** Seconds a connection attempt may take; this screen only scans, so nothing reads it. */
  public void ConnectionTimeout(int seconds) {
  }

  /** The next scans take only devices that advertise this service. */
  public void ScanForService(String serviceUuid) {
    filters = new ArrayList<>();
    filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(serviceUuid)).build());
  }

  public void StartScanning() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        && form.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
      throw new PermissionException(Manifest.permission.BLUETOOTH_SCAN);
    }
    StopScanning();
    devices.clear();
    scan = new ScanCallback() {
      @Override
      public void onScanResult(int callbackType, ScanResult result) {
        if (scan != this) {
          return;
        }
        String address = result.getDevice().getAddress();
        String name = result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName();
        devices.put(address, address + " " + name + " " + result.getRssi());
        EventDispatcher.dispatchEvent(BluetoothLE.this, "DeviceFound");
      }
    };
    scanner().startScan(filters, new ScanSettings.Builder().build(), scan);
  }

  public void StopScanning() {
    if (scan != null) {
      scanner().stopScan(scan);
      scan = null;
    }
  }

  /** The found devices' entries, joined with commas. */
  public String DeviceList() {
    return String.join(",", devices.values());
  }

  private BluetoothLeScanner scanner() {
    return form.getSystemService(BluetoothManager.class).getAdapter().getBluetoothLeScanner();
  }
}
