/*
 * Holds one receiver-side task record as plain mutable state: every field is a String with a
 * matching getter and setter, and no accessor parses, checks or converts what it holds. Dates,
 * flags and ids arrive and leave as text, so any format or range rule has to be kept by the code
 * that fills or reads the object. A new instance starts with every field null, and TaskPublishInfo
 * gathers a list of these records under one task.
 */
package com.bravivan.konkamobilev2.model;

public class TaskAcceptInfo {
	
	/**
	 * Kept as a single String here, while TaskPublishInfo holds its field of the same name as a
	 * list of maps, so values cannot move between the two classes by plain assignment.
	 */
	private String fj_path;
	
	private String content;
	
    private String reve_name;
	
	public String getFj_path() {
		return fj_path;
	}

	public void setFj_path(String fj_path) {
		this.fj_path = fj_path;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReve_name() {
		return reve_name;
	}

	public void setReve_name(String reve_name) {
		this.reve_name = reve_name;
	}

	/** The names of all the task's receivers, as the task read sends them. */
	private String reveUser;

	public String getReveUser() {
		return reveUser;
	}

	public void setReveUser(String reveUser) {
		this.reveUser = reveUser;
	}

	/**
	 * Identifiers from here on are text, not numbers, so comparing two of them needs equals rather
	 * than ==, and the values 7 and 07 count as different ids.
	 */
	private String id;

    private String user_id;

    private String role_id;

    private String task_id;

    private String task_name;

    /**
     * Each date field is free text, and nothing here orders add_date, begin_date, finsh_date or
     * reve_finsh_date, so a finish date earlier than a begin date is stored as given.
     */
    private String add_date;

    /**
     * is_receive, state and audit_state are kept as strings with no set of allowed values enforced
     * here, so any string, empty or null, is accepted.
     */
    private String is_receive;

    private String state;

    private String audit_state;

    private String audit_user_id;

    private String audit_name;

    private String audit_info;

    private String dept_id;

    private String reve_finsh_date;

    private String audit_date;

    private String fgs_Dept;

    private String begin_date;

    private String finsh_date;
    
    /**
     * user_name sits beside reve_name and reveUser, but each is set on its own, so filling one
     * never fills the others.
     */
    private String user_name;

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

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getIs_receive() {
        return is_receive;
    }

    public void setIs_receive(String is_receive) {
        this.is_receive = is_receive;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAudit_state() {
        return audit_state;
    }

    public void setAudit_state(String audit_state) {
        this.audit_state = audit_state;
    }

    public String getAudit_user_id() {
        return audit_user_id;
    }

    public void setAudit_user_id(String audit_user_id) {
        this.audit_user_id = audit_user_id;
    }

    public String getAudit_name() {
        return audit_name;
    }

    public void setAudit_name(String audit_name) {
        this.audit_name = audit_name;
    }

    public String getAudit_info() {
        return audit_info;
    }

    public void setAudit_info(String audit_info) {
        this.audit_info = audit_info;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getReve_finsh_date() {
        return reve_finsh_date;
    }

    public void setReve_finsh_date(String reve_finsh_date) {
        this.reve_finsh_date = reve_finsh_date;
    }

    public String getAudit_date() {
        return audit_date;
    }

    public void setAudit_date(String audit_date) {
        this.audit_date = audit_date;
    }

    public String getFgs_Dept() {
        return fgs_Dept;
    }

    public void setFgs_Dept(String fgs_Dept) {
        this.fgs_Dept = fgs_Dept;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getFinsh_date() {
        return finsh_date;
    }

    public void setFinsh_date(String finsh_date) {
        this.finsh_date = finsh_date;
    }

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
    
    
}
