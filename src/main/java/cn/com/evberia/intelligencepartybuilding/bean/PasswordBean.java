/*
 * Groups three public String fields, all assigned by the sole constructor; with no no-argument
 * constructor, creating an instance needs all three arguments.
 */
package cn.com.evberia.intelligencepartybuilding.bean;

public class PasswordBean {

    public PasswordBean(String identitycard, String account, String password) {
        this.identitycard = identitycard;
        this.account = account;
        this.password = password;
    }

    public  String identitycard;
    public  String account;
    public  String password;
}
