// Stand-in for the payment SDK (com.alipay.sdk), which can't be had here.
// The kind of one scope entry, named by the call before its parentheses, e.g. tid('k','v').
// Entries of any other name are None.
package com.alipay.sdk.app.scope;

public enum ScopeKind {
    None(""),
    Tid("tid");

    private final String callName;

    ScopeKind(String callName) {
        this.callName = callName;
    }

    public String getCallName() {
        return callName;
    }

    public static ScopeKind fromString(String scope) {
        if (scope == null) {
            return None;
        }
        String trimmed = scope.trim();
        int paren = trimmed.indexOf('(');
        String name = paren >= 0 ? trimmed.substring(0, paren).trim() : trimmed;
        for (ScopeKind kind : values()) {
            if (kind != None && kind.callName.equals(name)) {
                return kind;
            }
        }
        return None;
    }
}
