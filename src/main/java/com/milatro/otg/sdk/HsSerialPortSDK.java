/*
 * Drives an ID card reader over a jSerialComm serial port. The constructor copies base.dat and
 * license.lic into filePath and init opens the port. Authenticate and Read_Card then send fixed
 * command frames and check the status byte at index 9 of each answer. Every exchange goes through
 * send, which first drains leftover bytes, and recv, which reads a 7-byte head, takes the body
 * length from head bytes 5 and 6, and reads the body against one deadline.
 */
package com.milatro.otg.sdk;

import android.content.Context;

import com.fazecast.jSerialComm.SerialPort;

/**
 * 串口读卡器通信类，命令与 HsOtgApi 相同
 * 
 */
public class HsSerialPortSDK {
	SerialPort port;

	/**
	 * @param filePath
	 *            解码库目录
	 */
	public HsSerialPortSDK(Context context, String filePath) throws Exception {
		Utility.copy(context, "base.dat", "base.dat", filePath);
		Utility.copy(context, "license.lic", "license.lic", filePath);
	}

	/**
	 * 打开串口，8位数据位，1位停止位
	 * 
	 * @return 0 成功，-1 失败
	 */
	public int init(String path, int baud, int parity) {
		try {
			port = SerialPort.getCommPort(path);
			port.setComPortParameters(baud, 8, SerialPort.ONE_STOP_BIT, parity);
			if (port.openPort()) {
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on a false openPort or an exception, so a failed init always leaves port null
		// and isConn false.
		port = null;
		return -1;
	}

	public boolean isConn() {
		return port != null && port.isOpen();
	}

	public void close() {
		if (port != null) {
			port.closePort();
		}
	}

	/**
	 * 寻卡并选卡
	 * 
	 * @return 0 成功
	 */
	public int Authenticate(long timeout) {
		byte[] recv = sendRecv(Hs_Cmd.cmd_find, timeout);
		if (recv == null || recv[9] != (byte) 0x9F) {
			return -1;
		}
		recv = sendRecv(Hs_Cmd.cmd_selt, timeout);
		if (recv == null || recv[9] != (byte) 0x90) {
			return -1;
		}
		return 0;
	}

	/**
	 * 寻卡并选卡，不判断结果
	 * 
	 * @return 0 串口已打开
	 */
	public int NotAuthenticate(long timeout) {
		if (!isConn()) {
			return -1;
		}
		sendRecv(Hs_Cmd.cmd_find, timeout);
		sendRecv(Hs_Cmd.cmd_selt, timeout);
		return 0;
	}

	/**
	 * 读文字、照片和指纹
	 * 
	 * @return 0 成功，-1 串口异常，-2 无应答，-3 无卡，其他为状态字节
	 */
	public int Read_Card(HSIDCardInfo ici, long timeout) throws Exception {
		if (!isConn() || !send(Hs_Cmd.cmd_read_ftp)) {
			return -1;
		}
		byte[] recv = recv(timeout);
		if (recv == null) {
			return -2;
		}
		// 0x80 and 0x41 both mean no card; any other status but 0x90 comes back as its unsigned
		// value, 0 to 255.
		if (recv[9] == (byte) 0x80 || recv[9] == (byte) 0x41) {
			return -3;
		}
		if (recv[9] != (byte) 0x90) {
			return recv[9] & 0xFF;
		}
		// Answer layout: a 7-byte head, then two bytes and the status up to index 9, then six
		// length bytes. After them come the text at 16, the photo at 272 (16 + 256) and the
		// fingerprint at 1296 (272 + 1024).
		byte[] headByte = new byte[256];
		byte[] wltData = new byte[1024];
		byte[] pucFPMsg = new byte[1024];
		System.arraycopy(recv, 16, headByte, 0, headByte.length);
		System.arraycopy(recv, 272, wltData, 0, wltData.length);
		System.arraycopy(recv, 1296, pucFPMsg, 0, pucFPMsg.length);
		ici.setwltdata(wltData);
		ici.setFpDate(pucFPMsg);
		Utility.PersonInfoUtoG(headByte, ici);
		return 0;
	}

	private byte[] sendRecv(byte[] data, long timeout) {
		if (!isConn() || !send(data)) {
			return null;
		}
		return recv(timeout);
	}

	private boolean send(byte[] data) {
		// 丢弃上一条命令残留的应答
		int left = port.bytesAvailable();
		if (left > 0) {
			port.readBytes(new byte[left], left);
		}
		return port.writeBytes(data, data.length) == data.length;
	}

	// 按长度字段读出整帧应答，超时或不足 10 字节返回 null
	private byte[] recv(long timeout) {
		long end = System.currentTimeMillis() + timeout;
		byte[] head = new byte[7];
		if (!read(head, 0, head.length, end)) {
			return null;
		}
		// Big-endian count of the bytes after the head, status and checksum included. A
		// status-only answer has 4, giving 11 bytes in all.
		int length = ((head[5] & 0xFF) << 8) | (head[6] & 0xFF);
		byte[] recv = new byte[Math.max(head.length + length, 10)];
		System.arraycopy(head, 0, recv, 0, head.length);
		if (length < 3 || !read(recv, head.length, length, end)) {
			return null;
		}
		return recv;
	}

	private boolean read(byte[] buf, int offset, int count, long end) {
		while (count > 0) {
			long wait = end - System.currentTimeMillis();
			if (wait <= 0) {
				return false;
			}
			// Each read blocks only for the time left, so head and body together never wait past
			// end.
			port.setComPortTimeouts(SerialPort.TIMEOUT_READ_BLOCKING, (int) wait, 0);
			int n = port.readBytes(buf, count, offset);
			if (n < 0) {
				return false;
			}
			offset += n;
			count -= n;
		}
		return true;
	}
}
