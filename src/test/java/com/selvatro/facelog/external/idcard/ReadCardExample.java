/*
 * Runs a USB and a serial reader side by side the way the attendance app does and prints what each
 * reports, asserting nothing. Printer prefixes output with the reader name, prints only the first
 * failure since polling repeats it, and opens its latch on the first card. The test waits up to 10
 * s for each card, then destroys that reader. A reader that never reads a card only shows in the
 * output.
 */
package com.selvatro.facelog.external.idcard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.milatro.otg.sdk.CardText;
import com.milatro.otg.sdk.HsOtgApi;
import com.selvatro.facelog.callback.IdentityCardCallBack;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import reader.IdCardReader;
import reader.SerialReader;
import reader.ShadowReaderUsbManager;

/**
 * Reads one card from each reader the way the attendance app does:
 * mvn -B -q test -Dtest=ReadCardExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReadCardExample {

    static class Printer implements IdentityCardCallBack {
        final String reader;
        final CountDownLatch card = new CountDownLatch(1);
        boolean failed;

        Printer(String reader) {
            this.reader = reader;
        }

        @Override
        public void initSuccess() {
            System.out.println(reader + " initSuccess");
        }

        @Override
        public void initFailed(String err) {
            System.out.println(reader + " initFailed: " + err);
        }

        @Override
        public void readCardSuccess(IdInfo idInfo) {
            System.out.println(reader + " card: " + idInfo.getName() + " " + idInfo.getSex() + " "
                    + idInfo.getNation() + " " + idInfo.getBirthDay() + " " + idInfo.getNumber() + " "
                    + idInfo.getAddress() + " " + idInfo.getDepartment() + " " + idInfo.getDateStart()
                    + "-" + idInfo.getDateEnd() + ", photo " + idInfo.getPhoto().length + " bytes");
            // Later cards leave the count at zero, so only the first one releases the wait.
            card.countDown();
        }

        @Override
        public void readCardFailed(int errCode, String errMessage) {
            if (!failed) {
                failed = true;
                System.out.println(reader + " readCardFailed: " + errCode + " " + errMessage);
            }
        }
    }

    @Test
    public void readCards() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IdCardReader usbReader = new IdCardReader(new byte[] { 5, 0, 1, 0, 0x15, (byte) 0xCD, 0x5B, 0x07,
                (byte) 0xB1, 0x68, (byte) 0xDE, 0x3A, (byte) 0xC7, (byte) 0xA4, 0x01, 0 });
        usbReader.placeCard(CardText.idCard("张三", "长期"), CardText.photo(), new byte[1024]);
        ShadowReaderUsbManager.attach(usbReader, true);
        IdCardReader serialReader = new IdCardReader(new byte[16]);
        serialReader.placeCard(CardText.idCard("李四", "20350101"), CardText.photo(), new byte[1024]);

        // Leaving the try block ends socat, after both readers are destroyed.
        try (SerialReader serial = new SerialReader(serialReader)) {
            Printer usbPrinter = new Printer("USB");
            Printer serialPrinter = new Printer("串口");
            IdInstanceUSB usb = new IdInstanceUSB(context, false, usbPrinter);
            // Both readers are created before any waiting, so they poll at the same time.
            IdInstance idInstance = new IdInstance(context, false, serial.path(), 115200, serialPrinter);

            // A separate HsOtgApi is opened on the USB reader only to print its SAM ID, then
            // unInit is called.
            HsOtgApi api = new HsOtgApi(new Handler(Looper.getMainLooper()), context);
            api.init();
            System.out.println("USB SAM ID: " + api.GetSAMID());
            api.unInit();

            // await's result is ignored, so a timeout just goes on to onDestroy.
            usbPrinter.card.await(10, TimeUnit.SECONDS);
            usb.onDestroy();
            serialPrinter.card.await(10, TimeUnit.SECONDS);
            idInstance.onDestroy();
        }
    }
}
