/*
 * A node in a contact directory tree that extends Contact, linking to a parent and to children and
 * carrying an OrgNodeData payload. setData copies the payload's name, number and pinyin into the
 * inherited Contact fields. setNodeId keeps the node id and the inherited selection id equal, so
 * equality and hashing, which go by selection id, follow the node id. Nodes are Parcelable: a
 * subtree is written recursively through its children, and on reading each child's parent link is
 * rebuilt instead of being stored.
 */
package com.lanvilio.common.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 组织结构搜索结果。
 *
 */

public class OrgNode extends Contact {

    public static final String ROOT_NAME_VCS = "phone.book.device.root.name"; // "视讯设备";
    public static final String ROOT_NAME_VMR = "phone.book.vmr.root.name"; // "固定会议室";
    public static final String ROOT_NAME_STAFF = "phone.book.staff.root.name"; // "个人";
    public static final String ROOT_NAME_FAVORITE_FEDERATION = "phone.book.federation.root.name"; // "联邦企业";
    public static final String ROOT_NAME_FAVORITE_CONTACT = "phone.book.favoritecontacts.root.name"; // "我的收藏";
    public static final String ROOT_NAME_THIRD = "phone.book.thirdparty.root.name"; // "三方接入";
    public static final String ROOT_NAME_THIRD2 = "phone.book.externalcontacts.root.name"; // "外部联系人";
    public static final String ROOT_NAME_SERVICE = "\u4ebf\u8054\u4e91\u89c6\u8baf\u4f53\u9a8c\u5927\u5385\u4e0e\u6280\u672f\u652f\u6301"; // "服务与支持";
    /**
     * Puts nodes whose getType() is 7 before all others and treats every other pair as equal, so a
     * stable sort keeps the original order within each group; nulls go last. Traced: (type 7, type
     * 3) gives -1, (3, 7) gives 1, (3, 5) gives 0, (null, x) gives 1, (x, null) gives -1, (null,
     * null) gives 0.
     */
    public static Comparator<OrgNode> COMPARATOR = new Comparator<OrgNode>() {
        @Override
        public int compare(OrgNode o1, OrgNode o2) {
            if (o1 != null && o2 != null) {
                if (o1.getType() == 7 && o2.getType() != 7) {
                    return -1;
                }

                if (o1.getType() != 7 && o2.getType() == 7) {
                    return 1;
                }
            } else {
                if (o1 == null && o2 != null) {
                    return 1;
                }

                // Reached only when at least one side is null and the pair is not (null,
                // non-null), so a non-null o1 here means o2 is null; two nulls fall through to 0.
                if (o1 != null) {
                    return -1;
                }
            }
            return 0;
        }
    };
    public static final Parcelable.Creator<OrgNode> CREATOR = new Parcelable.Creator<OrgNode>() {
        @Override
        public OrgNode createFromParcel(Parcel source) {
            return new OrgNode(source);
        }

        @Override
        public OrgNode[] newArray(int size) {
            return new OrgNode[size];
        }
    };
    private String nodeId; // CollectContactEntity.fid 层级结构对应的id也可以认为是检索结果的id
    private List<String> parentIdList = new ArrayList<>(); // 父类层级自关联id，目前只用来标识当前收藏联系人。需要修改,注意权限中每个节点fid可能重复。 因为权限内有的视讯设备和个人会重复
    @Deprecated
    private String parentId = ""; // CollectContactEntity.pId
    private OrgNode parent; // 父级
    private List<OrgNode> children; // 子结点
    private OrgNodeData data; // 节点内容
    private String oldId;
    /**
     * 过滤空间 0：未加载 1：代表正在加载 2：代表加载完成
     */
    private int childLoadStatus = 0;

    private boolean isFavorite = false;

