/*
 * An immutable holder: all three values are fixed in the constructor and are only read back
 * through getters, so a request cannot change after it is built.
 */
package com.media.PobedaTVBox;

// What DownloadTask fetches: the address, the file it is saved as, and the part of the installer's uri.
class DownloadRequest {
    private final String url;
    private final String fileName;
    private final String uriPart;

    DownloadRequest(String url, String fileName, String uriPart) {
        this.url = url;
        this.fileName = fileName;
        this.uriPart = uriPart;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUriPart() {
        return uriPart;
    }
}
