/*
 * Stand-in for the maker's picked-photo entry (com.youyi.yychosesdk), which no registry serves.
 */
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
