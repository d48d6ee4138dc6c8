package com.base.core;

import java.io.Serializable;

/**
 * One SMS business to choose: its name, the SMS text and the number it goes to.
 */
public class Category implements Serializable {
    private String name;
    private String code;
    private String destNum;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getDestNum() {
        return destNum;
    }
}
