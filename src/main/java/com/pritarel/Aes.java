/*
 * Static JNI bindings into the "aes" library that encrypt and decrypt strings, either with keys
 * held by the library or with a key the caller passes, plus a call that hands a Context to native
 * code. The library is loaded once, when the class is initialised.
 */
package com.pritarel;

import android.content.Context;

public class Aes
{
	public static native void native_signature(Context ctx);
	public static native String aesEncrypt(String source);
	public static native String aesDecrypt(String encrypt);
	public static native String aesEncrypt2(String source);
	public static native String aesDecrypt1(String encrypt);
	public static native String aesDecrypt3(String encrypt);
	public static native String aesEncryptKey(String source,String key);
	public static native String aesDecryptKey(String encrypt,String key);
	public static void signature(final Context ctx)
	{
		native_signature(ctx);
	}
	static
	{
		try
		{
			// A load failure is only printed, so a later call to any native method throws
			// UnsatisfiedLinkError.
			System.loadLibrary("aes");
		}
		catch (UnsatisfiedLinkError e)
		{
			System.out.println("loadLibrary ses: " + e.getMessage());
		}
	}
}
