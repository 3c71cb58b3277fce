/*
 * Runs HsOtgApi and HsUsbHepler against the USB shadows, which pass command frames to an
 * IdCardReader. The handler records each message's what. The permission answer arrives off the
 * test thread, so waitForMessage sleeps and drains the main looper until the expected what shows
 * up. From the tests, init returns 1 when permission is already held, and -1 while it is being
 * asked for or when the interface can't be claimed. what 1 follows a granted request, -99 a
 * refused one or an unclaimable interface, and 99 an unplugged device.
 */
package com.milatro.otg.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import reader.IdCardReader;
import reader.ShadowReaderUsbDeviceConnection;
import reader.ShadowReaderUsbManager;

@RunWith(RobolectricTestRunner.class)
public class HsOtgApiTest {
	// bytes 4..7 are 0xB2000000, at or above 2^31, in little-endian order
	private static final byte[] SAM = { 5, 0, 1, 0, 0, 0, 0, (byte) 0xB2, 1, 2, 0, 0, 0x39, 0x30, 0, 0 };

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Integer> whats = new CopyOnWriteArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			whats.add(msg.what);
		}
	};

	/** Lets the permission thread and the main looper run until the handler gets what. */
	private boolean waitForMessage(int what) throws InterruptedException {
		// At most 200 rounds of 25 ms, about 5 s.
		for (int i = 0; i < 200 && !whats.contains(what); i++) {
			Thread.sleep(25);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		return whats.contains(what);
	}

	@Test
	public void grantedPermissionMakesCallsWork() throws Exception {
		ShadowReaderUsbManager.attach(new IdCardReader(SAM), false);
		ShadowReaderUsbManager.answerPermission(true);
		HsOtgApi api = new HsOtgApi(handler, app);
		assertEquals(-1, api.init());
		assertEquals("", api.GetSAMID());
		assertTrue(waitForMessage(1));
		// The expected ID reads bytes 0 and 2 as 05.01, then three little-endian 32-bit words
		// printed unsigned and padded to ten digits. 0xB2000000 is 2986344448, 0x00000201 is 513
		// and 0x00003039 is 12345.
		assertEquals("05.01-2986344448-0000000513-0000012345", api.GetSAMID());
		// No card is placed, and Authenticate is expected to report that as 2.
		assertEquals(2, api.Authenticate(200, 200));
		api.unInit();
	}

	@Test
	public void deniedPermission() throws Exception {
		ShadowReaderUsbManager.attach(new IdCardReader(SAM), false);
		ShadowReaderUsbManager.answerPermission(false);
		HsOtgApi api = new HsOtgApi(handler, app);
		assertEquals(-1, api.init());
		assertTrue(waitForMessage(-99));
		assertEquals("", api.GetSAMID());
	}

	@Test
	public void interfaceThatCannotBeClaimedFailsInit() throws Exception {
		ShadowReaderUsbManager.attach(new IdCardReader(SAM), true);
		ShadowReaderUsbDeviceConnection.interfaceHeld = true;
		HsOtgApi held = new HsOtgApi(handler, app);
		assertEquals(-1, held.init());
		assertEquals("", held.GetSAMID());
		held.unInit();

		// Second case: permission is asked for, and the held interface turns the grant into what
		// -99 with no what 1.
		ShadowReaderUsbManager.attach(new IdCardReader(SAM), false);
		ShadowReaderUsbDeviceConnection.interfaceHeld = true;
		ShadowReaderUsbManager.answerPermission(true);
		HsOtgApi api = new HsOtgApi(handler, app);
		assertEquals(-1, api.init());
		assertTrue(waitForMessage(-99));
		assertFalse(whats.contains(1));
		assertEquals("", api.GetSAMID());
	}

	@Test
	public void unplugGivesWhat99() throws Exception {
		UsbDevice device = ShadowReaderUsbManager.attach(new IdCardReader(SAM), true);
		HsOtgApi api = new HsOtgApi(handler, app);
		assertEquals(1, api.init());
		ShadowReaderUsbManager.detach(device);
		assertTrue(waitForMessage(99));
		assertEquals("", api.GetSAMID());
	}

	@Test
	public void samIdBytesAndBadStatus() throws Exception {
		ShadowReaderUsbManager.attach(new IdCardReader(SAM), true);
		assertArrayEquals(SAM, new HsUsbHepler(app).getSAMIDByte());

		// A null SAM ID makes the reader answer status 0x41, so the helper gives null and "" and
		// shows this toast.
		ShadowReaderUsbManager.attach(new IdCardReader(null), true);
		HsUsbHepler helper = new HsUsbHepler(app);
		assertNull(helper.getSAMIDByte());
		assertEquals("", helper.getSAMID());
		assertEquals("设备SAM号读取错误！", ShadowToast.getTextOfLatestToast());
	}
}
