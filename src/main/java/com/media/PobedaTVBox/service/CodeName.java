/*
 * Mutable pair of an integer code and a name; an instance made with no arguments starts at code -1
 * with an empty name until the setters fill it.
 */
package com.media.PobedaTVBox.service;

public class CodeName {
    private int code = -1;
    private String name = "";
    
    public CodeName() {}

    public CodeName(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public String getName() {
        return this.name;
    }
}
