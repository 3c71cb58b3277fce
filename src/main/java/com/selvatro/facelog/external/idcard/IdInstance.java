/*
 * Drives a serial-port identity card reader. The constructor opens the SDK on the given port and
 * baud rate, reports the outcome, and on success starts a background thread. That thread polls in
 * a loop: it finds a card, reads it, decodes the portrait from the card's packed photo data using
 * the files under filePath, and hands an IdInfo with a JPEG photo to the callback. Callbacks
 * therefore run on the reading thread, not the caller's. onDestroy stops polling and closes the
 * port, and the timing statistics fields are touched only by the reading thread.
 */
package com.selvatro.facelog.external.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.milatro.otg.sdk.HSIDCardInfo;
import com.milatro.otg.sdk.HsSerialPortSDK;
import com.milatro.otg.sdk.Utility;
import com.selvatro.base.util.DateUtil;
import com.selvatro.base.util.FileIOUtils;
import com.selvatro.base.util.ImageUtils;
import com.selvatro.facelog.callback.IdentityCardCallBack;

/**
 * 身份证读卡
 */
public class IdInstance {
    /**
     * Directory for the decoding library files; set in the constructor and shared by the SDK and
     * Utility.unpackPic.
     */
    private String filePath = "";
    private IdentityCardCallBack idCardCallBack;

    private HsSerialPortSDK hsSerialPortSDK;

    /**
     * These defaults are always replaced by the constructor arguments.
     */
    private String SERIAL_PORT = "/dev/ttyS1";
    private int BAUD = 115200;
    private ReadThread readThread;
    /**
     * Chooses the card-finding call: true uses NotAuthenticate, false uses Authenticate.
     */
    private boolean readType;

    /**
     * Only these three cert type codes are read; a card of any other type is skipped without any
     * callback.
     */
    private static final String TYPE_CARD_SFZ = " "; // 二代身份证
    private static final String TYPE_CARD_GATJZZ = "J"; // 港澳台居住证
    private static final String TYPE_CARD_WGRYJJLZ = "I"; //外国人永久居留证

    public IdInstance(Context context, boolean readType, String path, int baud,IdentityCardCallBack idCardCallBack) {
        SERIAL_PORT = path;
        BAUD = baud;
        this.readType = readType;
        this.idCardCallBack = idCardCallBack;
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wltlib";
        FileIOUtils.createOrExistsDir(filePath);
        // If the SDK constructor throws, initFailed is reported and no reading thread starts;
        // hsSerialPortSDK stays null, which onDestroy tolerates.
        try {
            hsSerialPortSDK = new HsSerialPortSDK(context, this.filePath);
        } catch (Exception e) {
            this.idCardCallBack.initFailed("exception: " + e.toString());
            e.printStackTrace();
            return;
        }
        // The SDK returns 0 for success; any other value is passed to initFailed, and no thread is
        // started.
        int ret = hsSerialPortSDK.init(SERIAL_PORT, BAUD, 0);
        if (0 == ret) {
            this.idCardCallBack.initSuccess();
            //进入读卡线程
            readThread = new ReadThread();
            readThread.start();
        } else {
            this.idCardCallBack.initFailed("init fail " + " ret = " + ret);
        }
    }

    /**
     * Running timing statistics over successful reads, reset once the count passes 200 so the
     * printed average covers recent reads.
     */
    private int testSum = 0;
    private long testTimeSum = 0L;
    private long testTimeCurrent = 0L;

