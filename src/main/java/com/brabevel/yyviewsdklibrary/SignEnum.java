package com.brabevel.yyviewsdklibrary;

/**
 * 签名校验：每个枚举带一个期望的签名证书 SHA-1（大写十六进制，冒号分隔，同 keytool 的写法）
 */
public enum SignEnum {
    /**
     * The maker's certificate digest is not in these files, so this is a placeholder that matches
     * no key: release builds made here fail the check.
     */
    alijia2021("00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00");

    /**
     * Compared case-insensitively with YYSDK.sha1 output, so colons and two-digit bytes must match
     * that format exactly.
     */
    private String sign;

    SignEnum(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }
}
