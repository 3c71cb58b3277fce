/*
 * Checks Utility: PersonInfoUtoG on the resident, Hong Kong and foreign text layouts that CardText
 * builds, unpackPic on a full and a short photo, copy with a file already in place, and showToast
 * from the main thread and another one. The expected values show the parser's mappings: sex code 1
 * to 男, 2 to 女 and 9 to 未说明. Nation 01 maps to 汉 and 98 to its long text, and resident dates go
 * from yyyyMMdd to yyyy.MM.dd with 长期 kept.
 */
package com.milatro.otg.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String day(HSIDCardInfo ici) {
		// BirthDay is a Date, so it is formatted in the default time zone before comparing.
		return new SimpleDateFormat("yyyy-MM-dd").format(ici.getBirthDay());
	}

	@Test
	public void parsesIdCard() throws Exception {
		HSIDCardInfo ici = new HSIDCardInfo();
		Utility.PersonInfoUtoG(CardText.idCard("张三", "20350101"), ici);
		// The resident block leaves char 124, where the other layouts put the type, empty, and the
		// parser gives one space.
		assertEquals(" ", ici.getcertType());
		assertEquals("张三", ici.getPeopleName());
		assertEquals("男", ici.getSex());
		assertEquals("汉", ici.getPeople());
		assertEquals("1990-03-05", day(ici));
		assertEquals("北京市东城区景山前街4号", ici.getAddr());
		assertEquals("110101199003051234", ici.getIDCard());
		assertEquals("北京市公安局东城分局", ici.getDepartment());
		assertEquals("2015.01.01", ici.getStrartDate());
		assertEquals("2035.01.01", ici.getEndDate());

		Utility.PersonInfoUtoG(CardText.idCard("张三", "长期"), ici);
		assertEquals("长期", ici.getEndDate());

		Utility.PersonInfoUtoG(CardText.text(0, "李四", 15, "1", 16, "98", 18, "19900305",
				94, "20150101", 102, "长期"), ici);
		assertEquals("外国血统中国籍人士", ici.getPeople());
	}

	@Test
	public void parsesHongKongAndForeignerCards() throws Exception {
		HSIDCardInfo hk = new HSIDCardInfo();
		Utility.PersonInfoUtoG(CardText.text(0, "陈大文", 15, "2", 18, "19850720", 26, "香港",
				61, "810000198507200020", 79, "公安部", 94, "20200101", 102, "20300101",
				110, "H12345678", 119, "01", 124, "J"), hk);
		assertEquals("J", hk.getcertType());
		assertEquals("陈大文", hk.getPeopleName());
		assertEquals("女", hk.getSex());
		assertEquals("1985-07-20", day(hk));
		assertEquals("810000198507200020", hk.getIDCard());
		assertEquals("2030.01.01", hk.getEndDate());

		HSIDCardInfo fo = new HSIDCardInfo();
		// Foreign layout: sex at 60, number at 61, nation code at 76, birth date at 110 and type
		// at 124. Its start date stays yyyyMMdd, and the text at 120 lands in Department.
		Utility.PersonInfoUtoG(CardText.text(0, "SMITH JOHN", 60, "9", 61, "USA110079070101",
				76, "USA", 79, "史密斯", 94, "20200101", 102, "长期", 110, "19790701",
				118, "01", 120, "1500", 124, "I"), fo);
		assertEquals("I", fo.getcertType());
		assertEquals("SMITH JOHN", fo.getPeopleName());
		assertEquals("未说明", fo.getSex());
		assertEquals("USA110079070101", fo.getIDCard());
		assertEquals("美国", fo.getstrNationCode());
		assertEquals("20200101", fo.getStrartDate());
		assertEquals("长期", fo.getEndDate());
		assertEquals("1979-07-01", day(fo));
		assertEquals("1500", fo.getDepartment());
	}

	@Test
	public void unpacksPhoto() throws Exception {
		String dir = tmp.getRoot().getAbsolutePath();
		// The expected file size fits a 24-bit BMP: 54 header bytes plus 126 rows of 308 bytes
		// (102 × 3 = 306, padded to a multiple of 4), 38862 in all.
		Bitmap bitmap = Utility.unpackPic(dir, CardText.photo());
		assertEquals(102, bitmap.getWidth());
		assertEquals(126, bitmap.getHeight());
		byte[] bmp = Files.readAllBytes(new File(dir, "zp2.bmp").toPath());
		assertEquals(38862, bmp.length);
		assertEquals('B', bmp[0]);
	}

	@Test
	public void shortPhotoFallsBackToLicensedDecoderWhichRefuses() throws Exception {
		String dir = tmp.getRoot().getAbsolutePath();
		// Under 1024 bytes, per the test name, the licensed decoder is used and refuses here, so
		// null comes back and no zp.bmp is written.
		assertNull(Utility.unpackPic(dir, new byte[100]));
		assertFalse(new File(dir, "zp.bmp").exists());
	}

	@Test
	public void copyKeepsNonEmptyFile() throws Exception {
		File saved = tmp.newFile("base.dat");
		Files.write(saved.toPath(), new byte[] { 1, 2, 3 });
		Utility.copy(RuntimeEnvironment.getApplication(), "base.dat", "base.dat",
				tmp.getRoot().getAbsolutePath());
		assertEquals(3, Files.readAllBytes(saved.toPath()).length);
	}

	@Test
	public void showsToastFromAnyThread() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Utility.showToast(activity, "主线程");
		assertEquals("主线程", ShadowToast.getTextOfLatestToast());

		// idle runs what the other thread posted to the main looper before the toast is checked.
		Thread other = new Thread(() -> Utility.showToast(activity, "子线程"));
		other.start();
		other.join();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("子线程", ShadowToast.getTextOfLatestToast());
	}
}
