package com.rd.veuisdk.addmusic.Default.bizs;

import com.rd.veuisdk.addmusic.Default.interfaces.IDListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务信息
 */
public class DLInfo {

	/**
	 * 文件 ETag
	 */
	public String eTag; 
	/**
	 * URL 访问路径
	 */
	public String baseUrl; 
	/**
	 * 重定向后真实下载路径
	 */
	public String realUrl; 
	/**
	 * 文件名
	 */
	public String fileName; 
	/**
	 * 下载总字节数
	 */
	public long totalBytes; 
	/**
	 * 下载文件的mime类型
	 */
	public String mimeType; 
	/**
	 * disposition类型
	 */
	public String disposition; 
	/**
	 * 当前下载字节数
	 */
	public int currentBytes; 
	/**
	 * 当前下载重定向次数
	 */
	public int redirect; 
	/**
	 * 重定向下载Location
	 */
	public String location; 
	/**
	 * 下载目录路径
	 */
	public String dirPath; 
	/**
	 * 是否是断点续传
	 */
	public boolean isResume; 
	/**
	 * 下载监听器
	 */
	public IDListener listener;
	/**
	 * 是否设置了下载监听器
	 */
	public boolean hasListener; 
	/***
	 * 各下载线程的信息
	 */
	public final List<DLThreadInfo> threads = new ArrayList<>();
	/***
	 * 请求头
	 */
	public List<DLHeader> requestHeaders;

}
