/*
 * Ignores the timeout and the interface's identity: an OUT transfer hands the frame to the
 * attached reader at once, and the next IN transfer returns its answer or -1.
 */
package reader;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the USB link to the ID card reader (no device here): a bulk OUT transfer hands
 * the command frame to the attached IdCardReader, the next bulk IN transfer returns its answer.
 * interfaceHeld, cleared by each attach, makes claiming the interface fail, as when another
 * driver holds it.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowReaderUsbDeviceConnection {
	public static boolean interfaceHeld;
	private byte[] answer;

	@Implementation
	protected boolean claimInterface(UsbInterface intf, boolean force) {
		return !interfaceHeld;
	}

	@Implementation
	protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
		return bulkTransfer(endpoint, buffer, 0, length, timeout);
	}

	@Implementation
	protected synchronized int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
		IdCardReader reader = ShadowReaderUsbManager.reader;
		if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
			if (reader == null) {
				return -1;
			}
			answer = reader.answer(Arrays.copyOfRange(buffer, offset, offset + length));
			return length;
		}
		if (answer == null) {
			return -1;
		}
		int n = Math.min(answer.length, length);
		System.arraycopy(answer, 0, buffer, offset, n);
		answer = null;
		return n;
	}
}
