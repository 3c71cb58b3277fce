package com.milatro.otg.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.example.libdecodewlt.RAW2BMP;
import com.renrazo.android.IDCReader.IDCReaderSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

public class Utility {

	private static final String TAG = "Utility";

	/**
	 * 原始信息转换
	 * 
	 * @param cCardData
	 * @param ici
	 * @throws Exception
	 */
	public static void PersonInfoUtoG(byte[] cCardData, HSIDCardInfo ici)
			throws Exception {
		String cardText = new String(cCardData, "UTF-16LE");

		if (cCardData[248] == 0x49) {
			ici.setcertType("I");
			PersonInfoUtoGForeigners(cCardData, ici);
		} else if (cCardData[248] == 0x4A) {
			ici.setcertType("J");
			PersonInfoUtoGHK(cCardData, ici);
		} else {
			ici.setcertType(" ");
			// 姓名
			String Name = cardText.substring(0, 15).replace("\u0000", "").trim();
			ici.setPeopleName(Name);

			// 性别
			String Sex = cardText.substring(15, 16).replace("\u0000", "")
					.trim();
			ici.setSex(Sex.equals("1") ? "男" : "女");

			// 民族
			String people = (cardText.substring(16, 18).replace("\u0000", "")
					.trim());
			// 97 其他、98 外国血统中国籍人士 在表末
			int code = Integer.parseInt(people);
			people = nation[code >= 97 ? code - 40 : code - 1];
			ici.setPeople(people);

			// 出生年
			int birthYeah = Integer.parseInt(cardText.substring(18, 22)
					.replace("\u0000", "").trim());

			// 出生月
			int birthMonth = Integer.parseInt(cardText.substring(22, 24)
					.replace("\u0000", "").trim());

			// 出生日
			int birthDay = Integer.parseInt(cardText.substring(24, 26)
					.replace("\u0000", "").trim());
			Calendar cl = Calendar.getInstance();
			cl.clear();
			cl.set(birthYeah, birthMonth - 1, birthDay);
			Date BirthDay = cl.getTime();

			ici.setBirthDay(BirthDay);

			// 住址
			String addr = cardText.substring(26, 61).replace("\u0000", "")
					.trim();
			ici.setAddr(addr);

			// 身份证号
			String id = cardText.substring(61, 79).replace("\u0000", "").trim();
			ici.setIDCard(id);

			// 发证机关
			String dep = cardText.substring(79, 94).replace("\u0000", "")
					.trim();
			ici.setDepartment(dep);

			// 签发年
			String sDateYeah = cardText.substring(94, 98).replace("\u0000", "")
					.trim();
			// 签发月
			String sDateMonth = cardText.substring(98, 100).replace("\u0000",
					"").trim();
			// 签发日
			String sDateDay = cardText.substring(100, 102).replace("\u0000", "")
					.trim();
			String StrartDate = String.format("%s.%s.%s", sDateYeah,
					sDateMonth, sDateDay);
			ici.setStrartDate(StrartDate);

			// 截至年
			String eDateYeah = cardText.substring(102, 110).replace("\u0000",
					"").trim();
			if (eDateYeah.equals("长期")) {
				ici.setEndDate("长期");
			} else {
				eDateYeah = cardText.substring(102, 106).replace("\u0000", "")
						.trim();
				// 截至月
				String eDateMonth = cardText.substring(106, 108)
						.replace("\u0000", "").trim();
				// 截至日
				String eDateDay = cardText.substring(108, 110)
						.replace("\u0000", "").trim();
				String EndDate = String.format("%s.%s.%s", eDateYeah,
						eDateMonth, eDateDay);
				ici.setEndDate(EndDate);
			}
		}

	}

	/* 民族编码表 */
	static final String[] nation = new String[] { "汉", "蒙古", "回", "藏", "维吾尔",
			"苗", "彝", "壮", "布依", "朝鲜", "满", "侗", "瑶", "白", "土家", "哈尼", "哈萨克",
			"傣", "黎", "傈僳", "佤", "畲", "高山", "拉祜", "水", "东乡", "纳西", "景颇", "克尔克孜",
			"土", "达斡尔", "仫佬", "羌", "布朗", "撒拉", "毛南", "仡佬", "锡伯", "阿昌", "普米",
			"塔吉克", "怒", "乌兹别克", "俄罗斯", "鄂温克", "德昂", "保安", "裕固", "京", "塔塔尔",
			"独龙", "鄂伦春", "赫哲", "门巴", "珞巴", "基诺", "穿青衣", "其他", "外国血统中国籍人士" };

