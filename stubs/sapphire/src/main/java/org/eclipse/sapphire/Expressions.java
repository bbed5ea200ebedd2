/* Stand-in for Eclipse Sapphire (org.eclipse.sapphire): evaluates the small expression language of the annotations, e.g. "${ Parent.Type == 'A' || Size > 0 }". */
package org.eclipse.sapphire;

import java.util.ArrayList;
import java.util.List;

final class Expressions {
    private final String s;
    private int pos;
    private final Element context;

    private Expressions(final String s, final Element context) {
        this.s = s;
        this.context = context;
    }

    static boolean isExpression(final String text) {
        return text != null && text.contains("${");
    }

    /** Evaluates an expression; a failure is logged and gives the fallback. */
    static Object evaluate(final String text, final Element context, final Object fallback) {
        try {
            return evaluate(text, context);
        } catch (RuntimeException e) {
            Services.log("expression " + text, e);
            return fallback;
        }
    }

    /** Evaluates "${ expr }" (or a plain literal text) against an element. */
    static Object evaluate(final String text, final Element context) {
        if (!isExpression(text)) {
            return text;
        }
        // Only one ${ } segment per text is read here: everything between the first "${" and the
        // last "}" is parsed as one expression. For "${A} and ${B}", the inner text "A} and ${B"
        // stops after A, the check below throws, and the three-argument evaluate returns its
        // fallback. Sapphire's expression language accepts several segments mixed with literal
        // text.
        final int start = text.indexOf("${");
        final int end = text.lastIndexOf('}');
        final String prefix = text.substring(0, start);
        final String suffix = text.substring(end + 1);
        final Expressions e = new Expressions(text.substring(start + 2, end), context);
        final Object result = e.ternary();
        e.skip();
        if (e.pos < e.s.length()) {
            throw new IllegalArgumentException("Cannot read expression " + text);
        }
        if (prefix.isEmpty() && suffix.isEmpty()) {
            return result;
        }
        return prefix + asText(result) + suffix;
    }

    static String asText(final Object o) {
        final Object v = unwrap(o);
        return v == null ? null : Conversions.toText(v, o instanceof Value ? ((Value<?>) o).definition() : null);
    }

