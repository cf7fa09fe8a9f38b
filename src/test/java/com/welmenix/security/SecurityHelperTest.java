/*
 * Checks that encryption yields fresh lowercase hex of one 64-byte block, that decryption reads an
 * XML private key file and accepts upper-case hex, and that a missing key file ends in
 * RuntimeException.
 */
package com.welmenix.security;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.util.Base64;
import org.junit.Test;

public class SecurityHelperTest {
	@Test
	public void encryptGivesOneFreshBlockAsHex()
	{
		String hex = SecurityHelper.encrypt("hello");
		// 128 hex digits mean 64 bytes, the cipher block of a 512-bit modulus.
		assertTrue(hex.matches("[0-9a-f]{128}"));
		// Requires different output for equal input, as random padding gives.
		assertNotEquals(hex, SecurityHelper.encrypt("hello"));
	}

	@Test
	public void decryptReadsXmlKeyFile() throws Exception
	{
		KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		RSAPrivateKey key = (RSAPrivateKey) pair.getPrivate();
		File file = File.createTempFile("key", ".xml");
		file.deleteOnExit();
		// Only Modulus and D are written, which is all the private-key decoder reads; toByteArray
		// may prepend a zero sign byte.
		Files.write(file.toPath(), ("<RSAKeyValue><Modulus>" + base64(key.getModulus().toByteArray()) + "</Modulus>\n<D>" + base64(key.getPrivateExponent().toByteArray()) + "</D></RSAKeyValue>").getBytes("utf-8"));
		String hex = HexConveter.bytesToHexString(RsaHelper.encryptData("Grüße, 你好".getBytes("utf-8"), pair.getPublic()));
		// Upper-cased hex and non-ASCII text check case handling and an intact round trip.
		assertEquals("Grüße, 你好", SecurityHelper.decrypt(hex.toUpperCase(), file.getPath()));
	}

	@Test(expected = RuntimeException.class)
	public void decryptWithMissingKeyFileThrows()
	{
		SecurityHelper.decrypt("00", "no-such-key.xml");
	}

	private static String base64(byte[] bytes)
	{
		return Base64.getEncoder().encodeToString(bytes);
	}
}