	/**
	 * 转换港澳台信息
	 * 
	 * @param cCardData
	 * @param ici
	 * @throws Exception
	 */
	protected static void PersonInfoUtoGHK(byte[] cCardData, HSIDCardInfo ici)
			throws Exception {
		String cardText = new String(cCardData, "UTF-16LE");

		// 姓名
		String Name = cardText.substring(0, 15).replace("\u0000", "").trim();
		ici.setPeopleName(Name);

		// 性别
		String Sex = cardText.substring(15, 16).replace("\u0000", "").trim();
		ici.setSex(Sex.equals("1") ? "男" : "女");

		// 出生年
		int birthYeah = Integer.parseInt(cardText.substring(18, 22)
				.replace("\u0000", "").trim());

		// 出生月
		int birthMonth = Integer.parseInt(cardText.substring(22, 24)
				.replace("\u0000", "").trim());

		// 出生日
		int birthDay = Integer.parseInt(cardText.substring(24, 26)
				.replace("\u0000", "").trim());
		Calendar cl = Calendar.getInstance();
		cl.clear();
		cl.set(birthYeah, birthMonth - 1, birthDay);
		Date BirthDay = cl.getTime();

		ici.setBirthDay(BirthDay);

		// 住址
		String addr = cardText.substring(26, 61).replace("\u0000", "").trim();
		ici.setAddr(addr);

		// 身份证号
		String id = cardText.substring(61, 79).replace("\u0000", "").trim();
		ici.setIDCard(id);

		// 发证机关
		String dep = cardText.substring(79, 94).replace("\u0000", "").trim();
		ici.setDepartment(dep);

		// 签发年
		String sDateYeah = cardText.substring(94, 98).replace("\u0000", "")
				.trim();
		// 签发月
		String sDateMonth = cardText.substring(98, 100).replace("\u0000", "")
				.trim();
		// 签发日
		String sDateDay = cardText.substring(100, 102).replace("\u0000", "")
				.trim();
		String StrartDate = String.format("%s.%s.%s", sDateYeah, sDateMonth,
				sDateDay);
		ici.setStrartDate(StrartDate);

		// 截至年
		String eDateYeah = cardText.substring(102, 110).replace("\u0000", "")
				.trim();
		if (eDateYeah.equals("长期")) {
			ici.setEndDate("长期");
		} else {
			eDateYeah = cardText.substring(102, 106).replace("\u0000", "")
					.trim();
			// 截至月
			String eDateMonth = cardText.substring(106, 108).replace("\u0000",
					"").trim();
			// 截至日
			String eDateDay = cardText.substring(108, 110)
					.replace("\u0000", "").trim();
			String EndDate = String.format("%s.%s.%s", eDateYeah, eDateMonth,
					eDateDay);
			ici.setEndDate(EndDate);
		}

		// 通行证号码
		String PassCheckID = cardText.substring(110, 119).replace("\u0000", "")
				.trim();
		ici.setPassCheckID(PassCheckID);

		// 签发次数
		String issuesNum = cardText.substring(119, 121).replace("\u0000", "")
				.trim();
		ici.setissuesNum(issuesNum);
	}

