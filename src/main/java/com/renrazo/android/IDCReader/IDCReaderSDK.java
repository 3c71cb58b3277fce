/*
 * Loads the wltdecode native library once, when the class initializes, and exposes its functions
 * as static native methods.
 */
package com.renrazo.android.IDCReader;

public class IDCReaderSDK {
    
	
	static{
		try {

			System.loadLibrary("wltdecode");
		}
		catch (Exception e) {

			System.out.println("System.loadLibrary  " + e.getMessage());
		}
	}
	
	/**
	 * The private constructor means callers use only the static methods.
	 */
	private IDCReaderSDK(){
		
	}
	
	public static native int wltInit(String dataPath);
	
	
	public static native int wltGetBMP(byte[] wltData, byte[] bmpData);

	
}
