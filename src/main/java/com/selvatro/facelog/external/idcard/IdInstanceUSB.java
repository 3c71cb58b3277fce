/*
 * Reads identity cards from a USB reader through the OTG API, using the same polling pattern as
 * the serial reader. The constructor prepares the library directory and initializes the device,
 * then starts a copy of base.dat and license.lic into that directory on its own thread. On a
 * successful init, a reading thread loops: it finds a card, reads it, decodes the portrait and
 * hands an IdInfo to the callback, pausing 60 ms each round. The Handler receives messages from
 * the API and logs them.
 */
package com.selvatro.facelog.external.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.milatro.otg.sdk.HSIDCardInfo;
import com.milatro.otg.sdk.HsOtgApi;
import com.milatro.otg.sdk.Utility;
import com.selvatro.base.util.FileIOUtils;
import com.selvatro.base.util.ImageUtils;
import com.selvatro.facelog.callback.IdentityCardCallBack;

import java.text.SimpleDateFormat;

public class IdInstanceUSB {
    /**
     * Created lazily by initIDCard and reused if it already exists.
     */
    HsOtgApi api = null;
    String filePath = "";
    /**
     * Formats birth dates for IdInfo; used by getInfo on the reading thread.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
    private Context context;
    private IdentityCardCallBack cardCallback;
    private ReadThread readThread;
    private boolean readType;

    /**
     * initIDCard runs once filePath is set, and may start polling before the background copy of
     * base.dat and license.lic finishes.
     */
    public IdInstanceUSB(Context context, boolean readType, IdentityCardCallBack cardCallback) {
        this.context = context;
        this.readType = readType;
        this.cardCallback = cardCallback;

        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wltlib";
        FileIOUtils.createOrExistsDir(filePath);
        initIDCard();
        new Thread() {
            @Override
            public void run() {
                Utility.copy(IdInstanceUSB.this.context, "base.dat", "base.dat", filePath);
                Utility.copy(IdInstanceUSB.this.context, "license.lic", "license.lic", filePath);
            }
        }.start();
    }

    /**
     * Interrupts the reading thread and clears the reference so that initIDCard can start a new
     * one.
     */
    public void onDestroy() {
        if (null != readThread) {
            readThread.interrupt();
            readThread = null;
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs this object; it logs each message object it receives from the API.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.e("USB permission ", msg.obj.toString());
        }

    };

    private void initIDCard() {
        if (api == null) {
            api = new HsOtgApi(handler, context);
        }

        // init returns 1 on success and 2 when the device is not authorized; any other value is
        // reported as no device found.
        int ret = api.init();
        if (ret == 1) {
            cardCallback.initSuccess();
            // An earlier reading thread is interrupted before a new one is started.
            if (null != readThread) {
                onDestroy();
            }
            readThread = new ReadThread();
            readThread.start();
        } else if (ret == 2) {
            cardCallback.initFailed("设备未授权");
        } else {
            cardCallback.initFailed("未找到设备");
        }
    }


    int retAuthenticate = -1;

    private class ReadThread extends Thread {
        @Override
        public void run() {
            while (!isInterrupted()) {
                try {
                    // 找卡操作
                    if(readType){
                        retAuthenticate = api.NotAuthenticate(200, 200);
                    }else {
                        retAuthenticate = api.Authenticate(200, 200);
                    }
                    // Success here is 1, unlike the serial SDK's 0. A failed find reports code 1
                    // to the callback every round, that is, after each find attempt plus the 60 ms
                    // pause.
                    if (retAuthenticate == 1) {
                        HSIDCardInfo hsidCardInfo = new HSIDCardInfo();
                        int ret = api.ReadCard(hsidCardInfo, 200, 1300);
                        if (ret == 1) {
                            //卡类型
                            if(hsidCardInfo.getcertType().equals(" ")) {
                                Bitmap bitmap = Utility.unpackPic(filePath, hsidCardInfo.getwltdata());
                                if (null != bitmap) {
                                    IdInfo info = getInfo(hsidCardInfo, bitmap);
                                    cardCallback.readCardSuccess(info);
                                }else {
                                    cardCallback.readCardFailed(2, "头像解码失败");
                                }
                            }
                        } else {
                            // A failed read and a failed photo decode share code 2.
                            cardCallback.readCardFailed(2, "读卡失败");
                        }
                    } else {
                        cardCallback.readCardFailed(1, "读卡失败");
                    }
                } catch (Exception e) {
                    // Exceptions are only printed here; no failure callback is made.
                    e.printStackTrace();
                } finally {
                    try {
                        Thread.sleep(60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restores the interrupt flag that the caught exception cleared, so the
                        // loop ends.
                        this.interrupt();
                    }
                }
            }
        }
    }

    /**
     * The birth date uses df's year-month-day pattern, and the bitmap is compressed to JPEG bytes
     * here rather than by the caller.
     */
    private IdInfo getInfo(HSIDCardInfo hsidCardInfo, Bitmap bitmap) {
        IdInfo info = new IdInfo();
        info.setName(hsidCardInfo.getPeopleName());
        info.setSex(hsidCardInfo.getSex());
        info.setNation(hsidCardInfo.getPeople());
        info.setBirthDay(df.format(hsidCardInfo.getBirthDay()));
        info.setAddress(hsidCardInfo.getAddr());
        info.setNumber(hsidCardInfo.getIDCard());
        info.setDepartment(hsidCardInfo.getDepartment());
        info.setDateStart(hsidCardInfo.getStrartDate());
        info.setDateEnd(hsidCardInfo.getEndDate());
        byte[] bytes = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
        info.setPhoto(bytes);
        return info;
    }
}
