package com.selvatro.facelog.external.idcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdInstanceTest {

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
