/*
 * Builder for the extra-parameter JSON of a contact search. Each setter returns this, so calls
 * chain: new SearchExtParams().disableGetLeaves().setSearchIndex(100).toJson() gives
 * {"bGetName":0,"bGetLeaves":0,"filterOutType":"","index":100,"number":100}. Defaults are no
 * names, all leaves, no filter, offset 0 and 100 results.
 */
package com.lanvilio.common.data;

/**
 * 联系人搜索、查询参数
 *
 */
@SuppressWarnings("all")
public class SearchExtParams {
    /**
     * 联系人查询搜索接口，默认获取最大记录数，例如组织结构第一次加载1级层级树所_数
     */
    public static final int SEARCH_RESULT_DEFAULT_COUNT = 100;
    public static final String FILTER_TYPE_DEVICE = "device"; // 视讯设备
    public static final String FILTER_TYPE_VMR = "vmr"; // 永久会议室

    private int bGetName = 0; // 是否获取搜索结果名字 0-不获取，1-获取
    private int bGetLeaves = 1; // 是否获取当前分组下所有叶子联系人。0-不获取所有叶子节点，1-获取所有叶子节点

    private String mFilterOutType = ""; // 过滤条件
    private int mIndex = 0; // 结果偏移
    private int mNumber = SEARCH_RESULT_DEFAULT_COUNT; // 返回的结果个数


    public SearchExtParams() {
    }

    public SearchExtParams enableGetName() {
        this.bGetName = 1;
        return this;
    }

    public SearchExtParams disableGetName() {
        this.bGetName = 0;
        return this;
    }

    public SearchExtParams enableGetLeaves() {
        this.bGetLeaves = 1;
        return this;
    }

    /**
     * Appends a comma and then the type on every call, starting from the empty string, so adding
     * FILTER_TYPE_DEVICE and then FILTER_TYPE_VMR gives ",device,vmr".
     */
    public SearchExtParams addFilterOutType(String filterType) {
        mFilterOutType = mFilterOutType + "," + filterType;// 过滤条件，逗号分割
        return this;
    }

    public SearchExtParams disableGetLeaves() {
        this.bGetLeaves = 0;
        return this;
    }

    public SearchExtParams setSearchIndex(int index) {
        this.mIndex = index;
        return this;
    }

    public SearchExtParams setSearchResultCount(int count) {
        this.mNumber = count;
        return this;
    }

    /**
     * 当搜索条件bGetName 不包括或值为1，则有效显示字段：
     * id、number、name、numbers（0：Internet，1：Intranet）、type、deptName
     * 其他字符串类型无nil，数字如无则为0。
     * <p>
     * 当搜索条件bGetName为0，则有效显示字段：
     * id、number、numbers、type、deptName。
     * 其他字符串类型无nil，数字如无则为0。
     *
     * @return {"bGetName":0,"bGetLeaves":1,"filterOutType":"","index":0,"number":100}
     */
    public String toJson() {
        // Built by hand with a fixed key order; the filter string is placed between quotes exactly
        // as stored, and the two flags are written as the ints 0 or 1.
        StringBuffer buffer = new StringBuffer();
        buffer.append("{").append("\"bGetName\":")
                .append(bGetName).append(",")
                .append("\"bGetLeaves\":")
                .append(bGetLeaves).append(",")
                .append("\"filterOutType\":\"")
                .append(mFilterOutType).append("\"")
                .append(",").append("\"index\":")
                .append(mIndex)
                .append(",").append("\"number\":")
                .append(mNumber)
                .append("}");
        return buffer.toString();
    }
}
