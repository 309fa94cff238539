package com.qc.sdk.ad;

import java.util.List;

/**
 * Touch-blocking rules; the list matches when any of its rules does.
 */
public class RuleList {
    public final List<RuleItem> rules;

    public RuleList(List<RuleItem> rules) {
        this.rules = rules;
    }

    public boolean matches() {
        for (RuleItem rule : rules) {
            if (rule.matches()) {
                return true;
            }
        }
        return false;
    }
}
