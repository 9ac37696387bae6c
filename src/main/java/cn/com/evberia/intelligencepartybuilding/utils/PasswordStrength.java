/*
 * Grades a password as EMPTY, WEAK, MEDIUM or STRONG and supplies each grade's label resource and
 * display color. calculateStrength sets a flag for each of four traits: digit, uppercase,
 * lowercase and a length of 8 or more. It maps the combination to a level from -1 to 2, and that
 * level selects the constant.
 */
package cn.com.evberia.intelligencepartybuilding.utils;

import android.content.Context;

import io.dcloud.H5B1841EE.R;

public enum PasswordStrength {
    /**
     * Colors are ARGB ints; EMPTY and WEAK share the same opaque red.
     */
    EMPTY(R.string.password_strength_empty, 0xFFFF0000),
    WEAK(R.string.password_strength_weak, 0xFFFF0000),
    MEDIUM(R.string.password_strength_medium, 0xFFFFD700),
    STRONG(R.string.password_strength_strong, 0xFF228B22);

    int resId, color;

    PasswordStrength(int resId, int color) {
        this.resId = resId;
        this.color = color;
    }

    public CharSequence getText(Context context) {
        return context.getText(resId);
    }

    public int getColor() {
        return color;
    }

    public static PasswordStrength calculateStrength(String pwd) {
        boolean hasNUMBER = false;
        boolean hasUPPCASE = false;
        boolean hasLOWCASE = false;
        // true when the password is at least 8 characters long
        boolean hasSYMBOL = false;
        for (int index = 0; index < pwd.length(); index++) {
            // This is recomputed each pass from the total length, so it is true for any non-empty
            // password of 8 or more characters.
            if (pwd.length() >= 8) {
                hasSYMBOL = true;
            } else {
                hasSYMBOL = false;
            }
            char ch = pwd.charAt(index);
            // Only the first digit takes this branch; later characters go on to the case checks,
            // which stop once both cases are found.
            if (!hasNUMBER && Character.isDigit(ch)) {
                hasNUMBER = true;
                continue;
            } else if (!hasUPPCASE || !hasLOWCASE) {
                if (Character.isUpperCase(ch) && !hasUPPCASE) {
                    hasUPPCASE = true;
                }
                if (Character.isLowerCase(ch) && !hasLOWCASE)
                    hasLOWCASE = true;
            }
        }
        int level = -1;
        if (!hasUPPCASE && !hasLOWCASE && !hasNUMBER && !hasSYMBOL) {
            level = -1;
        } else if ((hasUPPCASE && hasLOWCASE && hasNUMBER) || (hasUPPCASE && hasLOWCASE && hasSYMBOL)
                || (hasLOWCASE && hasNUMBER && hasSYMBOL)) {
            level = 2;
        } else if (hasUPPCASE && hasLOWCASE || hasUPPCASE && hasNUMBER || hasUPPCASE && hasSYMBOL
                || hasLOWCASE && hasNUMBER || hasLOWCASE && hasSYMBOL || hasNUMBER && hasSYMBOL) {
            level = 1;
        } else {
            // Exactly one trait gives level 0, as in "ABCDEFG" (WEAK); a short string of symbols
            // only, such as "!!!", sets no flag and stays at -1, which maps to EMPTY.
            level = 0;
        }
        if (pwd.length() == 0)
            level = -1;

        switch (level) {
            case 0:
                return WEAK;
            case 1:
                return MEDIUM;
            case 2:
                return STRONG;
            default:
                return EMPTY;
        }
    }
}