	/**
	 * 外国人和绿卡信息
	 * 
	 * @param cCardData
	 * @param ici
	 * @throws Exception
	 */
	protected static void PersonInfoUtoGForeigners(byte[] cCardData,
			HSIDCardInfo ici) throws Exception {
		String text = new String(cCardData, "UTF-16LE");

		String Name = text.substring(0, 60).trim();
		ici.setPeopleName(Name);

		String Sex = text.substring(60, 61).trim();
		int d = Integer.parseInt(Sex);
		switch (d) {
		case 0:
			Sex = "未知";
			break;
		case 1:
			Sex = "男";
			break;
		case 2:
			Sex = "女";
			break;
		case 9:
			Sex = "未说明";
			break;
		default:
			Sex = "不详";
		}

		ici.setSex(Sex);
		String idcard = text.substring(61, 76).trim();
		ici.setIDCard(idcard);

		String nationCode = text.substring(76, 79).trim();
		ici.setstrNationCode(getNationCodes(nationCode));

		String chineseName = text.substring(79, 94).trim();
		ici.setstrChineseName(chineseName);

		String effDate = text.substring(94, 102).trim();
		ici.setStrartDate(effDate);
		String eDateYeah = text.substring(102, 110).replace("\u0000", "")
				.trim();
		if (eDateYeah.equals("长期")) {
			ici.setEndDate("长期");
		} else {
			String expDate = text.substring(102, 110).trim();
			ici.setEndDate(expDate);
		}

		// 出生年
		int birthYeah = Integer.parseInt(text.substring(110, 114)
				.replace("\u0000", "").trim());

		// 出生月
		int birthMonth = Integer.parseInt(text.substring(114, 116)
				.replace("\u0000", "").trim());

		// 出生日
		int birthDay = Integer.parseInt(text.substring(116, 118)
				.replace("\u0000", "").trim());
		Calendar cl = Calendar.getInstance();
		cl.clear();
		cl.set(birthYeah, birthMonth - 1, birthDay);
		Date BirthDay = cl.getTime();

		ici.setBirthDay(BirthDay);

		String cerVer = text.substring(118, 120).trim();
		ici.setstrCertVer(cerVer);

		String cerorg = text.substring(120, 124).trim();
		ici.setDepartment(cerorg);

	}

