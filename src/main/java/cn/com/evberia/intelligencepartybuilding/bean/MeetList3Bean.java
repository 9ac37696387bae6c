package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 会议列表第三级：一场会议。
 */
public class MeetList3Bean {

    /**
     * All fields are text, including id; compare ids as strings.
     */
    private String id;
    private String name;
    private String title;
    private String address;
    /**
     * Held as text like the other fields.
     */
    private String password;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
