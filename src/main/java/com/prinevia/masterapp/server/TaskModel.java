package com.prinevia.masterapp.server;

/**
 * One task level: its name, its status (OPEN, CLOSE, SUCCESS or FAIL) and the matching icon.
 */
public class TaskModel {
    private String lvlName;
    private int lvlImg;
    private String status;

    public void setLvlName(String lvlName) {
        this.lvlName = lvlName;
    }

    public void setLvlImg(int lvlImg) {
        this.lvlImg = lvlImg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
