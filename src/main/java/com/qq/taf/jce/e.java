package com.qq.taf.jce;

/**
 * 
 * utils
 */
public final class e {

	// Hex digit of the high nibble of each byte value
	private static final byte[] a;
	
	// Hex digit of the low nibble of each byte value
	private static final byte[] b;
	
	static {
		// For every i from 0 to 255, a[i] holds the digit for i>>>4 and b[i] the digit for i&0xF.
		// For example, 0xAB (171) gives 'A' and 'B'. Callers must index with a byte masked by
		// 0xFF.
		byte[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		byte[] highDigits = new byte[256];
		byte[] lowDigits = new byte[256];
		for (int i=0 ; i<256; i++) {
			highDigits[i] = digits[(i >>> 4)];
			lowDigits[i] = digits[(i & 0xF)];
		}
		a = highDigits;
		b = lowDigits;
	}

	/**
	 * Equality test for two objects.
	 * 
	 * @param o1
	 * @param o2
	 * @return <tt>true</tt> if both objects are non-null and equal.
	 */
	public static boolean a(Object o1, Object o2) {
		if ((o1 == null) || (o2 == null)) {
			return false;
		}
		return o1.equals(o2);
	}

	public static boolean a(byte b1, byte b2) {
		return b1 == b2;
	}

	public static boolean a(int i1, int i2) {
		return i1 == i2;
	}

	public static boolean a(long l1, long l2) {
		return l1 == l2;
	}

}
