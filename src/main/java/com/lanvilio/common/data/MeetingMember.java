package com.lanvilio.common.data;

/**
 * 与会人: one invited member of a scheduled meeting.
 */
public class MeetingMember {
    private String id; // 成员ID
    private String name; // 名称
    private String number; // 号码
    private String role; // 与会职责

    /**
     * Every field stays null until set, and toString then prints "null" for it, e.g.
     * "MeetingMember{id=null, name=null, number=null, role=null}".
     */
    public MeetingMember() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public String toString() {
        return "MeetingMember{id=" + id + ", name=" + name + ", number=" + number + ", role=" + role + "}";
    }
}
