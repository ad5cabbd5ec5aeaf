package no.ixmevex.mobile.util;

/**
 * Implementation of the BID Cryptogram structure.
 * 
 */
public class BidCryptogram {

	/** First part of the BID Cryptogram structure. */
	public byte[] keySetID = null;

	/** Second part of the BID Cryptogram structure. */
	public byte[] uid = null;

	/** Third part of the BID Cryptogram structure. */
	public byte[] tokenType = null;

	/** Fourth part of the BID Cryptogram structure. */
	public byte[] transactionSequenceNumber = null;

	/** Fifth part of the BID Cryptogram structure. */
	public byte[] cryptogramLengthBytes = null;

	/** Sixth part of the BID Cryptogram structure. */
	public byte[] cryptogram = null;

	/** The cryptogram length as an int. */
	public int cryptogramLength = 0;

	/**
	 * Creates a BID Cryptogram.
	 * 
	 * @param keySetID the key set id.
	 * @param uid the uid.
	 * @param transSeqNo the transaction sequence number.
	 * @param cryptogram the cryptogram.
	 * @param tokenType the token type.
	 * @return A BidCryptogram
	 */
	public static BidCryptogram createBidCryptogram(byte[] keySetID, byte[] uid,
			long transSeqNo, byte[] cryptogram, int tokenType) {
		BidCryptogram bc = new BidCryptogram();

		// The caller's arrays are stored by reference, so later changes to them show up in this
		// object.
		bc.keySetID = keySetID;
		bc.uid = uid;

		// Big-endian, keeping only the low 16 bits; for example 0x0102 becomes {0x01, 0x02}.
		byte[] tmpUserTypeBytes = new byte[2];
		for (int cntr = 1; cntr >= 0; cntr--) {
			tmpUserTypeBytes[cntr] = (byte) (tokenType & 0x000000ff);
			tokenType >>= 8;
		}
		bc.tokenType = tmpUserTypeBytes;

		// Big-endian over 8 bytes; for example 258 ends in {..., 0x01, 0x02}.
		byte[] tmpSeqNoBytes = new byte[8];
		for (int cntr = 7; cntr >= 0; cntr--) {
			tmpSeqNoBytes[cntr] = (byte) (transSeqNo & 0x00000000000000ff);
			transSeqNo >>= 8;
		}
		bc.transactionSequenceNumber = new byte[8];
		System.arraycopy(tmpSeqNoBytes, 0, bc.transactionSequenceNumber, 0, 8);

		// cryptogram must not be null. Its length is written big-endian in 4 bytes; for example
		// 300 becomes {0x00, 0x00, 0x01, 0x2C}.
		int cryptogramLength = cryptogram.length;
		byte[] tmpCryptogramLengthBytes = new byte[4];
		for (int cntr = 3; cntr >= 0; cntr--) {
			tmpCryptogramLengthBytes[cntr] = (byte) (cryptogramLength & 0x000000ff);
			cryptogramLength >>= 8;
		}
		bc.cryptogramLengthBytes = tmpCryptogramLengthBytes;
		// Populate BidCryptogram's secondary int-based length
		// property (cryptogramLength), since we already have the
		// bytes to convert into an int .
		long tmpLong = 0l;
		// Reading the 4 bytes back gives the same value, so cryptogramLength always equals
		// cryptogram.length.
		for (int i = 0; i < 4; i++) {
			tmpLong = (tmpLong << 8) | (tmpCryptogramLengthBytes[i] & 0xff);
		}
		bc.cryptogramLength = (int) tmpLong;

		bc.cryptogram = cryptogram;

		return bc;
	}

	/**
	 * Null data leaves target untouched but still advances pos by len, so later fields keep their
	 * offsets. Returns the next write position.
	 */
	public final int addFieldToBuffer(byte[] data, byte[] target, int pos, int len) {
		if (data != null) {
			System.arraycopy(data, 0, target, pos, len);
		}
		pos += len;
		return pos;
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("BidCryptogram: {");
		sb.append("keySetID=").append(Format.hexify(keySetID));
		sb.append(", uid=").append(Format.hexify(uid));
		sb.append(", tokenType=").append(Format.hexify(tokenType));
		sb.append(", transactionSequenceNumber=").append(
				Format.hexify(transactionSequenceNumber));
		sb.append(", cryptogramLengthBytes=").append(
				Format.hexify(cryptogramLengthBytes));
		sb.append(", cryptogram=").append(Format.hexify(cryptogram));
		sb.append(", cryptogramLength=").append(cryptogramLength);
		sb.append('}');

		return sb.toString();
	}
}
