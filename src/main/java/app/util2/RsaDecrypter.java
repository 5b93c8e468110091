/*
 * Decrypts RSA ciphertext with a Base64 PKCS#8 private key. It handles input longer than one RSA
 * block by decrypting it in consecutive 128-byte slices and joining the plaintext as UTF-8. Key,
 * cipher and padding errors propagate to the caller.
 */
package app.util2;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaDecrypter {
    /**
     * Empty input skips the loop and returns "".
     */
    public static String rsaDecrypt(byte[] encryptedData, String key) throws Exception {
        // 将Base64编码的私钥字符串转换为PrivateKey对象
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        // 初始化Cipher以进行解密操作
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        // 分段解密逻辑
        int inputLen = encryptedData.length;
        // One ciphertext block per 128 bytes. For example, 256 bytes decrypt as two doFinal calls
        // at offsets 0 and 128.
        int maxDecryptBlock = 128;  // RSA 1024位密钥长度
        int offSet = 0;
        byte[] cache;
        int i = 0;

        // 创建一个ByteArrayOutputStream来收集解密后的数据块
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // 循环解密数据块
        while (inputLen - offSet > 0) {
            // Only the final slice may be shorter than maxDecryptBlock.
            if (inputLen - offSet > maxDecryptBlock) {
                cache = cipher.doFinal(encryptedData, offSet, maxDecryptBlock);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the block count rather than added to, so it always
            // lands on a block boundary.
            offSet = i * maxDecryptBlock;
        }

        // 获取完整的解密后的字节数组
        byte[] decryptedData = out.toByteArray();
        out.close();

        // 将解密后的明文字节转换为字符串
        return new String(decryptedData, StandardCharsets.UTF_8);
    }
}
