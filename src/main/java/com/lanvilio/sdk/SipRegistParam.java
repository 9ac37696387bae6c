/*
 * Holds SIP registration settings in one mutable object that is built by chaining setters, each of
 * which stores its argument and returns the same instance. Fields left unset keep Java defaults:
 * null for strings, 0 for ints and false for flags. Getters return the stored values unchanged,
 * and no setter checks or converts its input, so any range rule rests with the caller.
 */
package com.lanvilio.sdk;

public class SipRegistParam {
    private String registerName;
    private String userName;
    private String password;
    private String server;

    /**
     * 0到65535
     */
    private int port;
    /**
     * This flag is stored apart from outboundServer and outboundPort, so setting either of those
     * does not turn it on.
     */
    private boolean isEnableOutbound;
    private String outboundServer;

    /**
     * 0到65535
     */
    private int outboundPort;

    /**
     * Unlike the three port fields, transPort has no range note; it is stored exactly as given.
     */
    private int transPort;
    private boolean isBFCPEnabled;

    /**
     * dtmfType, dtmfInfoType, dtmfPayLoad, srtpType and natTraversalType are plain ints whose
     * values this class gives no meaning to, and each reads 0 until its setter runs.
     */
    private int dtmfType;

    private int dtmfInfoType;

    private int dtmfPayLoad;

    private int srtpType;

    private int natTraversalType;

    /**
     * Kept separate from stunServer and stunPort, just as the outbound flag is kept separate from
     * its server and port.
     */
    private boolean isStunEnabled;
    private String stunServer;

    /**
     * 0到65535
     */
    private int stunPort;
    private boolean isRPortEnabled;

    /**
     * Leaves every field at its default, so a caller sets only the fields it needs.
     */
    public SipRegistParam() {
    }

    /**
     * Returning this lets calls chain: new SipRegistParam().setPort(5060).setStunEnabled(true)
     * gives one object with port 5060 and the STUN flag true, and every other field at its
     * default.
     */
    public SipRegistParam setRegisterName(String registerName) {
        this.registerName = registerName;
        return this;
    }

    public SipRegistParam setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public SipRegistParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public SipRegistParam setServer(String server) {
        this.server = server;
        return this;
    }

    /**
     * The value is stored without a check, so setPort(70000) keeps 70000 and getPort returns it;
     * callers must keep it inside the range noted on the field.
     */
    public SipRegistParam setPort(int port) {
        this.port = port;
        return this;
    }

    /**
     * Boolean setters drop the is prefix of their field, so isEnableOutbound is written through
     * setEnableOutbound and read back through isEnableOutbound().
     */
    public SipRegistParam setEnableOutbound(boolean enableOutbound) {
        isEnableOutbound = enableOutbound;
        return this;
    }

    public SipRegistParam setOutboundServer(String outboundServer) {
        this.outboundServer = outboundServer;
        return this;
    }

    public SipRegistParam setOutboundPort(int outboundPort) {
        this.outboundPort = outboundPort;
        return this;
    }

    public SipRegistParam setTransPort(int transPort) {
        this.transPort = transPort;
        return this;
    }

    public SipRegistParam setBFCPEnabled(boolean BFCPEnabled) {
        isBFCPEnabled = BFCPEnabled;
        return this;
    }

    public SipRegistParam setDtmfType(int dtmfType) {
        this.dtmfType = dtmfType;
        return this;
    }

    public SipRegistParam setDtmfInfoType(int dtmfInfoType) {
        this.dtmfInfoType = dtmfInfoType;
        return this;
    }

    public SipRegistParam setDtmfPayLoad(int dtmfPayLoad) {
        this.dtmfPayLoad = dtmfPayLoad;
        return this;
    }

    public SipRegistParam setSrtpType(int srtpType) {
        this.srtpType = srtpType;
        return this;
    }

    public SipRegistParam setNatTraversalType(int natTraversalType) {
        this.natTraversalType = natTraversalType;
        return this;
    }

    public SipRegistParam setStunEnabled(boolean stunEnabled) {
        isStunEnabled = stunEnabled;
        return this;
    }

    public SipRegistParam setStunServer(String stunServer) {
        this.stunServer = stunServer;
        return this;
    }

    public SipRegistParam setStunPort(int stunPort) {
        this.stunPort = stunPort;
        return this;
    }

    public SipRegistParam setRPortEnabled(boolean RPortEnabled) {
        isRPortEnabled = RPortEnabled;
        return this;
    }

    /**
     * Getters return the stored values and references directly, with no copy and no substitute for
     * an unset field.
     */
    public String getRegisterName() {
        return registerName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getServer() {
        return server;
    }

    public int getPort() {
        return port;
    }

    public boolean isEnableOutbound() {
        return isEnableOutbound;
    }

    public String getOutboundServer() {
        return outboundServer;
    }

    public int getOutboundPort() {
        return outboundPort;
    }

    public int getTransPort() {
        return transPort;
    }

    public boolean isBFCPEnabled() {
        return isBFCPEnabled;
    }

    public int getDtmfType() {
        return dtmfType;
    }

    public int getDtmfInfoType() {
        return dtmfInfoType;
    }

    public int getDtmfPayLoad() {
        return dtmfPayLoad;
    }

    public int getSrtpType() {
        return srtpType;
    }

    public int getNatTraversalType() {
        return natTraversalType;
    }

    public boolean isStunEnabled() {
        return isStunEnabled;
    }

    public String getStunServer() {
        return stunServer;
    }

    public int getStunPort() {
        return stunPort;
    }

    public boolean isRPortEnabled() {
        return isRPortEnabled;
    }
}
