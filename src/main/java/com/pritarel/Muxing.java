/*
 * Wraps a native muxer: the constructor creates it, open takes a path and a header flag, write
 * passes byte chunks tagged as audio or not, close ends the file, and finalize destroys the native
 * object. Every native method is synchronized, so calls from different threads run one at a time.
 */
package com.pritarel;

public class Muxing {
    static
    {
        try
        {
            System.loadLibrary("muxing");
        }
        catch (UnsatisfiedLinkError e)
        {
            System.out.println("loadLibrary video_decoder: " + e.getMessage());
        }
    }

    public Muxing()
    {
        native_MuxingCreate();
    }

    @Override
    public void finalize() throws Throwable{
        native_MuxingDestroy();
        super.finalize();
    }

    public void close() {
        native_MuxingClose();
    }

    public void open(String filePath,boolean isRecordHeader) {
        native_MuxingOpen(filePath,isRecordHeader);
    }

    /**
     * The boolean marks each buffer as audio (true) or not; the bytes are passed through
     * untouched.
     */
    public void write(final byte[] datas,boolean isAduio) {
        Native_MuxingWrite(datas,isAduio);
    }

    /**
     * Declaring these natives synchronized holds this instance's monitor for the length of each
     * native call.
     */
    private native synchronized void native_MuxingCreate();
    private native synchronized void native_MuxingDestroy();
    private native synchronized void native_MuxingOpen(String filePath,boolean isRecordHeader);
    private native synchronized void native_MuxingClose();
    private native synchronized void Native_MuxingWrite(final byte[] datas,boolean isAduio);
    public long mNativeContext;
}
