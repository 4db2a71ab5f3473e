package com.zenmeza.ycfloatcopy.Bean.SQL;

/**
 * One history entry. copyID is the key that makes the same text (or picture path) one entry;
 * value is the text, or the picture's path when isImg is true.
 */
public class CopyBean {

    private Long id;
    private String copyID;
    private String value;
    private boolean isImg;
    private String time;

    public CopyBean(Long id, String copyID, String value, boolean isImg, String time) {
        this.id = id;
        this.copyID = copyID;
        this.value = value;
        this.isImg = isImg;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public String getCopyID() {
        return copyID;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getIsImg() {
        return isImg;
    }

    public String getTime() {
        return time;
    }
}
