package com.prinevia.masterapp.server;

/**
 * How many users signed up with the user's code.
 */
public class GetTeamCount extends BaseResponse {
    private int data;

    public int getData() {
        return data;
    }
}
