package com.selvanor.kzdriver.trans.restpkg.globaldef;

/**
 * 系统约定的消息类型： 文本，语音，图片，视频，流媒体(包括视频直播)，位置
 * 
 */
public class ContentType {
	/**
	 * Numeric codes are sent as ContentType parts, so values must stay in step with the server.
	 */
	public final static int Unkown    = 0;
	public final static int Text      = 1; // 文本
	public final static int Voice     = 2; // 语音
	public final static int Picture   = 3; // 图片
	public final static int Video     = 4; // 短视频 (点对点)
	public final static int Streaming = 5; // 流媒体 (视频直播)
	public final static int Location  = 6; // 位置信息
}
