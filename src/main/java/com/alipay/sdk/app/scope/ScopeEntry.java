/*
 * Turns a JSON object's ";"-separated "name" string into scope entries. It keeps only pieces whose
 * ScopeKind is not None and attaches the quoted arguments found between each piece's outermost
 * parentheses. An entry whose arguments read "tid", key, value can then be applied to store that
 * pair in the root ScopeRegistry of the current SdkContext.
 */
package com.alipay.sdk.app.scope;

import android.text.TextUtils;

import com.alipay.sdk.DisplayUtils.context.SdkContext;
import com.alipay.sdk.DisplayUtils.registry.ScopeRegistry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ScopeEntry {
    public String name;
    public ScopeKind type;
    /**
     * Arguments produced by parseParts, or null when the name has no valid parenthesized section.
     */
    public String[] parts;

    public ScopeEntry(String name) {
        this.name = name;
    }

    public ScopeEntry(String name, ScopeKind type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Parses the ";"-separated "name" field into entries of known kinds,
     * each carrying the arguments found between its parentheses.
     */
    public static List<ScopeEntry> parseList(JSONObject json) {
        List<ScopeEntry> scopes = new ArrayList<>();
        if (json == null) {
            return scopes;
        }

        // A missing or empty name makes splitScopes return null, so callers get an empty list
        // rather than null.
        String rawName = json.optString("name", "");
        String[] parts = splitScopes(rawName);
        if (parts == null) {
            return scopes;
        }
        for (int i = 0; i < parts.length; i++) {
            ScopeKind scopeKind = ScopeKind.fromString(parts[i]);
            if (scopeKind != ScopeKind.None) {
                ScopeEntry entry = new ScopeEntry(parts[i], scopeKind);
                entry.parts = parseParts(parts[i]);
                scopes.add(entry);
            }
        }
        return scopes;
    }

    public static String[] splitScopes(String raw) {
        if (!TextUtils.isEmpty(raw)) {
            // String.split drops trailing empty pieces, so "a;b;" yields two parts.
            return raw.split(";");
        }
        return null;
    }

    /**
     * Stores a three-part "tid" entry's key and value in the registry.
     */
    public static void applyTidEntry(ScopeEntry scopeEntry) {
        String[] methodParts = scopeEntry.getParts();
        // Needs non-null parts. For example, arguments 'tid','k','v' store k mapped to v, while
        // any other count or first argument does nothing.
        if (methodParts.length != 3) {
            return;
        }

        if (TextUtils.equals("tid", methodParts[0])) {
            ScopeRegistry root = ScopeRegistry.getRoot(SdkContext.getContext().getSdkInfo());
            if (!TextUtils.isEmpty(methodParts[1]) && !TextUtils.isEmpty(methodParts[2])) {
                root.putTid(methodParts[1], methodParts[2]);
            }
        }
    }

    // Splits the text between the outer parentheses on quoted commas and strips the quotes.
    public static String[] parseParts(String scope) {
        List<String> parts = new ArrayList<>();

        int start = scope.indexOf('(');
        int end = scope.lastIndexOf(')');
        // Uses the first '(' and the last ')', so nested parentheses stay in the text; a missing
        // one, or ')' before '(', gives null.
        if (start == -1 || end == -1 || end <= start) {
            return null;
        }

        String insideParentheses = scope.substring(start + 1, end);
        // Splitting on quote-comma-quote with optional spaces turns "'a', 'b'" into "'a" and "b'",
        // and the leftover quotes are stripped below; limit -1 keeps trailing empty tokens, and
        // "()" yields one empty string.
        String[] tokens = insideParentheses.split("' *, *'", -1);
        for (String token : tokens) {
            token = token.trim()
                         .replaceAll("'", "")
                         .replaceAll("\"", "");
            parts.add(token);
        }
        return parts.toArray(new String[0]);
    }

    public ScopeKind getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String[] getParts() {
        return parts;
    }
}
