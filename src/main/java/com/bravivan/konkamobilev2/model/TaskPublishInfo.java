/*
 * Holds one published task as mutable state: task text fields, receiver data in several shapes,
 * and a list of TaskAcceptInfo records for the receivers. The class only stores and returns
 * values, and no accessor builds, copies or checks anything. A list passed to a setter is
 * therefore the same list its getter later returns, and later changes to that list show through.
 * The receiver name string, id string, two lists of maps and accept-record list are not kept in
 * step with one another here. Every field starts null until set.
 */
package com.bravivan.konkamobilev2.model;

import java.util.List;
import java.util.Map;

public class TaskPublishInfo {
	
	
	/**
	 * Stored as plain text, so any number or flag held here must be parsed by the caller, which
	 * also has to cope with null or text that does not parse.
	 */
	private String audio_info;
	
	
	
	public String getAudio_info() {
		return audio_info;
	}

	public void setAudio_info(String audio_info) {
		this.audio_info = audio_info;
	}

	private String isreceive;
	
	
	public String getIsreceive() {
		return isreceive;
	}

	public void setIsreceive(String isreceive) {
		this.isreceive = isreceive;
	}

	private String subcount;
	
	
	
	public String getSubcount() {
		return subcount;
	}

	public void setSubcount(String subcount) {
		this.subcount = subcount;
	}

	private String reveUser_id;
	
	
	public String getReveUser_id() {
		return reveUser_id;
	}

	public void setReveUser_id(String reveUser_id) {
		this.reveUser_id = reveUser_id;
	}

	/**
	 * Each element maps String keys to Object values, so key names and value types are fixed only
	 * by whoever fills the list; readers must cast each value and handle a missing key, which
	 * Map.get returns as null.
	 */
	private List<Map<String,Object>> receverListname;
	
	public List<Map<String, Object>> getReceverListname() {
		return receverListname;
	}

	public void setReceverListname(List<Map<String, Object>> receverListname) {
		this.receverListname = receverListname;
	}

	/**
	 * A separate list from receverListname, and setting one leaves the other untouched, so the two
	 * can differ in length or order.
	 */
	private List<Map<String,Object>> receverList;
	
	public List<Map<String, Object>> getReceverList() {
		return receverList;
	}

	public void setReceverList(List<Map<String, Object>> receverList) {
		this.receverList = receverList;
	}

	/**
	 * A list here, whereas fj_paths below and TaskAcceptInfo.fj_path are single Strings, so
	 * converting between the forms is left to the caller.
	 */
	private List<Map<String, Object>> fj_path;
	
	
	public List<Map<String, Object>> getFj_path() {
		return fj_path;
	}

	public void setFj_path(List<Map<String, Object>> fj_path) {
		this.fj_path = fj_path;
	}

	private String addUserDept;
	
	private String queryString;
	
	private String delUser;
	
	/**
	 * The accept records for this task, stored by reference: adding to the returned list changes
	 * this object's contents, and an unset list stays null rather than empty.
	 */
	private  List<TaskAcceptInfo>  ywtTaskReceive;
	

	public String getAddUserDept() {
		return addUserDept;
	}

	public void setAddUserDept(String addUserDept) {
		this.addUserDept = addUserDept;
	}

	public String getQueryString() {
		return queryString;
	}

	public void setQueryString(String queryString) {
		this.queryString = queryString;
	}

	public String getDelUser() {
		return delUser;
	}

	public void setDelUser(String delUser) {
		this.delUser = delUser;
	}

	public List<TaskAcceptInfo> getYwtTaskReceive() {
		return ywtTaskReceive;
	}

	public void setYwtTaskReceive(List<TaskAcceptInfo> ywtTaskReceive) {
		this.ywtTaskReceive = ywtTaskReceive;
	}
	  
       
	/**主键ID*/
    private String id;
    /**用户ID外键*/
    private String user_id;
    /**用户名*/
    private String real_name;
    /**添加时间*/
    private String add_date;
    /**父节点任务InfoID*/
    private String par_task_id;
    /**父节点任务InfoDes*/
    private String par_task_name;
    /**任务名称*/
    private String task_name;
    