    static boolean asBoolean(final Object o) {
        final Object v = unwrap(o);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof String) {
            return Boolean.parseBoolean(((String) v).trim());
        }
        return v != null && !(v instanceof Number && ((Number) v).doubleValue() == 0);
    }

    private static Object unwrap(final Object o) {
        if (o instanceof Value) {
            final Value<?> v = (Value<?>) o;
            final Object content = v.content();
            return content != null ? content : v.text();
        }
        if (o instanceof ElementHandle) {
            return ((ElementHandle<?>) o).content();
        }
        return o;
    }

    // ---- parser and evaluator in one pass ----

    private void skip() {
        while (this.pos < this.s.length() && Character.isWhitespace(this.s.charAt(this.pos))) {
            this.pos++;
        }
    }

    private boolean eat(final String token) {
        skip();
        if (this.s.startsWith(token, this.pos)) {
            // do not take "=" of "==" or "<" of "<="
            if ((token.equals("<") || token.equals(">") || token.equals("!")) && this.s.startsWith("=", this.pos + 1)) {
                return false;
            }
            this.pos += token.length();
            return true;
        }
        return false;
    }

    /**
     * The grammar of this stub covers only ?:, ||, &&, ==, !=, <, <=, >, >=, ! and a minus before
     * a digit. Sapphire's expression language, modelled on the JSP expression language, also has
     * arithmetic operators and word operators such as and, or and eq. In this stub those leave
     * unread text behind, so evaluate throws.
     */
    private Object ternary() {
        final Object cond = or();
        if (eat("?")) {
            final Object a = ternary();
            if (!eat(":")) {
                throw new IllegalArgumentException("Expected : in " + this.s);
            }
            final Object b = ternary();
            return asBoolean(cond) ? a : b;
        }
        return cond;
    }

    private Object or() {
        Object left = and();
        while (eat("||")) {
            final Object right = and();
            left = asBoolean(left) || asBoolean(right);
        }
        return left;
    }

    private Object and() {
        Object left = equality();
        while (eat("&&")) {
            final Object right = equality();
            left = asBoolean(left) && asBoolean(right);
        }
        return left;
    }

    private Object equality() {
        Object left = relational();
        while (true) {
            if (eat("==")) {
                left = equal(left, relational());
            } else if (eat("!=")) {
                left = !equal(left, relational());
            } else {
                return left;
            }
        }
    }

    private Object relational() {
        Object left = unary();
        while (true) {
            final int c;
            if (eat("<=")) {
                c = 1;
            } else if (eat(">=")) {
                c = 2;
            } else if (eat("<")) {
                c = 3;
            } else if (eat(">")) {
                c = 4;
            } else {
                return left;
            }
            final Object right = unary();
            final Double a = number(left);
            final Double b = number(right);
            if (a == null || b == null) {
                left = Boolean.FALSE;
                continue;
            }
            switch (c) {
                case 1:
                    left = a <= b;
                    break;
                case 2:
                    left = a >= b;
                    break;
                case 3:
                    left = a < b;
                    break;
                default:
                    left = a > b;
            }
        }
    }

    private Object unary() {
        if (eat("!")) {
            return !asBoolean(unary());
        }
        skip();
        if (this.pos < this.s.length() && this.s.charAt(this.pos) == '-'
                && this.pos + 1 < this.s.length() && Character.isDigit(this.s.charAt(this.pos + 1))) {
            this.pos++;
            final Double d = number(primary());
            return d == null ? null : -d;
        }
        return primary();
    }

    private Object primary() {
        skip();
        if (this.pos >= this.s.length()) {
            throw new IllegalArgumentException("Unexpected end of " + this.s);
        }
        final char ch = this.s.charAt(this.pos);
        if (ch == '(') {
            this.pos++;
            final Object v = ternary();
            if (!eat(")")) {
                throw new IllegalArgumentException("Expected ) in " + this.s);
            }
            return v;
        }
        if (ch == '\'' || ch == '"') {
            final int end = this.s.indexOf(ch, this.pos + 1);
            final String lit = this.s.substring(this.pos + 1, end);
            this.pos = end + 1;
            return lit;
        }
        if (Character.isDigit(ch)) {
            final int start = this.pos;
            while (this.pos < this.s.length() && (Character.isDigit(this.s.charAt(this.pos)) || this.s.charAt(this.pos) == '.')) {
                this.pos++;
            }
            return Double.valueOf(this.s.substring(start, this.pos));
        }
        final String name = ident();
        if (name.equals("true")) {
            return Boolean.TRUE;
        }
        if (name.equals("false")) {
            return Boolean.FALSE;
        }
        if (name.equals("null")) {
            return null;
        }
        Object current;
        if (eat("(")) {
            final List<Object> args = new ArrayList<>();
            if (!eat(")")) {
                do {
                    args.add(ternary());
                } while (eat(","));
                if (!eat(")")) {
                    throw new IllegalArgumentException("Expected ) in " + this.s);
                }
            }
            current = function(name, args);
        } else {
            current = member(this.context, name);
        }
        while (eat(".")) {
            final String m = ident();
            if (eat("(")) {
                eat(")");
            }
            current = member(current, m);
        }
        return current;
    }

    private String ident() {
        skip();
        final int start = this.pos;
        while (this.pos < this.s.length() && Character.isJavaIdentifierPart(this.s.charAt(this.pos))) {
            this.pos++;
        }
        if (start == this.pos) {
            throw new IllegalArgumentException("Expected a name at " + start + " in " + this.s);
        }
        return this.s.substring(start, this.pos);
    }

    private Object function(final String name, final List<Object> args) {
        switch (name) {
            case "Root":
                return this.context.root();
            case "Parent":
                return parentOf(this.context);
            case "VersionMatches": {
                final String v = asText(args.get(0));
                final String c = asText(args.get(1));
                if (v == null || c == null) {
                    return Boolean.FALSE;
                }
                return new VersionConstraint(c).check(new Version(v));
            }
            // Only Root, Parent and VersionMatches exist in this stub, and any other function name
            // throws, while Sapphire's expression language defines many more functions.
            default:
                throw new IllegalArgumentException("Unknown function " + name);
        }
    }

    private static Element parentOf(final Element e) {
        final Property p = e.parent();
        return p == null ? null : p.element();
    }

    private static Object member(final Object target, final String name) {
        Object t = target;
        if (t instanceof ElementHandle) {
            t = ((ElementHandle<?>) t).content();
        }
        if (t == null) {
            return null;
        }
        if (t instanceof List) {
            if (name.equals("Size")) {
                return ((List<?>) t).size();
            }
            throw new IllegalArgumentException("Unknown list member " + name);
        }
        if (t instanceof Element) {
            final Element e = (Element) t;
            if (name.equals("Parent")) {
                return parentOf(e);
            }
            if (name.equals("Root")) {
                return e.root();
            }
            final PropertyDef def = e.type().property(name);
            if (def == null) {
                throw new IllegalArgumentException(name + " is not a property of " + e.type().getSimpleName());
            }
            final Property p = e.property(def);
            if (def instanceof ImpliedElementProperty) {
                return ((ElementHandle<?>) p).content();
            }
            return p;
        }
        throw new IllegalArgumentException("Cannot read " + name + " of " + t);
    }

    private static Double number(final Object o) {
        final Object v = unwrap(o);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof String) {
            try {
                return Double.valueOf(((String) v).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static boolean equal(final Object a, final Object b) {
        final Object x = unwrap(a);
        final Object y = unwrap(b);
        if (x == null || y == null) {
            return x == null && y == null;
        }
        if (x instanceof Number || y instanceof Number) {
            final Double m = number(x);
            final Double n = number(y);
            return m != null && m.equals(n);
        }
        if (x instanceof String || y instanceof String) {
            final Object other = x instanceof String ? y : x;
            final String str = (String) (x instanceof String ? x : y);
            if (other instanceof Enum && ((Enum<?>) other).name().equals(str)) {
                return true;
            }
            final Object otherValue = x instanceof String ? b : a;
            final String text = otherValue instanceof Value ? ((Value<?>) otherValue).text() : asText(other);
            return str.equals(text) || str.equals(String.valueOf(other));
        }
        return x.equals(y);
    }
}