    /**
     * Result of the latest card-finding call, written by the reading thread; 0 means a card was
     * found.
     */
    int retAuthenticate = -1;
    private class ReadThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                try {
                    // When the SDK is missing or disconnected, the iteration does nothing but
                    // sleep, so polling resumes if the connection comes back.
                    if (null != hsSerialPortSDK  && hsSerialPortSDK.isConn()) {
                        // Timestamp taken before finding the card, so the measured time covers
                        // finding, reading, decoding and the callback.
                        testTimeCurrent = System.currentTimeMillis();
                        // 找卡操作
                        if(readType){
                             retAuthenticate = hsSerialPortSDK.NotAuthenticate(200);
                        }else {
                             retAuthenticate = hsSerialPortSDK.Authenticate(200);
                        }
                        // Any non-zero find result means no card this round and produces no
                        // callback.
                        if (retAuthenticate == 0) {
                            HSIDCardInfo ic = new HSIDCardInfo();
                            int ret = hsSerialPortSDK.Read_Card(ic, 2300);
                            if (0 == ret) {
                                String type = ic.getcertType();
                                if (TYPE_CARD_SFZ.equals(type) || TYPE_CARD_GATJZZ.equals(type) || TYPE_CARD_WGRYJJLZ.equals(type)) {
                                    try {
                                        Bitmap bitmap = Utility.unpackPic(filePath, ic.getwltdata());
                                        if(null != bitmap) {
                                            byte[] bytes = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
                                            IdInfo info = getInfo(ic, bytes);
                                            idCardCallBack.readCardSuccess(info);
                                            // 统计识别时长
                                            long current = System.currentTimeMillis() - testTimeCurrent;
                                            testTimeSum += current;
                                            testSum++;
                                            // testSum is at least 1 here, so the average never
                                            // divides by zero; for example, reads of 300 ms and
                                            // 500 ms print an average of 400.
                                            System.out.println("hww   平均时间:" + testTimeSum / testSum + "   当前消耗时间:" + current + "   累计次数:" + testSum + "   累计时间(ms):" + testTimeSum);
                                            if (testSum > 200) {
                                                testSum = 0;
                                                testTimeSum = 0;
                                            }
                                        }else {
                                            idCardCallBack.readCardFailed(-6, "头像解码失败 ");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        idCardCallBack.readCardFailed(-3, e.toString());
                                    }
                                }
                            } else if (ret == -1) {
                                // SDK read codes are translated: -1 becomes -4, -2 becomes -5, -3
                                // becomes 0, and any other failure becomes -7 with the raw code
                                // appended.
                                idCardCallBack.readCardFailed(-4, "扫码器串口连接失败");
                            } else if (ret == -2) {
                                idCardCallBack.readCardFailed(-5, "身份证模块连接异常");
                            } else if (ret == -3) {
                                idCardCallBack.readCardFailed(0, "寻卡失败，未找到身份证");
                            } else {
                                idCardCallBack.readCardFailed(-7, "读卡器出现异常" + ret);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception anywhere in an iteration is reported as -8, and the loop
                    // carries on.
                    idCardCallBack.readCardFailed(-8, e.toString());
                } finally {
                    try {
                        // The 60 ms pause runs after every iteration, even after an exception,
                        // which keeps the loop from spinning.
                        Thread.sleep(60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Catching InterruptedException clears the interrupt flag, so it is set
                        // again here for the while condition to end the loop; this is how
                        // onDestroy stops the thread while it sleeps.
                        this.interrupt();
                    }
                }
            }
        }
    }

    /**
     * Interrupts the reading thread, then closes the SDK; any exception is printed and swallowed.
     */
    public void onDestroy() {
        try {
            if (null != readThread) {
                readThread.interrupt();
            }
            if (hsSerialPortSDK != null) {
                hsSerialPortSDK.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps finger position codes 11 to 20 and 97 to 99 to display labels; any other code returns
     * the default label.
     */
    private String GetFPcode(int FPcode) {
        String Fping = "未知";
        switch (FPcode) {
            case 11:
                Fping = "右手拇指";
                break;
            case 12:
                Fping = "右手食指";
                break;
            case 13:
                Fping = "右手中指";
                break;
            case 14:
                Fping = "右手环指";
                break;
            case 15:
                Fping = "右手小指";
                break;
            case 16:
                Fping = "左手拇指";
                break;
            case 17:
                Fping = "左手食指";
                break;
            case 18:
                Fping = "左手中指";
                break;
            case 19:
                Fping = "左手环指";
                break;
            case 20:
                Fping = "左手小指";
                break;
            case 97:
                Fping = "右手不确定指位";
                break;
            case 98:
                Fping = "左手不确定指位";
                break;
            case 99:
                Fping = "其他不确定指位";
                break;
        }
        return Fping;
    }

    /**
     * Parses comma-separated hex values into b and returns the count, or -1 when the count differs
     * from b.length. Values over 127 wrap, so "0A,FF" into a 2-byte array gives {10, -1} and
     * returns 2. An unparseable entry leaves that byte unchanged but is still counted.
     */
    public int String2byte(byte[] b, String StrBuf) {
        String[] parts = StrBuf.split(",");
        int Len = parts.length;
        if (Len != b.length) {
            return -1;
        }

        for (int i = 0; i < Len; i++) {
            try {
                b[i] = (byte) Integer.parseInt(parts[i], 16);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return Len;
    }

    /**
     * Copies the card fields into an IdInfo and formats the birth date as yyyy-MM-dd; photo is the
     * portrait already encoded as JPEG.
     */
    private IdInfo getInfo(HSIDCardInfo hsidCardInfo, byte[] photo) {
        IdInfo info = new IdInfo();
        info.setNumber(hsidCardInfo.getIDCard());
        info.setName(hsidCardInfo.getPeopleName());
        info.setSex(hsidCardInfo.getSex());
        info.setNation(hsidCardInfo.getPeople());
        info.setBirthDay(DateUtil.convert2String(hsidCardInfo.getBirthDay(), "yyyy-MM-dd"));
        info.setAddress(hsidCardInfo.getAddr());
        info.setDateStart(hsidCardInfo.getStrartDate());
        info.setDateEnd(hsidCardInfo.getEndDate());
        info.setDepartment(hsidCardInfo.getDepartment());
        info.setPhoto(photo);
        return info;
    }
}
