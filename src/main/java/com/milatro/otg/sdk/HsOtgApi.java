/*
 * Exposes card reader operations to an app on top of HsUsbHepler and reports USB permission and
 * detach events through the caller's Handler. init registers two broadcast receivers and tries to
 * build the helper. init_suss, shared with the receivers, gates every card call; until it is true
 * those calls return 0 or an empty string. If init fails because permission is pending, the
 * permission receiver later builds the helper and sets init_suss, so card calls work only after
 * that grant broadcast. unInit unregisters both receivers, so it needs a prior init.
 */
package com.milatro.otg.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 内置类
 * 
 */
public class HsOtgApi {
	HsUsbHepler usbHepler;
	Context instance;
	/**
	 * Written by init and by both receivers; the card methods return early while it is false.
	 */
	boolean init_suss = false;
	private String path;

	public HsOtgApi(Handler handler, Context instance) {
		this.handler = handler;
		this.instance = instance;
	}

	Handler handler;

	public int init() {
		try {
			// 注册广播,USB连接权限验证时使用
			IntentFilter permissionFilter = new IntentFilter();
			permissionFilter.addAction(ACTION_USB_PERMISSION);
			// The receiver is registered before the helper is built, so it is already listening
			// when the helper's constructor sends its permission request.
			instance.registerReceiver(mUsbPermissionReceiver, permissionFilter);

			IntentFilter detachFilter = new IntentFilter();
			detachFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
			instance.registerReceiver(mUsbDetachReceiver, detachFilter);

			// Throws unless the device is opened and its interface claimed; the catch below
			// distinguishes a pending permission request by the exception's cause.
			usbHepler = new HsUsbHepler(instance);
			
		} catch (Exception e) {

			// A non-null cause marks the permission-pending case. Both branches return -1 and
			// leave init_suss false until mUsbPermissionReceiver sees a grant.
			if (e.getCause() != null) {
				init_suss = false;
			} else {
				return -1;
			}

			return -1;
		}
		init_suss = true;
		return 1;
	}

	public void unInit() {
		instance.unregisterReceiver(mUsbPermissionReceiver);
		instance.unregisterReceiver(mUsbDetachReceiver);
		if (usbHepler != null) {
			// Once a helper exists its connection is set, because the helper's constructor throws
			// otherwise.
			usbHepler.sdk.mDeviceConnection.close();
		}
	}

	/**
	 * 获取SAM ID
	 * 
	 * @return SAM ID
	 */
	public String GetSAMID() {
		String sam = "";
		// Returns an empty string before a successful init.
		if (!init_suss)
			return sam;

		sam = usbHepler.getSAMID();
		return sam;
	}

	public int Authenticate(long sendTime, long recvTime) {
		int ret = 2;
		if (!init_suss)
			return 0;
		// Returns 0 when not initialized, 1 when find and select both succeed, and 2 otherwise.
		// The && means SelectCard is sent only after FindCard returns 1.
		int ra = usbHepler.FindCard(sendTime, recvTime);

		if (ra == 1 && usbHepler.SelectCard(sendTime, recvTime) == 1) {
			ret = 1;
		}
		return ret;
	}

	public int NotAuthenticate(long sendTime, long recvTime) {
		int ra = 0;
		if (!init_suss)
			return ra;
		// Both commands are sent whatever they return, and 1 comes back whenever init has
		// succeeded.
		usbHepler.FindCard(sendTime, recvTime);
		usbHepler.SelectCard(sendTime, recvTime);
		ra = 1;

		return ra;
	}
	
	public int ReadCard(HSIDCardInfo ici,long sendTime, long recvTime) {
		int ret = 2;
		try {
			if (!init_suss)
				return 0;
			byte[] recv = new byte[4096];

			int ra = usbHepler.ReadCard(recv,sendTime,recvTime);

			if (ra != 1) {
				return ret;
			}
			// The reply layout is 256 text bytes from offset 16, then 1024 wlt bytes from 272 (16
			// + 256), then 1024 fingerprint bytes from 1296 (272 + 1024), all within the 4096-byte
			// buffer.
			byte[] headByte = new byte[256];
			byte[] wltData = new byte[1024];
			byte[] pucFPMsg = new byte[1024];
			System.arraycopy(recv, 16, headByte, 0, headByte.length);
			System.arraycopy(recv, 272, wltData, 0, wltData.length);
			System.arraycopy(recv, 1296, pucFPMsg, 0, pucFPMsg.length);
			ici.setwltdata(wltData);
			ici.setFpDate(pucFPMsg);
			Utility.PersonInfoUtoG(headByte, ici);
			ret = 1;
			return ret;
		} catch (Exception e) {
		}
		// Any exception, including one from a null ici, returns 2, the same result as a failed
		// read.
		return ret;
	}

	/**
	 * Must match the action HsOTGSDK puts in its permission PendingIntent, or grants never reach
	 * mUsbPermissionReceiver.
	 */
	private static final String ACTION_USB_PERMISSION = "com.android.USB_PERMISSION";
	private final BroadcastReceiver mUsbDetachReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {

			
			String action = intent.getAction();
			Log.e("usb_permission  111", action);
			if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
				
				UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				String devStr = device.getDeviceName();
				if (device != null && device.equals(devStr)) {
					Message msg = new Message();
					// A detach first retries init(); only if that fails is what=99 posted and the
					// helper dropped. init() can return -1 without clearing init_suss, so it is
					// cleared here.
					if (init() != 1) {
						msg.what = 99;
						msg.obj = "USB设备拔出，应用程序即将关闭。";
						handler.sendMessage(msg);
						init_suss = false;
						usbHepler = null;
					}
				}
			} else if (ACTION_USB_PERMISSION.equals(action)) {
				Message msg = new Message();
				msg.what = 100;
				msg.obj = "USB设备无权限";
				handler.sendMessage(msg);
			}
		}
	};

	private final BroadcastReceiver mUsbPermissionReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.e("usb_permission  000", action);
			if (ACTION_USB_PERMISSION.equals(action)) {
				Message msg = Message.obtain();
				// Locks on the receiver object itself.
				synchronized (this) {
					UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					// Success sends what=1; denial, or a device that cannot be opened, sends
					// what=-99. A grant with no device sends nothing.
					if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
						if (device != null) {
							Log.e("mUsbReceiver",device+"有权限");
							// After a permission-pending init the helper is still null, because
							// its constructor threw, so it is built here now that access has been
							// granted.
							if (usbHepler == null) {
								try {
									usbHepler = new HsUsbHepler(instance);
								} catch (Exception e) {
									e.printStackTrace();
									msg.what = -99;
									msg.obj = "USB设备打开失败";
									handler.sendMessage(msg);
									return;
								}
							}
							init_suss = true;
							msg.what = 1;
							msg.obj = "USB permission success";
							handler.sendMessage(msg);
							
						}
					}
					else
					{
						
						String con = "permission denied for device 没有权限"+device;
						
						init_suss = false;
						msg.what = -99;
						msg.obj = con;
						handler.sendMessage(msg);
					}
				}
			}
		}
	};
}
