/*
 * Builds and checks 8-hex-digit CRC32 verification codes. A set of digits decides the order in
 * which four strings are concatenated before the CRC is taken. getRand draws distinct digits,
 * transArr turns them into a rank order, and getVerifyCode applies that order and hashes the
 * result. CheckVerifyCode recovers four digits from the last three characters of z and the first
 * character of idc. It then recomputes the CRC over the first 19 characters of z and compares it
 * with the remaining eight characters of idc.
 */
package com.bravivan.util;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public class CrcUtil {
    /**
     * Digits are drawn from and checked against the range 0 to 9.
     */
    private static final int RAND_MAX = 10;

    /**
     * Returns true when num is not yet in arr; null slots never match.
     */
    public static boolean checkNum(Integer[] arr, int num) {
        for (int i = 0; i < arr.length; i++) {
            if (new Integer(num).equals(arr[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills the array with count distinct values from 0 to 9 by retrying duplicates, so count must
     * be at most 10 or the loop never ends.
     */
    public static Integer[] getRand(int count) {
        int index = 0;
        Integer[] arr = new Integer[count];
        while (index < count) {
            int x = new Random().nextInt(RAND_MAX);
            if (checkNum(arr, x)) {
                arr[index++] = x;
            }
        }
        return arr;
    }

    /**
     * Replaces each value with its rank. For example, {7,2,9,4} becomes {2,0,3,1}: 2 is smallest
     * at index 1, then 4 at index 3, then 7 at index 0, then 9 at index 2. Ties go to the lower
     * index, and values must be below RAND_MAX.
     */
    public static Integer[] transArr(Integer[] arr) {
        Integer[] trArr = new Integer[arr.length];
        int index = 0;
        for (int j = 0; j < arr.length;) {
            Integer num = RAND_MAX;
            for (int i = 0; i < arr.length; i++) {
                if (trArr[i] == null && arr[i] < num) {
                    num = arr[i];
                    index = i;
                }
            }
            trArr[index] = j++;
        }
        return trArr;
    }

    public static String getCRC32Code(String srcString) throws Exception {
        // Create InputStream from String
        ByteArrayInputStream bais = new ByteArrayInputStream(
                srcString.getBytes("UTF-8"));

        // Create CRC32 object and CheckedInputStream object
        CRC32 crc32 = new CRC32();
        CheckedInputStream cis = new CheckedInputStream(bais, crc32);

        // Read the whole stream for checksum calculation
        byte[] buf = new byte[128];
        while (cis.read(buf) >= 0) {
        }

        // Get Checksum value (CRC32 code)
        String crcCode = Long.toHexString(crc32.getValue());

        // Return 8 char String padded with leading zeros
        String fillStr = "00000000";
        // For example, a CRC of 0x1a2b gives "1a2b" (length 4), so substring(4) supplies four
        // zeros and the result is "00001a2b".
        return fillStr.substring(crcCode.length()) + crcCode;
    }

    /**
     * Formats with SimpleDateFormat in the default locale and time zone; an invalid pattern
     * throws.
     */
    public static String convertTimeToStr(Date time, String format) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(time);
    }

    /**
     * The ranks pick strings from {no, x, y, z} in order. With ranks {2,0,3,1}, for example, the
     * CRC is taken over y+no+z+x.
     */
    public static String getVerifyCode(String no, String x, String y, String z,
            Integer[] tranArr) throws Exception {
        String[] arrs = { no, x, y, z };
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < tranArr.length; i++) {
            sb.append(arrs[tranArr[i]]);
        }
        return getCRC32Code(sb.toString());
    }

    public static boolean CheckVerifyCode(String no, String x, String y,
            String z, String idc) throws Exception {
        boolean valid = true;
        // The code layout is fixed: z has exactly 23 characters and idc exactly 9, anything else
        // fails immediately.
        if (z.length() != 23 || idc.length() != 9) {
            valid = false;
            return valid;
        }
        // Characters 20 to 22 of z plus the first character of idc are the four order digits; the
        // character at index 19 of z plays no part in the check.
        String randStr = z.substring(20) + idc.substring(0, 1);
        String crc = idc.substring(1);

        Integer[] trArr = new Integer[randStr.length()];
        for (int i = 0; i < randStr.length(); i++) {
            trArr[i] = Character.getNumericValue(randStr.charAt(i));
            // Character.getNumericValue gives -1 for non-digits and 10 or more for letters, so
            // only 0 to 9 are accepted as indices.
            if (trArr[i] < 0 || trArr[i] >= RAND_MAX) {
                valid = false;
                return valid;
            }
        }
        Integer[] tranArr = transArr(trArr);
        if (!crc.equals(getVerifyCode(no, x, y, z.substring(0, 19), tranArr))) {
            valid = false;
        }
        return valid;
    }

    public static void main(String[] args) throws Exception {
    }
}
