package no.ixmevex.mobile.fw.mid;

import java.security.SecureRandom;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.modes.CBCModeCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * Triple-DES helpers of the MIPS protocol: random data, the padded 3DES-CBC envelope, the per-request
 * MAC key and the OMAC (CMAC) steps Mid2MobileId runs. Bouncy Castle does the cipher work.
 */
public class DesCrypto {

	public static DesCrypto instance;

	public final SecureRandom random = new SecureRandom();
	/** OMAC subkeys of the key given to generateOMACParameters. */
	public byte[] omacK1;
	public byte[] omacK2;

	public static synchronized DesCrypto getInstance() {
		if (instance == null) {
			instance = new DesCrypto();
		}
		return instance;
	}

	public byte[] generateRandomData(int length) {
		byte[] data = new byte[length];
		random.nextBytes(data);
		return data;
	}

	/** 3DES-CBC with a zero IV and PKCS#7 padding to the block size. */
	public byte[] padAndEncrypt(byte[] data, byte[] key, int blockSize) {
		return cbc(true, data, key, blockSize);
	}

	public byte[] decryptAndRemovePadding(byte[] data, byte[] key, int blockSize) {
		return cbc(false, data, key, blockSize);
	}

	private byte[] cbc(boolean encrypt, byte[] data, byte[] key, int blockSize) {
		try {
			BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new DESedeEngine()));
			cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), new byte[blockSize]));
			byte[] out = new byte[cipher.getOutputSize(data.length)];
			int len = cipher.processBytes(data, 0, data.length, out, 0);
			len += cipher.doFinal(out, len);
			byte[] result = new byte[len];
			System.arraycopy(out, 0, result, 0, len);
			return result;
		} catch (Exception e) {
			throw new IllegalArgumentException("3DES " + (encrypt ? "encryption" : "decryption") + " failed", e);
		}
	}

	/**
	 * The MAC key of one request: the counter, the diversifier and their XOR, each encrypted under the
	 * basis key, give the three 8-byte parts of a 24-byte 3DES key.
	 */
	public byte[] deriveSessionKey(byte[] basisKey, byte[] counter, byte[] diversifier) {
		byte[] input = new byte[24];
		for (int i = 0; i < 8; i++) {
			input[i] = counter[i];
			input[8 + i] = diversifier[i];
			input[16 + i] = (byte) (counter[i] ^ diversifier[i]);
		}
		return ecb(input, basisKey);
	}

	/** OMAC1 subkeys for the 64-bit block: L = E(0), K1 = L.x, K2 = K1.x (constant 0x1B). */
	public void generateOMACParameters(byte[] key) {
		byte[] l = ecb(new byte[8], key);
		omacK1 = doubleBlock(l);
		omacK2 = doubleBlock(omacK1);
	}

	/** All of data but its last block (a full last block counts as the last block). */
	public byte[] getDataPart1(byte[] data) {
		int lastLength = data.length % 8 == 0 && data.length > 0 ? 8 : data.length % 8;
		byte[] part = new byte[data.length - lastLength];
		System.arraycopy(data, 0, part, 0, part.length);
		return part;
	}

	/** The last block XOR K1 when full, else padded with 0x80 0x00.. and XOR K2. */
	public byte[] getLastBlockPadded(byte[] data) {
		int lastLength = data.length % 8 == 0 && data.length > 0 ? 8 : data.length % 8;
		byte[] block = new byte[8];
		System.arraycopy(data, data.length - lastLength, block, 0, lastLength);
		byte[] subKey = omacK1;
		if (lastLength < 8) {
			block[lastLength] = (byte) 0x80;
			subKey = omacK2;
		}
		for (int i = 0; i < 8; i++) {
			block[i] ^= subKey[i];
		}
		return block;
	}

	/** 3DES-CBC with a zero IV over whole blocks, no padding. */
	public byte[] DESEDEncrypt(byte[] data, byte[] key) {
		CBCModeCipher cipher = CBCBlockCipher.newInstance(new DESedeEngine());
		cipher.init(true, new ParametersWithIV(new KeyParameter(key), new byte[8]));
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i += 8) {
			cipher.processBlock(data, i, out, i);
		}
		return out;
	}

	public byte[] prepareOMACSource(byte[] lastCipherBlock, byte[] lastBlock) {
		byte[] out = new byte[8];
		for (int i = 0; i < 8; i++) {
			out[i] = (byte) (lastCipherBlock[i] ^ lastBlock[i]);
		}
		return out;
	}

	private byte[] ecb(byte[] data, byte[] key) {
		DESedeEngine engine = new DESedeEngine();
		engine.init(true, new KeyParameter(key));
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i += 8) {
			engine.processBlock(data, i, out, i);
		}
		return out;
	}

	private static byte[] doubleBlock(byte[] in) {
		byte[] out = new byte[8];
		int carry = 0;
		for (int i = 7; i >= 0; i--) {
			int b = in[i] & 0xFF;
			out[i] = (byte) ((b << 1) | carry);
			carry = b >>> 7;
		}
		if ((in[0] & 0x80) != 0) {
			out[7] ^= 0x1B;
		}
		return out;
	}
}
