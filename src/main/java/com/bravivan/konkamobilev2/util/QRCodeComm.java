package com.bravivan.konkamobilev2.util;

/**
 * 扫描得到的商品二维码按逗号（半角或全角）拆分：0 条码，1/2 型号 id/名称，3/4 尺寸 id/名称，5/6 品类 id/名称。
 */
public class QRCodeComm {
	public String[] getQRCodeArray(String code) {
		if (code == null) {
			return new String[0];
		}
		String[] parts = code.trim().split("[,，]");
		for (int i = 0; i < parts.length; i++) {
			parts[i] = parts[i].trim();
		}
		return parts;
	}
}