	/**
	 * 解析国家
	 * 
	 * @param str
	 */
	private static String getNationCodes(String str) {

		if (str.equals("AFG")) {
			return "阿富汗";
		} else if (str.equals("ALA")) {
			return "奥兰群岛";
		} else if (str.equals("ALB")) {
			return "阿尔巴尼亚";
		} else if (str.equals("DZA")) {
			return "阿尔及利亚";
		} else if (str.equals("ASM")) {
			return "美属萨摩亚";
		} else if (str.equals("AND")) {
			return "安道尔";
		} else if (str.equals("AGO")) {
			return "安哥拉";
		} else if (str.equals("AIA")) {
			return "安圭拉";
		} else if (str.equals("ATA")) {
			return "南极洲";
		} else if (str.equals("ATG")) {
			return "安提瓜和巴布达";
		} else if (str.equals("ARG")) {
			return "阿根廷";
		} else if (str.equals("ARM")) {
			return "亚美尼亚";
		} else if (str.equals("ABW")) {
			return "阿鲁巴";
		} else if (str.equals("AUS")) {
			return "澳大利亚";
		} else if (str.equals("AUT")) {
			return "奥地利";
		} else if (str.equals("AZE")) {
			return "阿塞拜疆";
		} else if (str.equals("BHS")) {
			return "巴哈马";
		} else if (str.equals("BHR")) {
			return "巴林";
		} else if (str.equals("BGD")) {
			return "孟加拉国";
		} else if (str.equals("BRB")) {
			return "巴巴多斯";
		} else if (str.equals("BLR")) {
			return "白俄罗斯";
		} else if (str.equals("BEL")) {
			return "比利时";
		} else if (str.equals("BLZ")) {
			return "伯利兹";
		} else if (str.equals("BEN")) {
			return "贝宁";
		} else if (str.equals("BMU")) {
			return "百慕大";
		} else if (str.equals("BTN")) {
			return "不丹";
		} else if (str.equals("BOL")) {
			return "玻利维亚";
		} else if (str.equals("BES")) {
			return "荷兰加勒比区";
		} else if (str.equals("BIH")) {
			return "波黑";
		} else if (str.equals("BWA")) {
			return "博茨瓦纳";
		} else if (str.equals("BVT")) {
			return "布维岛";
		} else if (str.equals("BRA")) {
			return "巴西";
		} else if (str.equals("IOT")) {
			return "英属印度洋领土";
		} else if (str.equals("BRN")) {
			return "文莱";
		} else if (str.equals("BGR")) {
			return "保加利亚";
		} else if (str.equals("BFA")) {
			return "布基纳法索";
		} else if (str.equals("BDI")) {
			return "布隆迪";
		} else if (str.equals("KHM")) {
			return "柬埔寨";
		} else if (str.equals("CMR")) {
			return "喀麦隆";
		} else if (str.equals("CAN")) {
			return "加拿大";
		} else if (str.equals("CPV")) {
			return "佛得角";
		} else if (str.equals("CYM")) {
			return "开曼群岛";
		} else if (str.equals("CAF")) {
			return "中非";
		} else if (str.equals("TCD")) {
			return "乍得";
		} else if (str.equals("CHL")) {
			return "智利";
		} else if (str.equals("CHN")) {
			return "中国";
		} else if (str.equals("HKG")) {
			return "香港";
		} else if (str.equals("MAC")) {
			return "澳门";
		} else if (str.equals("TWN")) {
			return "台湾";
		} else if (str.equals("CXR")) {
			return "圣诞岛";
		} else if (str.equals("CCK")) {
			return "科科斯(基林)群岛";
		} else if (str.equals("COL")) {
			return "哥伦比亚";
		} else if (str.equals("COM")) {
			return "科摩罗";
		} else if (str.equals("COG")) {
			return "刚果（布）";
		} else if (str.equals("COD")) {
			return "刚果（金）";
		} else if (str.equals("COK")) {
			return "库克群岛";
		} else if (str.equals("CRI")) {
			return "哥斯达黎加";
		} else if (str.equals("CIV")) {
			return "科特迪瓦";
		} else if (str.equals("HRV")) {
			return "克罗地亚";
		} else if (str.equals("CUB")) {
			return "古巴";
		} else if (str.equals("CUW")) {
			return "库拉索";
		} else if (str.equals("CYP")) {
			return "塞浦路斯";
		} else if (str.equals("CZE")) {
			return "捷克";
		} else if (str.equals("DNK")) {
			return "丹麦";
		} else if (str.equals("DJI")) {
			return "吉布提";
		} else if (str.equals("DMA")) {
			return "多米尼克";
		} else if (str.equals("DOM")) {
			return "多米尼加共和国";
		} else if (str.equals("TMP")) {
			return "东帝汶";
		} else if (str.equals("ECU")) {
			return "厄瓜多尔";
		} else if (str.equals("EGY")) {
			return "埃及";
		} else if (str.equals("SLV")) {
			return "萨尔瓦多";
		} else if (str.equals("GNQ")) {
			return "赤道几内亚";
		} else if (str.equals("ERI")) {
			return "厄立特里亚";
		} else if (str.equals("EST")) {
			return "爱沙尼亚";
		} else if (str.equals("ETH")) {
			return "埃塞俄比亚";
		} else if (str.equals("FLK")) {
			return "福克兰群岛(马尔维纳斯)";
		} else if (str.equals("FRO")) {
			return "法罗群岛";
		} else if (str.equals("FJI")) {
			return "斐济";
		} else if (str.equals("FIN")) {
			return "芬兰";
		} else if (str.equals("FRA")) {
			return "法国";
		} else if (str.equals("GUF")) {
			return "法属圭亚那";
		} else if (str.equals("PYF")) {
			return "法属波利尼西亚";
		} else if (str.equals("ATF")) {
			return "法属南部领土";
		} else if (str.equals("GAB")) {
			return "加蓬";
		} else if (str.equals("GMB")) {
			return "冈比亚";
		} else if (str.equals("GEO")) {
			return "格鲁吉亚";
		} else if (str.equals("DEU")) {
			return "德国";
		} else if (str.equals("GHA")) {
			return "加纳";
		} else if (str.equals("GIB")) {
			return "直布罗陀";
		} else if (str.equals("GRC")) {
			return "希腊";
		} else if (str.equals("GRL")) {
			return "格陵兰";
		} else if (str.equals("GRD")) {
			return "格林纳达";
		} else if (str.equals("GLP")) {
			return "瓜德罗普";
		} else if (str.equals("GUM")) {
			return "关岛";
		} else if (str.equals("GTM")) {
			return "危地马拉";
		} else if (str.equals("GGY")) {
			return "根西岛";
		} else if (str.equals("GIN")) {
			return "几内亚";
		} else if (str.equals("GNB")) {
			return "几内亚比绍";
		} else if (str.equals("GUY")) {
			return "圭亚那";
		} else if (str.equals("HTI")) {
			return "海地";
		} else if (str.equals("HMD")) {
			return "赫德岛和麦克唐纳岛";
		} else if (str.equals("VAT")) {
			return "梵蒂冈";
		} else if (str.equals("HND")) {
			return "洪都拉斯";
		} else if (str.equals("HUN")) {
			return "匈牙利";
		} else if (str.equals("ISL")) {
			return "冰岛";
		} else if (str.equals("IND")) {
			return "印度";
		} else if (str.equals("IDN")) {
			return "印度尼西亚";
		} else if (str.equals("IRN")) {
			return "伊朗";
		} else if (str.equals("IRQ")) {
			return "伊拉克";
		} else if (str.equals("IRL")) {
			return "爱尔兰";
		} else if (str.equals("IMN")) {
			return "马恩岛";
		} else if (str.equals("ISR")) {
			return "以色列";
		} else if (str.equals("ITA")) {
			return "意大利";
		} else if (str.equals("JAM")) {
			return "牙买加";
		} else if (str.equals("JPN")) {
			return "日本";
		} else if (str.equals("JEY")) {
			return "泽西岛";
		} else if (str.equals("JOR")) {
			return "约旦";
		} else if (str.equals("KAZ")) {
			return "哈萨克斯坦";
		} else if (str.equals("KEN")) {
			return "肯尼亚";
		} else if (str.equals("KIR")) {
			return "基里巴斯";
		} else if (str.equals("PRK")) {
			return "朝鲜";
		} else if (str.equals("KOR")) {
			return "韩国";
		} else if (str.equals("KWT")) {
			return "科威特";
		} else if (str.equals("KGZ")) {
			return "吉尔吉斯斯坦";
		} else if (str.equals("LAO")) {
			return "老挝";
		} else if (str.equals("LVA")) {
			return "拉脱维亚";
		} else if (str.equals("LBN")) {
			return "黎巴嫩";
		} else if (str.equals("LSO")) {
			return "莱索托";
		} else if (str.equals("LBR")) {
			return "利比里亚";
		} else if (str.equals("LBY")) {
			return "利比亚";
		} else if (str.equals("LIE")) {
			return "列支敦士登";
		} else if (str.equals("LTU")) {
			return "立陶宛";
		} else if (str.equals("LUX")) {
			return "卢森堡";
		} else if (str.equals("MKD")) {
			return "北马其顿";
		} else if (str.equals("MDG")) {
			return "马达加斯加";
		} else if (str.equals("MWI")) {
			return "马拉维";
		} else if (str.equals("MYS")) {
			return "马来西亚";
		} else if (str.equals("MDV")) {
			return "马尔代夫";
		} else if (str.equals("MLI")) {
			return "马里";
		} else if (str.equals("MLT")) {
			return "马耳他";
		} else if (str.equals("MHL")) {
			return "马绍尔群岛";
		} else if (str.equals("MTQ")) {
			return "马提尼克";
		} else if (str.equals("MRT")) {
			return "毛里塔尼亚";
		} else if (str.equals("MUS")) {
			return "毛里求斯";
		} else if (str.equals("MYT")) {
			return "马约特";
		} else if (str.equals("MEX")) {
			return "墨西哥";
		} else if (str.equals("FSM")) {
			return "密克罗尼西亚联邦";
		} else if (str.equals("MDA")) {
			return "摩尔多瓦";
		} else if (str.equals("MCO")) {
			return "摩纳哥";
		} else if (str.equals("MNG")) {
			return "蒙古";
		} else if (str.equals("MNE")) {
			return "黑山";
		} else if (str.equals("MSR")) {
			return "蒙特塞拉特";
		} else if (str.equals("MAR")) {
			return "摩洛哥";
		} else if (str.equals("MOZ")) {
			return "莫桑比克";
		} else if (str.equals("MMR")) {
			return "缅甸";
		} else if (str.equals("NAM")) {
			return "纳米比亚";
		} else if (str.equals("NRU")) {
			return "瑙鲁";
		} else if (str.equals("NPL")) {
			return "尼泊尔";
		} else if (str.equals("NLD")) {
			return "荷兰";
		} else if (str.equals("NCL")) {
			return "新喀里多尼亚";
		} else if (str.equals("NZL")) {
			return "新西兰";
		} else if (str.equals("NIC")) {
			return "尼加拉瓜";
		} else if (str.equals("NER")) {
			return "尼日尔";
		} else if (str.equals("NGA")) {
			return "尼日利亚";
		} else if (str.equals("NIU")) {
			return "纽埃";
		} else if (str.equals("NFK")) {
			return "诺福克岛";
		} else if (str.equals("MNP")) {
			return "北马里亚纳";
		} else if (str.equals("NOR")) {
			return "挪威";
		} else if (str.equals("OMN")) {
			return "阿曼";
		} else if (str.equals("PAK")) {
			return "巴基斯坦";
		} else if (str.equals("PLW")) {
			return "帕劳";
		} else if (str.equals("PSE")) {
			return "巴勒斯坦";
		} else if (str.equals("PAN")) {
			return "巴拿马";
		} else if (str.equals("PNG")) {
			return "巴布亚新几内亚";
		} else if (str.equals("PRY")) {
			return "巴拉圭";
		} else if (str.equals("PER")) {
			return "秘鲁";
		} else if (str.equals("PHL")) {
			return "菲律宾";
		} else if (str.equals("PCN")) {
			return "皮特凯恩";
		} else if (str.equals("POL")) {
			return "波兰";
		} else if (str.equals("PRT")) {
			return "葡萄牙";
		} else if (str.equals("PRI")) {
			return "波多黎各";
		} else if (str.equals("QAT")) {
			return "卡塔尔";
		} else if (str.equals("REU")) {
			return "留尼汪";
		} else if (str.equals("ROU")) {
			return "罗马尼亚";
		} else if (str.equals("RUS")) {
			return "俄罗斯";
		} else if (str.equals("RWA")) {
			return "卢旺达";
		} else if (str.equals("BLM")) {
			return "圣巴泰勒米";
		} else if (str.equals("SHN")) {
			return "圣赫勒拿";
		} else if (str.equals("KNA")) {
			return "圣基茨和尼维斯";
		} else if (str.equals("LCA")) {
			return "圣卢西亚";
		} else if (str.equals("MAF")) {
			return "法属圣马丁";
		} else if (str.equals("SPM")) {
			return "圣皮埃尔和密克隆";
		} else if (str.equals("VCT")) {
			return "圣文森特和格林纳丁斯";
		} else if (str.equals("WSM")) {
			return "萨摩亚";
		} else if (str.equals("SMR")) {
			return "圣马力诺";
		} else if (str.equals("STP")) {
			return "圣多美和普林西比";
		} else if (str.equals("SAU")) {
			return "沙特阿拉伯";
		} else if (str.equals("SEN")) {
			return "塞内加尔";
		} else if (str.equals("SRB")) {
			return "塞尔维亚";
		} else if (str.equals("SYC")) {
			return "塞舌尔";
		} else if (str.equals("SLE")) {
			return "塞拉利昂";
		} else if (str.equals("SGP")) {
			return "新加坡";
		} else if (str.equals("SXM")) {
			return "荷属圣马丁";
		} else if (str.equals("SVK")) {
			return "斯洛伐克";
		} else if (str.equals("SVN")) {
			return "斯洛文尼亚";
		} else if (str.equals("SLB")) {
			return "所罗门群岛";
		} else if (str.equals("SOM")) {
			return "索马里";
		} else if (str.equals("ZAF")) {
			return "南非";
		} else if (str.equals("SGS")) {
			return "南乔治亚岛和南桑德韦奇岛";
		} else if (str.equals("SSD")) {
			return "南苏丹";
		} else if (str.equals("ESP")) {
			return "西班牙";
		} else if (str.equals("LKA")) {
			return "斯里兰卡";
		} else if (str.equals("SDN")) {
			return "苏丹";
		} else if (str.equals("SUR")) {
			return "苏里南";
		} else if (str.equals("SJM")) {
			return "斯瓦尔巴岛和扬马延岛";
		} else if (str.equals("SWZ")) {
			return "斯威士兰";
		} else if (str.equals("SWE")) {
			return "瑞典";
		} else if (str.equals("CHE")) {
			return "瑞士";
		} else if (str.equals("SYR")) {
			return "叙利亚";
		} else if (str.equals("TJK")) {
			return "塔吉克斯坦";
		} else if (str.equals("TZA")) {
			return "坦桑尼亚";
		} else if (str.equals("THA")) {
			return "泰国";
		} else if (str.equals("TLS")) {
			return "东帝汶";
		} else if (str.equals("TGO")) {
			return "多哥";
		} else if (str.equals("TKL")) {
			return "托克劳";
		} else if (str.equals("TON")) {
			return "汤加";
		} else if (str.equals("TTO")) {
			return "特立尼达和多巴哥";
		} else if (str.equals("TUN")) {
			return "突尼斯";
		} else if (str.equals("TUR")) {
			return "土耳其";
		} else if (str.equals("TKM")) {
			return "土库曼斯坦";
		} else if (str.equals("TCA")) {
			return "特克斯和凯科斯群岛";
		} else if (str.equals("TUV")) {
			return "图瓦卢";
		} else if (str.equals("UGA")) {
			return "乌干达";
		} else if (str.equals("UKR")) {
			return "乌克兰";
		} else if (str.equals("ARE")) {
			return "阿联酋";
		} else if (str.equals("GBR")) {
			return "英国";
		} else if (str.equals("USA")) {
			return "美国";
		} else if (str.equals("UMI")) {
			return "美国本土外小岛屿";
		} else if (str.equals("URY")) {
			return "乌拉圭";
		} else if (str.equals("UZB")) {
			return "乌兹别克斯坦";
		} else if (str.equals("VUT")) {
			return "瓦努阿图";
		} else if (str.equals("VEN")) {
			return "委内瑞拉";
		} else if (str.equals("VNM")) {
			return "越南";
		} else if (str.equals("VGB")) {
			return "英属维尔京群岛";
		} else if (str.equals("VIR")) {
			return "美属维尔京群岛";
		} else if (str.equals("WLF")) {
			return "瓦利斯和富图纳";
		} else if (str.equals("ESH")) {
			return "西撒哈拉";
		} else if (str.equals("YEM")) {
			return "也门";
		} else if (str.equals("ZMB")) {
			return "赞比亚";
		} else if (str.equals("ZWE")) {
			return "津巴布韦";
		}

		return "";
	}

