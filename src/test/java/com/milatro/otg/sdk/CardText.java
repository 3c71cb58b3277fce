/*
 * Builds card text blocks and photo bytes for the tests, laid out the way Utility.PersonInfoUtoG
 * reads them.
 */
package com.milatro.otg.sdk;

import java.nio.charset.StandardCharsets;

/**
 * The 256-byte text block of a card, in UTF-16LE, as Utility.PersonInfoUtoG reads it.
 */
public class CardText {

	/** Puts each string at its char offset: text(0, "张三", 15, "1", ...). */
	public static byte[] text(Object... offsetAndText) {
		byte[] block = new byte[256];
		for (int i = 0; i < offsetAndText.length; i += 2) {
			byte[] s = ((String) offsetAndText[i + 1]).getBytes(StandardCharsets.UTF_16LE);
			// Offsets count chars of two bytes, so char 15 is byte 30; bytes not written stay
			// zero.
			System.arraycopy(s, 0, block, (Integer) offsetAndText[i] * 2, s.length);
		}
		return block;
	}

	public static byte[] idCard(String name, String end) {
		return text(0, name, 15, "1", 16, "01", 18, "19900305", 26, "北京市东城区景山前街4号",
				61, "110101199003051234", 79, "北京市公安局东城分局", 94, "20150101", 102, end);
	}

	/** 1024 WLT photo bytes that differ from byte to byte. */
	public static byte[] photo() {
		byte[] wlt = new byte[1024];
		for (int i = 0; i < wlt.length; i++) {
			// i * 7 wraps modulo 256 and steps by 7, so neighbouring bytes are never equal.
			wlt[i] = (byte) (i * 7);
		}
		return wlt;
	}
}
