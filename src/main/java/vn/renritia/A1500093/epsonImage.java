/*
 * Declares the Java entry points into the native "epsimage" library, which the class initializer
 * tries to load once. Each operation is a native method whose int result comes straight from
 * native code. Conversion state lives in static fields, so it is shared by all instances and reset
 * whenever a new instance is built. Native code can call back into javaDebugCB to send text to the
 * Android log.
 */
package vn.renritia.A1500093;

import android.util.Log;

/**
 * JNI wrapper around the native "epsimage" library for image conversion, merging, cropping, text
 * and PDF output. Most operations have a char[] form and a String form with suffix 2.
 */
public final class epsonImage {
	private String debugString;
	/**
	 * Static, so it is shared by all instances; each constructor call sets it back to true.
	 */
	private static boolean bConvertSuccess;
	/**
	 * Static counter that each constructor call sets back to 0 for every instance.
	 */
	private static int skipFiles;
	private static final Object mLock;
	static {
		Log.e("epsonImage", "begin load epsonImage lib");
		try {
			// A load failure raising an Exception is logged, and class initialization still goes
			// on.
			System.loadLibrary("epsimage");
		} catch (Exception ex) {
			Log.e("epsonImage", "load lib error: " + ex.toString());
		}
		Log.e("epsonImage", "load epsonImage lib finish");
		System.out.println("load epsonImage lib finish");
		// Assigned last in the static initializer, after the library load attempt and its log
		// lines.
		mLock = new Object();
	}

	public native int bmp2Jpg(char[] bmpName, char[] jpgName);

	public native int jpg2Bmp(char[] jpgName, char[] bmpName);
	
	public native int epsmpBmpMerge(char[] inName1, char[] inName2,
			char[] outName, int x, int y);
	
	public native int bmp2Jpg2(String bmpName, String jpgName);

	public native int jpg2Bmp2(String jpgName, String bmpName);
	
	public native int epsmpBmpMerge2(String inName1, String inName2,
			String outName, int x, int y);

	public native int epsmpBmpAddText(char[] inName, char[] outName, int iSize,
			int x, int y);

	public native int epsmpJpgAppendFile(char[] inPath, char[] outPath, int len);
	
	public native int epsmpJpgAppendFile2(String inPath, String outPath, int len);

	/**
	 * Java arrays are passed by reference, so native code can write results into the given size
	 * array.
	 */
	public native int epsmpGetImageSize(char[] inPath, int[] size);
	
	public native int epsmpGetImageSize2(String inPath, int[] size);

	public native int epsmpBmpBorderless(char[] name, char[] newPath, int color);
	
	public native int epsmpBmpBorderless2(String name, String newPath, int color);

	public native int epsmpBmpCrop(char[] inPath, char[] outPath, int width,
			int height, int w, int h, int offWidth, int offHeight);
	
	public native int epsmpBmpCrop2(String inPath, String outPath, int width,
			int height, int w, int h, int offWidth, int offHeight);

	public native int jpg2PDF(char[] inbmp, char[] outPDF);
	
	public native int jpg2PDF2(String inbmp, String outPDF);

	public native int epsmpBmpCDMaker(int type, int dir, char[] inJpg, char[] outPath, int seat);
	
	public native int epsmpBmpCDMaker2(int type, int dir, String Jpg, String outPath, int seat);
	
	public native int epsmpBmpAddText2(String inName, String outName, int iSize, int x, int y);

	public native String epsmpGetDate(String path);
	
	public native int epsmpRotateImage(char[] inName, char[] outName);
	
	public native int epsmpRotateImage2(String inName, String outName);
	
	public native int epsmpReziseImage(char[] inName, char[] outName, int w_new, int h_new);
	
	public native int epsmpReziseImage2(String inName, String outName, int w_new, int h_new);
	
	public native int epsmpCropImage(char[] inName, char[] outMaskName, char[] outCropName);
	
	public native int epsmpCropImage2(String inName, String outMaskName, String outCropName);

	/**
	 * Creating any instance resets the shared static state, even while other instances are in use.
	 */
	public epsonImage() {
		bConvertSuccess = true;
		skipFiles = 0;
	}

	// Debug callback invoked from the native library
	private void javaDebugCB(char[] data) {
		// Converts the native character buffer to a String and logs it at info level, tagged with
		// the class name.
		Log.i(getClass().getName(), String.valueOf(data));
	}
}