	/**
	 * 拷贝解码库到文件
	 * 
	 * @param ctx
	 *            上下文环境
	 */
	public static void copy(Context ctx, String fileName, String saveName,
			String savePath) {
		File path = new File(savePath);
		if (!(path.exists())) {
			path.mkdir();
		}

		File saveFile = new File(savePath + "/" + saveName);
		try {

			if (saveFile.exists() && saveFile.length() > 0)
				Log.i("LU", saveName + "存在了");
			else {

				try (FileOutputStream fos = new FileOutputStream(saveFile);
				InputStream inputStream = ctx.getResources().getAssets()
						.open(fileName)) {
				byte[] buf = new byte[1024];
				int len;
				while ((len = inputStream.read(buf)) != -1) {
					fos.write(buf, 0, len);
				}
				}

				Log.i("HSBlueApi", "copy: 解码库复制成功");
			}
		} catch (Exception e) {
			Log.i("LU", "IO异常");
			saveFile.delete();
		}
	}

	/* 授权数据，需替换为实际值 */
	private final static byte[] byLicData = new byte[] { 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

	/**
	 * 图片解码
	 * 
	 * @param filepath
	 *            图片保存地址
	 * @param wltdata
	 *            图片数据
	 */
	public static Bitmap unpackPic(String filepath, byte[] wltdata) {
		int ret = -1; // 解码返回值
		Bitmap bitmap = null;

		try {

			// 调用BGR解码库, 返回数据依次以BGR为顺序
			byte[] BGRbuf = new byte[38556];
			ret = RAW2BMP.HS_RAW2BMP(wltdata, BGRbuf, 602);

			byte[] bmpBuf = new byte[38862];
			String path = filepath + "/zp2.bmp";
			RAW2BMP.BGR2BMP(BGRbuf, bmpBuf, path);
			bitmap = 1 == ret ? BitmapFactory.decodeByteArray(bmpBuf, 0, bmpBuf.length) : null;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (1 != ret) {
				System.out
						.println("hwwface   libHSRAW2BMP.so与libwlt2bmp.so库解码  失败");
			}
		}

		// 第一种解码失败时改用另一个解码库
		if (1 != ret) {
			try {
				ret = IDCReaderSDK.wltInit(filepath);
				if (ret == 0) {
					ret = IDCReaderSDK.wltGetBMP(wltdata, byLicData);
					if (1 == ret) {
						String path = filepath + "/zp.bmp";
						FileInputStream fis = new FileInputStream(path);
						bitmap = BitmapFactory.decodeStream(fis);
						fis.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (1 != ret) {
					System.out
							.println("hwwface 单独  libwltdecode.so库解码 失败");
				}
			}
		}
		return bitmap;
	}



	/**
	 * 弹出toast提示
	 * 
	 * @param ctx
	 * @param str
	 *            弹出的内容
	 */
	public static void showToast(final Activity ctx, final String str) {

		if (Thread.currentThread().getName().equals("main")) {
			Toast.makeText(ctx, str, Toast.LENGTH_SHORT).show();
		} else {
			ctx.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(ctx, str, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

}
