/*
 * Mutable bean for one face image entry: an int id, name, code and description strings, and int
 * state, unlock level, pack id and lock state. Every method only reads or writes its own field,
 * with no checks, so int fields start at 0 and String fields at null until set.
 */
package com.ixteren.bo.model.bigemoji;

public class FaceImgModel {

    private int faceImgId;

    private String faceImgName;

    private String faceImgCode;

    private String faceImgDesc;

    private int faceState;

    private int unlockLevel;

    private int facePackId;

    public int getFaceImgId() {
        return faceImgId;
    }

    public void setFaceImgId(int faceImgId) {
        this.faceImgId = faceImgId;
    }

    public String getFaceImgName() {
        return faceImgName;
    }

    public void setFaceImgName(String faceImgName) {
        this.faceImgName = faceImgName;
    }

    public String getFaceImgCode() {
        return faceImgCode;
    }

    public void setFaceImgCode(String faceImgCode) {
        this.faceImgCode = faceImgCode;
    }

    public String getFaceImgDesc() {
        return faceImgDesc;
    }

    public void setFaceImgDesc(String faceImgDesc) {
        this.faceImgDesc = faceImgDesc;
    }

    public int getFaceState() {
        return faceState;
    }

    public void setFaceState(int faceState) {
        this.faceState = faceState;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }

    public void setUnlockLevel(int unlockLevel) {
        this.unlockLevel = unlockLevel;
    }

    public int getFacePackId() {
        return facePackId;
    }

    public void setFacePackId(int facePackId) {
        this.facePackId = facePackId;
    }

    public int getLockState() {
        return lockState;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    /**
     * Declared after its accessors, but field order has no effect here; like the other int fields
     * it reads 0 until setLockState is called.
     */
    private int lockState;
}
