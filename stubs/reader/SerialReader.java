package reader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Stand-in for the ID card reader on a serial line (no serial port here): socat makes a
 * pseudo-terminal pair, the IdCardReader answers the frames it reads on one end, and the
 * program opens the other end, path(). close() ends socat.
 */
public class SerialReader implements AutoCloseable {
	private final Process socat;
	private final File dir;

	public SerialReader(IdCardReader reader) throws Exception {
		dir = Files.createTempDirectory("serial").toFile();
		File device = new File(dir, "reader");
		// On this pseudo-terminal pair, the baud rate and parity the program sets on its end are
		// not applied to the data, unlike on a real serial line.
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + device,
				"pty,raw,echo=0,link=" + path()).redirectErrorStream(true).start();
		for (int i = 0; i < 100 && !(device.exists() && new File(path()).exists()); i++) {
			Thread.sleep(50);
		}
		InputStream in = new FileInputStream(device);
		OutputStream out = new FileOutputStream(device);
		Thread thread = new Thread(() -> {
			try {
				byte[] head = new byte[7];
				while (readFully(in, head, 0, 7)) {
					byte[] frame = new byte[7 + (((head[5] & 0xFF) << 8) | (head[6] & 0xFF))];
					System.arraycopy(head, 0, frame, 0, 7);
					if (!readFully(in, frame, 7, frame.length - 7)) {
						break;
					}
					byte[] answer = reader.answer(frame);
					if (answer != null) {
						out.write(answer);
						out.flush();
					}
				}
			} catch (IOException e) {
				// socat ended: the line is gone
			} finally {
				try {
					in.close();
					out.close();
				} catch (IOException e) {
				}
			}
		}, "serial-reader");
		thread.setDaemon(true);
		thread.start();
	}

	/** The program's end of the line. */
	public String path() {
		return new File(dir, "port").getAbsolutePath();
	}

	private static boolean readFully(InputStream in, byte[] buf, int offset, int count) throws IOException {
		while (count > 0) {
			int n = in.read(buf, offset, count);
			if (n < 0) {
				return false;
			}
			offset += n;
			count -= n;
		}
		return true;
	}

	@Override
	public void close() throws Exception {
		socat.destroy();
		socat.waitFor();
	}
}
