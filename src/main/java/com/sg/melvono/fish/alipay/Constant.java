package com.sg.melvono.fish.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 支付宝订单
 * 
 * Order strings are key="value" pairs joined by &. out_trade_no and total_fee are never the last
 * pair, since the handlers read each value up to the next "&.
 */
public class Constant {
	
	//商户信息, 不在项目中
	private static final String PARTNER = "PARTNER_ID_PLACEHOLDER";
	private static final String SELLER = "SELLER_ID_PLACEHOLDER";
	//商户私钥(PKCS8, Base64), 不在项目中
	private static final String RSA_PRIVATE = "RSA_PRIVATE_KEY_PLACEHOLDER";
	
	private static final String NOTIFY_URL = "http://www.pay.example/notify";
	
	//金币包: 价格(元)与金币数, 下标为按钮的tag
	static float[] prices = {6f, 12f, 30f, 50f, 100f};
	static int[] coins = {300, 650, 1500, 3000, 6500};
	
	//海星
	public static float starfishPrice = 6f;
	public static int starfishNumber = 10;
	
	//鱼雷
	static float firePrice = 6f;
	public static int fireNumber = 10;
	
	//宠物, 下标为宠物类型-1
	public static String[] petName = {"企鹅", "猫咪", "海豹", "北极熊"};
	static float[] petPrices = {9.99f, 29.99f, 69.99f, 99.99f};
	
	private static Random random = new Random();
	
	public static String getOrderInfo(int tag) {
		return order("金币", coins[tag] + "个金币", prices[tag]);
	}
	
	public static String getStarfishOrder() {
		return order("海星", starfishNumber + "个海星", starfishPrice);
	}
	
	public static String getFireOrder() {
		return order("鱼雷", fireNumber + "个鱼雷", firePrice);
	}
	
	public static String getPetOrder(int petType) {
		return order("宠物", petName[petType - 1], petPrices[petType - 1]);
	}
	
	private static String order(String subject, String body, float fee) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append(PARTNER).append("\"");
		sb.append("&seller=\"").append(SELLER).append("\"");
		sb.append("&out_trade_no=\"").append(getOutTradeNo()).append("\"");
		sb.append("&subject=\"").append(subject).append("\"");
		sb.append("&body=\"").append(body).append("\"");
		sb.append("&total_fee=\"").append(fee).append("\"");
		sb.append("&notify_url=\"").append(NOTIFY_URL).append("\"");
		return sb.toString();
	}
	
	/**
	 * 订单号: time to the second plus three random digits.
	 */
	public static String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
		return format.format(new Date()) + (100 + random.nextInt(900));
	}
	
	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}
	
	/**
	 * SHA1withRSA with the merchant key. While RSA_PRIVATE is the placeholder no key can be read,
	 * and the order goes out with an empty sign.
	 */
	public static String sign(String signType, String content) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("utf-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
