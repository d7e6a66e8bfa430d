/*
 * Holds an int sync version beside a list of FaceModel groups, read and written directly; they
 * start at 0 and null.
 */
package com.ixteren.bo.model.bigemoji;

import java.util.List;

public class FaceWrap {

    private int syncVersion;

    public int getSyncVersion() {
        return syncVersion;
    }

    public void setSyncVersion(int syncVersion) {
        this.syncVersion = syncVersion;
    }

    public List<FaceModel> getFaceModels() {
        return faceModels;
    }

    public void setFaceModels(List<FaceModel> faceModels) {
        this.faceModels = faceModels;
    }

    private List<FaceModel> faceModels;


}
