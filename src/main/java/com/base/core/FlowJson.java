package com.base.core;

import java.util.List;

/**
 * A group of flow packages under one name.
 */
public class FlowJson {
    private String name;
    private List<Flow> packages;

    public String getName() {
        return name;
    }

    public List<Flow> getPackages() {
        return packages;
    }
}
