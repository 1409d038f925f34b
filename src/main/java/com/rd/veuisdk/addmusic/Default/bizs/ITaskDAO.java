package com.rd.veuisdk.addmusic.Default.bizs;

/**
 * 下载任务信息数据访问接口
 */
public interface ITaskDAO {
	
	/** 
	 * 插入下载任务信息
	 * @param taskInfo 下载信息
	 */
	public void insertTaskInfo(final DLInfo taskInfo);
	
	/**
	 * 删除下载任务信息
	 * @param baseUrl 下载地址
	 */
	public void deleteTaskInfo(final String baseUrl);
	
	/**
	 * 更新下载任务信息
	 * @param taskInfo 任务信息
	 */
	public void updateTaskInfo(final DLInfo taskInfo);

	/**
	 * 查询下载任务的信息
	 * @param baseUrl 下载地址
	 * @return DLInfo 下载信息
	 */
	public DLInfo queryTaskInfo(final String baseUrl);

}
