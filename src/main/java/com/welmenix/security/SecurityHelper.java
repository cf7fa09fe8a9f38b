/*
 * Encrypts UTF-8 text with an RSA public key built once, at class load, from an embedded XML key
 * string, and returns the ciphertext as a hex string. It also decrypts such hex text with a
 * private key read from an XML file at a given path. encrypt and decrypt convert between strings
 * and bytes and pass the RSA work to RsaHelper through the two private helpers. Exceptions inside
 * these methods are rethrown wrapped in RuntimeException.
 */
package com.welmenix.security;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.security.PrivateKey;
import java.security.PublicKey;

public class SecurityHelper {
	/**
	 * Assigned only by the static initializer and shared by every encrypt call.
	 */
	private static PublicKey publicCustomkey;
	
	static{
		String publickeycustomXml = "<RSAKeyValue><Modulus>AInHiktlsJBCLtHXz67rnLugsFz7r1Z6tavz1f8SrwoROyNGHT+kWdLnByRyegbMc/2DxurtRD9jeTUH8Vm3JPk=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";
		publicCustomkey = RsaHelper.decodePublicKeyFromXml(publickeycustomXml);
	}
	/**
     * 加密
     * @param plaintext 明文
     * @return 十六进制密文
     */
	public static String encrypt(String plaintext)
    {
		try {
			 // UTF-8 matches the charset decrypt uses to rebuild the string, so non-ASCII text
			 // round-trips.
			 byte[] data = plaintext.getBytes ("utf-8");
             byte[] encryptData = encryptDataWithoutCert(data);
             return HexConveter.bytesToHexString(encryptData); 
		} catch (Exception e) {
			// A null plaintext also ends up here, as a wrapped NullPointerException.
			throw new RuntimeException(e);
		}
    }

    /**
     * 解密
     * @param ciphertext 十六进制密文
     * @param path XML格式私钥文件路径
     * @return 明文
     */
    public static String decrypt(String ciphertext, String path)
    {
        try
        {
            // The private key file must pair with the embedded public key for the original text to
            // come back.
            byte[] encryptedData = HexConveter.hexStringToBytes(ciphertext);
            byte[] rawData = decryptDataWithoutCert(encryptedData, path);
            return new String(rawData, "utf-8");
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
    
    /// <summary>
    /// 不使用证书加密
    /// </summary>
    /// <param name="data">待加密数据</param>
    /// <returns>加密结果</returns>
    private static byte[] encryptDataWithoutCert(byte[] data)
    {
        try
        {
            return RsaHelper.encryptData(data, publicCustomkey);
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /// <summary>
    /// 从文件读取XML格式私钥并解密
    /// </summary>
    private static byte[] decryptDataWithoutCert(byte[] encryptedData, String Path)
    {
        try
        {
        	// The key file is read with the platform default charset, not UTF-8.
        	BufferedReader br=new BufferedReader(new InputStreamReader(new FileInputStream(Path)));
    		String readline="";
    		StringBuffer privatekey = new StringBuffer();
    		// readLine strips line breaks, so a key spread over several lines is joined into one
    		// string before decoding.
    		while((readline=br.readLine())!=null){  
    			privatekey.append(readline);
    		}  
    		br.close();
    		PrivateKey privatecustomkey = RsaHelper.decodePrivateKeyFromXml(privatekey.toString());
            return RsaHelper.decryptData(encryptedData, privatecustomkey);
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }
}
