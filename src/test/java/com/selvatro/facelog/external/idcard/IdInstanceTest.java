package com.selvatro.facelog.external.idcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.selvatro.facelog.callback.IdentityCardCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdInstanceTest {

    /** Records each callback as a line. */
    static class Calls implements IdentityCardCallBack {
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
    }

    @Test
    public void string2byteOnFailedPort() {
        Calls calls = new Calls();
        IdInstance idInstance = new IdInstance(RuntimeEnvironment.getApplication(), false,
                "/nonexistent/ttyS9", 115200, calls);
        assertEquals("initFailed init fail  ret = -1", calls.lines.get(0));

        byte[] b = new byte[2];
        assertEquals(2, idInstance.String2byte(b, "0A,ff"));
        assertArrayEquals(new byte[] { 10, -1 }, b);
        assertEquals(-1, idInstance.String2byte(b, "0A,ff,01"));
        assertEquals(2, idInstance.String2byte(b, "zz,01"));
        assertArrayEquals(new byte[] { 10, 1 }, b);
    }
}
