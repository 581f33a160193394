package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the CSJ ad SDK's FilterWord: a dislike reason, with second-level options. */
public class FilterWord {
    private final String name;
    private final List<FilterWord> options = new ArrayList<>();

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean hasSecondOptions() {
        return !options.isEmpty();
    }

    public List<FilterWord> getOptions() {
        return options;
    }
}
