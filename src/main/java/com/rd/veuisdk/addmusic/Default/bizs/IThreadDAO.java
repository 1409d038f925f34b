package com.rd.veuisdk.addmusic.Default.bizs;

import java.util.List;

/**
 * 下载线程信息数据访问接口
 */
public interface IThreadDAO {
	
	/**
	 * 插入线程信息
	 * @param threadInfo 线程信息
	 */
	public void insertThreadInfo(final DLThreadInfo threadInfo);

	/**
	 * 删除线程信息
	 * @param baseUrl 下载路径
	 */
	public void deleteThreadInfo(final String baseUrl);
	
	/**
	 * 删除该下载地址下的全部线程信息
	 * @param baseUrl 下载地址
	 */
	public void deleteAllThreadInfo(final String baseUrl);
	
	/**
	 * 更新线程信息
	 * @param threadInfo 线程信息
	 */
	public void updateThreadInfo(final DLThreadInfo threadInfo);

	/**
	 * 查询文件的线程
	 * @param baseUrl 下载地址
	 * @return DLThreadInfo 线程信息
	 */
	public DLThreadInfo queryThreadInfo(final String baseUrl);
	
	/**
	 * 查询该下载地址下的全部线程
	 * @param baseUrl 下载地址
	 * @return List<DLThreadInfo> 线程信息列表
	 */
	public List<DLThreadInfo> queryAllThreadInfo(final String baseUrl);

}
