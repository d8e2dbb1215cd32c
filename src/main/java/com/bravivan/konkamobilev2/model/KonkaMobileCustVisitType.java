/*
 * Holds one visit type attached to a visit, pairing the type's id and name with the owning
 * visit_id and an add date. It also keeps an in-memory selection flag that only setIs_select
 * changes.
 */
package com.bravivan.konkamobilev2.model;

public class KonkaMobileCustVisitType {
    private static final long serialVersionUID = -1L;
    private Long visit_id;
    /**
     * id and visit_id are boxed Longs, so either one stays null until its setter runs.
     */
    private Long id;
    private String visit_type_id;
    private String add_date;
    private String visit_type_name;
    /**
     * Starts false on every new instance; the boolean getter keeps the field's prefix, which gives
     * the name isIs_select.
     */
    private boolean is_select = false;

    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVisit_id() {
        return visit_id;
    }

    public void setVisit_id(Long visit_id) {
        this.visit_id = visit_id;
    }

    public String getVisit_type_id() {
        return visit_type_id;
    }

    public void setVisit_type_id(String visit_type_id) {
        this.visit_type_id = visit_type_id;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getVisit_type_name() {
        return visit_type_name;
    }

    public void setVisit_type_name(String visit_type_name) {
        this.visit_type_name = visit_type_name;
    }
}