    public OrgNode() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them after the Contact part: node id,
     * parent ids, old id, parent slot, children, data, favorite byte; a change on one side must be
     * mirrored on the other.
     */
    public OrgNode(Parcel in) {
        super(in);
        // The node id is also the selection id, as in setNodeId, replacing the one Contact set.
        setNodeId(in.readString());
        in.readStringList(this.parentIdList);
        this.oldId = in.readString();
        // The parent is not written, as parent and children link both ways; each read child gets
        // this node as its parent again.
        this.parent = in.readParcelable(OrgNode.class.getClassLoader());
        // Each child is built through CREATOR and so through this constructor, which restores a
        // whole subtree recursively; a list written as null reads back as null.
        this.children = in.createTypedArrayList(OrgNode.CREATOR);
        if (this.children != null) {
            for (OrgNode child : this.children) {
                if (child != null) {
                    child.parent = this;
                }
            }
        }
        this.data = in.readParcelable(OrgNode.class.getClassLoader());
        this.isFavorite = in.readByte() != 0;
    }

    /**
     * A null or empty node id falls back to the selection id, which may have been set directly
     * through setSelectedId.
     */
    public String getNodeId() {
        if (TextUtils.isEmpty(nodeId)) {
            return getSelectedId();
        }
        return nodeId;
    }

    /**
     * Also overwrites the selection id, so two nodes given the same node id compare equal and hash
     * alike.
     */
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
        this.setSelectedId(nodeId);
    }

    @Deprecated
    public String getParentId() {
        return parentId;
    }

    @Deprecated
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<String> getParentIdList() {
        return parentIdList;
    }

    public void setParentIdList(List<String> parentIdList) {
        this.parentIdList = parentIdList;
    }

    public OrgNode getParent() {
        return parent;
    }

    public void setParent(OrgNode parent) {
        this.parent = parent;
    }

    /**
     * Creates and stores an empty list on first use, so the result is never null and items added
     * to it stay on this node.
     */
    public List<OrgNode> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    public String getOldId() {
        return oldId;
    }

    public void setOldId(String oldId) {
        this.oldId = oldId;
    }

    public void setChildren(List<OrgNode> children) {
        this.children = children;
    }

    public OrgNodeData getData() {
        return data;
    }

    /**
     * With null data only the field is cleared, and the name, numbers and pinyin keep their old
     * values. Otherwise the numbers are replaced by a single entry holding the payload number. The
     * Chinese flag is set when the upper-cased name differs from getPinyin(); for example, if
     * getPinyin() yields "BOB" for the name "Bob", the flag is false. An empty name leaves the
     * pinyin and the flag untouched.
     */
    public void setData(OrgNodeData data) {
        this.data = data;

        if (data != null) {
            setName(data.getName());
            List<NumberItem> numberItems = new ArrayList<>();
            numberItems.add(new NumberItem(data.getNumber(), 0));
            setNumbers(numberItems);
            if (!TextUtils.isEmpty(data.getName())) {
                setPinyin(data.getNamePinyin());
                setChinese(!data.getName().toUpperCase().equals(getPinyin()));
            }
        }
    }

    public int getChildLoadStatus() {
        return childLoadStatus;
    }

    public void setChildLoadStatus(int childLoadStatus) {
        this.childLoadStatus = childLoadStatus;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Returns the first non-empty number in list order; for example ["", "8001"] gives "8001", and
     * a null or all-empty list gives "".
     */
    public String getDisplayNumber() {
        if (getNumbers() == null) {
            return "";
        }
        for (NumberItem item : getNumbers()) {
            if (TextUtils.isEmpty(item.number)) {
                continue;
            }
            return item.number;
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (getSelectedId() == null || o == null)
            return false;
        SelectableModel that = (SelectableModel) o;

        return getSelectedId().equals(that.getSelectedId());
    }

    @Override
    public int hashCode() {
        if (getSelectedId() == null) {
            return 0;
        }
        return getSelectedId().hashCode();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.nodeId);
        dest.writeStringList(this.parentIdList);
        dest.writeString(this.oldId);
        dest.writeParcelable(null, flags);
        // Each child is written recursively, with its own children; a null list is written as a
        // marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.children);
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
    }
}
