/*
 * Groups an account name, a code and a new password as private strings.
 */
package com.brirator.core.common.entity;

public class ForgetInfo {
    private String accountName;
    private String code;
    private String newPassword;
}
