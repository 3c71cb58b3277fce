package reader;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the ID card reader device (no real reader is attached here). It answers the
 * command frames of the public reader protocol from the card placed on it and its SAM ID; the
 * USB shadows and the serial stand-in both hand it the frames they receive.
 */
public class IdCardReader {
	private static final byte[] HEADER = { (byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0x96, 0x69 };

	private final byte[] samId;
	private byte[] text;
	private byte[] photo;
	private byte[] finger;

	/** @param samId 16 bytes, or null for a SAM module that cannot be read */
	public IdCardReader(byte[] samId) {
		this.samId = samId;
	}

	/** A card: its 256-byte text block, 1024 photo (WLT) bytes and 1024 fingerprint bytes. */
	public synchronized void placeCard(byte[] text, byte[] photo, byte[] finger) {
		this.text = text;
		this.photo = photo;
		this.finger = finger;
	}

	public synchronized void takeCard() {
		text = null;
	}

	/** The answer frame to a command frame, or null for a frame it does not take. */
	public synchronized byte[] answer(byte[] frame) {
		if (frame.length != 10 || checksum(frame, 5, 9) != frame[9]) {
			return null;
		}
		for (int i = 0; i < HEADER.length; i++) {
			if (frame[i] != HEADER[i]) {
				return null;
			}
		}
		int command = ((frame[7] & 0xFF) << 8) | (frame[8] & 0xFF);
		switch (command) {
		case 0x2001:
			return reply(text != null ? 0x9F : 0x80);
		case 0x2002:
			return reply(text != null ? 0x90 : 0x81);
		case 0x3010:
			if (text == null) {
				return reply(0x41);
			}
			return reply(0x90, new byte[] { 0x01, 0x00, 0x04, 0x00, 0x04, 0x00 }, text, photo, finger);
		case 0x12FF:
			return samId != null ? reply(0x90, samId) : reply(0x41);
		default:
			return null;
		}
	}

	private static byte[] reply(int status, byte[]... data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(HEADER, 0, HEADER.length);
		int length = 4;
		for (byte[] d : data) {
			length += d.length;
		}
		out.write(length >> 8);
		out.write(length);
		out.write(0);
		out.write(0);
		out.write(status);
		for (byte[] d : data) {
			out.write(d, 0, d.length);
		}
		byte[] frame = out.toByteArray();
		byte[] whole = new byte[frame.length + 1];
		System.arraycopy(frame, 0, whole, 0, frame.length);
		whole[frame.length] = checksum(frame, 5, frame.length);
		return whole;
	}

	private static byte checksum(byte[] frame, int from, int to) {
		byte sum = 0;
		for (int i = from; i < to; i++) {
			sum ^= frame[i];
		}
		return sum;
	}
}
