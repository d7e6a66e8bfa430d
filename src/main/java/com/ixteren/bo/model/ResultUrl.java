/*
 * Pairs a file name with the preview URL for that file, both stored as plain strings.
 */
package com.ixteren.bo.model;

public class ResultUrl {
    private String file;//文件名
    private String viewUrl;//预览地址

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }
}
