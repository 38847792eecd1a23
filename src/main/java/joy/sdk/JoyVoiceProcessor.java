/*
 * Declares native voice methods: set up the encoder or decoder with bits and rate, encode or
 * decode by length, and report record or play start and stop with a file path.
 */
package joy.sdk;

public class JoyVoiceProcessor {
	public native boolean InitEncode(int nBits, String sRate);
	public native int Encode(int nLen, byte[] bSrcData); 
	public native byte[] Decode(int nLen); 
	public native void RecordStatusNotify(boolean bIsStart, String sFilePathName);
	public native void PlayStatusNotify(boolean bIsStart, String sFilePathName);
	public native boolean InitDecode(int nBits, String sRate);
	
	public native void test(String sFilePathName);
	
}
