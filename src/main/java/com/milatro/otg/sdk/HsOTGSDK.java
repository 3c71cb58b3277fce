/*
 * Opens a USB connection to one reader, matched by vendor 1024 and product 50010, and exchanges
 * commands with it by bulk transfer. The constructor runs initUSB, which finds the device and
 * passes it to findIntfAndEpt. That method claims interface 0 and stores the connection and both
 * endpoints in the fields usbSendRecv uses; usbSendRecv writes the reply into recv and ignores the
 * transfer results, so callers judge success from the reply bytes. Any result other than 1 makes
 * the constructor throw, with a non-null cause only when a permission request was started.
 */
package com.milatro.otg.sdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 基础USB连接通信命令类
 * 
 */
public class HsOTGSDK {
	/**
	 * Set only after the interface is claimed, and any failure before that makes the constructor
	 * throw, so every constructed instance has it.
	 */
	UsbDeviceConnection mDeviceConnection;
	UsbEndpoint epOut;
	UsbEndpoint epIn;
	Context instance;
   

	/**
	 * 建立USB通信，获取设备对象
	 * @param activity
	 *            上下文对象
	 * @throws Exception
	 */
	public HsOTGSDK(Context activity) throws Exception {
		this.instance = activity;

		// Result codes: 1 means connected, -1 means a permission request was started, and -99
		// means any other failure.
		int iret = initUSB(activity);
		if (iret != 1) {
			Exception e2 = new Exception();

			if (iret == -1) {
				e2.initCause(new Exception());
			} else {
				e2.initCause(null);
			}

			throw e2;
		}
	}

	// 初始化USB通讯，寻找USB点
	 int  initUSB(Context instance) {
		UsbManager manager = (UsbManager) instance
				.getSystemService(Context.USB_SERVICE);
		if (manager == null) {
			return -99;
		}
		HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();

		UsbDevice device;
		UsbDevice mUsbDevice = null;
		while (deviceIterator.hasNext()) {
			device = deviceIterator.next();
			// Each match overwrites the previous one, so if several devices match, the one
			// iterated last is used.
			if (device.getVendorId() == 1024
					&& device.getProductId() == 50010) {
				mUsbDevice = device;
			}
		}
		return findIntfAndEpt(manager, mUsbDevice);
	}

	// 寻找设备接口，并与设备之间建立数据通道
	private int findIntfAndEpt(UsbManager manager, UsbDevice mUsbDevice) {
		UsbInterface mInterface = null;
		if (mUsbDevice == null) {
			return -99;
		}
		// 只使用第一个接口
		if (mUsbDevice.getInterfaceCount() > 0) {
			mInterface = mUsbDevice.getInterface(0);
		}
		if (mInterface != null) {
			if (manager.hasPermission(mUsbDevice)) {
				UsbDeviceConnection connection = manager.openDevice(mUsbDevice);
				if (connection == null) {
					return -99;
				}
				// Passing true as force lets the claim disconnect a kernel driver already bound to
				// the interface.
				if (connection.claimInterface(mInterface, true)) {
					mDeviceConnection = connection;
					getEndpoint(mDeviceConnection, mInterface);
				} else {
					// The opened connection is closed so that a failed claim does not leave it
					// open.
					connection.close();
					return -99;
				}
			} else 
			{
				// The request runs on a new thread and -1 returns at once. The user's answer
				// arrives later as a broadcast with this action, which HsOtgApi listens for.
				new Thread() {
					@Override
					public void run() {
						PendingIntent pi = PendingIntent.getBroadcast(instance,
								0, new Intent("com.android.USB_PERMISSION"), 0);
						// 没有权限询问用户是否授予权限
						manager.requestPermission(mUsbDevice, pi); 
					}
				}.start();
				return -1;
			}
			return 1;
		}
		return -99;
	}

	// 获取数据通道
	private void getEndpoint(UsbDeviceConnection mDeviceConnection,
			UsbInterface mInterface) {
		// Endpoint 1 is used for sending and endpoint 0 for receiving.
		if (mInterface.getEndpoint(1) != null) {
			epOut = mInterface.getEndpoint(1);
		}
		if (mInterface.getEndpoint(0) != null) {
			epIn = mInterface.getEndpoint(0);
		}
	}

	// USB收发信息
	public void usbSendRecv(byte[] data, byte[] recv, long timeOut, long timeOut2,
			int length) {
		// 发送命令
		mDeviceConnection.bulkTransfer(epOut, data, data.length,
				(int) timeOut);
		// 接收命令返回值
		mDeviceConnection.bulkTransfer(epIn, recv, recv.length,
				(int) timeOut2);
	}

}
