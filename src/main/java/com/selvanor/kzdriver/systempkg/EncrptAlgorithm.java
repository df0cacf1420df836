/*
 * Encrypts and decrypts strings with DES in CBC mode and PKCS5 padding, carrying the ciphertext as
 * Base64 text. DESEncode and DESDecode both call Init first. While init is false, Init fills the
 * static key and IV arrays from fixed UTF-8 strings. Each call then builds a fresh key and cipher.
 */
package com.selvanor.kzdriver.systempkg;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class EncrptAlgorithm 
{
	static boolean init = false;
	static byte[] byteKey;
	static byte[] byteIV;

	static void Init()
	{
		if(init == false)
		{

			try {
				byteKey = ("<DESKEY>").getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			try 
			{
				byteIV = ("<DES_IV>").getBytes("UTF-8");
			} 
			catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
			}
		}

	}
    public static String DESEncode(String src)throws Exception
    { 
    	String s;
    	
    	// Empty input returns empty output without touching the cipher, but null passes this check
    	// and fails later at getBytes.
    	if("".equals(src))
    		return "";

    	Init();
    	Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    	// DESKeySpec uses the first 8 key bytes and throws if fewer exist, and CBC mode needs an
    	// IV of exactly 8 bytes.
    	DESKeySpec desKeySpec = new DESKeySpec(byteKey);
    	SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
    	SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
    	IvParameterSpec iv = new IvParameterSpec(byteIV);
    	cipher.init(Cipher.ENCRYPT_MODE, secretKey,iv);
    	byte[] bytesrc = src.getBytes("UTF-8"); 
        // Padding adds 1 to 8 bytes, so 5 input bytes give 8 cipher bytes (12 Base64 characters)
        // and 8 input bytes give 16 (24 characters); DEFAULT also appends a newline.
        byte[] cipherbuf = Base64.encode(cipher.doFinal(bytesrc), Base64.DEFAULT); 
        s = new String(cipherbuf); 

        return s;
    }

    
    public static String DESDecode(String src)throws Exception 
    { 
    	String s;
    	if("".equals(src))
    		return "";
    	Init();

    	DESKeySpec desKeySpec = new DESKeySpec(byteKey);
    	IvParameterSpec iv = new IvParameterSpec(byteIV);
    	SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
    	SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
    	Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

    	byte[] bytesrc = Base64.decode(src.getBytes(), Base64.DEFAULT);
    	cipher.init(Cipher.DECRYPT_MODE, secretKey,iv);
    	// Throws, typically on bad padding, when src was not made with the same key and IV or was
    	// altered.
    	byte[] retByte = cipher.doFinal(bytesrc);

    	 s = new String(retByte); 	

        return s;
    }
    
}
