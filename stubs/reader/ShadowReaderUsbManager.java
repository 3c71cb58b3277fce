/*
 * Plugs a reader in as a USB device and plays the system's permission dialog from an answer set
 * beforehand.
 */
package reader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsbManager;

/**
 * Stand-in for the system's USB service with the ID card reader plugged in (no device here).
 * attach() plugs the reader in as vendor 1024, product 50010; requestPermission plays the
 * system's dialog, answering as set beforehand through the app's PendingIntent; detach()
 * unplugs it and sends the system's broadcast.
 */
@Implements(UsbManager.class)
public class ShadowReaderUsbManager extends ShadowUsbManager {
	static IdCardReader reader;
	private static Boolean permissionAnswer;

	public static UsbDevice attach(IdCardReader idCardReader, boolean hasPermission) {
		UsbInterface intf = new UsbInterface(0, 0, "reader", 0xFF, 0, 0);
		intf.setEndpoints(new UsbEndpoint[] { new UsbEndpoint(0x81, 2, 64, 0),
				new UsbEndpoint(0x02, 2, 64, 0) });
		UsbConfiguration config = new UsbConfiguration(1, "reader", 0x80, 50);
		config.setInterfaces(new UsbInterface[] { intf });
		UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 1024, 50010, 0, 0, 0,
				"reader", "ID card reader", "1.0", new UsbConfiguration[] { config }, "0001",
				false, false, false, false, false).build(new IUsbSerialReader.Default());
		reader = idCardReader;
		ShadowReaderUsbDeviceConnection.interfaceHeld = false;
		shadow().addOrUpdateUsbDevice(device, hasPermission);
		return device;
	}

	public static void detach(UsbDevice device) {
		shadow().removeUsbDevice(device);
		reader = null;
		Intent intent = new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED);
		intent.putExtra(UsbManager.EXTRA_DEVICE, device);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
	}

	/** What the user answers when the app asks for permission. */
	public static void answerPermission(boolean granted) {
		permissionAnswer = granted;
	}

	private static ShadowReaderUsbManager shadow() {
		return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE));
	}

	@Implementation
	protected void requestPermission(UsbDevice device, PendingIntent pi) {
		// With no answer set, the request is dropped and the PendingIntent is never sent, unlike
		// Android, which asks the user.
		if (permissionAnswer == null) {
			return;
		}
		if (permissionAnswer) {
			grantPermission(device);
		}
		Intent intent = new Intent();
		intent.putExtra(UsbManager.EXTRA_DEVICE, device);
		intent.putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, permissionAnswer.booleanValue());
		try {
			pi.send(RuntimeEnvironment.getApplication(), 0, intent);
		} catch (PendingIntent.CanceledException e) {
			throw new IllegalStateException(e);
		}
	}
}
