/*
 * Builds RSA keys from XML text whose Modulus, Exponent and D elements hold base64 numbers, and
 * encrypts or decrypts one block with PKCS#1 v1.5 padding. The public-key decoder wraps failures
 * in RuntimeException, while the private-key decoder throws checked exceptions.
 */
package com.welmenix.security;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import javax.crypto.Cipher;

public class RsaHelper {
	public static PublicKey decodePublicKeyFromXml(String xml)
	{
		try
		{
			return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(element(xml, "Modulus"), element(xml, "Exponent")));
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	public static PrivateKey decodePrivateKeyFromXml(String xml) throws Exception
	{
		return KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(element(xml, "Modulus"), element(xml, "D")));
	}

	public static byte[] encryptData(byte[] data, PublicKey key) throws Exception
	{
		return crypt(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decryptData(byte[] data, PrivateKey key) throws Exception
	{
		return crypt(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] crypt(int mode, byte[] data, Key key) throws Exception
	{
		// RSA in ECB mode handles one block here, so data longer than the modulus size minus 11
		// bytes fails in doFinal.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key);
		return cipher.doFinal(data);
	}

	private static BigInteger element(String xml, String name)
	{
		// Takes the text between the first opening and closing tag; a missing tag throws
		// ArrayIndexOutOfBoundsException.
		String value = xml.split("<" + name + ">")[1].split("</" + name + ">")[0];
		// The MIME decoder skips line breaks, and signum 1 reads the bytes as unsigned, so a
		// leading zero byte changes nothing.
		return new BigInteger(1, Base64.getMimeDecoder().decode(value));
	}
}
