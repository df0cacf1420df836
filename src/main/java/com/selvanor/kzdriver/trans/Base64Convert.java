package com.selvanor.kzdriver.trans;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import it.sauronsoftware.base64.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 一个Bitmap图片解析和编码转换类
 * 
 */
public class Base64Convert {
	/*
	 * 将一个Bitmap类型的图片编码成base64的字符
	 * 
	 * @params 一个bitmap对象
	 * 
	 * @return 转换成的base64字符串
	 * 
	 * @see Base64Convert.convertToBitmap()
	 */
	public static String convertToBase64(Bitmap bitmap) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at quality 80 is lossy, so decoding the result never returns the original pixels
		// and any alpha channel is lost.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		return new String(Base64.encode(baos.toByteArray()));
	}

	/*
	 * 将一个经过base64编码的字符转换成一个Bitmap类型的对象
	 * 
	 * @params bitmapStr base64编码的字符
	 * 
	 * @return 转换后的bitmap对象，需要检测这个对象是否为null
	 * 
	 * @see Base64Convert.convertToBase64
	 */
	public static Bitmap convertToBitmap(String bitmapStr) {
		byte[] data;
		Bitmap bitmap = null;
		try {
			data = bitmapStr.getBytes();
			// Any failure here, including a null input, is caught and logged, so callers must
			// check the returned bitmap for null.
			byte[] bytes = Base64.decode(data);
			// decodeByteArray returns null when the bytes are not a supported image, which also
			// reaches the caller as null.
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			Log.e("error", e.toString());
		}
		return bitmap;
	}

	/*
	 * 将一个byte[]编码成base64的字符
	 * 
	 * @params buffer byte[]
	 * 
	 * @return 转换成的base64字符串
	 * 
	 * @see Base64Convert.convertToBitmap()
	 */
	public static String convertToBase64(byte[] buffer) {
		return new String(Base64.encode(buffer));
	}

	public static byte[] convertFromBase64(String str) {
		byte[] data;

		// getBytes uses the platform default charset; base64 text is ASCII, so this only matters
		// for malformed input.
		data = str.getBytes();
		return Base64.decode(data);

	}
	
	/*
	 * 将一个string编码成base64的字符
	 * 
	 * @params str string
	 * 
	 * @return 转换成的base64字符串
	 * 
	 * @see Base64Convert.convertToBitmap()
	 */
	public static String converFromBase64String(String str) {
		// Despite the name, this encodes the string to base64 rather than decoding it.
		return Base64.encode(str);
	}
}
