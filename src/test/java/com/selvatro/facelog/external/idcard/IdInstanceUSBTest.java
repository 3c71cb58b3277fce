/*
 * Runs IdInstanceUSB against an IdCardReader attached through the USB shadow and checks what Calls
 * records.
 */
package com.selvatro.facelog.external.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milatro.otg.sdk.CardText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import reader.IdCardReader;
import reader.ShadowReaderUsbManager;

@RunWith(RobolectricTestRunner.class)
public class IdInstanceUSBTest {

    @Test
    public void readsCard() throws Exception {
        IdCardReader reader = new IdCardReader(new byte[16]);
        // An all-zero photo block is expected to fail decoding with code 2. A card with a real
        // photo is then placed while polling goes on, and the next read succeeds.
        reader.placeCard(CardText.idCard("张三", "长期"), new byte[1024], new byte[1024]);
        ShadowReaderUsbManager.attach(reader, true);
        Calls calls = new Calls();
        IdInstanceUSB usb = new IdInstanceUSB(RuntimeEnvironment.getApplication(), false, calls);
        assertTrue(Calls.waitFor(() -> calls.lines.contains("readCardFailed 2 头像解码失败")));
        reader.placeCard(CardText.idCard("张三", "长期"), CardText.photo(), new byte[1024]);
        assertTrue(Calls.waitFor(() -> !calls.cards.isEmpty()));
        usb.onDestroy();

        assertEquals("initSuccess", calls.lines.get(0));
        // The USB path gives the birth day as yyyy年MM月dd日, unlike the serial path.
        Calls.assertCard(calls.cards.get(0), "1990年03月05日", "长期");
    }

    @Test
    public void reportsNoCardAndNoDevice() throws Exception {
        Calls none = new Calls();
        // With no device attached, initFailed comes at once from the constructor.
        new IdInstanceUSB(RuntimeEnvironment.getApplication(), false, none);
        assertEquals("initFailed 未找到设备", none.lines.get(0));

        ShadowReaderUsbManager.attach(new IdCardReader(new byte[16]), true);
        Calls calls = new Calls();
        IdInstanceUSB usb = new IdInstanceUSB(RuntimeEnvironment.getApplication(), false, calls);
        assertTrue(Calls.waitFor(() -> calls.lines.size() > 1));
        usb.onDestroy();
        // A reader with no card gives code 1 here, where the serial path gives code 0.
        assertEquals("readCardFailed 1 读卡失败", calls.lines.get(1));
    }
}
