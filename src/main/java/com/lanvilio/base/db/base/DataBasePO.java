package com.lanvilio.base.db.base;

/**
 * Where the SDK database lives: the file name and, optionally, the directory holding it. An empty
 * path means the app's own database directory.
 */
public class DataBasePO {
    private String name;
    /**
     * The directory only, without the file name. Null or empty selects the app's own database
     * directory.
     */
    private String path;

    public DataBasePO() {
    }

    public DataBasePO(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "DataBasePO{name=" + name + ", path=" + path + "}";
    }
}