    /**优先级*/
    private String priority;
    /**任务类型*/
    private String task_type;
    /**任务内容*/
    private String content;
    /**备注*/
    private String remark;
    /**完成日期*/
    private String finsh_date;
    /**任务状态*/
    private String task_state;
    /**分院司科*/
    private String dept_id;
    /**接收人*/
    private String assigned_user_id;
    /**是否删除*/
    private String is_del;
    /**取消用户id*/
    private String del_user_id;
    /**删除日期*/
    private String del_date;
    
    
    /**
     * These fields are plain text with no link to the fields above; reveUser is a String here just
     * as in TaskAcceptInfo, but neither class copies it into the other.
     */
    private String task_reulst;
    private String conclusion;
    private String begin_date;
    private String reveUser;
    private String fj_paths;

    private String type_name;
    
    
    
	public String getConclusion() {
		return conclusion;
	}

	public void setConclusion(String conclusion) {
		this.conclusion = conclusion;
	}

	public String getBegin_date() {
		return begin_date;
	}

	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}

	public String getReveUser() {
		return reveUser;
	}

	public void setReveUser(String reveUser) {
		this.reveUser = reveUser;
	}

	public String getFj_paths() {
		return fj_paths;
	}

	public void setFj_paths(String fj_paths) {
		this.fj_paths = fj_paths;
	}

	

    
	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

    
    

	
	
	public String getTask_reulst() {
		return task_reulst;
	}

	public void setTask_reulst(String task_reulst) {
		this.task_reulst = task_reulst;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getAdd_date() {
		return add_date;
	}

	public void setAdd_date(String add_date) {
		this.add_date = add_date;
	}

	public String getPar_task_id() {
		return par_task_id;
	}

	public void setPar_task_id(String par_task_id) {
		this.par_task_id = par_task_id;
	}

	public String getPar_task_name() {
		return par_task_name;
	}

	public void setPar_task_name(String par_task_name) {
		this.par_task_name = par_task_name;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getTask_type() {
		return task_type;
	}

	public void setTask_type(String task_type) {
		this.task_type = task_type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Like every date here, finsh_date is free text, so ordering it against add_date or begin_date
	 * needs parsing elsewhere.
	 */
	public String getFinsh_date() {
		return finsh_date;
	}

	public void setFinsh_date(String finsh_date) {
		this.finsh_date = finsh_date;
	}

	public String getTask_state() {
		return task_state;
	}

	public void setTask_state(String task_state) {
		this.task_state = task_state;
	}

	public String getDept_id() {
		return dept_id;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public String getAssigned_user_id() {
		return assigned_user_id;
	}

	public void setAssigned_user_id(String assigned_user_id) {
		this.assigned_user_id = assigned_user_id;
	}

	public String getIs_del() {
		return is_del;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	public String getDel_user_id() {
		return del_user_id;
	}

	public void setDel_user_id(String del_user_id) {
		this.del_user_id = del_user_id;
	}

	public String getDel_date() {
		return del_date;
	}

	public void setDel_date(String del_date) {
		this.del_date = del_date;
	}

	/**接收人姓名、接收人ID（逗号分隔）、父任务发起人（新增任务时填写）*/
	private String assigned_user_name;
	/**
	 * receive_user_id keeps several ids in one String: splitting "3,5" on commas gives the two ids
	 * 3 and 5, while an empty value split the same way gives one empty element rather than none,
	 * so callers need to skip blanks.
	 */
	private String receive_user_id;
	private String ztask_fqname;

	public String getAssigned_user_name() {
		return assigned_user_name;
	}

	public void setAssigned_user_name(String assigned_user_name) {
		this.assigned_user_name = assigned_user_name;
	}

	public String getReceive_user_id() {
		return receive_user_id;
	}

	public void setReceive_user_id(String receive_user_id) {
		this.receive_user_id = receive_user_id;
	}

	public void setZtask_fqname(String ztask_fqname) {
		this.ztask_fqname = ztask_fqname;
	}
    
}
