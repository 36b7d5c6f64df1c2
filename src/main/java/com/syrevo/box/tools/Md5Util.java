/*
 * Helpers for a null-or-empty string test and for the MD5 of a string as 32 lowercase hex
 * characters.
 */
package com.syrevo.box.tools;

import java.security.MessageDigest;

/**
 * MD5相关工具
 */
final class Md5Util
{
    protected static String charset = "utf-8";
    
    protected static boolean isNotEmpty(String value)
    {
        boolean result;
        if (value == null)
        {
            result = false;
        }
        else if (value.isEmpty())
        {
            result = false;
        }
        else
        {
            result = true;
        }
        
        return result;
    }
    
    protected static final String md5Hex(String text)
    {
        char[] hexDigits = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try
        {
            // getBytes() with no argument encodes with the platform default charset.
            byte[] bytes = text.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            
            mdInst.update(bytes);
            
            byte[] md = mdInst.digest();
            
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++)
            {
                byte byte0 = md[i];
                // >>> binds tighter than &, and the byte sign-extends to int, so the mask keeps
                // only the high nibble. Byte -91 (0xA5) becomes 0xFFFFFFA5, shifts to 0x0FFFFFFA
                // and masks to 0xA, giving 'a'; the low nibble then gives '5'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        }
        catch (Exception e)
        {
            // Any failure prints the trace and yields null.
            e.printStackTrace();
        }
        return null;
    }
}
