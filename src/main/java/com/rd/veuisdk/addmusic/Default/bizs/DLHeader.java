package com.rd.veuisdk.addmusic.Default.bizs;

/**
 * 请求头
 */
public class DLHeader {
	
	/**
	 * 请求头键
	 */
	public final String key;
	/**
	 * 请求头值
	 */
	public final String value;

	/**
	 * 构造方法
	 * @param key 键
	 * @param value 值
	 */
	public DLHeader(String key, String value) {
		// Both fields are final; a header cannot change after construction.
		this.key = key;
		this.value = value;
	}
	
	

}
