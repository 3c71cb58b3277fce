/*
 * Wraps one HsOTGSDK connection and turns fixed command byte arrays from Hs_Cmd into card and SAM
 * operations. Each method sends its command and reads the reply into a fresh or caller-supplied
 * 4096-byte buffer. It then judges the reply by status byte 9. AnalyzeSAM and getLong decode the
 * SAM reply into a formatted string.
 */
package com.milatro.otg.sdk;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class HsUsbHepler {
	public HsOTGSDK sdk;
	Context activity;

	public HsUsbHepler(Context activity) throws Exception {

			// Throws when the device cannot be opened, so no helper exists without a claimed
			// connection.
			sdk = new HsOTGSDK(activity);
			this.activity = activity;
		
	}

	public int FindCard(long sendTime,long recvTime) {
		byte[] data = Hs_Cmd.cmd_find;
		byte[] recv = new byte[4096];
		sdk.usbSendRecv(data, recv,sendTime,recvTime, data.length);
		byte okStatus = -97;
		// FindCard expects -97 at byte 9, while SelectCard and ReadCard expect -112.
		if (okStatus == recv[9]) {
			return 1;
		} else
			return 0;

	}

	public int SelectCard(long sendTime,long recvTime) {
		byte[] data = Hs_Cmd.cmd_selt;
		byte[] recv = new byte[4096];
		sdk.usbSendRecv(data, recv,sendTime,recvTime, data.length);
		byte okStatus = -112;
		if (okStatus == recv[9]) {
			return 1;
		} else
			return 0;
	}

	public int ReadCard(byte[] recv,long sendTime,long recvTime) {
		byte[] data = Hs_Cmd.cmd_read_ftp;
		// The reply stays in the caller's recv, which HsOtgApi slices into fields.
		sdk.usbSendRecv(data, recv,sendTime,recvTime, data.length);
		byte okStatus = -112;
		if (okStatus == recv[9]) {
			return 1;
		} else
			return 0;
	}

	public String getSAMID() {
		byte[] data = Hs_Cmd.cmd_SAM;
		byte[] recv = new byte[4096];
		// Fixed timeouts: 5000 ms to send and 1000 ms to receive.
		sdk.usbSendRecv(data, recv, 5000,1000, data.length);
		return AnalyzeSAM(recv);
	}

	public byte[] getSAMIDByte() {
		byte[] data = Hs_Cmd.cmd_SAM;
		byte[] recv = new byte[4096];
		sdk.usbSendRecv(data, recv, 5000,1000, data.length);
		byte[] SAM = new byte[16];
		// Besides the status byte, byte 6 must equal 20; otherwise null is returned.
		if (recv[6] == 20 && recv[9] == -112) {
			System.arraycopy(recv, 10, SAM, 0, SAM.length);
			return SAM;
		} else
			return null;
	}

	private String AnalyzeSAM(byte[] sambuffer) {
		String samid = "";

		if (sambuffer[9] != -112) {
			// On a bad status a toast is shown and the empty string is returned.
			Toast.makeText(activity, "设备SAM号读取错误！", Toast.LENGTH_SHORT).show();
		} else {
			byte[] samdate = new byte[4];
			System.arraycopy(sambuffer, 14, samdate, 0, 4);
			Log.e("AAAAAAA", String.valueOf(getLong(samdate)));

			byte[] samtenid = new byte[4];
			System.arraycopy(sambuffer, 18, samtenid, 0, 4);
			byte[] samstr = new byte[4];
			System.arraycopy(sambuffer, 22, samstr, 0, 4);
			String t = "%02d.%02d-%010d-%010d-%010d";

			// Bytes 10 and 12 print as signed two-digit numbers, then each 4-byte field as a
			// ten-digit little-endian value; for example, bytes 01 02 00 00 give 0000000513.
			samid = String.format(t, sambuffer[10], sambuffer[12],
					getLong(samdate), getLong(samtenid), getLong(samstr));

		}
		return samid;
	}

	// 小端字节序转换为long
	private static long getLong(byte[] buf) {

		long i = 0;
		for (int j = 0; j < buf.length; j++) {
			// Masking with 0xFF stops sign extension, so 4 bytes give 0 to 4294967295; for
			// example, {0x01, 0x02, 0x00, 0x00} yields 1 | 2 << 8 = 513.
			i |= (long) (buf[j] & 0xFF) << j * 8;

		}
		return i;
	}
}
