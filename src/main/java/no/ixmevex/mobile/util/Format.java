package no.ixmevex.mobile.util;

import org.bouncycastle.crypto.digests.SHA1Digest;

/**
 * 
 * This class converts byte arrays to ascii and vice versa.
 */
public class Format 
{
	public static final String[] hexChars = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};

	/**
	 * This method wraps the byte array <em>arr</em> to a convenient view in a textual presentation, ie.<p>
	 * <code>
	 * For example byte[] abc = new byte[] {'a', 'b', 'c'} gives "616263"<br/></code>
	 * 
	 * @param arr input array, the array to wrap
	 * @return String a string representation of the byte array.
	 */
	public static String hexify(byte[] arr)
	{
		if(arr == null) return null;
		int len = arr.length;
		
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<len; i++) {
			sb.append(hexChars[(arr[i] >> 4) & 0x0F]).append(hexChars[arr[i] & 0x0F]);
		}
		return sb.toString();
	}
	
	/**
	 * This method converts the long <em>value</em> to a byte array.<p>
	 * <code>
	 * For example convertLongTo8Bytes(14) gives <br/>
	 * byte[] result = [0, 0, 0, 0, 0, 0, 0, 0xE]<br/></code>
	 * 
	 * @param value input value to be converted
	 * @return byte[]  a 8 byte array with the correct value 
	 */
	public static byte[] convertLongTo8Bytes(long value)
	{
		byte[] bytes = new byte[] {0,0,0,0,0,0,0,0};
		
		bytes[7] |= (byte) ((value >> 0) & 0xFF);
        bytes[6] |= (byte) ((value >> 8) & 0xFF);
        bytes[5] |= (byte) ((value >> 16) & 0xFF);
        bytes[4] |= (byte) ((value >> 24) & 0xFF);
        
        bytes[3] |= (byte) ((value >> 32) & 0xFF);
        bytes[2] |= (byte) ((value >> 40) & 0xFF);
        bytes[1] |= (byte) ((value >> 48) & 0xFF);
        bytes[0] |= (byte) ((value >> 56) & 0xFF);
        		
		return bytes;
	}

	/**
	 * This method converts a byte array with a sequence of hex value 0-9 and A-F to a byte array.<p>
	 * <code>
	 * For example byte[] inputArray = [4, A] gives <br/>
	 * byte[] result = [0x4A]</code>
	 * 
	 * @param inputArray bytes with ascii hex value (0-9, A-F)
	 * @return byte[]  a byte array with half of the length of the input array
	 */
	public static byte[] unhexify(byte[] inputArray)
	{		
		if(inputArray == null) return null;
		
		int inputLen = inputArray.length;
		int spaces = 0;
		// calculate number of spaces in input:
		for(int i=0;i<inputLen;i++) {
			if (inputArray[i]==(byte)' ') spaces++;
		}		
		
		byte[] outputArray = new byte[(inputLen-spaces)/2];
		
		int n=0;
		for(int i=0;i<inputLen-1;) {								
			outputArray[n++] = (byte) ((toHexValue(inputArray[i++]) << 4) | toHexValue(inputArray[i++]));
			if (inputArray.length > i + 1) { 
				if (inputArray[i] == (byte)' ') i++;
			}
		}
		
		return outputArray;
	}
	
	/**
	 * This method converts a string with a sequence of hex value 0-9 and A-F to a byte array
	 */
	public static byte[] unhexify(String s) {
		return unhexify(s.getBytes());
	}
	
	/**
	 * Converts a byte array to ascii hex value. If spaces is true then the bytes
	 * are separated by spaces and a line break follows every 16 bytes.
	 * 
	 * @param data the data to hexify
	 * @param length number of bytes in data to convert
	 * @param spaces if true then add spaces between bytes and line breaks
	 * @return string the generated string of the data.
	 */
	public static String hexify(byte[] data, int length, boolean spaces)
	{
		int k=0;
		int count=0;
		StringBuffer sb = new StringBuffer();					
		
		while(k < length)
		{			
			if (spaces) {
				if (count > 0) sb.append(" ");
			}

			sb.append(hexChars[data[k] >> 4 & 0x0F]).append(hexChars[data[k] & 0x0F]);
			
			k++;
			if (spaces) {								
				if (++count == 16) {
					sb.append("\n");
					count = 0;
				}
			}
		}
		return sb.toString();
	}	

	/**
	 * Helper function used by unhexify to convert an ascii byte array hex   
	 */    
    public static int toHexValue(byte b)
    {	        
		switch (b) {
			case (byte)'0': return 0;
			case (byte)'1': return 1;
			case (byte)'2': return 2;
			case (byte)'3': return 3;
			case (byte)'4': return 4;
			case (byte)'5': return 5;
			case (byte)'6': return 6;
			case (byte)'7': return 7;
			case (byte)'8': return 8;
			case (byte)'9': return 9;
			case (byte)'A':
			case (byte)'a': return 10;
			case (byte)'b':
			case (byte)'B': return 11;
			case (byte)'c':
			case (byte)'C': return 12;
			case (byte)'d':
			case (byte)'D': return 13;
			case (byte)'e':
			case (byte)'E': return 14;
			case (byte)'f':
			case (byte)'F': return 15;
			default: return 0;
		}		
    }
    
     /**
     * Unscrambles an activation code.
	 * 
	 * Formula: 
	 * 
	 * 1) Hash the secret: sha1 ( secret )	
	 * 2) XOR data with hash result
	 * 
	 * @param data scrambled code as hex
	 * @param secret secret to hash
     * @return unscrambled code as hex, or null on error
	 */

    public static String unscrambleActivationCode(String data, byte[] secret)
    {		
    	try {    		
    	    byte[] smsToken2 = unhexify(data.getBytes());    		
    		
    	    SHA1Digest sha1 = new SHA1Digest();
    		sha1.update(secret, 0, secret.length);

    		byte[] sha1buffer = new byte[20];
    		sha1.doFinal(sha1buffer, 0);

    		byte[] keystr = new byte[smsToken2.length];
    		System.arraycopy(sha1buffer, 0, keystr, 0, smsToken2.length);
    		
    		byte[] c = xor(smsToken2, keystr);
    		data = Format.hexify(c);
    		
    		return data;
    	} catch(Exception e) {
    		return null;
    	}
    }    
    
    /**
     * XOR the shorter array into the longer one, in place.
     * 		
     * @param firstData first array
     * @param secondData second array
     * @return byte [] the longer array holding the xor result
     */
    public static byte[] xor(byte[] firstData, byte[] secondData) {
    	if (firstData.length > secondData.length) {
    		byte[] tmpBuf = secondData;
    		secondData = firstData;
    		firstData = tmpBuf;
    	}
    	
    	for (int i=0; i<firstData.length; i++) {
	      secondData[i] ^= firstData[i];
	    }
    	
    	return secondData;
    }

}
