package com.prinevia.masterapp.server;

/**
 * Fields that every answer of the server carries.
 */
public class BaseResponse {
    private boolean status;
    private int code;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
