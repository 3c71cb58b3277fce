/*
 * Runs IdInstance on the line of a SerialReader, which needs the socat program, and checks what
 * Calls records. It covers a read card, the report with no card, the port closing on onDestroy and
 * failure on a missing device. isOpen relies on Linux /proc to tell whether this process still has
 * the reader's pseudo-terminal open.
 */
package com.selvatro.facelog.external.idcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.milatro.otg.sdk.CardText;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import reader.IdCardReader;
import reader.SerialReader;

@RunWith(RobolectricTestRunner.class)
public class IdInstanceTest {

    /** Whether this process has a file open on the pseudo-terminal behind path. */
    private static boolean isOpen(String path) throws Exception {
        // path() is a symlink made by socat, so it is resolved to the terminal device it points
        // to, which is what the fd links show.
        String pty = new File(path).getCanonicalPath();
        try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
            return fds.anyMatch(fd -> {
                try {
                    // An fd that closed meanwhile throws here and counts as no match.
                    return Files.readSymbolicLink(fd).toString().equals(pty);
                } catch (Exception e) {
                    return false;
                }
            });
        }
    }

    @Test
    public void readsCard() throws Exception {
        IdCardReader reader = new IdCardReader(new byte[16]);
        reader.placeCard(CardText.idCard("张三", "20350101"), CardText.photo(), new byte[1024]);
        try (SerialReader serial = new SerialReader(reader)) {
            Calls calls = new Calls();
            IdInstance idInstance = new IdInstance(RuntimeEnvironment.getApplication(), false,
                    serial.path(), 115200, calls);
            assertTrue(Calls.waitFor(() -> !calls.cards.isEmpty()));
            idInstance.onDestroy();

            assertEquals("initSuccess", calls.lines.get(0));
            Calls.assertCard(calls.cards.get(0), "1990-03-05", "2035.01.01");
        }
    }

    @Test
    public void noCardThenDestroyClosesPort() throws Exception {
        try (SerialReader serial = new SerialReader(new IdCardReader(new byte[16]))) {
            Calls calls = new Calls();
            IdInstance idInstance = new IdInstance(RuntimeEnvironment.getApplication(), true,
                    serial.path(), 115200, calls);
            assertTrue(Calls.waitFor(() -> calls.lines.size() > 1));
            // With no card, the first report after initSuccess is code 0 with this text.
            assertEquals("readCardFailed 0 寻卡失败，未找到身份证", calls.lines.get(1));
            assertTrue(isOpen(serial.path()));

            idInstance.onDestroy();
            // The first pause lets the polling thread stop; the second shows that no callback
            // arrives after that.
            Thread.sleep(300);
            int count = calls.lines.size();
            assertFalse(isOpen(serial.path()));
            Thread.sleep(300);
            assertEquals(count, calls.lines.size());
        }
    }

    @Test
    public void string2byteOnFailedPort() {
        Calls calls = new Calls();
        IdInstance idInstance = new IdInstance(RuntimeEnvironment.getApplication(), false,
                "/nonexistent/ttyS9", 115200, calls);
        // A missing device fails init at once, reported from the constructor with ret = -1.
        assertEquals("initFailed init fail  ret = -1", calls.lines.get(0));

        byte[] b = new byte[2];
        // String2byte parses comma-separated hex into b and returns the count: "0A,ff" gives 10
        // and -1, and three values don't fit two bytes and give -1. For "zz,01" the count is still
        // 2, while b[0] keeps the 10 from before.
        assertEquals(2, idInstance.String2byte(b, "0A,ff"));
        assertArrayEquals(new byte[] { 10, -1 }, b);
        assertEquals(-1, idInstance.String2byte(b, "0A,ff,01"));
        assertEquals(2, idInstance.String2byte(b, "zz,01"));
        assertArrayEquals(new byte[] { 10, 1 }, b);
    }
}
