/*
 * Carries one message item for the multipart Execute in KzHttpPost. Text, Base64 data or file
 * paths are chosen by constructor, and mContentType decides which fields are sent. Picture, Voice
 * and Video items are sent from their file paths, and other types are sent from mContent.
 */
package com.selvanor.kzdriver.trans;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 消息内容，类型见ContentType
 *
 */
public class MessageContentInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    public int    mContentType;    //内容类型，见ContentType
    public String mContent;        //文本内容或base64编码的数据
    public String mFileName;       //上传文件或视频的路径
    public String mSmallFileName;  //上传小图片的路径
    
    public MessageContentInfo(int contentType, Bitmap content)
    {
        this.mContentType = contentType;
    
        // The bitmap is compressed to JPEG at quality 80 and Base64-encoded. A Picture item built
        // this way has no file paths, so KzHttpPost sends neither its image nor mContent.
        this.mContent = Base64Convert.convertToBase64(content);        
    }
    
    public MessageContentInfo(int contentType, Bitmap nBigBitmap, Bitmap nSmallBitmap)
    {
        this.mContentType = contentType;
    
        // mContent holds only the encoding of nBigBitmap, and both file fields stay null.
        this.mContent = Base64Convert.convertToBase64(nBigBitmap);        
    }
    
    public MessageContentInfo(int nContentType, String Content)
    {
        this.mContentType = nContentType;
        this.mContent = Content;
    }
    
    public MessageContentInfo(int nContentType, byte[] Content)
    {
        this.mContentType = nContentType;
        this.mContent  = Base64Convert.convertToBase64(Content);
    }
    
    /**
     * Used for file uploads. Both paths may be null or empty for Picture, which KzHttpPost checks,
     * but mFileName must be set for Voice or Video.
     */
    public MessageContentInfo(int nContentType, String nFileName, String nSmallFileName)
    {
        this.mContentType   = nContentType;
        this.mFileName      = nFileName;
        this.mSmallFileName = nSmallFileName;
    }    
}
