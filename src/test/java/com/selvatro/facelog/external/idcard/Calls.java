/*
 * Records what IdInstance and IdInstanceUSB report: cards go apart into cards, and each other
 * callback goes into lines as its name and arguments, such as "readCardFailed 1 读卡失败". Both lists
 * allow reads while the readers' polling thread adds to them. waitFor checks a condition every 50
 * ms, up to 200 times. assertCard checks the fields CardText.idCard writes and takes birth day and
 * end date from the caller, as their format depends on the reader.
 */
package com.selvatro.facelog.external.idcard;

import static org.junit.Assert.assertEquals;

import com.selvatro.facelog.callback.IdentityCardCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Records each callback: cards apart, the others as a line. */
class Calls implements IdentityCardCallBack {
    final List<String> lines = new CopyOnWriteArrayList<>();
    final List<IdInfo> cards = new CopyOnWriteArrayList<>();

    @Override
    public void initSuccess() {
        lines.add("initSuccess");
    }

    @Override
    public void initFailed(String err) {
        lines.add("initFailed " + err);
    }

    @Override
    public void readCardSuccess(IdInfo idInfo) {
        cards.add(idInfo);
    }

    @Override
    public void readCardFailed(int errCode, String errMessage) {
        lines.add("readCardFailed " + errCode + " " + errMessage);
    }

    /** Waits up to 10 s for the reader's polling thread. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /** The card of CardText.idCard, its photo a JPEG. */
    static void assertCard(IdInfo info, String birthDay, String dateEnd) {
        assertEquals("张三", info.getName());
        assertEquals("男", info.getSex());
        assertEquals("汉", info.getNation());
        assertEquals(birthDay, info.getBirthDay());
        assertEquals("北京市东城区景山前街4号", info.getAddress());
        assertEquals("110101199003051234", info.getNumber());
        assertEquals("北京市公安局东城分局", info.getDepartment());
        assertEquals("2015.01.01", info.getDateStart());
        assertEquals(dateEnd, info.getDateEnd());
        // 0xFF 0xD8 opens every JPEG, so the photo must be an encoded image, not the raw 1024 WLT
        // bytes.
        assertEquals((byte) 0xFF, info.getPhoto()[0]);
        assertEquals((byte) 0xD8, info.getPhoto()[1]);
    }
}
